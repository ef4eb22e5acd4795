package com.vallelix.controller.adapter.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Creates and binds the views of one kind of item for a DelegatingAdapter. */
interface AdapterDelegate<T, VH : RecyclerView.ViewHolder> {
    /** Unique among the delegates of one adapter. */
    fun getViewType(): Int

    fun isForViewType(item: Any, position: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(item: T, holder: VH)
}
