/*
 * Tests the update detail view model against a test server. Each call on the model sends a
 * request, and the test awaits the state stream until the update, a flag or a one-shot event shows
 * the outcome. Some tests then also check the server's data. The helpers load an update and wait
 * for it, wait for an update matching a predicate, or take a one-shot value. After each test the
 * model is cleared and the server stopped.
 */
package com.vallelix.viewmodel

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import com.vallelix.appGraph
import com.vallelix.await
import com.vallelix.eventually
import com.vallelix.module.data.model.domain.MessageModel.Type
import com.vallelix.testServer
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.navigation.NavigateToEditMessage
import com.vallelix.ui.navigation.NavigateToRecipients
import com.vallelix.ui.navigation.NavigateToUrl
import com.vallelix.viewmodel.delegates.messageactions.PinResult
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.update.UpdateState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class UpdateDetailViewModelTest {
    private val server = testServer()
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and view model.
     */
    private val viewModel = appGraph(server).updateDetailViewModel()

    @After
    fun stop() {
        viewModel.clear()
        server.stop()
    }

    private fun load(eid: String = "m1"): UpdateTileUiModel {
        viewModel.loadUpdate("n1", eid)
        return update { it.eid == eid }
    }

    /**
     * States without an update never match, so the !! holds once await returns.
     */
    private fun update(predicate: (UpdateTileUiModel) -> Boolean) = viewModel.state.await { it.update?.let(predicate) == true }.update!!

    /**
     * The consume() call happens inside the await predicate, and its non-null value is captured
     * there. The one-shot is read during the wait rather than fetched from the state again.
     */
    private fun <T> consumed(oneShot: (UpdateState) -> OneShot<T>): T {
        var value: T? = null
        viewModel.state.await { state -> oneShot(state).consume()?.also { value = it } != null }
        return value!!
    }

    @Test
    fun loadsAnUpdateOrAnAppUpdateAndMarksItRead() {
        viewModel.loadUpdate("n1", "m1")
        val state = viewModel.state.await { !it.isLoading && it.update != null }
        // fullText keeps the body's HTML markup.
        assertEquals("Hello <b>all</b>", state.update!!.body.fullText)
        assertFalse(state.hasError)
        // Marking as read happens without a separate call, so the test polls until the server's
        // message carries read true.
        eventually { server.message("m1")!!["read"]?.asBoolean == true }
        viewModel.loadUpdate("n1", "m6")
        // m6 is an app update and arrives as appUpdate rather than update.
        assertEquals(Type.APP_UPDATE, viewModel.state.await { it.appUpdate != null }.appUpdate!!.type)
    }

    @Test
    fun anUpdateThatFailsToLoadShowsTheError() {
        // No message has this eid, so the server answers 404.
        viewModel.loadUpdate("n1", "missing")
        assertTrue(viewModel.state.await { !it.isLoading }.hasError)
    }

    @Test
    fun translatesAndRemovesTheTranslation() {
        load()
        viewModel.translate("n1", "m1")
        // The server's translation prefixes the body with "[en] ".
        assertEquals("[en] Hello <b>all</b>", update { it.isTranslated }.body.fullText)
        viewModel.removeTranslation("m1")
        assertEquals("Hello <b>all</b>", update { !it.isTranslated }.body.fullText)
    }

    @Test
    fun likesAndUnlikes() {
        viewModel.changeLike("n1", load())
        val liked = update { it.liked }
        // The count starts at 2; the server changes it only when liked flips.
        assertEquals(3, liked.interactions.likesCount)
        viewModel.changeLike("n1", liked)
        assertEquals(2, update { !it.liked }.interactions.likesCount)
    }

    @Test
    fun unpinsPinsNowAndPinsAtATime() {
        load()
        viewModel.unpin("n1", "m1")
        update { it.pinnerName == null }
        viewModel.pin("n1", "m1", null, Type.UPDATE)
        // An immediate pin stores the signed-in user's name as the pinner.
        assertEquals("Anna", update { it.pinnerName != null }.pinnerName)
        // withNano(0) keeps fractions out of toString, so the time string stored on the server can
        // equal it.
        val later = LocalDateTime.now().plusDays(1).withNano(0)
        viewModel.pin("n1", "m1", later, Type.UPDATE)
        // A pin scheduled a day ahead leaves the update without a pinner.
        update { it.pinnerName == null }
        assertEquals(later.toString(), server.message("m1")!!.getAsJsonObject("pin")["pinnedAt"].asString)
        assertEquals("The pin is scheduled", viewModel.getPinResultMessage(PinResult.SCHEDULED))
    }

    @Test
    fun reportingShowsTheThanks() {
        load()
        viewModel.report("n1", "m1")
        assertEquals("Thank you, the message has been reported", consumed { it.snackbarMessage })
        // The server keeps each reported eid in order.
        assertEquals(listOf("m1"), server.reports)
    }

    @Test
    fun deletes() {
        load()
        viewModel.delete("n1", "m1", Type.UPDATE)
        // Deleting removes the message from the server's list, so message gives null.
        eventually { server.message("m1") == null }
    }

    @Test
    fun switchesCommentableLockedAndSubscribed() {
        load()
        viewModel.changeCommentable("n1", "m1", false)
        viewModel.changeLocked("n1", "m1", Type.UPDATE, true)
        viewModel.changeSubscribed("n1", "m1", true)
        // The three switches are sent back to back, and the wait ends only when all three show in
        // one state.
        update { !it.commentable && it.locked && it.subscribed }
    }

    @Test
    fun downloadingAFileAsksForStorageFirst() {
        val file = AttachmentUiModel.File("http://localhost/plan.pdf", "plan.pdf")
        viewModel.downloadFile("n1", file)
        // Without the storage permission, the first call only asks for it.
        assertEquals(Unit, consumed { it.requestStoragePermission })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        viewModel.downloadFile("n1", file)
        assertEquals("Download started", consumed { it.snackbarMessage })
        val downloads = RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Exactly one request reaches DownloadManager, counted through Robolectric's shadow.
        assertEquals(1, shadowOf(downloads).requestCount)
    }

    @Test
    fun opensEditRecipientsAndUrls() {
        viewModel.openEditMessage("m1", Type.UPDATE)
        // Navigation needs no server; each call gives one navigation event.
        assertEquals(NavigateToEditMessage("m1", Type.UPDATE), consumed { it.navigateTo })
        viewModel.openRecipients("n1", "m1")
        assertEquals(NavigateToRecipients("n1", "m1"), consumed { it.navigateTo })
        viewModel.handleUrlClick("https://example.org")
        assertEquals(NavigateToUrl("https://example.org"), consumed { it.navigateTo })
    }

    @Test
    fun aFailedActionShowsItsError() {
        load()
        // The server is stopped after loading, so the subscription request fails and the state
        // carries an error event.
        server.stop()
        viewModel.changeSubscribed("n1", "m1", true)
        consumed { it.error }
    }
}
