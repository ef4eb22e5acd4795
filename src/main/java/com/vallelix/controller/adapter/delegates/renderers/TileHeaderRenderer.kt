/*
 * Renders a tile's HTML header into its text view.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.vallelix.ui.models.Message
import nl.vallelix.saksoff5th.R

/** The header line with its links. */
class TileHeaderRenderer<T : Message>(itemView: View) {
    private val headerTextView = itemView.findViewById<TextView>(R.id.messageHeaderTextView)

    fun render(item: T) {
        // Compact mode separates block elements with a single line break instead of a blank line.
        headerTextView.text = HtmlCompat.fromHtml(item.header, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
