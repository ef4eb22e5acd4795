package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.USER_LINK_PREFIX
import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView
import nl.vallelix.saksoff5th.R

/** The message's HTML body. A mention goes to userClick, another link to urlClick, a tap elsewhere to messageClick. */
class BodyRenderer(
    itemView: View,
    private val userClick: (String) -> Unit,
    private val messageClick: (Message) -> Unit,
    private val urlClick: (String) -> Unit,
) {
    private val bodyTextView = itemView.findViewById<HtmlTextView>(R.id.message_body_text)

    fun render(item: Message) {
        bodyTextView.setHtml(item.body.fullText)
        bodyTextView.onLinkClick = { url ->
            if (url.startsWith(USER_LINK_PREFIX)) userClick(url.removePrefix(USER_LINK_PREFIX)) else urlClick(url)
        }
        bodyTextView.setOnClickListener { messageClick(item) }
    }
}
