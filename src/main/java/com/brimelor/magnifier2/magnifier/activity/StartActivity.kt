/*
 * Entry screen gated by the privacy dialog. If PrivacyDialog.showPrivacy returns true, the buttons
 * decide: accepting opens LauncherActivity, and declining only closes this screen. If it returns
 * false, LauncherActivity opens straight away. On every path this screen finishes, so it leaves
 * the back stack.
 */
package com.brimelor.magnifier2.magnifier.activity

import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.brimelor.magnifier2.magnifier.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }

            })){
            startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getContentViewId(): Int {
         return R.layout.activity_start
    }
}
