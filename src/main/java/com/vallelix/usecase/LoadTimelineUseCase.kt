package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository
import io.reactivex.rxjava3.core.Completable
import org.threeten.bp.LocalDateTime

class LoadTimelineUseCase(private val api: VallelixApi, private val messageRepository: MessageRepository) {

    /** Loads and stores the newest page of the timeline, or the page before loadBeforeDate. */
    fun execute(networkEid: String, groupEid: String?, userEid: String?, loadBeforeDate: LocalDateTime?): Completable =
        api.timeline(networkEid, groupEid, userEid, loadBeforeDate?.toString())
            .doOnSuccess { messageRepository.store(it) }
            .ignoreElement()
}
