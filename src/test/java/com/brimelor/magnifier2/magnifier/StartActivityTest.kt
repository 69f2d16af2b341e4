/*
 * Drives the first start through the consent dialog. StartActivity shows it; agreeing leads
 * through LauncherActivity to MainActivity and is remembered, while declining closes the screen
 * and saves nothing. The companion helpers are shared with ScreensTest, which begins from the same
 * agreed state.
 */
package com.brimelor.magnifier2.magnifier

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.brimelor.magnifier2.magnifier.activity.LauncherActivity
import com.brimelor.magnifier2.magnifier.activity.MainActivity
import com.brimelor.magnifier2.magnifier.activity.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    companion object {
        fun start(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        /** Answers the consent dialog that is showing. */
        fun answer(button: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // Idles after the click, so anything the button handler posted has run before
            // isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Creates the activity that the given one started last. */
        @Suppress("UNCHECKED_CAST")
        fun follow(activity: Activity): Activity {
            // nextStartedActivity takes the intent off the queue, so each started intent is
            // followed once; if nothing was started it is null and the next line throws.
            val intent = shadowOf(activity).nextStartedActivity
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Built from the exact intent that was started, so its extras reach the new activity.
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /** Starts the app, agrees to the consent and follows it to the screen it lands on. */
        fun startAndAgree(): Activity {
            val start = start()
            answer(BUTTON_POSITIVE)
            assertTrue(start.isFinishing)
            val launcher = follow(start)
            assertTrue(launcher is LauncherActivity)
            return follow(launcher)
        }
    }

    @Test
    fun agreeLeadsThroughLauncherToMainAndIsRemembered() {
        assertTrue(startAndAgree() is MainActivity)
        // After agreeing, a second start shows no new dialog: the latest dialog is still the first
        // one, and the new StartActivity finishes and goes straight to LauncherActivity.
        val dialog = ShadowDialog.getLatestDialog()
        val again = start()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(again.isFinishing)
        assertTrue(follow(again) is LauncherActivity)
    }

    @Test
    fun declineClosesAndIsNotRemembered() {
        val start = start()
        answer(BUTTON_NEGATIVE)
        assertTrue(start.isFinishing)
        assertNull(shadowOf(start).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        // After declining, a new start does not finish and shows a fresh dialog, because declining
        // stored nothing.
        assertFalse(start().isFinishing)
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
    }
}
