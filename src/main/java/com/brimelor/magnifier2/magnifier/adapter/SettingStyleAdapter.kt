/*
 * Works like the colour list but for SettingStyle: the position checked through updateCheck shows
 * checkIcon, and every other row shows icon.
 */
package com.brimelor.magnifier2.magnifier.adapter

import android.view.View
import android.widget.ImageView
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseRecyclerAdapter
import com.brimelor.magnifier2.magnifier.entity.SettingStyle

class SettingStyleAdapter(list: ArrayList<SettingStyle>) :
    BaseRecyclerAdapter<SettingStyle>(list, R.layout.item_image) {

    override fun convert(view: View, item: SettingStyle, checked: Boolean) {
        (view as ImageView).setImageResource(if (checked) item.checkIcon else item.icon)
    }
}
