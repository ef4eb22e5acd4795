/*
 * Runs the update detail screen: public calls and the message-action delegate post actions, the
 * interactor turns them into results, and stateReducer folds each result into a new UpdateState.
 * Loading posts a LoadData action, and successful results are mapped into a tile UI model for
 * either an update or an app update. Message actions are forwarded to the delegate, whose
 * follow-up actions come back through this view model's postAction. Navigation, errors, snackbars
 * and permission requests travel as OneShot fields, so each is consumed only once.
 */
package com.vallelix.viewmodel.update

import com.vallelix.dagger.ComputationScheduler
import com.vallelix.dagger.UiScheduler
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Likeable
import com.vallelix.ui.models.mappers.TimelineUiMessageMappers
import com.vallelix.usecase.StringProvider
import com.vallelix.util.Logger
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailResult
import com.vallelix.viewmodel.delegates.messageactions.PinResult
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import com.vallelix.viewmodel.rx.RxViewModel
import io.reactivex.rxjava3.core.Scheduler
import org.threeten.bp.LocalDateTime

class UpdateDetailViewModel(
    interactor: UpdateInteractor,
    private val uiMessageMapper: TimelineUiMessageMappers,
    @UiScheduler uiScheduler: Scheduler,
    @ComputationScheduler computationScheduler: Scheduler,
    private val logger: Logger,
    private val messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val stringProvider: StringProvider
) : RxViewModel<Action, Result, UpdateState>(
    interactor,
    uiScheduler,
    computationScheduler
),
    MessageActionsViewModelDelegate {

    /**
     * Points the delegate at this view model's postAction, so its actions enter the same
     * interactor pipeline and their results reach this reducer; this must be set before any
     * forwarded delegate call runs.
     */
    init {
        messageActionsViewModelDelegate.postAction = ::postAction
    }

    /**
     * The screen starts in the loading state with no content and empty one-shot events, so a
     * spinner shows until the interactor emits its first result.
     */
    override fun getDefaultState() =
        UpdateState(
            isLoading = true,
            hasError = false,
            update = null,
            appUpdate = null,
            error = OneShot.empty(),
            navigateTo = OneShot.empty(),
            requestStoragePermission = OneShot.empty(),
            snackbarMessage = OneShot.empty()
        )

    /**
     * Each result yields a copied state. Loading flags, content and events change independently,
     * so a content result never touches isLoading.
     */
    override fun stateReducer(): (UpdateState, Result) -> UpdateState = { prevState, result ->
        when (result) {
            is UpdateResult.LoadingFailed -> prevState.copy(isLoading = false, hasError = true)
            is MessageDetailResult.Error -> prevState.copy(error = OneShot(result.error))
            // Clearing hasError here lets a retry show loading instead of the earlier error.
            UpdateResult.LoadingStarted -> prevState.copy(isLoading = true, hasError = false)
            // Only the flag changes here, because content arrives separately through
            // LoadingSucceed from the interactor's observing stream, possibly before or after this
            // result.
            UpdateResult.LoadingFinished -> prevState.copy(isLoading = false)
            is UpdateResult.LoadingSucceed -> when {
                // If both fields were set, the update branch wins. Only updates receive the
                // feature toggle model, and neither tile is highlighted on this screen.
                result.update != null -> prevState.copy(
                    update = uiMessageMapper.mapToUpdateTileUiModel(
                        result.update,
                        result.translation,
                        isHighlighted = false,
                        featureToggleModel = result.featureToggleModel
                    )
                )
                // An app update tile is built from the same translation but without toggles; a
                // LoadingSucceed carrying neither model throws in the else branch.
                result.appUpdate != null -> prevState.copy(
                    appUpdate = uiMessageMapper.mapToAppUpdateTileUiModel(
                        result.appUpdate,
                        result.translation,
                        isHighlighted = false
                    )
                )
                else -> throw RuntimeException("Unexpected UpdateResult")
            }
            is MessageDetailResult.Navigation -> prevState.copy(navigateTo = OneShot(result.navigateTo))
            // The snackbar text comes from the delegate through getReportSuccessMessage, which
            // this class forwards.
            MessageDetailResult.MessageReported -> prevState.copy(
                snackbarMessage = OneShot(getReportSuccessMessage())
            )
            MessageDetailResult.FileDownloadStarted -> prevState.copy(
                snackbarMessage = OneShot(stringProvider.getFileDownloadStartedMessage())
            )
            // Unit only triggers the one-shot; the screen decides how to ask for storage
            // permission.
            MessageDetailResult.RequestStoragePermission -> prevState.copy(
                requestStoragePermission = OneShot(Unit)
            )
            else -> {
                // Results this reducer does not know, such as other delegate results, are logged
                // and leave the state unchanged instead of failing the stream.
                logger.report("Unhandled result: ${result::class.java.simpleName}")
                prevState.copy()
            }
        }
    }

    /**
     * After the delegate handles its part, a LoadData with withTranslation = true is posted.
     * Because it differs from the previous LoadData for the same ids, it passes the interactor's
     * distinctUntilChanged and switches observation to the translation stream.
     */
    override fun translate(networkEid: String, messageEid: String) {
        messageActionsViewModelDelegate.translate(networkEid, messageEid)
        loadUpdate(networkEid, messageEid, withTranslation = true)
    }

    fun loadUpdate(
        networkEid: String,
        updateEid: String,
        withTranslation: Boolean = false
    ) {
        // The same action feeds both the one-time fetch and the ongoing observation in the
        // interactor.
        postAction(UpdateAction.LoadData(networkEid, updateEid, withTranslation))
    }

    /**
     * This and the overrides below forward their arguments unchanged to the delegate; any effects
     * come back as results through postAction.
     */
    override fun changeCommentable(networkEid: String, messageEid: String, commentable: Boolean) {
        messageActionsViewModelDelegate.changeCommentable(networkEid, messageEid, commentable)
    }

    override fun changeLike(networkEid: String, message: Likeable) {
        messageActionsViewModelDelegate.changeLike(networkEid, message)
    }

    override fun changeLike(networkEid: String, messageEid: String, liked: Boolean) {
        messageActionsViewModelDelegate.changeLike(networkEid, messageEid, liked)
    }

    override fun changeLocked(
        networkEid: String,
        messageEid: String,
        messageType: MessageModel.Type,
        locked: Boolean
    ) {
        messageActionsViewModelDelegate.changeLocked(networkEid, messageEid, messageType, locked)
    }

    override fun changeSubscribed(networkEid: String, messageEid: String, subscribed: Boolean) {
        messageActionsViewModelDelegate.changeSubscribed(networkEid, messageEid, subscribed)
    }

    override fun delete(networkEid: String, messageEid: String, messageType: MessageModel.Type) {
        messageActionsViewModelDelegate.delete(networkEid, messageEid, messageType)
    }

    override fun downloadFile(networkEid: String, model: AttachmentUiModel.File) {
        messageActionsViewModelDelegate.downloadFile(networkEid, model)
    }

    override fun getPinResultMessage(pinResult: PinResult): String {
        return messageActionsViewModelDelegate.getPinResultMessage(pinResult)
    }

    /**
     * Also used by the reducer when handling MessageReported.
     */
    override fun getReportSuccessMessage(): String {
        return messageActionsViewModelDelegate.getReportSuccessMessage()
    }

    override fun handleUrlClick(url: String) {
        messageActionsViewModelDelegate.handleUrlClick(url)
    }

    override fun openEditMessage(messageEid: String, messageType: MessageModel.Type) {
        messageActionsViewModelDelegate.openEditMessage(messageEid, messageType)
    }

    override fun openRecipients(networkEid: String, messageEid: String) {
        messageActionsViewModelDelegate.openRecipients(networkEid, messageEid)
    }

    override fun pin(
        networkEid: String,
        messageEid: String,
        time: LocalDateTime?,
        messageType: MessageModel.Type
    ) {
        messageActionsViewModelDelegate.pin(networkEid, messageEid, time, messageType)
    }

    override fun removeTranslation(messageEid: String) {
        messageActionsViewModelDelegate.removeTranslation(messageEid)
    }

    override fun report(networkEid: String, messageEid: String) {
        messageActionsViewModelDelegate.report(networkEid, messageEid)
    }

    override fun unpin(networkEid: String, messageEid: String) {
        messageActionsViewModelDelegate.unpin(networkEid, messageEid)
    }
}
