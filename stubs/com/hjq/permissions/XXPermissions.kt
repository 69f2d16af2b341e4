// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: it asks Android itself.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object XXPermissions {

    /** Request code of the system permission page, handed back to onActivityResult. */
    const val REQUEST_CODE = 1025

    private var nextKey = 0

    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** callback gets whether all are granted and, if not, whether one is denied for good. */
    @JvmStatic
    fun request(activity: ComponentActivity, permissions: Array<out String>,
                callback: (allGranted: Boolean, never: Boolean) -> Unit) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register("XXPermissions#" + nextKey++,
            ActivityResultContracts.RequestMultiplePermissions()) {
            launcher.unregister()
            val refused = permissions.filter { p -> !isGranted(activity, p) }
            callback(refused.isEmpty(),
                refused.any { p -> !ActivityCompat.shouldShowRequestPermissionRationale(activity, p) })
        }
        launcher.launch(arrayOf(*permissions))
    }

    @JvmStatic
    fun startPermissionActivity(activity: Activity) {
        activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)), REQUEST_CODE)
    }
}
