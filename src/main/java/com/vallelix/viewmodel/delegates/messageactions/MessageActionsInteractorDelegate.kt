/*
 * Routes each message action through process to a stream of results. Actions that change a message
 * on the server store the data the server answers with. Translation actions update the stored
 * translation, downloads are queued with the system DownloadManager, and navigation actions just
 * emit a target. Wherever something is stored or removed, that happens before the result is
 * emitted, so anything reading the repository is current when the result arrives.
 */
package com.vallelix.viewmodel.delegates.messageactions

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.vallelix.api.VallelixApi
import com.vallelix.module.data.model.domain.MessageData
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.ui.navigation.NavigateToEditMessage
import com.vallelix.ui.navigation.NavigateToRecipients
import com.vallelix.ui.navigation.NavigateToUrl
import com.vallelix.ui.navigation.NavigationTarget
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.ChangeSwitch
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Delete
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.DownloadFile
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.OpenEditMessage
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.OpenRecipients
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.OpenUrl
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Pin
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.RemoveTranslation
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Report
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Translate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction.Unpin
import com.vallelix.viewmodel.rx.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single

/** Carries out message actions on the server and stores what changed; a failure becomes Error. */
class MessageActionsInteractorDelegate(
    private val context: Context,
    private val api: VallelixApi,
    private val messageRepository: MessageRepository,
) {
    /**
     * flatMap subscribes to each action's stream as it comes, so a slow call doesn't hold back
     * later actions and results may arrive out of order. Errors are caught per action, so the
     * outer stream outlives a failure.
     */
    fun actionProcessor() = ObservableTransformer<MessageDetailAction, Result> { actions ->
        actions.flatMap { action -> process(action).onErrorReturn(MessageDetailResult::Error) }
    }

    /**
     * The when has no else, so a new action type needs a branch here to compile. Pin with no time
     * gives PINNED, and with a time gives SCHEDULED. Delete removes the local message only after
     * the server's delete completes; if that fails, the message stays.
     */
    private fun process(action: MessageDetailAction): Observable<Result> = when (action) {
        is ChangeSwitch ->
            api.setSwitch(action.networkEid, action.messageEid, action.switch.path, mapOf("value" to action.value))
                .storedIn(messageRepository)
        is Pin -> api.pin(action.networkEid, action.messageEid, mapOf("time" to action.time?.toString()))
            .map { pinned(it, if (action.time == null) PinResult.PINNED else PinResult.SCHEDULED) }.toObservable()
        is Unpin -> api.unpin(action.networkEid, action.messageEid).map { pinned(it, PinResult.UNPINNED) }.toObservable()
        is Delete -> api.delete(action.networkEid, action.messageEid)
            .andThen(Observable.fromCallable { messageRepository.remove(action.messageEid); MessageDetailResult.MessageDeleted(action.messageEid) })
        is Report -> api.report(action.networkEid, action.messageEid).andThen(Observable.just(MessageDetailResult.MessageReported))
        is Translate -> api.translation(action.networkEid, action.messageEid).map<Result> {
            // Stored before Translated is emitted, so the stored translation is already in place
            // for its observers.
            messageRepository.storeTranslation(it)
            MessageDetailResult.Translated(action.messageEid, it)
        }.toObservable()
        is RemoveTranslation -> Observable.fromCallable {
            // Removed locally only; no server call is made.
            messageRepository.removeTranslation(action.messageEid)
            // Translated with null marks the translation as gone.
            MessageDetailResult.Translated(action.messageEid, null)
        }
        is DownloadFile -> Observable.fromCallable { download(action.file.url, action.file.name) }
        is OpenEditMessage -> navigation(NavigateToEditMessage(action.messageEid, action.messageType))
        is OpenRecipients -> navigation(NavigateToRecipients(action.networkEid, action.messageEid))
        is OpenUrl -> navigation(NavigateToUrl(action.url))
    }

    /**
     * Stores the message as the server returned it, but the result carries only the PinResult.
     */
    private fun pinned(data: MessageData, pinResult: PinResult): Result {
        messageRepository.store(data)
        return MessageDetailResult.Pinned(pinResult)
    }

    /**
     * Needs no server call; the target is emitted at once as a single result.
     */
    private fun navigation(target: NavigationTarget): Observable<Result> =
        Observable.just(MessageDetailResult.Navigation(target))

    /** Needs the storage permission; without it, asks for it instead. */
    private fun download(url: String, name: String): Result {
        // Checked when the DownloadFile stream is subscribed, so a later action goes through once
        // the permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return MessageDetailResult.RequestStoragePermission
        }
        // The name serves as both the notification title and the file name in the public Downloads
        // folder, and the notification stays after the download completes.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        // Emitted once the request is queued, before the file has downloaded.
        return MessageDetailResult.FileDownloadStarted
    }
}

/** Stores the message the server answered with, as MessageChanged. */
fun Single<MessageData>.storedIn(repository: MessageRepository): Observable<Result> =
    map<Result> { MessageDetailResult.MessageChanged(repository.store(it)) }.toObservable()
