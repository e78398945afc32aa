/*
 * No layout is set. The first ID in gameIds, if there is one, is started, and the activity
 * finishes either way, so it never stays on screen. A missing or empty list just closes it;
 * further IDs and gameInfo are not read here.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valranex.common.utils.XJUtils2

/**
 * Opened by ReceiveGameActivity when games have been received (extra "gameIds", and "gameInfo" as
 * their JSON): starts the first received game and closes, handing control back to the caller.
 */
class LaunchGameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringArrayListExtra("gameIds")?.firstOrNull()?.let {
            XJUtils2.startGameForNoVip(it, null, null)
        }
        finish()
    }
}
