/*
 * Turns screen actions into results for the update detail view model. Every LoadData is handled
 * twice: one branch fetches the message, emits loading markers and marks it read, while the other
 * observes the stored message, optionally with its translation, and emits LoadingSucceed on each
 * change. Message detail actions go to the shared message-actions delegate. Actions are moved to
 * the IO scheduler and multicast, so every branch sees the same upstream.
 */
package com.vallelix.viewmodel.update

import com.gojuno.koptional.rxjava3.filterSome
import com.vallelix.dagger.IoScheduler
import com.vallelix.module.data.model.domain.AppUpdateModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UpdateModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadMessageWithTranslationUseCase
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Interactor
import com.vallelix.viewmodel.rx.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler

class UpdateInteractor(
    private val loadMessageTranslationUseCase: LoadMessageWithTranslationUseCase,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val messageRepository: MessageRepository,
    private val markMessageReadUseCase: MarkMessageReadUseCaseRx,
    @IoScheduler private val ioScheduler: Scheduler,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val featureToggleRepository: FeatureToggleRepository
) : Interactor<Action, Result> {

    /**
     * distinctUntilChanged drops a LoadData equal to the one before it, so repeating a load does
     * not restart observation. switchMap cancels the current stream when a different action
     * arrives, for example when switching from plain to translated.
     */
    private val subscribeToUpdateProcessor =
        ObservableTransformer<UpdateAction.LoadData, UpdateResult> { actions ->
            actions
                .distinctUntilChanged()
                .switchMap { action ->
                    if (action.withTranslation) {
                        // Emits a pair of the message and an optional translation; an absent
                        // translation becomes null.
                        loadMessageTranslationUseCase.execute(action.messageEid)
                            .map { (updateState, translationState) ->
                                mapUpdate(updateState, translationState.toNullable())
                            }
                    } else {
                        // filterSome skips empty values, so nothing is emitted until the message
                        // exists in storage.
                        messageRepository.observeByEid(action.messageEid).filterSome()
                            .map { mapUpdate(it) }
                    }
                }
        }

    /**
     * The order is LoadingStarted, then the load's results, LoadingFinished and the mark-read
     * call. Mark-read errors are swallowed by onErrorComplete, so they never become LoadingFailed.
     * A load error ends the sequence with LoadingFailed instead, which also clears isLoading in
     * the reducer.
     */
    private val loadDataProcessor =
        ObservableTransformer<UpdateAction.LoadData, UpdateResult> { actions ->
            actions.switchMap { action ->
                loadMessageUseCase.execute(
                    action.networkEid,
                    action.messageEid,
                    MessageModel.Type.UPDATE
                ).toObservable<UpdateResult>()
                    .startWithItem(UpdateResult.LoadingStarted)
                    .concatWith(Observable.just(UpdateResult.LoadingFinished))
                    .concatWith(
                        markMessageReadUseCase.execute(
                            action.networkEid,
                            action.messageEid,
                            MessageModel.Type.UPDATE
                        ).onErrorComplete().toObservable()
                    )
                    .onErrorReturn { UpdateResult.LoadingFailed(it) }
            }
        }

    /**
     * blockingFirst blocks the calling thread until the toggle stream emits. A message of any type
     * other than the two update models becomes LoadingFailed rather than an exception.
     */
    private fun mapUpdate(message: MessageModel, translation: TranslationModel? = null): UpdateResult {
        val featureToggleModel = featureToggleRepository.observeCombinedToggles().blockingFirst()
        return when (message) {
            is UpdateModel -> UpdateResult.LoadingSucceed(
                update = message,
                translation = translation,
                featureToggleModel = featureToggleModel
            )
            is AppUpdateModel -> UpdateResult.LoadingSucceed(
                appUpdate = message,
                translation = translation,
                featureToggleModel = featureToggleModel
            )
            else -> UpdateResult.LoadingFailed(error = RuntimeException("Unexpected MessageModel"))
        }
    }

    /**
     * publish shares one upstream subscription between the branches. Each LoadData therefore
     * reaches both load processors, and their results are merged in arrival order.
     */
    override fun actionProcessor() =
        ObservableTransformer<Action, Result> { action ->
            action
                .observeOn(ioScheduler)
                .publish { shared ->
                    Observable.merge(
                        listOf(
                            shared.ofType(UpdateAction.LoadData::class.java).compose(loadDataProcessor),
                            shared.ofType(UpdateAction.LoadData::class.java).compose(subscribeToUpdateProcessor),
                            shared.ofType(MessageDetailAction::class.java)
                                .compose(messageActionsInteractorDelegate.actionProcessor())
                        )
                    )
                }
        }
}
