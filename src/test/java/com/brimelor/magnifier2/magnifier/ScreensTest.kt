/*
 * Robolectric tests of the screens reached from the magnifier: settings, the mine list and what it
 * opens, the privacy pages, feedback, about and BlankFragment. Most of them start from
 * startAndAgree(), so they pass through the real consent flow, and follow() creates each next
 * screen from the intent the previous one started.
 */
package com.brimelor.magnifier2.magnifier

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.magnifier2.magnifier.StartActivityTest.Companion.follow
import com.brimelor.magnifier2.magnifier.StartActivityTest.Companion.startAndAgree
import com.brimelor.magnifier2.magnifier.activity.*
import com.brimelor.magnifier2.magnifier.fragment.BlankFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * A null intent gives the activity a default one; setup() takes it through create, start and
     * resume.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Reads the title that the QMUI top bar inside R.id.topBar shows.
     */
    private fun Activity.title() = findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title.toString()

    private fun Activity.cell(list: Int, position: Int): ImageView {
        // Idles first so the list has laid out its rows before a holder is looked up; without
        // this, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView as ImageView
    }

    /**
     * Gives the resource id the drawable was created from, which tells a check icon from a plain
     * icon.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun settingChecksSavesAndRestyleTheMask() {
        val main = startAndAgree()
        main.findViewById<ImageView>(R.id.ib_main_setting).performClick()
        // The setting screen is opened for a result, and its intent is kept so the result can
        // later be handed back to main.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val setting = open(SettingActivity::class.java, intent)
        val styles = setting.findViewById<RecyclerView>(R.id.recycler_setting_style)
        val colors = setting.findViewById<RecyclerView>(R.id.recycler_setting_color)
        // Expects 6 styles in 2 columns and 12 colours in 6 columns, checked together in one list
        // comparison.
        assertEquals(listOf(6, 2, 12, 6), listOf(styles.adapter!!.itemCount, (styles.layoutManager as GridLayoutManager).spanCount,
            colors.adapter!!.itemCount, (colors.layoutManager as GridLayoutManager).spanCount))
        setting.cell(R.id.recycler_setting_style, 0).performClick()
        // A result that stays CANCELED fits style 0 being checked already, so updateCheck returns
        // false and nothing is saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).resultCode)
        setting.cell(R.id.recycler_setting_style, 3).performClick()
        setting.cell(R.id.recycler_setting_color, 5).performClick()
        // After the clicks, style 3 shows its check icon and style 0 its plain one, so only one
        // style row is checked.
        assertEquals(R.mipmap.ic_setting_style04_check, setting.cell(R.id.recycler_setting_style, 3).resId())
        assertEquals(R.mipmap.ic_setting_style01, setting.cell(R.id.recycler_setting_style, 0).resId())
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        // A fresh SettingActivity built without main's intent shows style 3 and colour 5 checked,
        // so the choice was stored and is read back on start.
        val again = open(SettingActivity::class.java)
        assertEquals(R.mipmap.ic_setting_style04_check, again.cell(R.id.recycler_setting_style, 3).resId())
        assertEquals(R.mipmap.ic_setting_color06_check, again.cell(R.id.recycler_setting_color, 5).resId())
        // Handing RESULT_OK back to main with the kept intent is expected to restyle the mask with
        // the chosen style's image and a SRC_ATOP tint in the chosen colour.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        val mask = main.findViewById<ImageView>(R.id.iv_main_mask)
        assertEquals(R.mipmap.ic_main_style04, mask.resId())
        // PorterDuffColorFilter compares by colour and mode, so a newly built filter can be
        // compared with the mask's.
        assertEquals(PorterDuffColorFilter(0xFF80DCFF.toInt(), PorterDuff.Mode.SRC_ATOP), mask.colorFilter)
    }

    @Test
    fun mineRowsOpenTheirScreens() {
        val main = startAndAgree()
        main.findViewById<ImageView>(R.id.ib_main_mine).performClick()
        val mine = follow(main)
        // Rows 0 to 3 are clicked in turn and each started activity is created, so opened holds
        // four screens in row order.
        val opened = (0..3).map {
            mine.cell(R.id.recycler_mine, it).performClick()
            follow(mine)
        }
        // The first two pages are told apart only by their top-bar titles.
        assertEquals(listOf("隐私政策", "用户协议"), opened.take(2).map { it.title() })
        assertTrue(opened[2] is FeedbackActivity && opened[3] is AboutUsActivity)
    }

    @Test
    fun privacyTypeChoosesThePage() {
        // A null type leaves out the type extra entirely and is expected to fall back to the same
        // page as 0; 1 and 2 pick the user agreement and vip pages.
        for ((type, title, page) in listOf(Triple(null, "隐私政策", "privacy_policy"), Triple(0, "隐私政策", "privacy_policy"),
                Triple(2, "购买须知", "vip"), Triple(1, "用户协议", "user_agreement"))) {
            val activity = open(PrivacyActivity::class.java, Intent().apply { type?.let { putExtra("type", it) } })
            assertEquals(title, activity.title())
            // The WebView shadow's lastLoadedUrl shows which asset page was chosen.
            assertEquals("file:///android_asset/$page.html", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Each page must refer to rules.js, and the script itself is then checked for three
            // named functions.
            assertTrue("rules.js" in activity.assets.open("$page.html").reader().readText())
        }
        val js = RuntimeEnvironment.getApplication().assets.open("rules.js").reader().readText()
        assertTrue(listOf("setCompany", "textModify", "setQQ").all { "function $it(" in js })
    }

    @Test
    fun feedbackThanksAndCloses() {
        val feedback = open(FeedbackActivity::class.java)
        // Submitting with nothing entered still thanks the user and closes the screen.
        feedback.findViewById<TextView>(R.id.submit).performClick()
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aboutShowsTitleAndVersionAndGoesBack() {
        val about = open(AboutUsActivity::class.java)
        assertEquals("关于我们", about.title())
        assertEquals("V1.0", about.findViewById<TextView>(R.id.tv_app_version).text)
        // The top bar's left back button, found by its QMUI id, finishes the screen.
        about.findViewById<ImageView>(R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun blankFragmentShowsTopBarTitledTest() {
        val fragment = BlankFragment()
        // FeedbackActivity only hosts the fragment; commitNow adds it at once, so its view exists
        // before the title is read.
        open(FeedbackActivity::class.java).supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("Test", fragment.requireView().findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title)
    }
}
