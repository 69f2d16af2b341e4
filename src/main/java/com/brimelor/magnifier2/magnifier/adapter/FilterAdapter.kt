/*
 * Shows each MagicFilterType as its enum name in Android's stock one-line text row; the checked
 * position gets no mark.
 */
package com.brimelor.magnifier2.magnifier.adapter

import android.view.View
import android.widget.TextView
import com.brimelor.magnifier2.magnifier.base.BaseRecyclerAdapter
import com.zero.magicshow.common.utils.MagicFilterType

class FilterAdapter(list: List<MagicFilterType>) :
    BaseRecyclerAdapter<MagicFilterType>(list, android.R.layout.simple_list_item_1) {

    override fun convert(view: View, item: MagicFilterType, checked: Boolean) {
        (view as TextView).text = item.name
    }
}
