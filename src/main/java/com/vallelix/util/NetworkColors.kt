/*
 * One shared instance holds the text and button colours, with built-in defaults until a network's
 * colours replace them.
 */
package com.vallelix.util

import android.graphics.Color
import com.vallelix.module.data.model.domain.NetworkModel

/** The active network's colours, shared by every screen. */
class NetworkColors private constructor() {
    var defaultPrimaryTextColor: Int = Color.parseColor("#1A237E")
        private set
    var networkButtonColor: Int = Color.parseColor("#00695C")
        private set

    /**
     * Color.parseColor throws on an unreadable string. If only buttonColor fails, the text colour
     * has already changed.
     */
    fun apply(network: NetworkModel) {
        defaultPrimaryTextColor = Color.parseColor(network.textColor)
        networkButtonColor = Color.parseColor(network.buttonColor)
    }

    companion object {
        private val instance = NetworkColors()

        @JvmStatic
        fun getInstance() = instance
    }
}
