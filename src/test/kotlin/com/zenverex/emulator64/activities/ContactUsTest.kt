/*
 * Tests the contact-us screen against the local backend from ScreenTestEnv. With the backend up,
 * the fragment tagged "ContactUs" fills its preferences from the fetched contacts, and tapping the
 * email and WeChat entries copies them to the clipboard. With the backend started and stopped at
 * once, tapping the QQ group before any contacts arrive makes the activity finish.
 */
package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.ClipboardUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    private fun open() = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()

    @Test
    fun showsTheBackendsContactsAndCopiesTheEmail() {
        val backend = ScreenTestEnv.start()
        try {
            val activity = open()
            val fragment = activity.supportFragmentManager.findFragmentByTag("ContactUs") as ContactUsActivity.ContactUsFragment
            // The contacts arrive asynchronously. waitFor polls until contactUs is set, because
            // reading the preferences earlier would find them empty.
            ScreenTestEnv.waitFor("contacts") { fragment.contactUs != null }
            assertEquals("www.app-site.example", fragment.websitePref.value!!.text)
            assertEquals("100200300", fragment.qqGroupPref.value!!.text)
            fragment.emailPref.value!!.performClick()
            assertEquals("support@app-site.example", ClipboardUtils.getText().toString())
            fragment.customerWechatPref.value!!.performClick()
            assertEquals("emu-helper", ClipboardUtils.getText().toString())
        } finally {
            // The backend is stopped in finally, so a failed assert does not leave it running for
            // the next test.
            backend.stop()
        }
    }

    @Test
    fun closesWhenTheContactsCannotBeLoaded() {
        // Starting and stopping at once leaves nothing to answer the contacts request.
        ScreenTestEnv.start().stop()
        val activity = open()
        // the QQ group tapped before the contacts have come
        (activity.supportFragmentManager.findFragmentByTag("ContactUs") as ContactUsActivity.ContactUsFragment).qqGroupPref.value!!.performClick()
        ScreenTestEnv.waitFor("the screen to close") { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
