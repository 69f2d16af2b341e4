/*
 * Subclasses only fill a row in convert(). A click hands the listener the adapter, the row view
 * and its position, and the listener may call updateCheck, which rebinds every row so that
 * convert() sees the new checked flag.
 */
package com.brimelor.magnifier2.magnifier.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list adapters: a layoutId view per item, item clicks, one checked position.
 */
abstract class BaseRecyclerAdapter<T>(private val data: List<T>, private val layoutId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: ((BaseRecyclerAdapter<T>, View, Int) -> Unit)? = null
    /**
     * -1 matches no position, so no row is checked until updateCheck is first called.
     */
    private var checkPosition = -1

    fun setOnItemClickListener(listener: (BaseRecyclerAdapter<T>, View, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun getItem(position: Int): T {
        return data[position]
    }

    /**
     * Checks position instead of the one checked before; false when it is already checked.
     */
    fun updateCheck(position: Int): Boolean {
        if (position == checkPosition) return false
        checkPosition = position
        // Rebinds all rows, so the row that lost the check and the row that gained it both go back
        // through convert().
        notifyDataSetChanged()
        return true
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the row was bound, so it
            // matches the row as it is at that moment.
            onItemClickListener?.invoke(this, it, holder.adapterPosition)
        }
        convert(holder.itemView, getItem(position), position == checkPosition)
    }

    abstract fun convert(view: View, item: T, checked: Boolean)
}
