package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

/**
 * While subscribed, asks the server for the timeline's newest messages every period and stores
 * them, so new messages reach the open timeline. A failed poll is skipped.
 */
class ListenForTimelineUpdatesUseCase(
    private val api: VallelixApi,
    private val messageRepository: MessageRepository,
    private val scheduler: Scheduler,
    private val periodMillis: Long,
) {
    fun execute(networkEid: String, groupEid: String?, userEid: String?): Completable =
        Observable.interval(periodMillis, TimeUnit.MILLISECONDS, scheduler)
            .concatMapMaybe { api.timeline(networkEid, groupEid, userEid, null).onErrorComplete() }
            .doOnNext { messageRepository.store(it) }
            .ignoreElements()
}
