/*
 * Robolectric test that inflates generated view bindings and checks that each field holds the view
 * with the expected id, including views inside included layouts. It also checks that binding a
 * layout that lacks a required view fails with that view's resource name.
 */
package com.vallelix.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import nl.vallelix.saksoff5th.R
import nl.vallelix.vallelix.databinding.ActivityNewsDetailBinding
import nl.vallelix.vallelix.databinding.DividerBlack10Binding
import nl.vallelix.vallelix.databinding.FragmentMoreBinding
import nl.vallelix.vallelix.databinding.FragmentOptionsTaskCreateBinding
import nl.vallelix.vallelix.databinding.FragmentTaskCreateBinding
import nl.vallelix.vallelix.databinding.LayoutBadgeBinding
import nl.vallelix.vallelix.databinding.NewsAckLabelBinding
import nl.vallelix.vallelix.databinding.ViewMoreMenuHeaderBinding
import nl.vallelix.vallelix.databinding.ViewNewsListHeaderTileBinding
import nl.vallelix.vallelix.databinding.ViewNewsListItemTileBinding
import nl.vallelix.vallelix.databinding.ViewTimelineNewsTileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * A theme is set before any inflation so that layouts using theme attributes can resolve them.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        val detail = ActivityNewsDetailBinding.inflate(inflater)
        // The layout's root carries the newsItemRootView id, so the binding exposes the same view
        // both as root and as that field.
        assertSame(detail.root, detail.newsItemRootView)
        assertEquals(R.id.ackNewsTextView, detail.newsAckInclude.ackNewsTextView.id)
        assertEquals(R.id.toolbar, detail.toolbar.id)
        val more = FragmentMoreBinding.inflate(inflater)
        assertEquals(R.id.settingsButton, more.moreMenuHeader.settingsButton.id)
        assertEquals(R.id.view, ViewMoreMenuHeaderBinding.bind(more.moreMenuHeader.root).view.id)
        assertEquals(R.id.sharedGroupTaskTextView, FragmentOptionsTaskCreateBinding.inflate(inflater).sharedGroupTaskTextView.id)
        // The parent only supplies layout params here; with attachToParent false the view is not
        // added to it.
        val task = FragmentTaskCreateBinding.inflate(inflater, FrameLayout(context), false)
        // An include's id replaces the id of the included root, so the nested binding's root has
        // the divider2 id.
        assertEquals(R.id.divider2, task.divider2.root.id)
        assertEquals(R.id.taskTitleEditText, task.taskTitleEditText.id)
        assertEquals(R.id.badgeCount, LayoutBadgeBinding.inflate(inflater).badgeCount.id)
        assertEquals(R.id.unreadIndicatorTextView, ViewNewsListHeaderTileBinding.inflate(inflater, null, false).unreadIndicatorTextView.id)
        assertEquals(R.id.newsScheduledDateTextView, ViewNewsListItemTileBinding.inflate(inflater, null, false).newsScheduledDateTextView.id)
        val tile = ViewTimelineNewsTileBinding.inflate(inflater, null, false)
        assertEquals(R.id.ackNewsTextView, tile.newsAckInclude.ackNewsTextView.id)
        assertEquals(R.id.ackNewsTextView, NewsAckLabelBinding.inflate(inflater, null, false).ackNewsTextView.id)
        val parent = FrameLayout(context)
        // inflate with attachToRoot true returns the parent, so the binding wraps the parent
        // itself as its root.
        assertSame(parent, DividerBlack10Binding.bind(inflater.inflate(R.layout.divider_black_10, parent, true)).root)
    }

    @Test
    fun aLayoutWithoutOneOfTheViewsIsRefusedByName() {
        // news_ack_label has no badgeCount view, so LayoutBadgeBinding.bind throws. runCatching
        // turns that into a value, and a bind that did not throw gives a null message that fails
        // the assertion.
        val badgeWithoutCount = inflater.inflate(R.layout.news_ack_label, null)
        val error = runCatching { LayoutBadgeBinding.bind(badgeWithoutCount) }.exceptionOrNull()
        assertEquals("Missing required view with ID: nl.vallelix.saksoff5th:id/badgeCount", error?.message)
    }
}
