/*
 * Resolves each text through the held context on every call, picking the pin text by its
 * PinResult.
 */
package com.vallelix.usecase

import android.content.Context
import com.vallelix.viewmodel.delegates.messageactions.PinResult
import nl.vallelix.saksoff5th.R

/** The texts that view models and renderers show, from the app's string resources. */
class StringProvider(private val context: Context) {
    fun getFileDownloadStartedMessage(): String = context.getString(R.string.FILE_DOWNLOAD_STARTED)

    fun getReportSuccessMessage(): String = context.getString(R.string.MESSAGE_REPORTED)

    fun getLockedMessageText(): String = context.getString(R.string.MESSAGE_LOCKED)

    /**
     * The when has no else, so adding a PinResult fails to compile until it gets a text here.
     */
    fun getPinResultMessage(pinResult: PinResult): String = context.getString(
        when (pinResult) {
            PinResult.PINNED -> R.string.PIN_RESULT_PINNED
            PinResult.SCHEDULED -> R.string.PIN_RESULT_SCHEDULED
            PinResult.UNPINNED -> R.string.PIN_RESULT_UNPINNED
        }
    )
}
