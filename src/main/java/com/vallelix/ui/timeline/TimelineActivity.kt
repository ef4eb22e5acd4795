/*
 * Wires AppGraph to a single screen. Timeline actions flow through the timeline interactor's
 * processor and come back as results that fill the list and the status text. The update detail
 * view model's state fills the text view below. The first timeline actions are pushed from the
 * session's success handler, after the network's colours are applied. Every subscription lives in
 * one CompositeDisposable, which onDestroy disposes.
 */
package com.vallelix.ui.timeline

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.AppGraph
import com.vallelix.controller.adapter.DelegatingAdapter
import com.vallelix.controller.adapter.delegates.NewsTileDelegate
import com.vallelix.module.data.model.domain.NewsModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.pinning.PinnedUpdateDelegate
import com.vallelix.util.DateUtil
import com.vallelix.util.NetworkColors
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.timeline.TimelineAction
import com.vallelix.viewmodel.timeline.TimelineResult
import com.vallelix.viewmodel.update.UpdateDetailViewModel
import com.vallelix.viewmodel.update.UpdateState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import nl.vallelix.saksoff5th.R

/**
 * Starts the app: signs in to the server's session and shows the network timeline's pinned updates
 * and news. A tapped tile opens in the update detail view model, whose state shows below the list.
 */
class TimelineActivity : AppCompatActivity() {
    /**
     * Disposed in onDestroy, so no stream keeps rendering into a destroyed activity's views.
     */
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject drops whatever is pushed before anyone subscribes. The interactor
     * subscription in onCreate must therefore exist before the session handler or a like pushes an
     * action.
     */
    private val timelineActions = PublishSubject.create<Action>()
    /**
     * Lazy because its delegates read graph, which onCreate sets before the RecyclerView first
     * touches the adapter; touching it earlier throws for the unset lateinit.
     */
    private val adapter by lazy {
        DelegatingAdapter(
            listOf(
                PinnedUpdateDelegate(DateUtil(), ::openUpdate, ::openUpdate),
                NewsTileDelegate(
                    this, graph.stringProvider, DateUtil(),
                    likeClickListener = { messageActions.changeLike(it.networkEid, it) }
                )
            )
        )
    }
    private lateinit var graph: AppGraph
    private lateinit var updateDetailViewModel: UpdateDetailViewModel
    private lateinit var messageActions: MessageActionsViewModelDelegate.Impl
    private lateinit var statusTextView: TextView
    private lateinit var updateTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline)
        statusTextView = findViewById(R.id.timelineStatusTextView)
        updateTextView = findViewById(R.id.updateDetailTextView)
        // Results that touch views are observed on this main-thread scheduler.
        val uiScheduler = Schedulers.from(ContextCompat.getMainExecutor(this))
        val baseUrl = getSharedPreferences(SETTINGS, MODE_PRIVATE).getString(SERVER_BASE_URL, getString(R.string.server_base_url))!!
        graph = AppGraph(this, baseUrl, uiScheduler)
        // Like clicks from news tiles post into timelineActions, so they take the same path
        // through the interactor as the loading actions.
        messageActions = MessageActionsViewModelDelegate.Impl(graph.stringProvider).apply { postAction = timelineActions::onNext }
        updateDetailViewModel = graph.updateDetailViewModel()
        findViewById<RecyclerView>(R.id.timelineRecyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // A failed session load is rendered as LoadingFailed, so its message shows in the status
        // text like a timeline loading failure.
        disposables.addAll(
            timelineActions.compose(graph.timelineInteractor().actionProcessor())
                .observeOn(uiScheduler)
                .subscribe(::render),
            updateDetailViewModel.state.subscribe(::render),
            graph.loadSessionUseCase.execute()
                .observeOn(uiScheduler)
                .subscribe({ session ->
                    NetworkColors.getInstance().apply(session.network)
                    val networkEid = session.network.eid
                    timelineActions.onNext(TimelineAction.LoadData(networkEid, networkEid))
                    timelineActions.onNext(TimelineAction.LoadMore(networkEid, networkEid))
                }, { render(TimelineResult.LoadingFailed(it)) })
        )
    }

    /**
     * Subscriptions are disposed first, so the view model's state can't reach render once the view
     * model is cleared.
     */
    override fun onDestroy() {
        disposables.dispose()
        updateDetailViewModel.clear()
        super.onDestroy()
    }

    /**
     * The loaded update comes back through the state subscription and is shown by
     * render(UpdateState).
     */
    private fun openUpdate(message: Message) = updateDetailViewModel.loadUpdate(message.networkEid, message.eid)

    /**
     * Takes Any so that timeline results and the session failure can share it; a result with no
     * branch is ignored. On success the list is rebuilt with pinned updates first, each bordered,
     * then only the news items, highlighted while unread.
     */
    private fun render(result: Any) {
        when (result) {
            TimelineResult.LoadingStarted -> statusTextView.setText(R.string.TIMELINE_LOADING)
            TimelineResult.LoadingFinished -> statusTextView.text = null
            is TimelineResult.LoadingFailed ->
                statusTextView.text = getString(R.string.TIMELINE_LOADING_FAILED) + ": " + result.error.message
            is TimelineResult.LoadingSucceed -> adapter.items =
                result.pinnedItems.map { graph.mappers.mapToPinnedUpdateUiModel(it, borderVisible = true) } +
                result.items.filterIsInstance<NewsModel>().map { graph.mappers.mapToNewsTileUiModel(it, isHighlighted = !it.data.read) }
        }
    }

    /**
     * Shows the update, or the app update when there is none, then any error lines. Null lines are
     * dropped, so a state with nothing to show empties the text.
     */
    private fun render(state: UpdateState) {
        val update = state.update ?: state.appUpdate
        updateTextView.text = listOfNotNull(
            update?.let { "${it.authorName}: " + HtmlCompat.fromHtml(it.body.fullText, HtmlCompat.FROM_HTML_MODE_COMPACT) },
            getString(R.string.UPDATE_LOADING_FAILED).takeIf { state.hasError },
            state.error.consume()?.message,
            state.snackbarMessage.consume()
        ).joinToString("\n")
    }

    companion object {
        /**
         * Name of the preferences file that holds SERVER_BASE_URL.
         */
        const val SETTINGS = "settings"

        /** The setting that points the app at its server; without it, the server_base_url string. */
        const val SERVER_BASE_URL = "server_base_url"
    }
}
