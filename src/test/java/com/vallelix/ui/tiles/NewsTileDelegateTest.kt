/*
 * Robolectric tests for the news tile delegate. The first binds one item, checks its texts,
 * visibility and selection, then taps every clickable part while each listener records a line in
 * taps. The second binds another item into a holder that was already used.
 */
package com.vallelix.ui.tiles

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.vallelix.controller.adapter.delegates.NewsTileDelegate
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.BodyUiModel
import com.vallelix.ui.models.BubbleUiModel
import com.vallelix.ui.models.InteractionsUiModel
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import nl.vallelix.saksoff5th.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class NewsTileDelegateTest {
    /**
     * Each listener appends its kind and argument, so one list check covers which listener fired,
     * with which item and in what order.
     */
    private val taps = mutableListOf<String>()
    private val delegate = NewsTileDelegate(
        themedContext, StringProvider(themedContext), DateUtil(),
        messageClickListener = { taps += "message ${it.eid}" },
        messageOptionsClickListener = { taps += "options ${it.eid}" },
        userClickListener = { taps += "user $it" },
        commentClickListener = { taps += "comment ${it.eid}" },
        recipientsClickListener = { taps += "recipients ${it.eid}" },
        likeClickListener = { taps += "like ${it.eid}" },
        likersClickListener = { taps += "likers ${it.eid}" },
        urlClickListener = { taps += "url $it" },
    )

    private fun news(eid: String, authorState: AuthorState = AuthorState.ACTIVE) = NewsTileUiModel(
        eid = eid, networkEid = "n1", header = "", authorEid = "u2", authorName = "Bob", authorState = authorState,
        body = BodyUiModel("""Hi <a href="user:u3">@Cee</a>, see <a href="https://example.org">this</a>"""),
        authorAvatarUrl = null, createdAt = LocalDateTime.parse("2026-12-01T10:00"), pinnerName = null, locked = true,
        hasOptions = true, title = "Title $eid", headerImageUrl = "http://localhost:1/header.png", recipientsBadge = "Sales",
        bubble = BubbleUiModel.HIGHLIGHTED, interactions = InteractionsUiModel(4, true, 2, true),
        acknowledgementRequired = true, acknowledged = false,
    )

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheNewsAndHandsEveryTapToItsListener() {
        val view = adapterOf(delegate, news("m2")).bound(0).itemView
        assertEquals("Title m2", view.text(R.id.message_news_title_text_view))
        assertEquals("Bob", view.text(R.id.author_header))
        assertEquals("Hi @Cee, see this", view.text(R.id.message_body_text))
        assertEquals("Sales", view.text(R.id.recipientLabelTextView))
        assertEquals("1 Dec 2026 10:00", view.text(R.id.timestampTextView))
        assertEquals("4", view.text(R.id.countersLikesTextView))
        assertEquals("Please acknowledge", view.text(R.id.ackNewsTextView))
        assertEquals("Comments are locked", view.text(R.id.restrictionTextView))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.headerImageView).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.pinMoreIcon).visibility)
        assertEquals(true, view.findViewById<View>(R.id.likeImageButton).isSelected)

        // In this order, the taps record like, likers, comment, user u2 twice for the avatar and
        // the author name, recipients, options, and message for the body text. The tap on the
        // whole item then adds a second message m2.
        listOf(R.id.likeImageButton, R.id.countersLikesTextView, R.id.commentImageButton, R.id.messageAvatarImageView,
            R.id.author_header, R.id.recipientLabelTextView, R.id.headerOptionsCompatImageButton, R.id.message_body_text)
            .forEach { view.findViewById<View>(it).performClick() }
        view.performClick()
        val body = view.findViewById<TextView>(R.id.message_body_text)
        (body.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.forEach { it.onClick(body) }
        assertEquals(
            listOf("like m2", "likers m2", "comment m2", "user u2", "user u2", "recipients m2", "options m2", "message m2",
                "message m2", "user u3", "url https://example.org"),
            taps
        )
    }

    @Test
    fun aReusedHolderActsOnTheItemItShowsAndAnAnonymizedAuthorIsNotOpened() {
        val adapter = adapterOf(delegate, news("m2"), news("m9", AuthorState.ANONYMIZED))
        // The holder bound to position 0 is bound again to position 1, so its click handlers must
        // act on m9 rather than m2.
        val view = adapter.bound(1, adapter.bound(0)).itemView
        // With an anonymized author, tapping the name adds nothing to taps and shows a toast
        // instead, so only the item tap is recorded.
        view.findViewById<View>(R.id.author_header).performClick()
        view.performClick()
        assertEquals(listOf("message m9"), taps)
        // ShadowToast reads the text of the last toast Robolectric captured.
        assertEquals("This user has been deleted", ShadowToast.getTextOfLatestToast())
    }
}
