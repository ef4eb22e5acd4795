package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.MessageModel
import io.reactivex.rxjava3.core.Observable

class PinnedMessagesRepository(private val messageRepository: MessageRepository) {

    /** The messages pinned now in a network or group, newest first. */
    fun observeAll(containerEid: String?): Observable<List<MessageModel>> =
        messageRepository.observeAll()
            .map { messages ->
                messages.filter { it.isPinned && it.containerEid == containerEid }.sortedByDescending { it.data.createdAt }
            }
            .distinctUntilChanged()
}
