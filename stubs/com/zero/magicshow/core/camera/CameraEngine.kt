// Stand-in for magicshow (com.zero.magicshow), which no registry serves: drives android.hardware.Camera.
package com.zero.magicshow.core.camera

import android.hardware.Camera
import android.view.SurfaceHolder

object CameraEngine {

    interface InitZoomListener {
        fun onInitZoom(max: Int, progress: Int)
    }

    private var camera: Camera? = null
    private var cameraId = 0
    private var holder: SurfaceHolder? = null
    private var initZoomListener: InitZoomListener? = null

    fun openCamera(holder: SurfaceHolder, id: Int) {
        camera?.release()
        val camera = Camera.open(id)
        camera.setPreviewDisplay(holder)
        camera.startPreview()
        this.camera = camera
        this.cameraId = id
        this.holder = holder
        reportZoom()
    }

    /** The listener hears the zoom of the open camera now and of each one opened later. */
    fun setInitZoomListener(listener: InitZoomListener) {
        initZoomListener = listener
        reportZoom()
    }

    private fun reportZoom() {
        val parameters = camera?.parameters ?: return
        initZoomListener?.onInitZoom(parameters.maxZoom, parameters.zoom)
    }

    fun zoom(value: Int) {
        setParameters { zoom = value }
    }

    fun turnLightOn() {
        setParameters { flashMode = Camera.Parameters.FLASH_MODE_TORCH }
    }

    fun turnLightOff() {
        setParameters { flashMode = Camera.Parameters.FLASH_MODE_OFF }
    }

    private fun setParameters(change: Camera.Parameters.() -> Unit) {
        val camera = camera ?: return
        camera.parameters = camera.parameters.apply(change)
    }

    fun autoFocus() {
        camera?.autoFocus(null)
    }

    fun startPreview() {
        camera?.startPreview()
    }

    fun stopPreview() {
        camera?.stopPreview()
    }

    /** Opens the other of the back (0) and front (1) cameras. */
    fun switchCamera() {
        holder?.let { openCamera(it, 1 - cameraId) }
    }
}
