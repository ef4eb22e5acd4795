/*
 * Base for indicators that follow a ViewPager. attachToPager fills the indicator from the pager's
 * current item and page count. A page-change listener then reports each move to the subclass as a
 * former and a new position.
 */
package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows where a pager is. Once attached, it is filled with the pager's position and page count, and
 * told of every page change.
 */
public abstract class PagerIndicator extends LinearLayout {

    /**
     * The last selected page, kept so each change can name the page being left.
     */
    private int position;

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachToPager(ViewPager pager) {
        position = pager.getCurrentItem();
        populateWithAdapter(position, pager.getAdapter().getCount());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int newPosition) {
                // Uses the old position before overwriting it; in the other order, both arguments
                // would be the new page.
                toggleSelected(position, newPosition);
                position = newPosition;
            }
        });
    }

    abstract void populateWithAdapter(int position, int count);

    abstract void toggleSelected(int formerPosition, int newPosition);
}
