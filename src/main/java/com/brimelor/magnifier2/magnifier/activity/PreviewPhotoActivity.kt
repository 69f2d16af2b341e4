/*
 * Displays one image from a path passed in the launching intent, loading it with Glide into the
 * preview view.
 */
package com.brimelor.magnifier2.magnifier.activity

import com.bumptech.glide.Glide
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import kotlinx.android.synthetic.main.activity_preview_photo.*

class PreviewPhotoActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_preview_photo
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val path = intent.getStringExtra("path")
        // A null or empty path leaves nothing to show, so the screen closes before Glide is ever
        // called.
        if (path.isNullOrEmpty()){
            finish()
            return
        }

        Glide.with(this).load(path).into(pv_preview_photo)
    }
}
