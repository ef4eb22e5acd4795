/*
 * Rounds non-negative dp to the nearest pixel, so 10 dp at density 2.625 gives 26.
 */
package com.vallelix.util

import android.content.Context

object UiUtils {
    @JvmStatic
    fun convertDpsToPixels(context: Context, dps: Float): Int =
        (dps * context.resources.displayMetrics.density + 0.5f).toInt()
}
