/*
 * Fetches one message and stores it. Callers get only completion or the error and read the message
 * from the repository.
 */
package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.MessageRepository
import io.reactivex.rxjava3.core.Completable

class LoadMessageUseCase(private val api: VallelixApi, private val messageRepository: MessageRepository) {

    /** Loads one message from the server and stores it. */
    fun execute(networkEid: String, messageEid: String, type: MessageModel.Type): Completable =
        api.message(networkEid, messageEid)
            .doOnSuccess { messageRepository.store(it) }
            .ignoreElement()
}
