/*
 * Shows each item, a drawable resource id, as the image of an item_image row; the checked flag
 * changes nothing.
 */
package com.brimelor.magnifier2.magnifier.adapter

import android.view.View
import android.widget.ImageView
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseRecyclerAdapter

class MineAdapter(list: MutableList<Int>) : BaseRecyclerAdapter<Int>(list, R.layout.item_image) {

    override fun convert(view: View, item: Int, checked: Boolean) {
        (view as ImageView).setImageResource(item)
    }
}
