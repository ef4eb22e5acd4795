package com.vallelix.ui.view.imageView

import android.content.Context
import android.util.AttributeSet

/** An avatar with the user's status beside it. */
class AvatarWithStatusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AvatarImageView(context, attrs)
