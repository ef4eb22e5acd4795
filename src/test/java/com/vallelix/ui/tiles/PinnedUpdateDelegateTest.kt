/*
 * Checks, under Robolectric, how PinnedUpdateDelegate binds a PinnedUpdateUiModel into a timeline
 * tile. It covers the texts and container background the tile shows, the taps it hands to its two
 * callbacks, and which preview it picks when the body is blank. Each test builds a model with
 * pinned and binds it through a DelegatingAdapter that holds only this delegate, using bind or
 * adapterOf and bound. It then reads the views by id.
 */
package com.vallelix.ui.tiles

import android.view.View
import android.widget.TextView
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.BodyUiModel
import com.vallelix.ui.pinning.PinnedUpdateDelegate
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.DateUtil
import nl.vallelix.saksoff5th.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class PinnedUpdateDelegateTest {
    /**
     * Records each callback call in order, so the tap test can check which callback ran and how
     * many times.
     */
    private val taps = mutableListOf<String>()
    /**
     * The first lambda handles opening and the second handles more actions. Each logs its kind
     * with the model's eid, giving strings such as "open m1".
     */
    private val delegate = PinnedUpdateDelegate(DateUtil(), { taps += "open ${it.eid}" }, { taps += "more ${it.eid}" })

    /**
     * Models differ between tests only in body, attachments and borderVisible. The header is HTML
     * with a link, and the eid m1 and pinner Anna are what the assertions read back.
     */
    private fun pinned(body: String, vararg attachments: AttachmentUiModel, borderVisible: Boolean = true) = PinnedUpdateUiModel(
        eid = "m1", networkEid = "n1", type = MessageModel.Type.UPDATE, header = """<a href="user:u2">Bob</a>""",
        body = BodyUiModel(body), authorEid = "u2", authorName = "Bob", authorState = AuthorState.ACTIVE, authorAvatarUrl = null,
        createdAt = LocalDateTime.parse("2026-12-01T10:00"), pinnerName = "Anna", attachments = attachments.toList(),
        borderVisible = borderVisible,
    )

    /**
     * Creates a new holder for position 0 and binds it, so each call gets a fresh view with
     * nothing left from an earlier bind.
     */
    private fun bind(item: PinnedUpdateUiModel) = adapterOf(delegate, item).bound(0).itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsThePinnedUpdateAndHandsOnItsTaps() {
        val view = bind(pinned("Hello all", AttachmentUiModel.Url("https://example.org")))
        // Only the link text of the HTML header is expected on screen.
        assertEquals("Bob", view.text(R.id.messageHeaderTextView))
        assertEquals("Hello all", view.text(R.id.pinnedUpdateBodyTextView))
        assertEquals("Pinned by Anna", view.text(R.id.pinnerTextView))
        // This is createdAt 2026-12-01T10:00 as formatted through DateUtil.
        assertEquals("1 Dec 2026 10:00", view.text(R.id.timestampTextView))
        // A Url attachment next to a non-blank body gives no image preview.
        assertEquals(false, view.visible(R.id.pinnedUpdateImageViewContainer))
        val container = view.findViewById<View>(R.id.pinnedUpdateContainer)
        // With borderVisible true, the container's background must come from this drawable;
        // Robolectric's shadow reports which resource it was created from.
        assertEquals(R.drawable.background_pinned_messages_container, shadowOf(container.background).createdFromResId)
        // The whole tile and the read-full button both call the open callback. That is why open is
        // logged twice before the more icon logs once.
        view.performClick()
        view.findViewById<View>(R.id.readFullButton).performClick()
        view.findViewById<View>(R.id.pinMoreIcon).performClick()
        assertEquals(listOf("open m1", "open m1", "more m1"), taps)
    }

    @Test
    fun withABlankBodyTheFirstAttachmentIsPreviewed() {
        val image = AttachmentUiModel.Image("http://localhost:1/a.png", "http://localhost:1/a-small.png")
        // Two items sit in one adapter, so the holder bound for the first can be rebound to the
        // second below.
        val adapter = adapterOf(delegate, pinned("", image, AttachmentUiModel.File("f", "plan.pdf")), pinned("Text again"))
        val holder = adapter.bound(0)
        holder.itemView.run {
            assertEquals(true, visible(R.id.pinnedUpdateImageViewContainer))
            // While the image previews, both the body and the image count stay hidden, because a
            // single image gives no count.
            assertEquals(false, visible(R.id.pinnedUpdateBodyTextView) || visible(R.id.pinnedUpdateImageCount))
        }
        // Rebinding the image holder to a text item checks that the delegate resets the visibility
        // it changed before, rather than relying on a fresh view.
        adapter.bound(1, holder).itemView.run {
            assertEquals(true, visible(R.id.pinnedUpdateBodyTextView) && !visible(R.id.pinnedUpdateImageViewContainer))
            assertEquals("Text again", text(R.id.pinnedUpdateBodyTextView))
        }
        // A body of one space counts as blank. A Slider of three images is previewed and also
        // shows its count.
        bind(pinned(" ", AttachmentUiModel.Slider(listOf(image, image, image)))).run {
            assertEquals(true, visible(R.id.pinnedUpdateImageViewContainer) && visible(R.id.pinnedUpdateImageCount))
            assertEquals("3 images", text(R.id.pinnedUpdateImageCount))
        }
        // Attachments without an image give a placeholder text in the body view instead of a
        // preview.
        mapOf(
            AttachmentUiModel.File("f", "plan.pdf") to "This update has files",
            AttachmentUiModel.Url("https://example.org") to "This update has a link",
            AttachmentUiModel.Video("v") to "This update has a video",
        ).forEach { (attachment, placeholder) ->
            val view = bind(pinned("", attachment))
            assertEquals(placeholder, view.text(R.id.pinnedUpdateBodyTextView))
            assertEquals(false, view.visible(R.id.pinnedUpdateImageViewContainer))
        }
        // With borderVisible false, the container is left with no background at all.
        assertNull(bind(pinned("No border", borderVisible = false)).findViewById<View>(R.id.pinnedUpdateContainer).background)
    }
}
