/*
 * Stand-in for the magicshow camera and GPU filter library (com.zero.magicshow), which no registry
 * here serves: the camera view, a plain SurfaceView that the preview is shown on.
 */
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.SurfaceView

class MagicCameraView(context: Context) : SurfaceView(context) {

    interface TakePhotoListener {
        fun onTakePhoto(bitmap: Bitmap, width: Int, height: Int)
    }
}
