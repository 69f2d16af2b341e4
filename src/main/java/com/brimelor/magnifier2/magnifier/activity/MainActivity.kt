/*
 * Runs the magnifier camera screen. Once camera permission is granted, it builds a single
 * MagicEngine over a MagicCameraView, links a seek bar to camera zoom, and lays a tinted mask
 * image over the preview whose style and color come from the settingSp preferences. Buttons toggle
 * the flash and a preview lock, switch cameras, and open the filter list, settings and mine
 * screens. A photo needs an unlocked preview and storage permission; the frame is scaled to the
 * mask's size, merged with it, saved as JPEG, and its path is handed to PreviewPhotoActivity. A
 * RESULT_OK from settings reapplies the mask without recreating the activity.
 */
package com.brimelor.magnifier2.magnifier.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.brimelor.magnifier2.magnifier.R
import com.brimelor.magnifier2.magnifier.adapter.FilterAdapter
import com.brimelor.magnifier2.magnifier.base.BaseActivity
import com.brimelor.magnifier2.magnifier.util.ImageUtils
import com.brimelor.magnifier2.magnifier.util.MyPermissionsUtils
import com.brimelor.magnifier2.magnifier.util.SpUtils
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.MagicEngine
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.widget.MagicCameraView
import org.jetbrains.anko.internals.AnkoInternals

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tracks whether the torch is on and flips together with the CameraEngine light calls in
     * onClick.
     */
    private var flashSwitch = false
    /**
     * True while preview is stopped by the lock button; it blocks taking photos and is cleared in
     * onResume.
     */
    private var lockSwitch = false

    /**
     * Built once in initCamera and null until camera permission is held, so the filter and save
     * calls go through safe calls.
     */
    private var magicEngine: MagicEngine? = null
    private lateinit var spUtils: SpUtils

    // 设置页返回 RESULT_OK 时刷新遮罩样式和颜色
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Both methods read settingSp again, so whatever the settings screen stored is
                // what gets shown.
                setStyle()
                setColor()
            }
        }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initUmeng()
        // Must be assigned before initView, because setStyle and setColor read it and reading a
        // lateinit before assignment throws.
        spUtils = SpUtils(this, "settingSp")
        initView()
    }

    private fun initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel),
            UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initView() {
        // initCamera runs from this callback and again from turnSystemPermissionBack; its own
        // guards keep either path from building a second engine.
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                initCamera()
            }
        }, Manifest.permission.CAMERA)
        setStyle()
        setColor()

        findViewById<QMUIAlphaImageButton>(R.id.ib_main_mine).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_setting).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_lock).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_filter).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_flash).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_switch).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.ib_main_take_photo).setOnClickListener(this)

        val filterList = Constants.FILTER_TYPES.asList()
        val filterAdapter = FilterAdapter(filterList)
        // Tapping a row applies that filter type to the engine, which is skipped while it is null,
        // and fades the list out.
        filterAdapter.setOnItemClickListener { _, _, i ->
            magicEngine?.setFilter(filterAdapter.getItem(i))
            QMUIViewHelper.fadeOut(findViewById<RecyclerView>(R.id.recycler_main_filter), 200, null, true)
        }
        findViewById<RecyclerView>(R.id.recycler_main_filter).layoutManager =
            LinearLayoutManager(this)
        // The default item animator is a SimpleItemAnimator subclass, so the cast below holds;
        // turning off change animations stops rebound rows from cross-fading.
        findViewById<RecyclerView>(R.id.recycler_main_filter).adapter = filterAdapter
        (findViewById<RecyclerView>(R.id.recycler_main_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun initCamera() {
        // Together with the next check, this means nothing is built without permission, and later
        // calls return early once magicEngine exists.
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)) return
        if (magicEngine != null) return
        // Clearing the frame first leaves exactly one camera surface in it.
        findViewById<FrameLayout>(R.id.fl_main).removeAllViews()
        val cameraView = MagicCameraView(this)
        // Keeps the camera surface below the window, so the mask ImageView drawn above it stays
        // visible.
        cameraView.setZOrderOnTop(false)
        findViewById<FrameLayout>(R.id.fl_main).addView(cameraView)
        // Every touch requests autofocus, and returning false leaves the event unconsumed.
        cameraView.setOnTouchListener { _, _ ->
            CameraEngine.autoFocus()
            false
        }
        magicEngine = MagicEngine.Builder().build(cameraView)
        // Schedules one more autofocus 2000 ms after setup, independent of touches.
        cameraView.postDelayed({ CameraEngine.autoFocus() }, 2000L)
        CameraEngine.setInitZoomListener(object : CameraEngine.InitZoomListener {
            override fun onInitZoom(max: Int, progress: Int) {
                // 最大变焦未变化时沿用当前进度并重新对焦，否则更新进度条
                if (findViewById<SeekBar>(R.id.sb_main_enlarge).max == max) {
                    // Reapplying the bar's current progress keeps the user's zoom level when the
                    // camera reports the same range again.
                    CameraEngine.zoom(findViewById<SeekBar>(R.id.sb_main_enlarge).progress)
                    CameraEngine.autoFocus()
                } else {
                    // Setting max and progress programmatically fires onProgressChanged, which
                    // forwards the new progress to CameraEngine.zoom.
                    findViewById<SeekBar>(R.id.sb_main_enlarge).max = max
                    findViewById<SeekBar>(R.id.sb_main_enlarge).progress = progress
                }
            }
        })
        findViewById<SeekBar>(R.id.sb_main_enlarge).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                CameraEngine.zoom(progress)
                // Integer division maps progress to the label: 0 to 9 show 1X and 25 shows 3X, so
                // every 10 steps adds one.
                findViewById<TextView>(R.id.tv_main_enlarge).text = "${progress / 10 + 1}X"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    private fun setStyle() {
        // Stored values 0 to 5 select one of six mask images, with 0 passed as the default; any
        // other value leaves the current image in place.
        when (spUtils.getValue("settingStyle", 0)) {
            0 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style01)
            1 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style02)
            2 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style03)
            3 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style04)
            4 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style05)
            5 -> findViewById<ImageView>(R.id.iv_main_mask).setImageResource(R.mipmap.ic_main_style06)
        }
    }

    private fun setColor() {
        // Tints the mask with the stored color int, passing the parsed literal as the default.
        findViewById<ImageView>(R.id.iv_main_mask).setColorFilter(spUtils.getValue("settingColor",
            Color.parseColor("#999999")))
    }

    override fun onClick(v: View) {
        // The clicked view is compared with each button looked up again by id, and the first match
        // wins.
        if (v == findViewById<View>(R.id.ib_main_mine)) {
            AnkoInternals.internalStartActivity(this, MineActivity::class.java, arrayOf())
        } else if (v == findViewById<View>(R.id.ib_main_setting)) {
            settingLauncher.launch(Intent(this, SettingActivity::class.java))
        } else if (v == findViewById<View>(R.id.ib_main_lock)) {
            // Stopping preview sets lockSwitch and restarting it clears the flag, so the flag
            // mirrors the preview state set here.
            lockSwitch = if (lockSwitch) {
                CameraEngine.startPreview()
                false
            } else {
                CameraEngine.stopPreview()
                true
            }
        } else if (v == findViewById<View>(R.id.ib_main_filter)) {
            QMUIViewHelper.fadeIn(findViewById<RecyclerView>(R.id.recycler_main_filter), 200, null, true)
        } else if (v == findViewById<View>(R.id.ib_main_flash)) {
            flashSwitch = if (flashSwitch) {
                CameraEngine.turnLightOff()
                false
            } else {
                CameraEngine.turnLightOn()
                true
            }
        } else if (v == findViewById<View>(R.id.ib_main_switch)) {
            // Autofocus is requested right after switching, so the newly opened camera focuses.
            CameraEngine.switchCamera()
            CameraEngine.autoFocus()
        } else if (v == findViewById<View>(R.id.ib_main_take_photo)) {
            // Photos are refused while preview is stopped; otherwise storage permission is
            // requested before takePhoto runs.
            if (lockSwitch){
                Toast.makeText(this,"请先取消锁定再拍摄！",Toast.LENGTH_SHORT).show()
            }else{
                MyPermissionsUtils.requestPermissionsTurn(this, object :
                    MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        takePhoto()
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    private fun takePhoto() {
        magicEngine?.savePicture(object : MagicCameraView.TakePhotoListener {
            override fun onTakePhoto(bitmap: Bitmap, width: Int, height: Int) {
                // The mask view is rendered to a bitmap at its on-screen size, and that size
                // becomes the output size.
                val viewBitmap =
                    ImageUtils.getViewBitmap(findViewById<ImageView>(R.id.iv_main_mask))
                val matrix = Matrix()
                // Scales the frame to the mask's dimensions. For example, a 720x1280 frame and a
                // 1080x1920 mask give 1.5 on both axes, so newBitmap is 1080x1920 and lines up
                // pixel for pixel. The axes scale independently, so differing aspect ratios
                // stretch the photo.
                matrix.postScale(viewBitmap.width.toFloat() / bitmap.width,
                    viewBitmap.height.toFloat() / bitmap.height)
                // Passing the full frame with the matrix applies the scale, and the final true
                // turns on bitmap filtering.
                val newBitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true)
                // The scaled photo is merged with the mask and saved, and the returned path goes
                // to the preview screen as the path extra.
                val combineBitmap =
                    ImageUtils.combineBitmap(newBitmap, viewBitmap)
                val path = ImageUtils.saveBitmapJPG(this@MainActivity, combineBitmap)
                AnkoInternals.internalStartActivity(this@MainActivity, PreviewPhotoActivity::class.java,
                    arrayOf("path" to path))
            }
        })
    }

    /**
     * After the system permission screen returns, initCamera is retried; its guards make this do
     * nothing if the engine exists or permission is still missing.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        initCamera()
    }

    override fun onResume() {
        super.onResume()
        // The lock flag is cleared on every resume, including the first.
        lockSwitch = false
    }

    override fun doOnBackPressed() {
        // Back first closes an open filter list and is consumed, so only a second back reaches the
        // base handling.
        if (findViewById<RecyclerView>(R.id.recycler_main_filter).visibility == View.VISIBLE) {
            QMUIViewHelper.fadeOut(findViewById<RecyclerView>(R.id.recycler_main_filter), 200, null, true)
            return
        }
        super.doOnBackPressed()
    }
}
