/*
 * Bridges two result channels of the in-game cheats screen. A fragment result carrying the chosen
 * items becomes this activity's own result, and an activity result carrying a cheat as JSON is
 * parsed and passed to handleLauncherResult. onActivityResult acts only on RESULT_OK with a
 * non-null "cheat_id" string, and forwards the "param" operation even when it is null.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.valranex.common.db.table.Cheat2
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheatsResultHandler(private val activity: CheatsInGameActivity) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val kt = bundle.getSerializable("items")

        val extra = activity.intent.extras
        // The launching intent's extras are reused, minus "param", so the caller gets back its
        // original extras with "allCheats" added.
        extra?.remove("param")
        extra?.putSerializable("allCheats", kt)
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(extra!!))
        "fire requestKey key_cheats. ${XJUtils2.bundleToString(extra)}".let {
            activity.logger().log(Log.DEBUG, it)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val op = result.data?.getStringExtra("param")
            result.data?.let {
                val jsonStr = it.getStringExtra("cheat_id")
                if (jsonStr != null) {
                    val cheat = Gson().fromJson(jsonStr, Cheat2::class.java)
                    "launcher. op = $op, cheat = $jsonStr".let {
                        activity.logger().log(Log.INFO, it)
                    }
                    // Parsing runs on the calling thread; only handleLauncherResult moves to
                    // Dispatchers.IO, and lifecycleScope cancels it if the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        handleLauncherResult(op, activity, cheat)
                    }
                }
            }
        }
    }
}
