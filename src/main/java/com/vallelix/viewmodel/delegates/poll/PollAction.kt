/*
 * A vote for one poll option, which PollInteractorDelegate sends to the server.
 */
package com.vallelix.viewmodel.delegates.poll

import com.vallelix.viewmodel.rx.Action

sealed class PollAction : Action {
    data class Vote(val networkEid: String, val pollEid: String, val optionId: String) : PollAction()
}
