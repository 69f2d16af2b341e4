// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the one member the app calls.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {

    /** Starts activity with params as extras, of the kinds the app passes. */
    @JvmStatic
    fun internalStartActivity(context: Context, activity: Class<out Activity>,
                              params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            when (value) {
                is Int -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key has an unsupported type")
            }
        }
        context.startActivity(intent)
    }
}
