package com.brimelor.magnifier2.magnifier.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shared base of the list adapters: one layoutId view per item, a click listener that gets the
 * adapter, the tapped view and its position, and one checked position for the pickers.
 */
abstract class BaseRecyclerAdapter<T>(private val data: List<T>, private val layoutId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: ((BaseRecyclerAdapter<T>, View, Int) -> Unit)? = null
    private var checkPosition = -1

    fun setOnItemClickListener(listener: (BaseRecyclerAdapter<T>, View, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun getItem(position: Int): T {
        return data[position]
    }

    /**
     * Checks position, unchecking the one checked before. Returns false, changing nothing, when
     * position is already the checked one.
     */
    fun updateCheck(position: Int): Boolean {
        if (position == checkPosition) return false
        checkPosition = position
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
            onItemClickListener?.invoke(this, it, holder.adapterPosition)
        }
        convert(holder.itemView, getItem(position), position == checkPosition)
    }

    /**
     * Shows item in view; checked tells whether it is the checked one.
     */
    abstract fun convert(view: View, item: T, checked: Boolean)
}
