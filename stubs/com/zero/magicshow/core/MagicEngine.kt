// Stand-in for magicshow (com.zero.magicshow), which no registry serves: an engine that renders
// nothing; it keeps the chosen filter, and CameraEngine drives the camera.
package com.zero.magicshow.core

import android.graphics.Bitmap
import android.graphics.Color
import com.zero.magicshow.common.utils.MagicFilterType
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.widget.MagicCameraView

class MagicEngine private constructor(private val cameraView: MagicCameraView) {

    var filterType = MagicFilterType.NONE
        private set

    fun setFilter(type: MagicFilterType) {
        filterType = type
    }

    /** Hands the listener a photo the size of the camera view; without a renderer it is black. */
    fun savePicture(listener: MagicCameraView.TakePhotoListener) {
        val bitmap = Bitmap.createBitmap(cameraView.width, cameraView.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        listener.onTakePhoto(bitmap, bitmap.width, bitmap.height)
    }

    class Builder {
        fun build(cameraView: MagicCameraView): MagicEngine {
            CameraEngine.openCamera(cameraView.holder, 0)
            return MagicEngine(cameraView)
        }
    }
}
