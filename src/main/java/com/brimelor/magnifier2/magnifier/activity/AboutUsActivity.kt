/*
 * Shows a static about screen: a top bar whose back button goes through onBackPressed, the
 * launcher icon loaded by Glide with rounded corners, and a fixed version label.
 */
package com.brimelor.magnifier2.magnifier.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // Glide loads the icon asynchronously, and RoundedCorners takes a corner radius in pixels
        // that is applied as a bitmap transform before display.
        Glide.with(this).load(R.mipmap.ic_launcher)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
            .into(findViewById<ImageView>(R.id.iv_about_us))

        findViewById<TextView>(R.id.tv_app_version).text = "V1.0"
    }
}
