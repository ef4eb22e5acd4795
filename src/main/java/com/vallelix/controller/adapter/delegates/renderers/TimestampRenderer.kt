/*
 * Shows when a message was created, formatted by DateUtil.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.TextView
import com.vallelix.ui.models.Message
import com.vallelix.util.DateUtil
import nl.vallelix.saksoff5th.R

class TimestampRenderer(itemView: View, private val dateUtil: DateUtil) {
    private val timestampTextView = itemView.findViewById<TextView>(R.id.timestampTextView)

    fun render(item: Message) {
        // The result depends entirely on DateUtil's formatting of the LocalDateTime.
        timestampTextView.text = dateUtil.formatTimestamp(item.createdAt)
    }
}
