package com.brimelor.magnifier2.magnifier.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    fun getViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Draws top over bottom, from the top left corner, into a new bitmap of bottom's size.
     */
    fun combineBitmap(bottom: Bitmap, top: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(bottom.width, bottom.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bottom, 0f, 0f, null)
        canvas.drawBitmap(top, 0f, 0f, null)
        return bitmap
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and returns the file's path.
     */
    fun saveBitmapJPG(context: Context, bitmap: Bitmap): String {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }
}
