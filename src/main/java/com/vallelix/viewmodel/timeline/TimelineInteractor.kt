/*
 * Turns timeline screen actions into a stream of timeline results built from repositories, use
 * cases and feature toggles. One published action stream is split by action type. Each LoadData
 * starts five parallel processors: updates, search toggle, group observation, data subscription
 * and pinned messages. LoadMore pages the timeline. The group processor writes the observed group
 * into groupSubject, and the permission checks and the data results read it back. Message detail,
 * poll and event actions go to their delegates unchanged.
 */
package com.vallelix.viewmodel.timeline

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toOptional
import com.vallelix.dagger.IoScheduler
import com.vallelix.dagger.TimerScheduler
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.PinnedMessagesRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.ui.navigation.NavigateToCompose
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.ListenForTimelineUpdatesUseCase
import com.vallelix.usecase.LoadPinnedMessagesUseCase
import com.vallelix.usecase.LoadTimelineUseCase
import com.vallelix.usecase.ToggledGetComposeOptionsUseCase
import com.vallelix.util.Logger
import com.vallelix.util.combineLatestWithPair
import com.vallelix.viewmodel.delegates.event.EventAction
import com.vallelix.viewmodel.delegates.event.EventActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailResult
import com.vallelix.viewmodel.delegates.poll.PollAction
import com.vallelix.viewmodel.delegates.poll.PollInteractorDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Interactor
import com.vallelix.viewmodel.rx.Result
import com.vallelix.viewmodel.timeline.TimelineAction.LoadComposeOptions
import com.vallelix.viewmodel.timeline.TimelineAction.LoadData
import com.vallelix.viewmodel.timeline.TimelineAction.LoadMore
import com.vallelix.viewmodel.timeline.TimelineAction.OpenComposeScreen
import com.vallelix.viewmodel.timeline.TimelineResult.ComposeOptions
import com.vallelix.viewmodel.timeline.TimelineResult.LoadingFailed
import com.vallelix.viewmodel.timeline.TimelineResult.LoadingFinished
import com.vallelix.viewmodel.timeline.TimelineResult.LoadingStarted
import com.vallelix.viewmodel.timeline.TimelineResult.LoadingSucceed
import com.vallelix.viewmodel.timeline.TimelineResult.SearchEnabledResult
import com.vallelix.viewmodel.timeline.TimelineResult.TimelineRestricted
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Implements the Interactor contract for the timeline. Its processors run on the IO scheduler, and
 * only the loading delay uses the timer scheduler.
 */
