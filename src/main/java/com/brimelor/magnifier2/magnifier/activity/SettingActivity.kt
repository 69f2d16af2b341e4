/*
 * Lets the user pick a display style from six images and a tint from twelve swatches, saving each
 * pick in the settingSp preferences. On open, each grid adapter marks the saved position. A tap
 * stores the new position, and for colours the colour value too. It then sets RESULT_OK so the
 * caller can tell a setting changed. The saved positions index into the lists built by getStyle
 * and getColor, so the order of those lists must stay fixed.
 */
package com.brimelor.magnifier2.magnifier.activity

import android.app.Activity
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.adapter.SettingColorAdapter
import com.brimelor.magnifier2.magnifier.adapter.SettingStyleAdapter
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.brimelor.magnifier2.magnifier.entity.SettingColor
import com.brimelor.magnifier2.magnifier.entity.SettingStyle
import com.brimelor.magnifier2.magnifier.util.SpUtils
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    // Created in init before either listener can fire, and backed by the file named settingSp.
    private lateinit var spUtils : SpUtils

    override fun init() {
        topBar.setTitle("设置")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        spUtils = SpUtils(this,"settingSp")

        val styleAdapter = SettingStyleAdapter(getStyle())
        // The position is saved and the OK result set only when updateCheck returns true for the
        // tapped item.
        styleAdapter.setOnItemClickListener { _, _, position ->
            if (styleAdapter.updateCheck(position)) {
                spUtils.putValue("settingStyle",position)
                setResult(Activity.RESULT_OK)
            }
        }
        recycler_setting_style.layoutManager = GridLayoutManager(this, 2)
        // Change animations are turned off right after this, so swapping checked images does not
        // cross-fade.
        recycler_setting_style.adapter = styleAdapter
        (recycler_setting_style.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Restores the saved style, falling back to 0 (the first) when nothing is stored; this
        // call's return value is ignored.
        styleAdapter.updateCheck(spUtils.getValue("settingStyle",0))


        val colorAdapter = SettingColorAdapter(getColor())
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheck(position)) {
                spUtils.putValue("settingColorPosition",position)
                // Stores the colour int next to its position, so tapping position 1 saves index 1
                // and the int for #FF8080.
                spUtils.putValue("settingColor",colorAdapter.getItem(position).colorFilter)
                setResult(Activity.RESULT_OK)
            }
        }
        // Six columns lay the twelve swatches out as two rows.
        recycler_setting_color.layoutManager = GridLayoutManager(this, 6)
        recycler_setting_color.adapter = colorAdapter
        (recycler_setting_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Only the position is read back here, defaulting to the grey first entry.
        colorAdapter.updateCheck(spUtils.getValue("settingColorPosition",0))

    }

    // Each of the six entries pairs a normal image with a checked image, and list order is what
    // settingStyle refers to.
    private fun getStyle() : ArrayList<SettingStyle> {
        val style = ArrayList<SettingStyle>()
        style.add(SettingStyle(R.mipmap.ic_setting_style01,R.mipmap.ic_setting_style01_check))
        style.add(SettingStyle(R.mipmap.ic_setting_style02,R.mipmap.ic_setting_style02_check))
        style.add(SettingStyle(R.mipmap.ic_setting_style03,R.mipmap.ic_setting_style03_check))
        style.add(SettingStyle(R.mipmap.ic_setting_style04,R.mipmap.ic_setting_style04_check))
        style.add(SettingStyle(R.mipmap.ic_setting_style05,R.mipmap.ic_setting_style05_check))
        style.add(SettingStyle(R.mipmap.ic_setting_style06,R.mipmap.ic_setting_style06_check))
        return style
    }

    // Each swatch holds normal and checked images plus the parsed colour the listener reads as
    // colorFilter, and entry order matches settingColorPosition.
    private fun getColor() : ArrayList<SettingColor> {
        val color = ArrayList<SettingColor>()
        color.add(SettingColor(R.mipmap.ic_setting_color01,R.mipmap.ic_setting_color01_check,Color.parseColor("#999999")))
        color.add(SettingColor(R.mipmap.ic_setting_color02,R.mipmap.ic_setting_color02_check,Color.parseColor("#FF8080")))
        color.add(SettingColor(R.mipmap.ic_setting_color03,R.mipmap.ic_setting_color03_check,Color.parseColor("#FF80DD")))
        color.add(SettingColor(R.mipmap.ic_setting_color04,R.mipmap.ic_setting_color04_check,Color.parseColor("#A180FF")))
        color.add(SettingColor(R.mipmap.ic_setting_color05,R.mipmap.ic_setting_color05_check,Color.parseColor("#80FBFF")))
        color.add(SettingColor(R.mipmap.ic_setting_color06,R.mipmap.ic_setting_color06_check,Color.parseColor("#80DCFF")))
        color.add(SettingColor(R.mipmap.ic_setting_color07,R.mipmap.ic_setting_color07_check,Color.parseColor("#8080FF")))
        color.add(SettingColor(R.mipmap.ic_setting_color08,R.mipmap.ic_setting_color08_check,Color.parseColor("#FFD080")))
        color.add(SettingColor(R.mipmap.ic_setting_color09,R.mipmap.ic_setting_color09_check,Color.parseColor("#CCFF80")))
        color.add(SettingColor(R.mipmap.ic_setting_color10,R.mipmap.ic_setting_color10_check,Color.parseColor("#A5FF80")))
        color.add(SettingColor(R.mipmap.ic_setting_color11,R.mipmap.ic_setting_color11_check,Color.parseColor("#80FF99")))
        color.add(SettingColor(R.mipmap.ic_setting_color12,R.mipmap.ic_setting_color12_check,Color.parseColor("#80FFE1")))

        return color
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_setting
    }
}
