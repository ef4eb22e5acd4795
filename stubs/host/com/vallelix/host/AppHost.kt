// Stand-in for the device that hosts the app: Robolectric runs TimelineActivity here, against the
// stub server loaded with a data file (-Ddata=FILE, stubs/sample-data.json by default), and this
// prints what the screen shows after each step a user would take.
package com.vallelix.host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.stubserver.StubServer
import com.vallelix.ui.timeline.TimelineActivity
import nl.vallelix.saksoff5th.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class AppHost {
    @Test
    fun start() {
        val server = StubServer.fromFile(File(System.getProperty("data", "stubs/sample-data.json"))).start()
        val activity = launch(server.baseUrl)
        val tiles = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
        waitFor { tiles.childCount > 0 }
        show("The app started", activity)

        tiles.getChildAt(0).performClick()
        waitFor { activity.findViewById<TextView>(R.id.updateDetailTextView).text.isNotEmpty() }
        show("Tapped the first tile", activity)

        val likes = (0 until tiles.childCount).map { tiles.getChildAt(it) }
            .firstNotNullOf { it.findViewById<TextView?>(R.id.countersLikesTextView) }
        val before = likes.text.toString()
        (likes.parent as View).findViewById<View>(R.id.likeImageButton).performClick()
        waitFor { tiles.findViewById<TextView>(R.id.countersLikesTextView).text.toString() != before }
        show("Liked the first news", activity)
        server.stop()
    }

    companion object {
        /** Starts the app with its server setting pointing at baseUrl. */
        fun launch(baseUrl: String): TimelineActivity {
            RuntimeEnvironment.getApplication().getSharedPreferences(TimelineActivity.SETTINGS, 0).edit()
                .putString(TimelineActivity.SERVER_BASE_URL, baseUrl).commit()
            return Robolectric.buildActivity(TimelineActivity::class.java).setup().get()
        }

        /** Lets the app's main thread run until the condition holds, ten seconds at most. */
        fun waitFor(condition: () -> Boolean) {
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            error("The screen did not change")
        }

        /** The texts the screen shows, a line for each tile. */
        fun screen(activity: TimelineActivity): String {
            val tiles = activity.findViewById<RecyclerView>(R.id.timelineRecyclerView)
            return (listOf(activity.findViewById<View>(R.id.timelineStatusTextView)) +
                (0 until tiles.childCount).map { tiles.getChildAt(it) } +
                activity.findViewById<View>(R.id.updateDetailTextView))
                .map { texts(it).joinToString(" | ") }
                .filter { it.isNotEmpty() }
                .joinToString("\n")
        }

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun show(step: String, activity: TimelineActivity) = println("== $step\n${screen(activity)}\n")
    }
}
