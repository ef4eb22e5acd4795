package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.Message
import nl.vallelix.saksoff5th.R

/** Who pinned the message, and the more icon of pinned messages; both hidden when it is not pinned. */
class PinnerRenderer(itemView: View) {
    private val pinnerTextView = itemView.findViewById<TextView>(R.id.pinnerTextView)
    private val moreIcon = itemView.findViewById<View>(R.id.pinMoreIcon)

    fun render(item: Message) {
        val pinnerName = item.pinnerName
        pinnerTextView.setVisible(pinnerName != null)
        pinnerTextView.text = pinnerName?.let { pinnerTextView.context.getString(R.string.PINNED_BY, it) }
        isMoreIconVisible(pinnerName != null)
    }

    fun isMoreIconVisible(visible: Boolean) = moreIcon.setVisible(visible)
}
