/*
 * Marks a message read on the server and stores the message data the server answers with, so the
 * stored copy carries the server's read state.
 */
package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.MessageRepository
import io.reactivex.rxjava3.core.Completable

class MarkMessageReadUseCaseRx(private val api: VallelixApi, private val messageRepository: MessageRepository) {
    fun execute(networkEid: String, messageEid: String, type: MessageModel.Type): Completable =
        api.markRead(networkEid, messageEid)
            .doOnSuccess { messageRepository.store(it) }
            .ignoreElement()
}
