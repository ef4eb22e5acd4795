/*
 * Builds the app's object graph by hand: one API client and one instance of each in-memory
 * repository, shared by everything created from this graph. Because the repositories are shared,
 * whatever one use case stores in messageRepository is what every interactor and view model built
 * here observes. timelineInteractor() and updateDetailViewModel() build new use cases on each
 * call. They reuse the same repositories, the same polling use case and the same message-actions
 * delegate. Property initializers run top to bottom, so a repository must be declared before
 * anything that is built with it.
 */
package com.vallelix

import android.content.Context
import com.vallelix.api.VallelixApi
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.PinnedMessagesRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.ui.models.mappers.TimelineUiMessageMappers
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.ListenForTimelineUpdatesUseCase
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadMessageWithTranslationUseCase
import com.vallelix.usecase.LoadPinnedMessagesUseCase
import com.vallelix.usecase.LoadSessionUseCase
import com.vallelix.usecase.LoadTimelineUseCase
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.ToggledGetComposeOptionsUseCase
import com.vallelix.util.Logger
import com.vallelix.viewmodel.delegates.event.EventActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.delegates.poll.PollInteractorDelegate
import com.vallelix.viewmodel.timeline.TimelineInteractor
import com.vallelix.viewmodel.update.UpdateDetailViewModel
import com.vallelix.viewmodel.update.UpdateInteractor
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The app's objects, built by hand in this one place, all talking to the server at baseUrl. */
class AppGraph(context: Context, baseUrl: String, private val uiScheduler: Scheduler, pollPeriodMillis: Long = 5000) {
    /**
     * Created once per graph; every use case below talks to the server through this same client.
     */
    private val api = VallelixApi.create(baseUrl)
    private val messageRepository = MessageRepository()
    private val networkRepository = NetworkRepositoryRx()
    private val userRepository = UserRepository()
    private val groupRepository = GroupRepository()
    private val featureToggleRepository = FeatureToggleRepository()
    /**
     * Reads messageRepository, which is declared above, so it is already built here.
     */
    private val pinnedMessagesRepository = PinnedMessagesRepository(messageRepository)
    /**
     * Keeps the application context rather than the context passed in, since this one delegate is
     * shared by every interactor the graph builds.
     */
    private val messageActionsInteractorDelegate = MessageActionsInteractorDelegate(context.applicationContext, api, messageRepository)

    /**
     * A single instance is shared by every timelineInteractor(). It polls every pollPeriodMillis,
     * 5000 ms unless given, on the computation scheduler.
     */
    private val listenForTimelineUpdatesUseCase =
        ListenForTimelineUpdatesUseCase(api, messageRepository, Schedulers.computation(), pollPeriodMillis)

    val stringProvider = StringProvider(context)
    val mappers = TimelineUiMessageMappers()
    /**
     * Gets the same repository instances the interactors below are given, so anything it stores
     * there is what they observe.
     */
    val loadSessionUseCase = LoadSessionUseCase(api, networkRepository, userRepository, groupRepository, featureToggleRepository)

    /**
     * Each call returns a new interactor with its own TimelineRepository and use cases. The io and
     * computation schedulers are passed in that order.
     */
    fun timelineInteractor() = TimelineInteractor(
        Schedulers.io(),
        Schedulers.computation(),
        TimelineRepository(messageRepository),
        pinnedMessagesRepository,
        userRepository,
        LoadTimelineUseCase(api, messageRepository),
        LoadPinnedMessagesUseCase(api, messageRepository, pinnedMessagesRepository),
        listenForTimelineUpdatesUseCase,
        groupRepository,
        GetComposeOptionsUseCase(networkRepository, groupRepository),
        ToggledGetComposeOptionsUseCase(api),
        messageActionsInteractorDelegate,
        PollInteractorDelegate(api, messageRepository),
        EventActionsInteractorDelegate(api, messageRepository),
        featureToggleRepository,
        networkRepository
    )

    /**
     * Each call builds a new view model and interactor. The uiScheduler given to the graph is used
     * only here.
     */
    fun updateDetailViewModel() = UpdateDetailViewModel(
        UpdateInteractor(
            LoadMessageWithTranslationUseCase(messageRepository),
            LoadMessageUseCase(api, messageRepository),
            messageRepository,
            MarkMessageReadUseCaseRx(api, messageRepository),
            Schedulers.io(),
            messageActionsInteractorDelegate,
            featureToggleRepository
        ),
        mappers,
        uiScheduler,
        Schedulers.computation(),
        Logger(),
        MessageActionsViewModelDelegate.Impl(stringProvider),
        stringProvider
    )
}
