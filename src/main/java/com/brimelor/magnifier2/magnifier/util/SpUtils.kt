/*
 * Reads and writes through one private preferences file; putValue uses apply(), so a new value
 * reads back at once but is written to disk later.
 */
package com.brimelor.magnifier2.magnifier.util

import android.content.Context

/**
 * Int values in the SharedPreferences file called name.
 */
class SpUtils(context: Context, name: String) {

    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getValue(key: String, default: Int): Int {
        return sp.getInt(key, default)
    }

    fun putValue(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }
}
