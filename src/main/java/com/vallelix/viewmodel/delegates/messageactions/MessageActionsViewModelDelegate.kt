/*
 * Turns a screen's message menu taps into MessageDetailAction values handed to the postAction
 * function that the owning screen assigns, and supplies two result texts from StringProvider. Impl
 * keeps no state besides that function, which must be set before any action method runs. The four
 * on/off settings all travel as ChangeSwitch, told apart by their Switch value, so whatever
 * consumes the actions handles them in one place.
 */
package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Likeable
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Switch
import com.vallelix.viewmodel.rx.Action
import org.threeten.bp.LocalDateTime

/** The message actions a screen offers; each becomes a MessageDetailAction on the screen's action stream. */
interface MessageActionsViewModelDelegate {
    fun translate(networkEid: String, messageEid: String)

    fun removeTranslation(messageEid: String)

    fun changeCommentable(networkEid: String, messageEid: String, commentable: Boolean)

    /** Likes the message, or unlikes it when it is liked. */
    fun changeLike(networkEid: String, message: Likeable)

    fun changeLike(networkEid: String, messageEid: String, liked: Boolean)

    fun changeLocked(networkEid: String, messageEid: String, messageType: MessageModel.Type, locked: Boolean)

    fun changeSubscribed(networkEid: String, messageEid: String, subscribed: Boolean)

    fun delete(networkEid: String, messageEid: String, messageType: MessageModel.Type)

    fun downloadFile(networkEid: String, model: AttachmentUiModel.File)

    fun pin(networkEid: String, messageEid: String, time: LocalDateTime?, messageType: MessageModel.Type)

    fun unpin(networkEid: String, messageEid: String)

    fun report(networkEid: String, messageEid: String)

    fun openEditMessage(messageEid: String, messageType: MessageModel.Type)

    fun openRecipients(networkEid: String, messageEid: String)

    fun handleUrlClick(url: String)

    fun getPinResultMessage(pinResult: PinResult): String

    fun getReportSuccessMessage(): String

    /** Posts to the action stream that the owner sets in postAction. */
    class Impl(private val stringProvider: StringProvider) : MessageActionsViewModelDelegate {
        /**
         * Must be assigned before the first action method, because reading a lateinit property
         * that was never set throws UninitializedPropertyAccessException. Its type accepts any
         * Action, and Impl only ever passes MessageDetailAction values.
         */
        lateinit var postAction: (Action) -> Unit

        override fun translate(networkEid: String, messageEid: String) =
            postAction(MessageDetailAction.Translate(networkEid, messageEid))

        /**
         * Carries only the message eid, unlike Translate, so undoing a translation needs no
         * network eid.
         */
        override fun removeTranslation(messageEid: String) = postAction(MessageDetailAction.RemoveTranslation(messageEid))

        override fun changeCommentable(networkEid: String, messageEid: String, commentable: Boolean) =
            postAction(MessageDetailAction.ChangeSwitch(networkEid, messageEid, Switch.COMMENTABLE, commentable))

        /**
         * The new value is the negation of the current one. A Likeable with liked = true posts
         * ChangeSwitch(..., LIKED, false), and one with liked = false posts value true.
         */
        override fun changeLike(networkEid: String, message: Likeable) = changeLike(networkEid, message.eid, !message.liked)

        /**
         * Takes the target value as given, without reading the current state, so calling it with
         * true twice posts two like requests.
         */
        override fun changeLike(networkEid: String, messageEid: String, liked: Boolean) =
            postAction(MessageDetailAction.ChangeSwitch(networkEid, messageEid, Switch.LIKED, liked))

        override fun changeLocked(networkEid: String, messageEid: String, messageType: MessageModel.Type, locked: Boolean) =
            postAction(MessageDetailAction.ChangeSwitch(networkEid, messageEid, Switch.LOCKED, locked))

        override fun changeSubscribed(networkEid: String, messageEid: String, subscribed: Boolean) =
            postAction(MessageDetailAction.ChangeSwitch(networkEid, messageEid, Switch.SUBSCRIBED, subscribed))

        override fun delete(networkEid: String, messageEid: String, messageType: MessageModel.Type) =
            postAction(MessageDetailAction.Delete(networkEid, messageEid, messageType))

        override fun downloadFile(networkEid: String, model: AttachmentUiModel.File) =
            postAction(MessageDetailAction.DownloadFile(networkEid, model))

        /**
         * time goes into the Pin action unchanged, null included.
         */
        override fun pin(networkEid: String, messageEid: String, time: LocalDateTime?, messageType: MessageModel.Type) =
            postAction(MessageDetailAction.Pin(networkEid, messageEid, time, messageType))

        override fun unpin(networkEid: String, messageEid: String) = postAction(MessageDetailAction.Unpin(networkEid, messageEid))

        override fun report(networkEid: String, messageEid: String) = postAction(MessageDetailAction.Report(networkEid, messageEid))

        override fun openEditMessage(messageEid: String, messageType: MessageModel.Type) =
            postAction(MessageDetailAction.OpenEditMessage(messageEid, messageType))

        override fun openRecipients(networkEid: String, messageEid: String) =
            postAction(MessageDetailAction.OpenRecipients(networkEid, messageEid))

        override fun handleUrlClick(url: String) = postAction(MessageDetailAction.OpenUrl(url))

        /**
         * These two return text at once instead of posting an action, and they never touch
         * postAction, so they work even before it is set.
         */
        override fun getPinResultMessage(pinResult: PinResult) = stringProvider.getPinResultMessage(pinResult)

        override fun getReportSuccessMessage() = stringProvider.getReportSuccessMessage()
    }
}
