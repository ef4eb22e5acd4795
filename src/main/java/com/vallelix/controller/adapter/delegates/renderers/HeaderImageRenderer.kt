/*
 * Shows or hides a tile's header image loaded with Glide.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.widget.ImageView
import com.vallelix.api.GlideApp
import com.vallelix.extensions.setVisible
import nl.vallelix.saksoff5th.R

/** The header image, hidden when there is none. */
class HeaderImageRenderer(itemView: View) {
    private val imageView = itemView.findViewById<ImageView>(R.id.headerImageView)

    fun render(url: String?) {
        imageView.setVisible(url != null)
        // Clearing on null stops a recycled view from keeping the previous item's image.
        if (url != null) GlideApp.with(imageView).load(url).into(imageView) else GlideApp.with(imageView).clear(imageView)
    }
}
