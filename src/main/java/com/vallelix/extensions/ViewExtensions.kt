/*
 * Small Context and View helpers for colours, inflation and visibility.
 */
package com.vallelix.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * attachToRoot is false: the view gets this parent's layout params, but the caller, such as a
 * RecyclerView, adds it.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = context.inflater.inflate(layout, this, false)

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view frees its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
