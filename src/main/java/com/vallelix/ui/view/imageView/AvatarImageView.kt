package com.vallelix.ui.view.imageView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.vallelix.api.GlideApp
import nl.vallelix.saksoff5th.R

/** A user's avatar, round-cropped; the placeholder shows until it loads or when there is none. */
open class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setAvatar(url: String?, name: String) {
        contentDescription = name
        GlideApp.with(this).load(url).circleCrop().placeholder(R.drawable.avatar_placeholder).into(this)
    }
}
