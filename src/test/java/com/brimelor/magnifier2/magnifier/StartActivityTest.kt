package com.brimelor.magnifier2.magnifier

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.brimelor.magnifier2.magnifier.activity.LauncherActivity
import com.brimelor.magnifier2.magnifier.activity.MainActivity
import com.brimelor.magnifier2.magnifier.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun agreeLeadsThroughLauncherToMain() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(start.isFinishing)
        val launcherIntent = shadowOf(start).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, launcherIntent.component!!.className)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        val mainIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
    }
}
