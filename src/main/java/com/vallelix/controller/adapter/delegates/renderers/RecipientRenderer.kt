package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView
import com.vallelix.extensions.setVisible
import nl.vallelix.saksoff5th.R

/** Whom the message was sent to, hidden when it went to everyone. */
class RecipientRenderer(itemView: View) {
    private val recipientTextView = itemView.findViewById<TextView>(R.id.recipientLabelTextView)

    fun render(recipientsBadge: String?) {
        recipientTextView.setVisible(recipientsBadge != null)
        recipientTextView.text = recipientsBadge
    }
}
