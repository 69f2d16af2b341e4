// Stand-in for magicshow (com.zero.magicshow), which no registry serves: the preview surface.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.SurfaceView

class MagicCameraView(context: Context) : SurfaceView(context) {

    interface TakePhotoListener {
        fun onTakePhoto(bitmap: Bitmap, width: Int, height: Int)
    }
}
