/*
 * Checks that NumberIndicator, once attached to a ViewPager, shows the current page as a one-based
 * "position/count" label in its first child, in white. It also checks that the label follows later
 * page changes.
 */
package com.vallelix.ui.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.vallelix.ui.view.infinitePager.NumberIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumberIndicatorTest {
    @Test
    fun showsThePagersPositionAndFollowsPageChanges() {
        val context = RuntimeEnvironment.getApplication()
        // A pager with three bare pages; the count of 3 is the label's denominator.
        val pager = ViewPager(context).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 3
                override fun isViewFromObject(view: View, page: Any) = view === page
                override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also(container::addView)
            }
        }
        val indicator = NumberIndicator(context)
        indicator.attachToPager(pager)
        val label = indicator.getChildAt(0) as TextView
        assertEquals("1/3", label.text.toString())
        assertEquals(Color.WHITE, label.currentTextColor)

        // Index 1 is shown as 2 because the label counts from one. The change must reach the
        // indicator through the pager's page-change callback.
        pager.currentItem = 1
        assertEquals("2/3", label.text.toString())
    }
}
