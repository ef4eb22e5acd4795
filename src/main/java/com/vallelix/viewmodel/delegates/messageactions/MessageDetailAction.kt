/*
 * Value types for every message action the delegate posts, one data class per kind, so each action
 * compares by its fields and a when over the sealed class must cover every kind. Most carry the
 * network eid and message eid. RemoveTranslation and OpenEditMessage carry only the message eid,
 * DownloadFile carries the attachment and OpenUrl carries only the url.
 */
package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.viewmodel.rx.Action
import org.threeten.bp.LocalDateTime

/** An action on one message, the same on every screen that shows messages. */
sealed class MessageDetailAction : Action {
    /**
     * One action for all four settings: switch picks the setting and value is its new state, e.g.
     * Switch.LOCKED with true.
     */
    data class ChangeSwitch(val networkEid: String, val messageEid: String, val switch: Switch, val value: Boolean) :
        MessageDetailAction()

    data class Delete(val networkEid: String, val messageEid: String, val messageType: MessageModel.Type) : MessageDetailAction()

    data class DownloadFile(val networkEid: String, val file: AttachmentUiModel.File) : MessageDetailAction()

    /** Pins now, or at time when given. */
    data class Pin(val networkEid: String, val messageEid: String, val time: LocalDateTime?, val messageType: MessageModel.Type) :
        MessageDetailAction()

    data class Unpin(val networkEid: String, val messageEid: String) : MessageDetailAction()

    data class Report(val networkEid: String, val messageEid: String) : MessageDetailAction()

    data class Translate(val networkEid: String, val messageEid: String) : MessageDetailAction()

    data class RemoveTranslation(val messageEid: String) : MessageDetailAction()

    data class OpenEditMessage(val messageEid: String, val messageType: MessageModel.Type) : MessageDetailAction()

    data class OpenRecipients(val networkEid: String, val messageEid: String) : MessageDetailAction()

    data class OpenUrl(val url: String) : MessageDetailAction()

    /** A message's on/off settings; path is the server's name for it. */
    enum class Switch(val path: String) {
        LIKED("liked"),
        COMMENTABLE("commentable"),
        LOCKED("locked"),
        SUBSCRIBED("subscribed"),
    }
}
