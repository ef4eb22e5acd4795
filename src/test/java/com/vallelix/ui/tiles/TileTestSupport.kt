package com.vallelix.ui.tiles

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.DelegatingAdapter
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import nl.vallelix.saksoff5th.R
import org.robolectric.RuntimeEnvironment

val themedContext = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

/** The timeline's adapter with just this delegate. */
fun adapterOf(delegate: AdapterDelegate<*, *>, vararg items: Any) = DelegatingAdapter(listOf(delegate)).apply { this.items = items.toList() }

/** Binds the item at position to the holder, a new one unless given, as the adapter does. */
fun DelegatingAdapter.bound(
    position: Int,
    holder: RecyclerView.ViewHolder = createViewHolder(FrameLayout(themedContext), getItemViewType(position))
): RecyclerView.ViewHolder = holder.also { bindViewHolder(it, position) }
