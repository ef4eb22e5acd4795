/*
 * Actions on events, which EventActionsInteractorDelegate sends to the server.
 */
package com.vallelix.viewmodel.delegates.event

import com.vallelix.viewmodel.rx.Action

sealed class EventAction : Action {
    /** Answers the event's invitation. */
    data class Answer(val networkEid: String, val eventEid: String, val attending: Boolean) : EventAction()
}
