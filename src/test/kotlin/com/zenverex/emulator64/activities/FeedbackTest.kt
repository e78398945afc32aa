/*
 * Two tests of the feedback screen against the local backend. The first registers a user, stores
 * its uid and ticket in MMKVUtils2, submits a text and a number, waits for the screen to finish,
 * and then inspects the single feedback the backend recorded. The second taps submit with nothing
 * typed, which sends nothing and keeps the screen open. It then submits as a user the backend
 * never registered and waits for the refusal toast, after which the loading dialog is hidden and
 * the screen stays open.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.MMKVUtils2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Test
    fun feedbackReachesTheBackend() {
        val backend = ScreenTestEnv.start()
        try {
            // runBlocking waits for the register call, so the uid and ticket exist before they are
            // stored and before the screen is opened.
            val user = runBlocking { xjHttpService().register("secret") }.data!!
            MMKVUtils2.userInfo = UserInfo(uid = user.uid, ticket = user.ticket)
            val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            activity.binding.etContent.setText("The game freezes on level 2")
            activity.binding.etContact.setText("13800138000")
            activity.binding.btnSubmit.performClick()
            ScreenTestEnv.waitFor("the screen to close") { activity.isFinishing }
            // single() also fails if the backend recorded more or fewer than one feedback.
            val sent = backend.feedbacks.single()
            assertEquals("The game freezes on level 2", sent["content"])
            // a mobile number goes as extra, not as contact
            assertEquals("13800138000", sent["extra"])
            assertNull(sent["contact"])
            // The feedback is tied to the registered user through ws_uid.
            assertEquals(user.uid, sent["ws_uid"])
        } finally {
            backend.stop()
        }
    }

    @Test
    fun anEmptyDescriptionIsNotSentAndARefusalCanBeRetried() {
        val backend = ScreenTestEnv.start()
        try {
            // This uid and ticket were never registered with the backend, which is why the later
            // submit is refused.
            MMKVUtils2.userInfo = UserInfo(uid = "1", ticket = "t")
            val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            activity.binding.btnSubmit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(activity.isFinishing)
            // The backend has no feedback at all, so the empty description was stopped before any
            // request was made.
            assertTrue(backend.feedbacks.isEmpty())
            // refused (this user is unknown to the backend): the screen stays open for another try
            activity.binding.etContent.setText("The game freezes on level 2")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.binding.btnSubmit.performClick()
            // the empty description's hint was the first toast, the refusal's is the second
            ScreenTestEnv.waitFor("the refusal") { ShadowToast.shownToastCount() == 2 }
            // After the refusal, the loading dialog shown for the request is dismissed again.
            assertFalse(activity.loadingDialog.isShowing)
            assertFalse(activity.isFinishing)
        } finally {
            backend.stop()
        }
    }
}
