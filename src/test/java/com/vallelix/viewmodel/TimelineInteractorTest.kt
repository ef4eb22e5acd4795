/*
 * Tests the timeline interactor's action processor as the app wires it. Actions go into a subject,
 * the processor turns them into a replayed stream of Results, and each test awaits the result it
 * expects. The interactor talks to a test server whose JSON data some tests alter, before or
 * during a run, to reach permission, toggle and failure cases. appGraph is called after the last
 * server swap in a test so the graph points at the server in use.
 */
package com.vallelix.viewmodel

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vallelix.AppGraph
import com.vallelix.appGraph
import com.vallelix.await
import com.vallelix.module.data.model.domain.MessageModel.Type
import com.vallelix.network
import com.vallelix.testServer
import com.vallelix.ui.navigation.NavigateToCompose
import com.vallelix.viewmodel.delegates.event.EventAction
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailResult
import com.vallelix.viewmodel.delegates.poll.PollAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.Result
import com.vallelix.viewmodel.timeline.TimelineAction.LoadComposeOptions
import com.vallelix.viewmodel.timeline.TimelineAction.LoadData
import com.vallelix.viewmodel.timeline.TimelineAction.LoadMore
import com.vallelix.viewmodel.timeline.TimelineAction.OpenComposeScreen
import com.vallelix.viewmodel.timeline.TimelineRestriction
import com.vallelix.viewmodel.timeline.TimelineResult
import com.vallelix.viewmodel.timeline.TimelineResult.ComposeOptions
import com.vallelix.viewmodel.timeline.TimelineResult.LoadingSucceed
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimelineInteractorTest {
    /**
     * This is a var because several tests stop this server and start one with changed data.
     * stopServer then stops whichever server the field holds last.
     */
    private var server = testServer()

    @After
    fun stopServer() = server.stop()

    /** Runs the actions through a TimelineInteractor built as the app builds it, and gives all its results. */
    private fun results(vararg actions: Action, graph: AppGraph = appGraph(server)): Observable<Result> {
        // A PublishSubject drops items sent before anyone subscribes, so the processor must be
        // connected before the actions go in.
        val subject = PublishSubject.create<Action>()
        // replay keeps every result, and autoConnect(0) subscribes at once. Results emitted before
        // a later await or take subscribes are therefore still seen by it.
        val results = subject.compose(graph.timelineInteractor().actionProcessor()).replay().autoConnect(0)
        actions.forEach(subject::onNext)
        return results.map { it }
    }

    /**
     * Hands await only LoadingSucceed results the predicate accepts, then casts the match back.
     * Earlier partial results, such as ones without pinned items yet, are skipped.
     */
    private fun Observable<Result>.succeeded(predicate: (LoadingSucceed) -> Boolean) =
        await { it is LoadingSucceed && predicate(it) } as LoadingSucceed

    private fun LoadingSucceed.eids() = items.map { it.eid }

    @Test
    fun loadsTheNetworkTimelineWithItsPinnedMessagesUserAndToggles() {
        // LoadData and LoadMore are both sent. The predicate waits for a result holding all seven
        // messages and the pinned list, since these can arrive in separate results.
        val loaded = results(LoadData("n1", "n1"), LoadMore("n1", "n1")).succeeded { it.items.size == 7 && it.pinnedItems.isNotEmpty() }
        assertEquals(listOf("m2", "m1", "m3", "m4", "m5", "m6", "m7"), loaded.eids())
        // The pinned m1 shows both among the items and in pinnedItems.
        assertEquals(listOf("m1"), loaded.pinnedItems.map { it.eid })
        assertEquals("u1", loaded.activeUserEid)
        assertTrue(loaded.featureToggleModel.searchV2)
    }

    @Test
    fun groupAndUserTimelinesShowTheirOwnMessages() {
        // With groupEid or userEid set, the server keeps only that group's messages or that
        // author's.
        assertEquals(listOf("m3"), results(LoadData("n1", "g1", groupEid = "g1"), LoadMore("n1", "g1", groupEid = "g1")).succeeded { it.items.isNotEmpty() }.eids())
        assertEquals(listOf("m1", "m4", "m5", "m6", "m7"), results(LoadData("n1", "u2", userEid = "u2"), LoadMore("n1", "u2", userEid = "u2")).succeeded { it.items.isNotEmpty() }.eids())
    }

    @Test
    fun aGroupWithoutViewPermissionGivesEmptyListsAndLoadsNothing() {
        // Per the test name, g3 is a group without view permission.
        val results = results(LoadData("n1", "g3", groupEid = "g3"), LoadMore("n1", "g3", groupEid = "g3"))
        val loaded = results.succeeded { it.group != null }
        assertEquals("g3", loaded.group?.eid)
        assertTrue(loaded.items.isEmpty() && loaded.pinnedItems.isEmpty())
        // No LoadingStarted appears in a 300 ms window, so no page load was begun for this group.
        assertTrue(results.take(300, TimeUnit.MILLISECONDS).toList().blockingGet().none { it == TimelineResult.LoadingStarted })
    }

    @Test
    fun aGroupTimelineFollowsOnlyTheLatestGroupAndItsCurrentViewPermission() {
        // Keeps the data object the testServer block receives, so groups can be changed later and
        // the running server answers from the change.
        lateinit var data: JsonObject
        server.stop()
        server = testServer { data = this }
        val groups = data.getAsJsonArray("groups")
        var graph = appGraph(server)
        // Two LoadData actions in a row switch from g1 to g2; only g2 may still be followed.
        val switched = results(LoadData("n1", "g1", groupEid = "g1"), LoadData("n1", "g2", groupEid = "g2"), graph = graph)
        switched.succeeded { it.group?.eid == "g2" }
        // Renaming g1 and reloading the session makes the session change. The last LoadingSucceed
        // in the window must still be for g2, so g1 is no longer followed.
        groups[0].asJsonObject.addProperty("name", "Sales team")
        graph.loadSessionUseCase.execute().blockingGet()
        assertEquals("g2", switched.take(500, TimeUnit.MILLISECONDS).ofType(LoadingSucceed::class.java).blockingLast().group?.eid)

        // A fresh graph gives the revocation case its own session.
        graph = appGraph(server)
        val revoked = results(LoadData("n1", "g1", groupEid = "g1"), LoadMore("n1", "g1", groupEid = "g1"), graph = graph)
        revoked.succeeded { it.items.isNotEmpty() }
        // Emptying g1's permissions takes away viewing. After the reload, a result with the empty
        // permissions must arrive, and none with those permissions may still carry items.
        groups[0].asJsonObject.add("permissions", JsonArray())
        graph.loadSessionUseCase.execute().blockingGet()
        revoked.succeeded { it.group?.permissions?.isEmpty() == true }
        assertTrue(revoked.take(500, TimeUnit.MILLISECONDS).toList().blockingGet().none { it is LoadingSucceed && it.group?.permissions?.isEmpty() == true && it.items.isNotEmpty() })
    }

    @Test
    fun withMultiplePinsOffTheNetworkTimelineLeavesOutGroupMessagesAndLoadsNoPins() {
        server.stop()
        server = testServer { getAsJsonObject("toggles").addProperty("multiplePins", false) }
        val loaded = results(LoadData("n1", "n1"), LoadMore("n1", "n1")).succeeded { it.items.isNotEmpty() }
        // With multiplePins off, m3 and m7 (group messages, per the test name) drop out and
        // pinnedItems stays empty.
        assertEquals(listOf("m2", "m1", "m4", "m5", "m6"), loaded.eids())
        assertTrue(loaded.pinnedItems.isEmpty())
    }

    @Test
    fun aPageBeforeADateIsLoadedBetweenLoadingStartedAndLoadingFinished() {
        // No poll for the newest page during the test, so only the older page is stored.
        val results = results(LoadData("n1", "n1"), LoadMore("n1", "n1", loadBeforeDate = LocalDateTime.parse("2026-11-29T10:00")), graph = appGraph(server, 60_000))
        results.await { it == TimelineResult.LoadingFinished }
        // Collects results up to LoadingFinished and drops page data and the search flag, so only
        // the loading markers remain: exactly one start followed by one finish.
        val kinds = results.takeUntil { it == TimelineResult.LoadingFinished }.filter { it !is LoadingSucceed && it !is TimelineResult.SearchEnabledResult }.toList().blockingGet()
        assertEquals(listOf(TimelineResult.LoadingStarted, TimelineResult.LoadingFinished), kinds)
        // The network's pinned m1 comes by its own request, before or after the page.
        assertEquals(listOf("m5", "m6", "m7"), results.succeeded { "m7" in it.eids() }.eids() - "m1")
    }

    @Test
    fun aFailedLoadGivesLoadingFailed() {
        // The graph is built while the server runs and the server is stopped afterwards, so
        // LoadMore's request fails.
        val graph = appGraph(server)
        server.stop()
        results(LoadMore("n1", "n1"), graph = graph).await { it is TimelineResult.LoadingFailed }
    }

    @Test
    fun ownTimelineOfABlockedOrAnonymizedUserIsRestricted() {
        // u3 gives AnonymizedProfile. Once the network's permissions are emptied, the same user
        // gives BlockedForExternalUser instead.
        assertEquals(
            TimelineResult.TimelineRestricted(TimelineRestriction.AnonymizedProfile),
            results(LoadData("n1", "u3", userEid = "u3")).await { it is TimelineResult.TimelineRestricted }
        )
        server.stop()
        server = testServer { network().add("permissions", JsonArray()) }
        assertEquals(
            TimelineResult.TimelineRestricted(TimelineRestriction.BlockedForExternalUser),
            results(LoadData("n1", "u3", userEid = "u3")).await { it is TimelineResult.TimelineRestricted }
        )
    }

    @Test
    fun pinnedMessagesLoadForBusinessUnitGroupsButNotForOtherGroups() {
        // Per the test name, g1 is a business-unit group, so its pinned m3 loads; g2 must not get
        // a pinned list.
        assertEquals(listOf("m3"), results(LoadData("n1", "g1", groupEid = "g1")).succeeded { it.pinnedItems.isNotEmpty() }.pinnedItems.map { it.eid })
        val team = results(LoadData("n1", "g2", groupEid = "g2"))
        team.succeeded { it.group != null }
        // Over 500 ms, every LoadingSucceed for g2 has an empty pinned list.
        assertTrue(team.take(500, TimeUnit.MILLISECONDS).toList().blockingGet().all { it !is LoadingSucceed || it.pinnedItems.isEmpty() })
    }

    @Test
    fun aMessageAddedOnTheServerReachesTheOpenTimeline() {
        val results = results(LoadData("n1", "n1"), LoadMore("n1", "n1"))
        results.succeeded { it.items.isNotEmpty() }
        // The server sorts its page newest first by createdAt, so this message must reach the open
        // timeline at the top without any further action.
        server.addMessage(JsonParser.parseString("""{"eid": "new", "type": "NEWS", "networkEid": "n1", "authorEid": "u2", "body": "Fresh", "createdAt": "2026-12-10T10:00:00"}""").asJsonObject)
        assertEquals("new", results.succeeded { it.items.firstOrNull()?.eid == "new" }.items.first().eid)
    }

    @Test
    fun searchIsEnabledByTheSearchV2Toggle() {
        assertEquals(TimelineResult.SearchEnabledResult(true), results(LoadData("n1", "n1")).await { it is TimelineResult.SearchEnabledResult })
    }

    @Test
    fun composeOptionsComeFromTheLocalDataOrTheServersEndpointAndAnErrorGivesNone() {
        // Without the endpoint toggle, g1's options come from local data, which gives EVENT only.
        assertEquals(ComposeOptions(listOf(Type.EVENT)), results(LoadComposeOptions("n1", null, "g1")).await { it is ComposeOptions })
        server.stop()
        lateinit var data: JsonObject
        // The toggle makes the app ask the server. The containerEid n1 names no group, so the
        // server reads the network's permissions. Those hold only create_news, giving NEWS.
        server = testServer { data = this; getAsJsonObject("toggles").addProperty("postableOptionsEndpoint", true) }
        val graph = appGraph(server)
        // Changed after appGraph, so the permissions count at request time.
        data.network().add("permissions", JsonArray().apply { add("create_news") })
        assertEquals(ComposeOptions(listOf(Type.NEWS)), results(LoadComposeOptions("n1", null, "n1"), graph = graph).await { it is ComposeOptions })
        // With the same graph and the server stopped, the failed request gives an empty option
        // list instead of a failure result.
        server.stop()
        assertEquals(ComposeOptions(emptyList()), results(LoadComposeOptions("n1", null, "n1"), graph = graph).await { it is ComposeOptions })
    }

    @Test
    fun openingComposeNavigatesToIt() {
        assertEquals(
            MessageDetailResult.Navigation(NavigateToCompose("g1", true, Type.POLL)),
            results(OpenComposeScreen("g1", "g1", null, Type.POLL)).await { it is MessageDetailResult.Navigation }
        )
    }

    @Test
    fun aLikeAVoteAndAnAnswerComeBackChanged() {
        val results = results(
            MessageDetailAction.ChangeSwitch("n1", "m1", MessageDetailAction.Switch.LIKED, true),
            PollAction.Vote("n1", "m4", "o1"),
            EventAction.Answer("n1", "m5", true)
        )
        // The three actions give three MessageChanged results in any order; keying them by eid
        // makes the checks independent of order.
        val changed = results.filter { it is MessageDetailResult.MessageChanged }.take(3)
            .map { (it as MessageDetailResult.MessageChanged).message.data }.toList().blockingGet().associateBy { it.eid }
        // The server changes likesCount only when liked actually flips, so the count goes from 2
        // to 3.
        assertEquals(3, changed["m1"]!!.likesCount)
        assertEquals("o1", changed["m4"]!!.votedOptionId)
        // The server moves an earlier vote: the chosen option gains one and the previously voted
        // option loses one, leaving one vote each.
        assertEquals(listOf(1, 1), changed["m4"]!!.pollOptions!!.map { it.votes })
        assertEquals(true, changed["m5"]!!.attending)
        // The answer is also stored on the server, not only carried in the result.
        assertEquals(true, server.message("m5")!!["attending"].asBoolean)
    }
}
