package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.PinnedMessagesRepository
import io.reactivex.rxjava3.core.Completable

class LoadPinnedMessagesUseCase(
    private val api: VallelixApi,
    private val messageRepository: MessageRepository,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
) {
    /** Loads and stores the messages pinned in the network, or in the group when given. */
    fun execute(networkEid: String?, groupEid: String?): Completable =
        api.pinned(networkEid, groupEid)
            .doOnSuccess { pinnedMessagesRepository.store(groupEid ?: networkEid!!, messageRepository.store(it)) }
            .ignoreElement()
}
