/*
 * Feeds event actions through one transformer that the caller composes into its action stream.
 */
package com.vallelix.viewmodel.delegates.event

import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailResult
import com.vallelix.viewmodel.delegates.messageactions.storedIn
import com.vallelix.viewmodel.rx.Result
import io.reactivex.rxjava3.core.ObservableTransformer

/** Answers on the server; the event with the answer is stored and comes back as MessageChanged. */
class EventActionsInteractorDelegate(private val api: VallelixApi, private val messageRepository: MessageRepository) {
    /**
     * flatMap runs each answer in its own stream, so answers can overlap and finish out of order.
     * Catching errors inside it keeps one failed answer from ending the stream for later ones.
     */
    fun actionProcessor() = ObservableTransformer<EventAction, Result> { actions ->
        actions.flatMap { action ->
            when (action) {
                is EventAction.Answer -> api.answer(action.networkEid, action.eventEid, mapOf("attending" to action.attending))
            }.storedIn(messageRepository).onErrorReturn(MessageDetailResult::Error)
        }
    }
}
