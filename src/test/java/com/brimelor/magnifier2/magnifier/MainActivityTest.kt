/*
 * Robolectric tests of the magnifier screen. Each test builds MainActivity with a chosen set of
 * granted permissions, then reads the camera from CameraEngine's private static field and the
 * engine from the activity's magicEngine field. They check that the camera permission is asked for
 * and that the engine is built only once. They also check that the seek bar and the flash, lock
 * and switch buttons drive the camera, that the filter list and the back key behave, and that a
 * photo is saved with the mask over it and then shown. Preview, focus and zoom are read from
 * ShadowCamera.
 */
package com.brimelor.magnifier2.magnifier

import android.Manifest.permission.*
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.magnifier2.magnifier.activity.MainActivity
import com.brimelor.magnifier2.magnifier.activity.PreviewPhotoActivity
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.MagicEngine
import com.zero.magicshow.core.camera.CameraEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A camera device with a zoom range of 0..30. */
    @Implements(Camera.Parameters::class)
    class ZoomParameters : ShadowCamera.ShadowParameters() {
        /**
         * Only getMaxZoom is replaced; every other parameter keeps ShadowParameters' behaviour.
         */
        @Implementation
        protected fun getMaxZoom() = 30
    }

    /**
     * Grants at application level, so the permission checks made by any activity see the
     * permission as given.
     */
    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun main(vararg granted: String) = controller(*granted).get()

    /**
     * grant runs after buildActivity but before setup(), so the permissions are already in place
     * when onCreate and the later lifecycle steps run.
     */
    private fun controller(vararg granted: String) =
        Robolectric.buildActivity(MainActivity::class.java).also { grant(*granted) }.setup()

    /**
     * Read by reflection each time, so a test always sees the camera that was opened last,
     * including after a switch.
     */
    private fun camera(): Camera = ReflectionHelpers.getStaticField(CameraEngine::class.java, "camera")

    /**
     * Null until the activity has built its engine; the permission tests use this to tell whether
     * the camera was set up.
     */
    private fun engine(activity: MainActivity): MagicEngine? = ReflectionHelpers.getField(activity, "magicEngine")

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time; with no
     * argument it runs only what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun grantedCameraIsBuiltOnceAndRefocusesOnTouch() {
        val activity = main(CAMERA)
        val preview = activity.findViewById<FrameLayout>(R.id.fl_main)
        // One child in fl_main is the camera view. Later, the same count and the same engine after
        // turnSystemPermissionBack show that coming back with the permission already granted
        // builds nothing new.
        assertEquals(1, preview.childCount)
        val engine = engine(activity)
        assertTrue(shadowOf(camera()).isPreviewing)
        // A touch at (1, 1) on the camera view is expected to ask the camera for auto focus.
        preview.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus())
        activity.turnSystemPermissionBack()
        assertEquals(1, preview.childCount)
        assertSame(engine, engine(activity))
    }

    @Test
    fun cameraIsAskedForAndBuiltOnceGranted() {
        val activity = main()
        // With nothing granted at setup, the activity is expected to have asked for CAMERA alone
        // and to have built no engine.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA), request.requestedPermissions.toList())
        assertNull(engine(activity))
        // The grant is set before the result is delivered because the XXPermissions callback
        // checks the real permission state and not the result array; 0 is PERMISSION_GRANTED.
        grant(CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertNotNull(engine(activity))
    }

    @Test
    fun cameraDeniedForGoodOpensSettingsAndReturnRetries() {
        val activity = main()
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PERMISSION_DENIED. CAMERA stays refused and shouldShowRequestPermissionRationale
        // is false here, so XXPermissions treats the denial as final and opens the app's settings
        // page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        grant(CAMERA)
        // A result for the settings intent reaches onActivityResult with
        // XXPermissions.REQUEST_CODE, which makes BaseActivity call turnSystemPermissionBack() and
        // retry now that CAMERA is granted.
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        assertNotNull(engine(activity))
    }

    @Test
    @Config(shadows = [ZoomParameters::class])
    fun seekBarZoomsTheCameraAndLabelsTheStep() {
        val activity = main(CAMERA)
        val seekBar = activity.findViewById<SeekBar>(R.id.sb_main_enlarge)
        // 30 can only come from ZoomParameters' getMaxZoom.
        assertEquals(30, seekBar.max)
        // Each step checks that the camera zoom equals the progress and that the label matches.
        // The expected labels fit progress / 10 + 1 in integer division: 25 gives 3X, 9 gives 1X,
        // 10 gives 2X and 0 gives 1X. The order also covers moving down and up.
        for ((progress, label) in listOf(25 to "3X", 9 to "1X", 10 to "2X", 0 to "1X")) {
            seekBar.progress = progress
            assertEquals(progress, camera().parameters.zoom)
            assertEquals(label, activity.findViewById<TextView>(R.id.tv_main_enlarge).text)
        }
    }

    @Test
    fun filterListSetsTheFilterAndBackOnlyClosesTheList() {
        val activity = main(CAMERA)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_main_filter)
        activity.click(R.id.ib_main_filter)
        // Lets whatever the toggle posted within 300 ms run before the list's visibility is read.
        idle(300)
        assertEquals(View.VISIBLE, list.visibility)
        // One row per filter type; the stub Constants lists six.
        assertEquals(Constants.FILTER_TYPES.size, list.adapter!!.itemCount)
        // Clicking row 2 is expected to set the engine to FILTER_TYPES[2] and to hide the list.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(300)
        assertEquals(Constants.FILTER_TYPES[2], engine(activity)!!.filterType)
        assertEquals(View.GONE, list.visibility)
        activity.click(R.id.ib_main_filter)
        idle(300)
        // With the list open, the first back press only hides the list and leaves the activity
        // running; the second press, with the list gone, finishes it.
        activity.onBackPressed()
        idle(300)
        assertEquals(View.GONE, list.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun flashSwitchAndLockDriveTheCamera() {
        val activity = main(CAMERA)
        // Flash works as a toggle: the first click turns on the torch and the second turns it off,
        // both read back from the camera parameters.
        activity.click(R.id.ib_main_flash)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().parameters.flashMode)
        activity.click(R.id.ib_main_flash)
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().parameters.flashMode)
        // Lock is expected to stop the preview, and a second click to restart it.
        activity.click(R.id.ib_main_lock)
        assertFalse(shadowOf(camera()).isPreviewing)
        activity.click(R.id.ib_main_lock)
        assertTrue(shadowOf(camera()).isPreviewing)
        activity.click(R.id.ib_main_switch)
        // Switching from camera 0 opens id 1, and the new camera is expected to be asked to focus.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus())
    }

    @Test
    fun captureIsRefusedWhileLockedUntilResumed() {
        // Storage permissions are granted as in the photo test, so only the lock can hold back the
        // capture.
        val controller = controller(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val activity = controller.get()
        activity.click(R.id.ib_main_lock)
        activity.click(R.id.ib_main_take_photo)
        // The refusal is checked by its exact toast text and by no activity being started.
        assertEquals("请先取消锁定再拍摄！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // pause() then resume() is expected to clear the lock, since the next capture goes
        // through.
        controller.pause().resume()
        activity.click(R.id.ib_main_take_photo)
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * NATIVE graphics make Canvas drawing and JPEG encoding real, so the saved file's size and
     * pixels can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoIsSavedWithTheMaskOnTopAndPreviewed() {
        val activity = main(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        activity.click(R.id.ib_main_take_photo)
        val intent = shadowOf(activity).nextStartedActivity
        // The preview screen is started with the saved file's path in the path extra.
        assertEquals(PreviewPhotoActivity::class.java.name, intent.component!!.className)
        val mask = activity.findViewById<ImageView>(R.id.iv_main_mask)
        val bytes = File(intent.getStringExtra("path")!!).readBytes()
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(mask.width, photo.width)
        assertEquals(mask.height, photo.height)
        // JPEG shifts colours a little: the grey mask at the edge, the black photo in the window.
        assertEquals(153.0, Color.red(photo.getPixel(1, 1)).toDouble(), 6.0)
        assertEquals(0.0, Color.red(photo.getPixel(photo.width / 2, photo.height / 2)).toDouble(), 6.0)
        val preview = Robolectric.buildActivity(PreviewPhotoActivity::class.java, intent).setup().get()
        val image = preview.findViewById<ImageView>(R.id.pv_preview_photo)
        // Waits up to 51 rounds of 100 ms and idles the main looper in each round until the
        // drawable is set, because the image is not expected to appear at once.
        for (i in 0..50) if (image.drawable == null) { Thread.sleep(100); idle() }
        assertNotNull(image.drawable)
        // Built without an intent, and so without a path, the preview activity is expected to
        // finish itself.
        assertTrue(Robolectric.buildActivity(PreviewPhotoActivity::class.java).setup().get().isFinishing)
    }
}
