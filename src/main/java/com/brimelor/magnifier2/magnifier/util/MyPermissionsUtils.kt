package com.brimelor.magnifier2.magnifier.util

import androidx.activity.ComponentActivity
import com.hjq.permissions.XXPermissions

object MyPermissionsUtils {

    interface HavePermissionListener {
        fun havePermission()
    }

    /**
     * Calls the listener once all permissions are granted, asking Android for them first where
     * needed. When one is denied for good, the app's system permission page opens; coming back
     * from it calls the activity's turnSystemPermissionBack().
     */
    fun requestPermissionsTurn(activity: ComponentActivity, listener: HavePermissionListener,
                               vararg permissions: String) {
        if (XXPermissions.isGranted(activity, *permissions)) {
            listener.havePermission()
            return
        }
        XXPermissions.request(activity, permissions) { allGranted, never ->
            if (allGranted) {
                listener.havePermission()
            } else if (never) {
                XXPermissions.startPermissionActivity(activity)
            }
        }
    }
}
