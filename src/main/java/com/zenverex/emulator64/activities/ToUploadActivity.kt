/*
 * Screen, open only to logged-in users, whose upload text opens the upload dialog. For a short
 * game id in the intent, the downloaded game is read from the local database and copied into an
 * UpGame through a Gson round trip, with its file path and icon URL set. A long id or no id opens
 * the dialog with no preselected game.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.UpGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.getGameIconUrl
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityToUploadBinding
import com.zenverex.emulator64.dialogs.UploadGameDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NeedLogin
class ToUploadActivity : BaseActivity<ActivityToUploadBinding>() {

    override fun createViewBinding(): ActivityToUploadBinding {
        return ActivityToUploadBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.uploadText.setDebouncedClickListener {
            // showUploadDialog suspends on a database read, so it runs in a coroutine; the
            // debounced listener keeps quick repeat taps from opening several dialogs.
            lifecycleScope.launch(Dispatchers.Main) {
                showUploadDialog()
            }
        }
    }
}

suspend inline fun ToUploadActivity.showUploadDialog() {
    val gameId = intent.getStringExtra("gameId")
    logger.i("ToUploadActivity. gameId. $gameId")
    val localGame = if (gameId != null) {
        if (Game2Utils.isShortGameId(gameId)) {
            // A short id is expected to have a stored row; if none exists, the non-null assertion
            // throws.
            val dlGame = getDatabase().dlGameDao().getByGameId(gameId)!!
            val gson = GsonUtils.getGson()
            // Serialising the downloaded game and parsing it as UpGame copies every field whose
            // name matches; gameFile becomes the game directory, a slash and the filename.
            gson.fromJson(gson.toJson(dlGame), UpGame::class.java).apply {
                gameFile = Game2Utils.getGameDir(dlGame) + "/" + dlGame.filename
                icon = getGameIconUrl(dlGame)
            }
        } else {
            // 长游戏Id
            null
        }
    } else {
        // 没有gameId进来
        null
    }


    UploadGameDialog(false, localGame, null)
        .show(supportFragmentManager, null)
}
