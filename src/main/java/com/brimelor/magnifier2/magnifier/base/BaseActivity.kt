package com.brimelor.magnifier2.magnifier.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.XXPermissions

/**
 * Sets getContentViewId()'s layout, then calls init(). Back goes through doOnBackPressed(), and
 * coming back from the system permission page calls turnSystemPermissionBack().
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        init()
    }

    abstract fun getContentViewId(): Int

    abstract fun init()

    override fun onBackPressed() {
        doOnBackPressed()
    }

    open fun doOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Called when the user comes back from the system permission page that MyPermissionsUtils
     * opened.
     */
    open fun turnSystemPermissionBack() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack()
        }
    }
}
