/*
 * Colours a tile's background by its bubble state.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import com.vallelix.ui.models.BubbleUiModel
import nl.vallelix.saksoff5th.R

/** The tile's background: highlighted or plain. */
class BubbleRenderer(private val itemView: View) {
    fun render(bubble: BubbleUiModel) {
        // PLAIN, or any value other than HIGHLIGHTED, gets the plain colour.
        itemView.setBackgroundResource(
            if (bubble == BubbleUiModel.HIGHLIGHTED) R.color.bubble_highlighted else R.color.bubble_plain
        )
    }
}
