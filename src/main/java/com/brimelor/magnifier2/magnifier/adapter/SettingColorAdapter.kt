/*
 * Draws each SettingColor in an item_image row, with its checkIcon on the position the base
 * adapter has checked and its icon on every other row.
 */
package com.brimelor.magnifier2.magnifier.adapter

import android.view.View
import android.widget.ImageView
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseRecyclerAdapter
import com.brimelor.magnifier2.magnifier.entity.SettingColor

class SettingColorAdapter(list: ArrayList<SettingColor>) :
    BaseRecyclerAdapter<SettingColor>(list, R.layout.item_image) {

    override fun convert(view: View, item: SettingColor, checked: Boolean) {
        (view as ImageView).setImageResource(if (checked) item.checkIcon else item.icon)
    }
}
