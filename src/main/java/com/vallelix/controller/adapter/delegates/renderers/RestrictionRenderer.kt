package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.Commentable
import com.vallelix.usecase.StringProvider
import nl.vallelix.saksoff5th.R

/** A line saying the message is locked for comments, only when it is. */
class RestrictionRenderer(itemView: View, private val stringProvider: StringProvider) {
    private val restrictionTextView = itemView.findViewById<TextView>(R.id.restrictionTextView)

    fun render(item: Commentable) {
        restrictionTextView.setVisible(item.locked)
        restrictionTextView.text = stringProvider.getLockedMessageText()
    }
}
