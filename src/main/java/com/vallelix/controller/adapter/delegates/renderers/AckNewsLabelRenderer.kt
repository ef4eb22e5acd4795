package com.vallelix.controller.adapter.delegates.renderers

import android.widget.FrameLayout
import android.widget.TextView
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.NewsTileUiModel
import nl.vallelix.saksoff5th.R

/** The label of news that asks to be acknowledged: done or still to do. Other news shows none. */
class AckNewsLabelRenderer(private val labelLayout: FrameLayout, private val textView: TextView) {
    fun render(item: NewsTileUiModel) {
        labelLayout.setVisible(item.acknowledgementRequired)
        textView.setText(if (item.acknowledged) R.string.NEWS_ACKNOWLEDGED else R.string.NEWS_ACKNOWLEDGEMENT_REQUIRED)
    }
}
