/*
 * Exercises editing an earlier upload from the my-upload list. A user is logged in against the
 * catalogue backend, and an upload for that user is posted directly with OkHttp. MyUploadActivity
 * is then opened and the first row's edit button is tapped. The first pass recreates the activity
 * with the form open and waits for the form to go away. The second pass reopens the form, checks
 * what it shows, changes the description, confirms the share reason and submits. Success is read
 * both from the paging adapter's snapshot and from the backend's uploadlist reply.
 */
package com.zenverex.emulator64.activities

import android.widget.EditText
import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.UpGame
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.UploadGameDialog
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyUploadTest {
    @Test
    fun editingAnUploadOpensItsFormAndSendsTheChange() {
        val backend = CatalogueTestSupport.start()
        CatalogueTestSupport.login("uploader")
        val user = MMKVUtils2.userInfo
        // The same uid and ticket pairs are spread into the upload post and the later uploadlist
        // post, so both requests act as the logged-in user.
        val account = arrayOf("uid" to user.uid!!, "ticket" to user.ticket!!)
        // an earlier upload of this user: its fields, icon, game file and four screenshots
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            (listOf("model" to "user", "action" to "upload", *account, "gamename" to "Gem Quest", "emulatorid" to "4", "language" to "1",
                "categoryid" to "2", "description" to "a puzzle", "share_reason" to "classic")).forEach { addFormDataPart(it.first, it.second) }
            (listOf("icon", "gamefile") + (1..4).map { "screen$it" }).forEach { addFormDataPart(it, "$it.bin", byteArrayOf(1, 2, 3).toRequestBody()) }
        }.build()
        // execute() is synchronous, so the upload is stored before the screen loads its list.
        // close() releases the response.
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "upload").post(upload).build()).execute().close()

        val screen = Robolectric.buildActivity(MyUploadActivity::class.java).setup()
        // edit waits for row 0 to be bound and taps its tv_edit view. It then waits until some
        // UploadGameDialog has a non-null uploadBase.
        fun edit(activity: MyUploadActivity) {
            ScreenTestEnv.waitFor("my upload") { activity.binding.uploadList.findViewHolderForAdapterPosition(0) != null }
            activity.binding.uploadList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tv_edit)!!.performClick()
            ScreenTestEnv.waitFor("the upload form") { activity.supportFragmentManager.fragments.filterIsInstance<UploadGameDialog>().any { it.uploadBase != null } }
        }
        // a rotation with the form open: the form, which has lost the game it edits, closes
        edit(screen.get())
        // recreate rebuilds the activity. After it, screen.get() returns the new instance, which
        // is why the activity is fetched again below.
        screen.recreate()
        ScreenTestEnv.waitFor("the form closed") { screen.get().supportFragmentManager.fragments.none { it is UploadGameDialog } }

        val activity = screen.get()
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(activity.binding.uploadList) as PagingDataAdapter<UpGame, *>
        edit(activity)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UploadGameDialog>().single()
        assertEquals("Gem Quest", dialog.binding.l.text.toString())
        assertEquals("Puzzle", dialog.binding.k.text.toString())
        assertEquals("English", dialog.binding.m.text.toString())
        assertEquals("a puzzle", dialog.binding.b.text.toString())
        // The form edits the same game the list shows: its gameId matches the only item in the
        // snapshot.
        assertEquals(adapter.snapshot().items.single().gameId, dialog.game.gameId)

        dialog.binding.b.setText("a puzzle with gems")
        dialog.binding.tvShareReason.performClick()
        // Tapping tvShareReason opens an AlertDialog. Its edit field is filled and its tv_positive
        // view confirms it.
        val reason = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        reason.findViewById<EditText>(android.R.id.edit)!!.setText("classic")
        reason.findViewById<android.view.View>(R.id.tv_positive)!!.performClick()
        dialog.binding.o.performClick()

        // the form closes and the list shows the edit the backend keeps
        ScreenTestEnv.waitFor("the edit listed") { adapter.snapshot().items.singleOrNull()?.description == "a puzzle with gems" }
        assertEquals(false, dialog.isAdded)
        // The backend is asked directly for this user's uploads, and the first entry of "data" is
        // checked.
        val mine = ScreenTestEnv.post(backend, "model" to "user", "action" to "uploadlist", *account).getJSONArray("data").getJSONObject(0)
        assertEquals("a puzzle with gems", mine.getString("description"))
        assertEquals("Gem Quest", mine.getString("gamename"))
        CatalogueTestSupport.logout()
    }
}
