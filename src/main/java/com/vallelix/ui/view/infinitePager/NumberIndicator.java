/*
 * Shows the pager position as one white text label instead of per-page markers. Each constructor
 * builds the text view once through init. populateWithAdapter formats the label from a one-based
 * position and the item count and stores that count. toggleSelected reuses the stored count, so
 * populateWithAdapter must run first, or the label is built with a count of zero.
 */
package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallelix.util.UiUtils;

import nl.vallelix.saksoff5th.R;

public class NumberIndicator extends PagerIndicator {

    private TextView textView;

    /**
     * Stays zero until populateWithAdapter sets it.
     */
    private int totalItemCount;

    public NumberIndicator(Context context) {
        super(context);

        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Six dp is converted to pixels so the padding scales with screen density.
        int sixDp = UiUtils.convertDpsToPixels(getContext(), 6.0F);
        textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setPadding(sixDp, sixDp, sixDp, sixDp);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        addView(textView);
    }

    @Override
    void populateWithAdapter(int position, int itemCount) {
        // The count is kept so toggleSelected can rebuild the label with it.
        totalItemCount = itemCount;

        // For zero-based position 2 and itemCount 10, the resource is formatted with 3 and 10.
        String indicatorLabel = getContext().getString(R.string.PROGRESS_INDICATOR_LABEL, position + 1, itemCount);

        textView.setText(indicatorLabel);
    }

    @Override
    void toggleSelected(int formerPosition, int newPosition) {
        // The label shows the new zero-based position plus one. formerPosition is ignored.
        populateWithAdapter(newPosition, totalItemCount);
    }
}
