package com.brimelor.magnifier2.magnifier.view

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.brimelor.magnifier2.magnifier.util.SpUtils

/**
 * The privacy consent asked for on the first start. Agreeing is remembered; declining is not.
 */
object PrivacyDialog {

    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    /**
     * Shows the consent and returns true, or returns false without a dialog when it was agreed to
     * before.
     */
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val spUtils = SpUtils(activity, "privacySp")
        if (spUtils.getValue("agreed", 0) == 1) return false
        AlertDialog.Builder(activity)
            .setTitle("隐私政策和用户协议")
            .setMessage("请您阅读并同意《隐私政策》和《用户协议》后使用本应用，全文可随时在“我的”页面查看。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                spUtils.putValue("agreed", 1)
                listener.onPositiveClick()
            }
            .setNegativeButton("不同意") { _, _ -> listener.onNegtiveClick() }
            .show()
        return true
    }
}
