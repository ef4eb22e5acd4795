package com.vallelix.viewmodel.delegates.messageactions

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.navigation.NavigationTarget
import com.vallelix.viewmodel.rx.Result

/**
 * Results of message actions that a screen reduces into its state: failures, navigation, one-off
 * confirmations, the changed or deleted message, a pin outcome and a translation. PinResult names
 * the outcome that Pinned carries and that getPinResultMessage turns into text.
 */
sealed class MessageDetailResult : Result {
    data class Error(val error: Throwable) : MessageDetailResult()

    data class Navigation(val navigateTo: NavigationTarget) : MessageDetailResult()

    /**
     * These are objects, not data classes, because they signal an event with nothing to carry.
     */
    object MessageReported : MessageDetailResult()

    object FileDownloadStarted : MessageDetailResult()

    object RequestStoragePermission : MessageDetailResult()

    /** The server changed the message, and the stored one with it. */
    data class MessageChanged(val message: MessageModel) : MessageDetailResult()

    data class MessageDeleted(val messageEid: String) : MessageDetailResult()

    data class Pinned(val pinResult: PinResult) : MessageDetailResult()

    /** translation is null once it is removed. */
    data class Translated(val messageEid: String, val translation: TranslationModel?) : MessageDetailResult()
}

enum class PinResult { PINNED, SCHEDULED, UNPINNED }
