/*
 * Shows a feedback form whose submit button only shows a thank-you toast and closes the screen; no
 * entered text is read or sent.
 */
package com.brimelor.magnifier2.magnifier.activity

import android.widget.TextView
import android.widget.Toast
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("给点意见")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // The toast is shown before finish, so it stays on screen after the activity closes.
            Toast.makeText(this,"谢谢您的宝贵意见~",Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
