/*
 * Fills a tile's like and comment controls from one InteractionsUiModel. The like count always
 * shows. The comment button and count are hidden together when commenting is not allowed.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.InteractionsUiModel
import nl.vallelix.saksoff5th.R

/** Like and comment counts; the like button is selected when liked, and comments only show when allowed. */
class InteractionRenderer(itemView: View) {
    private val likeButton = itemView.findViewById<ImageButton>(R.id.likeImageButton)
    private val likesTextView = itemView.findViewById<TextView>(R.id.countersLikesTextView)
    private val commentButton = itemView.findViewById<ImageButton>(R.id.commentImageButton)
    private val commentsTextView = itemView.findViewById<TextView>(R.id.countersCommentsTextView)

    fun render(interactions: InteractionsUiModel) {
        likeButton.isSelected = interactions.liked
        // Plain toString, with no abbreviation: 1200 likes shows as "1200".
        likesTextView.text = interactions.likesCount.toString()
        commentButton.setVisible(interactions.commentable)
        // The count text is still set below while the view is hidden, so it is current if
        // commentable later becomes true.
        commentsTextView.setVisible(interactions.commentable)
        commentsTextView.text = interactions.commentsCount.toString()
    }
}
