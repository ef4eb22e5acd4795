/*
 * Turns poll actions into results through one transformer that a screen composes into its action
 * stream.
 */
package com.vallelix.viewmodel.delegates.poll

import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailResult
import com.vallelix.viewmodel.delegates.messageactions.storedIn
import com.vallelix.viewmodel.rx.Result
import io.reactivex.rxjava3.core.ObservableTransformer

/** Votes on the server; the poll with its new counts is stored and comes back as MessageChanged. */
class PollInteractorDelegate(private val api: VallelixApi, private val messageRepository: MessageRepository) {
    /**
     * flatMap runs votes side by side, so their results may arrive in any order. onErrorReturn
     * sits on each inner stream, so a failed vote becomes MessageDetailResult.Error and later
     * votes still get through. The when must list every PollAction, so a new kind needs its own
     * branch.
     */
    fun actionProcessor() = ObservableTransformer<PollAction, Result> { actions ->
        actions.flatMap { action ->
            when (action) {
                is PollAction.Vote -> api.vote(action.networkEid, action.pollEid, mapOf("optionId" to action.optionId))
            }.storedIn(messageRepository).onErrorReturn(MessageDetailResult::Error)
        }
    }
}
