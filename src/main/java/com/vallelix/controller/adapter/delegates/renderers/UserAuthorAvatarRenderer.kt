/*
 * Puts the author's avatar into the tile's avatar view.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import com.vallelix.ui.models.Message
import com.vallelix.ui.view.imageView.AvatarImageView
import nl.vallelix.saksoff5th.R

class UserAuthorAvatarRenderer<T : Message>(itemView: View) {
    private val avatarImageView = itemView.findViewById<AvatarImageView>(R.id.messageAvatarImageView)

    /**
     * The name is passed together with the URL, so the view receives it even when authorAvatarUrl
     * is null.
     */
    fun render(item: T) = avatarImageView.setAvatar(item.authorAvatarUrl, item.authorName)
}