@Suppress("LongParameterList")
class TimelineInteractor(
    @IoScheduler
    private val ioScheduler: Scheduler,
    @TimerScheduler private val timerScheduler: Scheduler,
    private val timelineRepository: TimelineRepository,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
    private val userRepository: UserRepository,
    private val loadTimelineUseCase: LoadTimelineUseCase,
    private val loadPinnedMessagesUseCase: LoadPinnedMessagesUseCase,
    private val listenForTimelineUpdatesUseCase: ListenForTimelineUpdatesUseCase,
    private val groupRepository: GroupRepository,
    private val getComposeOptionsUseCase: GetComposeOptionsUseCase,
    private val toggledGetComposeOptionsUseCase: ToggledGetComposeOptionsUseCase,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val pollInteractorDelegate: PollInteractorDelegate,
    private val eventActionsInteractorDelegate: EventActionsInteractorDelegate,
    private val featureToggleRepository: FeatureToggleRepository,
    private val networkRepositoryRx: NetworkRepositoryRx
) : Interactor<Action, Result> {

    /**
     * Holds the latest group seen by loadGroupProcessor across all LoadData actions. It starts as
     * None, so combineLatest over it can emit before any group arrives, while filterSome readers
     * wait for a real group.
     */
    private val groupSubject = BehaviorSubject.createDefault<Optional<GroupModel>>(None)

    /**
     * publish shares one upstream subscription among the eleven typed branches, so each action
     * reaches every matching branch exactly once. observeOn moves the processing of every action
     * onto the IO scheduler before the split.
     */
    override fun actionProcessor(): ObservableTransformer<in Action, out Result> = ObservableTransformer<Action, Result> { shared ->
        shared
            .observeOn(ioScheduler)
            .publish { sharedUpstream: Observable<Action> ->
                Observable.merge<Result>(
                    listOf(
                        sharedUpstream.ofType(LoadMore::class.java).compose(loadDataProcessor),
                        sharedUpstream.ofType(LoadData::class.java).compose(subscribeToUpdatesProcessor),
                        sharedUpstream.ofType(LoadData::class.java).compose(isSearchEnabledProcessor),
                        sharedUpstream.ofType(LoadData::class.java).compose(loadGroupProcessor),
                        sharedUpstream.ofType(LoadData::class.java).compose(subscribeToDataProcessor),
                        sharedUpstream.ofType(LoadData::class.java).compose(loadPinnedMessagesProcessor),
                        sharedUpstream.ofType(OpenComposeScreen::class.java).compose(openComposeProcessor),
                        sharedUpstream.ofType(LoadComposeOptions::class.java).compose(loadComposeOptionsProcessor),
                        sharedUpstream.ofType(MessageDetailAction::class.java).compose(messageActionsInteractorDelegate.actionProcessor()),
                        sharedUpstream.ofType(PollAction::class.java).compose(pollInteractorDelegate.actionProcessor()),
                        sharedUpstream.ofType(EventAction::class.java).compose(eventActionsInteractorDelegate.actionProcessor())
                    )
                )
            }
    }

    /**
     * Errors from the pinned-message use case become a LoadingFailed result, so a failure does not
     * end the merged result stream.
     */
    private fun loadPinnedMessages(networkEid: String?, groupEid: String? = null): Observable<TimelineResult> =
        loadPinnedMessagesUseCase.execute(
            networkEid,
            groupEid,
        ).toObservable<TimelineResult>()
            .onErrorReturn(::LoadingFailed)

    /**
     * switchMap cancels an older page load when a new LoadMore arrives. Nothing loads until the
     * permission observable emits true. A later true, after permission was lost and then regained,
     * starts another load.
     */
    private val loadDataProcessor = ObservableTransformer<LoadMore, TimelineResult> { shared: Observable<LoadMore> ->
        shared.switchMap { loadMore ->
            hasPermissionsObservable(loadMore.groupEid)
                .filter { it }
                .flatMap {
                    // The restriction check runs only when the action's userEid equals its
                    // containerEid. If a restriction is found, it emits TimelineRestricted and
                    // does not load the timeline.
                    if (loadMore.userEid == loadMore.containerEid) {
                        checkForRestrictedTimeline(loadMore.userEid!!)
                            .flatMapObservable { restriction ->
                                returnRestrictedOr(restriction) {
                                    loadTimeline(loadMore)
                                }
                            }
                    } else {
                        loadTimeline(loadMore)
                    }
                }
        }
    }

    /**
     * Reacts to every toggle emission. Pinned messages load only while multiplePins is on and
     * shouldLoadPinnedMessages says true for this action.
     */
    private val loadPinnedMessagesProcessor: ObservableTransformer<LoadData, TimelineResult> =
        ObservableTransformer { shared: Observable<LoadData> ->
            shared.switchMap { action ->
                featureToggleRepository.observeCombinedToggles()
                    .flatMap { featureToggle ->
                        if (featureToggle.multiplePins) {
                            shouldLoadPinnedMessages(action.groupEid, action.userEid)
                                .filter { it }
                                .flatMap {
                                    loadPinnedMessages(
                                        networkEid = action.networkEid,
                                        groupEid = action.groupEid,
                                    )
                                }
                        } else {
                            // With multiplePins off, this emits nothing, and the processor stays
                            // silent until the toggles change.
                            Observable.empty()
                        }
                    }
            }
        }

    /**
     * This never emits results. It only keeps groupSubject fed with the observed group; a newer
     * LoadData ends the earlier observation. A LoadData with no groupEid completes at once and
     * leaves groupSubject at its previous value.
     */
    private val loadGroupProcessor = ObservableTransformer<LoadData, TimelineResult> { shared: Observable<LoadData> ->
        shared.switchMapCompletable { loadData ->
            loadData.groupEid?.let {
                // observeGroup keeps running until the next LoadData switches away from it, so
                // every group update reaches groupSubject.
                groupRepository
                    .observeGroup(it)
                    .doOnNext(groupSubject::onNext)
                    .ignoreElements()
            } ?: Completable.complete()
        }.toObservable()
    }

    /**
     * The order of the cases matters. A non-blank userEid wins over any groupEid. For example,
     * userEid "u1" with groupEid "g1" gives false without looking at the group.
     */
    private fun shouldLoadPinnedMessages(groupEid: String?, userEid: String?): Observable<Boolean> {
        return when {
            // don't load for user timelines
            !userEid.isNullOrBlank() -> Observable.just(false)
            !groupEid.isNullOrBlank() -> shouldLoadGroupTimeline(groupEid = groupEid)
            // load for network timeline
            else -> Observable.just(true)
        }
    }

    /**
     * Emits true only for business unit or local department groups. An absent group gives false,
     * and each group update is evaluated again.
     */
    private fun shouldLoadGroupTimeline(groupEid: String): Observable<Boolean> {
        return groupRepository
            .observeGroup(groupEid)
            .flatMap {
                when (it) {
                    is Some -> Observable.just(
                        it.value.groupType == GroupType.BUSINESS_UNIT ||
                            it.value.groupType == GroupType.LOCAL_DEPARTMENT
                    )
                    None -> Observable.just(false)
                }
            }
    }

    /**
     * With no groupEid, permission is granted at once. Otherwise it waits for a Some in
     * groupSubject and maps its view_group_time permission. distinctUntilChanged lets downstream
     * switchMaps restart only when the answer flips.
     */
    private fun hasPermissionsObservable(groupEid: String?): Observable<Boolean> {
        return when (groupEid) {
            null -> Observable.just(true)
            else -> groupSubject.filterSome()
                .map { it.hasPermission("view_group_time") }
                .distinctUntilChanged()
        }
    }

    /**
     * Emits a SearchEnabledResult carrying the searchV2 flag on each distinct toggle state for the
     * latest LoadData.
     */
    private val isSearchEnabledProcessor = ObservableTransformer<TimelineAction, TimelineResult> { shared ->
        shared
            .switchMap {
                featureToggleRepository.observeCombinedToggles().distinctUntilChanged()
                    .map { SearchEnabledResult(it.searchV2) }
            }
    }

    /**
     * Passes the update results of the latest LoadData on, and drops the update stream of an
     * earlier LoadData.
     */
    private val subscribeToUpdatesProcessor = ObservableTransformer<LoadData, TimelineResult> { shared: Observable<LoadData> ->
        shared.switchMap { data ->
            listenForTimelineUpdatesUseCase.execute(
                data.networkEid,
                data.groupEid,
                data.userEid,
            )
                .toObservable()
        }
    }

    /**
     * Same restriction gate as loadDataProcessor, but it leads into the long-lived data
     * subscription instead of a single page load.
     */
    private val subscribeToDataProcessor = ObservableTransformer<LoadData, TimelineResult> { shared: Observable<LoadData> ->
        shared
            .switchMap { loadData ->
                if (loadData.userEid == loadData.containerEid) {
                    checkForRestrictedTimeline(loadData.userEid!!)
                        .flatMapObservable { restriction ->
                            returnRestrictedOr(restriction) {
                                subscribeToData(loadData)
                            }
                        }
                } else {
                    subscribeToData(loadData)
                }
            }
    }

    /**
     * Takes only the first distinct pairing of the active network and the user; later changes do
     * not re-check. A missing network permission is checked first. So a blocked network with an
     * anonymized user yields BlockedForExternalUser.
     */
    private fun checkForRestrictedTimeline(userEid: String): Single<Optional<TimelineRestriction>> {
        return combineLatestWithPair(
            networkRepositoryRx.observeActiveNetwork(),
            userRepository.observeUserByEid(userEid)
                .filterSome()
        )
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .map { (network, user) ->
                when {
                    !network.hasPermission("access_network_users") -> {
                        TimelineRestriction.BlockedForExternalUser.toOptional()
                    }
                    user.userState == UserModel.UserState.ANONYMIZED -> {
                        TimelineRestriction.AnonymizedProfile.toOptional()
                    }
                    else -> {
                        None
                    }
                }
            }
            .firstOrError()
    }

    /**
     * Emits one TimelineRestricted result and never calls function when the restriction is
     * present. Otherwise the caller's observable is used.
     */
    private fun returnRestrictedOr(
        restriction: Optional<out TimelineRestriction>,
        function: () -> Observable<TimelineResult>
    ): Observable<TimelineResult> {
        return when (restriction) {
            is Some -> {
                Observable.just(TimelineRestricted(restriction.value))
            }
            else -> {
                function()
            }
        }
    }

    /**
     * switchMap drops an earlier LoadComposeOptions when a later one arrives. Any use case
     * error is logged and turned into an empty options list. This keeps the toggle subscription
     * alive.
     */
    private val loadComposeOptionsProcessor = ObservableTransformer<LoadComposeOptions, TimelineResult> { shared ->
        shared.switchMap { options ->
            featureToggleRepository.observeCombinedToggles()
                .distinctUntilChanged()
                .flatMap {
                    when {
                        // The postableOptionsEndpoint toggle picks between the two compose options
                        // use cases. A toggle change reruns the choice for the same action.
                        it.postableOptionsEndpoint -> {
                            toggledGetComposeOptionsUseCase.execute(
                                options.networkEid,
                                options.userEid,
                                options.containerEid
                            )
                        }
                        else -> {
                            getComposeOptionsUseCase.execute(
                                options.networkEid,
                                options.userEid,
                                options.containerEid
                            )
                        }
                    }.map(::ComposeOptions)
                        .doOnError {
                            Logger.debug(TAG, it.message.toString())
                        }
                        .onErrorReturn { ComposeOptions(emptyList()) }
                }
        }
    }

    /**
     * The flag is true when either groupEid or userEid is set. For example, a container with only
     * groupEid "g1" gives true, and one with neither gives false.
     */
    private val openComposeProcessor = ObservableTransformer<OpenComposeScreen, MessageDetailResult> { shared ->
        shared.map {
            MessageDetailResult.Navigation(
                NavigateToCompose(
                    it.containerEid,
                    it.groupEid != null || it.userEid != null,
                    it.messageType
                )
            )
        }
    }

    /**
     * Emits LoadingStarted first, then the use case items. After the use case completes,
     * LoadingFinished follows MIN_LOADING_DELAY later. If the use case completes at t, the finish
     * arrives at t+200ms. An error becomes a LoadingFailed and ends this stream without a finish
     * result.
     */
    fun loadTimeline(loadMore: LoadMore): Observable<TimelineResult> {
        return loadTimelineUseCase.execute(
            networkEid = loadMore.networkEid,
            groupEid = loadMore.groupEid,
            userEid = loadMore.userEid,
            loadBeforeDate = loadMore.loadBeforeDate
        )
            .subscribeOn(ioScheduler)
            .toObservable<TimelineResult>()
            .startWithItem(LoadingStarted)
            .concatWith(
                Observable.just(LoadingFinished)
                    .delay(MIN_LOADING_DELAY, TimeUnit.MILLISECONDS, timerScheduler)
            )
            .onErrorReturn { LoadingFailed(it) }
    }

    /**
     * Each flip in permission restarts the inner toggle stream. Each distinct toggle state then
     * rebuilds either the full timeline view or the empty permitted-less view.
     */
    fun subscribeToData(loadData: LoadData): Observable<TimelineResult> {
        return hasPermissionsObservable(
            loadData.groupEid
        )
            .switchMap { hasPermissions ->
                featureToggleRepository.observeCombinedToggles()
                    .distinctUntilChanged()
                    .flatMap { featureToggle ->
                        if (hasPermissions) {
                            // True only for a network timeline with multiplePins off. For example,
                            // both userEid and groupEid null with multiplePins false gives true,
                            // and any groupEid gives false.
                            val filterGroupMessages =
                                loadData.userEid.isNullOrEmpty() && loadData.groupEid.isNullOrEmpty() && !featureToggle.multiplePins

                            // combineLatest waits until each source has emitted once.
                            // startWithItem(None) and the default None in groupSubject keep the
                            // active user and the group from holding back the first
                            // LoadingSucceed.
                            Observable.combineLatest<
                                List<MessageModel>,
                                List<MessageModel>,
                                Optional<UserModel>,
                                Optional<GroupModel>,
                                TimelineResult>(
                                timelineRepository.observeForTimeline(
                                    loadData.containerEid,
                                    filterGroupMessages,
                                ),
                                pinnedMessagesRepository.observeAll(
                                    loadData.containerEid,
                                ),
                                userRepository.observeActiveUser().startWithItem(None),
                                groupSubject,
                                { timelineMessages, pinnedTimelineMessages, activeUser, group ->
                                    LoadingSucceed(
                                        timelineMessages,
                                        pinnedTimelineMessages,
                                        activeUser.toNullable()?.eid,
                                        group.toNullable(),
                                        featureToggleModel = featureToggle,
                                    )
                                }
                            )
                                .observeOn(ioScheduler)
                        } else {
                            // Without permission, this still emits LoadingSucceed with the group
                            // and toggles, but with empty message lists and no active user.
                            combineLatestWithPair(groupSubject, featureToggleRepository.observeCombinedToggles())
                                .observeOn(ioScheduler)
                                .map { (group, featureToggleModel) ->
                                    LoadingSucceed(
                                        items = emptyList(),
                                        pinnedItems = emptyList(),
                                        activeUserEid = null,
                                        group = group.toNullable(),
                                        featureToggleModel = featureToggleModel,
                                    )
                                }
                        }
                    }
            }
    }

    private companion object {
        /**
         * Milliseconds that loadTimeline waits before emitting LoadingFinished.
         */
        const val MIN_LOADING_DELAY = 200L
        const val TAG = "TimelineInteractor"
    }
}
