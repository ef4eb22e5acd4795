/*
 * Routes each list item of a RecyclerView to the first delegate whose isForViewType accepts it.
 * The view type links the three phases: getItemViewType takes it from the chosen delegate, and
 * onCreateViewHolder and onBindViewHolder look the delegate up again by that type. For that reason
 * view types must not repeat among the delegates.
 */
package com.vallelix.controller.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate

/** Hands each item to the first delegate that takes it. */
@Suppress("UNCHECKED_CAST")
class DelegatingAdapter(private val delegates: List<AdapterDelegate<*, *>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this replaces the whole list and redraws every row; there is no diffing.
     */
    var items: List<Any> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    /**
     * If no delegate accepts the item, first throws NoSuchElementException. When several accept
     * it, the earliest in the list wins.
     */
    override fun getItemViewType(position: Int) = delegates.first { it.isForViewType(items[position], position) }.getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegates.first { it.getViewType() == viewType }.onCreateViewHolder(parent)

    /**
     * The unchecked cast relies on the delegate found by view type being the one that accepted
     * this item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (delegates.first { it.getViewType() == holder.itemViewType } as AdapterDelegate<Any, RecyclerView.ViewHolder>)
            .onBindViewHolder(items[position], holder)
    }
}
