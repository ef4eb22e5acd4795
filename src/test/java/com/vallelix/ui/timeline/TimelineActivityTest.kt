/*
 * Drives TimelineActivity end to end against a test server. AppHost.launch stores the server's URL
 * in the app's settings, and waitFor idles the main looper until a condition holds. screen joins
 * the visible texts of each tile with " | ", one line per tile. One test reads the first two
 * tiles, opens an update and likes news; the other stops the server before launch to reach the
 * failure text.
 */
package com.vallelix.ui.timeline

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.host.AppHost.Companion.launch
import com.vallelix.host.AppHost.Companion.screen
import com.vallelix.host.AppHost.Companion.waitFor
import com.vallelix.testServer
import nl.vallelix.saksoff5th.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The 2000dp height lets both tiles exist as RecyclerView children at the same time, which the
 * childCount wait relies on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class TimelineActivityTest {
    @Test
    fun showsTheNetworkTimelineOpensATappedUpdateAndLikesNews() {
        val server = testServer()
        val activity = launch(server.baseUrl)
        val tiles = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        waitFor { tiles.childCount == 2 }
        // The screen text is passed as the message so a failure prints everything shown. The
        // pinned update must be the first tile line.
        assertTrue(screen(activity), screen(activity).startsWith("Bob | 1 Dec 2026 10:00 | Pinned by Anna | Hello all | Read full update\n"))
        assertTrue(screen(activity), "Anna | 2 Dec 2026 10:00 | Please acknowledge | News | Read me | 0" in screen(activity))

        // Opening the first tile fills the detail view with author and body.
        tiles.getChildAt(0).performClick()
        val detail = activity.findViewById<TextView>(R.id.updateDetailTextView)
        waitFor { detail.text.isNotEmpty() }
        assertEquals("Bob: Hello all", detail.text.toString())

        tiles.getChildAt(1).findViewById<View>(R.id.likeImageButton).performClick()
        // The like counter starts at 0, as asserted above, and must reach 1 once the server has
        // flipped liked.
        waitFor { tiles.getChildAt(1).findViewById<TextView>(R.id.countersLikesTextView).text == "1" }
        server.stop()
    }

    @Test
    fun withoutTheServerTheFailedLoadIsShown() {
        // The server is stopped before launch, so the activity's requests fail.
        val server = testServer().apply { stop() }
        val activity = launch(server.baseUrl)
        val status = activity.findViewById<TextView>(R.id.timelineStatusTextView)
        waitFor { status.text.isNotEmpty() }
        assertTrue(status.text.startsWith("The timeline could not be loaded"))
    }
}
