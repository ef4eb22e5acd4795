package com.vallelix.ui.view.customView.htmlTextView

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * Shows HTML; a tap on one of its links hands the link's URL to onLinkClick, and not to the view's
 * click listener.
 */
class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var onLinkClick: (String) -> Unit = {}
    private var linkTapped = false

    fun setHtml(html: String) {
        val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT))
        text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
            text.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        linkTapped = true
                        onLinkClick(span.url)
                    }
                },
                text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span)
            )
            text.removeSpan(span)
        }
        setText(text)
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** The view's own click, which a tap on a link also makes after the link's, goes to the listener only off links. */
    override fun performClick(): Boolean {
        if (linkTapped) {
            linkTapped = false
            return true
        }
        return super.performClick()
    }
}
