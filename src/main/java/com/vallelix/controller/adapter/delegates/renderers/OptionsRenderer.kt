/*
 * Shows the options button only for items that have options.
 */
package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.HasOptions
import nl.vallelix.saksoff5th.R

class OptionsRenderer(itemView: View) {
    private val optionsButton = itemView.findViewById<View>(R.id.headerOptionsCompatImageButton)

    /**
     * Hidden uses GONE, so the button takes no space.
     */
    fun render(item: HasOptions) = optionsButton.setVisible(item.hasOptions)
}
