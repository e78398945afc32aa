/*
 * A bottom sheet form that creates a new game upload or edits an existing one, working on `game`,
 * a detached copy of `originalGame`. `initData` fetches the base data (languages, categories, size
 * limit) into `uploadBase` and then fills the views through the `update*` helpers. The click
 * listeners edit `game`. `onUploadClicked` then runs `modify()` or `upload()`, chosen by
 * `isModify`; both turn file paths into multipart parts through `createPart` and send them with
 * `file81Service`. `uploadBase` has to arrive before the `update*` helpers and the id lookups can
 * work, and `canceled` decides how a finished request is reported.
 */
package com.zenverex.emulator64.dialogs

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UpGame
import com.valranex.common.entities.UploadBaseResp
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.logger
import com.valranex.common.inet.file81Service
import com.valranex.common.inet.httpService
import com.valranex.common.base.IBase
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseBottomSheetDialogFragment
import com.zenverex.emulator64.databinding.DialogUploadGameBinding
import com.zenverex.emulator64.utils.AddAdapterHelper
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File

/**
 * `isModify` selects `modify()` or `upload()` and the success toast. When it is true,
 * `originalGame` must be non-null, because `modify()` reads it with `!!`. `onSuccess` runs only
 * after a response with status 1, just before the dialog is dismissed.
 */
class UploadGameDialog(
    private val isModify: Boolean = false,
    private val originalGame: UpGame? = null,
    private val onSuccess: (() -> Unit)? = null
) : BaseBottomSheetDialogFragment<DialogUploadGameBinding>() {

    // A form the system recreates (after a rotation or the process' death) has lost the game it
    // edits and its callback, so it closes; its opener opens a new one.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Set by the cancel button and read by the upload coroutine only after the request has
     * returned. It does not stop the request; it only replaces the outcome with a cancel toast.
     */
    @Volatile
    var canceled = false

    var adapterHelper: AddAdapterHelper? = null

    /**
     * Stays null until `getUploadBase` succeeds in `initData`. `updateLanguage` and
     * `updateCategory` read it with `!!`, and the id lookups return null while it is unset.
     */
    var uploadBase: UploadBaseResp? = null

    val game: UpGame by lazy {
        // A JSON round trip, as MyUploadChildClickHandler makes: copy() would keep only UpGame's own
        // fields, not the name, id, icon, emulator, language and category of its IGameInfo base. The
        // screens list is a new one too, so edits to the working game never touch originalGame,
        // which modify() compares against to detect changes.
        originalGame?.let { GsonUtils.fromJson(GsonUtils.toJson(it), UpGame::class.java) } ?: UpGame()
    }
    /** Set by the submit listener to the total size of the local files to upload. */
    var timestamp: Long = 0L
    /** Cleared by the submit listener before each upload; parts are rebuilt on every call to createPart. */
    val partCache = mutableMapOf<String, Long>()

    fun updateIcon(g: UpGame?) {
        (g ?: return).icon?.let {
            binding.c.loadImage(it, 2131755011)
        }
    }

    fun updateLanguage(g: UpGame?) {
        val languages = uploadBase!!.languages
        // Only a missing language is filled, with the first entry of `languages`, so that list
        // must not be empty. A language that is already set is kept as it is.
        g?.language ?: g?.let {
            it.language = languages[0].name
        }
        binding.m.text = g?.language ?: ""
    }

    fun updateCategory(g: UpGame?) {
        val categories = uploadBase!!.categories
        // Same rule as the language: a null category takes the first entry of `categories`, which
        // must not be empty.
        g?.categoryShortName ?: g?.let {
            it.categoryShortName = categories[0].name
        }
        binding.k.text = g?.categoryShortName ?: ""
    }

    fun updateEmu(g: UpGame?) {
        // A null game or null `emuId` leaves the label unchanged. An id that matches no `Emu`
        // entry shows an empty label.
        val emuId = (g ?: return).emuId ?: return
        val emu = Emu.entries.firstOrNull { it.id == emuId }?.displayName() ?: ""
        binding.i.text = emu
    }

    fun updateGameFile(g: UpGame?) {
        val path = g?.gameFile
        if (path == null) {
            binding.j.text = ""
            return
        }
        // A remote path whose query has `orgname=game.zip` shows `[game.zip]`. A remote path
        // without that parameter shows a fixed label.
        if (path.startsWith("http")) {
            val uri = Uri.parse(path)
            if (uri.queryParameterNames.contains("orgname")) {
                binding.j.text = "[${uri.getQueryParameter("orgname")}]"
            } else {
                binding.j.text = "[附件]"
            }
            return
        }
        // Local files are size-checked only once `uploadBase` is set. With a 100 MB limit, a 150
        // MB file shows a toast with the formatted limit and returns, so the label keeps its old
        // text while `game.gameFile` still holds the path.
        val baseData = uploadBase
        if (baseData != null) {
            val fileSize = FileUtils.getFileLength(path)
            val maxSize = baseData.maxGameFileSize
            if (maxSize < fileSize) {
                ToastUtils.showShort(R.string.file_max_size, maxSize.formatSize())
                return
            }
        }
        binding.j.text = g.gameFile
    }

    override fun createBinding(): DialogUploadGameBinding {
        return DialogUploadGameBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Only the success branch fills the form. Until it runs, the views stay empty and
        // `adapterHelper` stays null.
        ReqCoroutine.launch(lifecycleScope) {
            httpService().getUploadBase(null)
        }.onSuccess(null) { _, resp ->
            val screenshots = game.screens
            // Assigned before the `update*` calls, because `updateLanguage` and `updateCategory`
            // dereference it.
            uploadBase = resp.data
            // The helper gets the `game.screens` list object itself, the same list that `modify()`
            // and `upload()` later read.
            adapterHelper = AddAdapterHelper(
                binding.h,
                screenshots,
                4,
                6
            )

            game.run {
                updateIcon(this)
                updateLanguage(this)
                updateEmu(this)
                updateGameFile(this)

                binding.l.text = game.gameName ?: ""
                updateCategory(this)

                binding.b.setText(game.description ?: "")
                // Only when a description exists is the cursor moved to its end and the field
                // focused.
                game.description?.let {
                    binding.b.setSelection(binding.b.length())
                    binding.b.requestFocus()
                }
            }
        }
    }

    override fun initView() {
        with(binding) {
            l.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 1))
            val options = UCrop.Options()
            options.setCircleDimmedLayer(true)
            options.withAspectRatio(1.0f, 1.0f)
            options.setCircleDimmedLayer(false)
            // The picked image is cropped to a 1:1 square. Its local crop path becomes
            // `game.icon`, which then differs from the original's icon, so `modify()` uploads it.
            c.setOnClickListener {
                PictureSelectUtils.openIconUCropSelector(this@UploadGameDialog, options, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        result?.firstOrNull()?.cutPath?.let { path ->
                            game.icon = path
                            updateIcon(game)
                        }
                    }

                    override fun onCancel() {}
                })
            }
            g.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 3))
            f.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 2))
            d.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 4))
            e.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 5))
            tvShareReason.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 6))
            // The flag is set before `dismiss()`, so a request already running ends with the
            // cancel toast instead of success or failure.
            n.setOnClickListener {
                canceled = true
                dismiss()
            }
            // Checks the form, sums the upload size into timestamp and uploads.
            o.setOnClickListener(UploadGameClickListener(this@UploadGameDialog, 0))
            b.setOnTouchListener(DescriptionTouchListener(this@UploadGameDialog))
        }
    }

    // Searches from the end of the list, so the last entry with the name wins
    private fun findLanguageId(name: String?): Int? {
        return uploadBase?.languages
            ?.lastOrNull { it.name == name }
            ?.id
            ?.toInt()
    }

    /**
     * Same last-match rule as `findLanguageId`, but the id is returned unconverted.
     */
    private fun findCategoryId(name: String?): String? {
        return uploadBase?.categories
            ?.lastOrNull { it.name == name }
            ?.id
    }

    /**
     * Builds a multipart part for a local path; remote files are downloaded
     * first and renamed to the file name taken from the url.
     */
    suspend fun createPart(
        file: String?,
        partName: String
    ): MultipartBody.Part? {
        file ?: return null
        // A failed download returns null. `upload()` turns that into an exception through `!!`,
        // while `modify()` drops null screen parts and sends a null icon or game file part.
        val actualFile = if (file.startsWith("http")) {
            val downloaded = XJUtils2.downloadFile(Utils.getApp(), file)?.absolutePath ?: return null
            val f = File(downloaded)
            val f2 = File(f.parent, FileUtils.getFileName(file))
            // The part is built from the renamed path, so it carries the file name taken from the
            // url rather than the downloaded name.
            f.renameTo(f2)
            f2.absolutePath
        } else file
        return XJUtils2.createFilePart(actualFile, partName, partName) { currentBytes, _, _ ->
            if (currentBytes == 0L) {
                lifecycleScope.launch(Dispatchers.Main) {
                    IBase.showMessageWithDefault(this@UploadGameDialog, getString(R.string.uploading))
                }
            }
        }
    }

    /**
     * Sends only the fields that differ from the original game; unchanged ones are null.
     */
    suspend fun modify(): BaseResp<*> {
        logger().log(Log.INFO, "modify. ${game.gameId}/${game.gameName}")
        val original = originalGame!!

        val originalLanguage = original.language
        val currentLanguage = game.language
        // Each field is sent only if it changed. For example, an original `"English"` and a
        // current `"English"` give null, while a change to `"French"` sends `"French"`.
        val language = if (originalLanguage == currentLanguage) null
            else currentLanguage

        val originalDescription = original.description
        val currentDescription = game.description
        val description = if (originalDescription == currentDescription) null
            else currentDescription

        val originalEmuId = original.emuId
        val currentEmuId = game.emuId
        val emuId = if (originalEmuId == currentEmuId) null
            else currentEmuId

        val originalCategoryName = original.categoryShortName
        val currentCategoryName = game.categoryShortName
        val categoryShortName = if (originalCategoryName == currentCategoryName) null
            else currentCategoryName

        val originalGameName = original.gameName
        val currentGameName = game.gameName
        val gameName = if (originalGameName == currentGameName) null
            else currentGameName

        // Compares elements and their counts without regard to order, so reordering the same
        // screenshots is not a change. When the list changed, every screen is rebuilt and sent,
        // including unchanged remote ones, which are downloaded again.
        val screenshots: List<MultipartBody.Part>? =
            if (CollectionUtils.isEqualCollection(original.screens, game.screens)) null
            else game.screens
                .mapIndexedNotNull { index, file ->
                    createPart(
                        file,
                        "screen${index + 1}"
                    )
                }

        val originalIcon = original.icon
        val currentIcon = game.icon
        val icon = if (originalIcon == currentIcon) null
            else createPart(currentIcon, "icon")

        val originalGameFile = original.gameFile
        val currentGameFile = game.gameFile
        val gameFile = if (originalGameFile == currentGameFile) null
            else createPart(currentGameFile, "gamefile")

        // The lookups take the diffed names, so an unchanged language or category yields a null
        // name and a null id.
        val languageId = findLanguageId(language)
        val categoryId = findCategoryId(categoryShortName)

        val originalShareReason = original.shareReason
        val currentShareReason = game.shareReason
        val shareReason = if (originalShareReason == currentShareReason) null
            else currentShareReason

        // `game.gameId` comes from the copy of `originalGame` and identifies the record being
        // edited.
        return file81Service.uploadEdit(
            game.gameId,
            gameName,
            languageId,
            emuId,
            categoryId,
            description,
            screenshots,
            icon,
            gameFile,
            shareReason
        )
    }

    suspend fun upload(): BaseResp<*> {
        logger().log(Log.INFO, "upload. ${game.gameName}")
        // All screenshot parts, including any downloads, are built before the id check below. A
        // part that cannot be built throws at `!!`, and `onUploadClicked` catches that.
        val screenshots = game.screens.mapIndexed { index, file ->
            createPart(
                file,
                "screen${index + 1}"
            )!!
        }
        val languageId = findLanguageId(game.language)
        val categoryId = findCategoryId(game.categoryShortName)
        // Either name missing from the base data gives a local -1 response and nothing is sent.
        if (languageId == null || categoryId == null) {
            return BaseResp<Any>(
                -1,
                getString(R.string.missing_base_data)
            )
        }
        // A null `emuId`, description or share reason, or an icon or game file that cannot be
        // turned into a part, throws here. `onUploadClicked` turns that into a -1 response
        // carrying the exception message.
        return file81Service.upload(
            game.gameName,
            game.emuId!!,
            languageId,
            categoryId,
            game.description!!,
            screenshots,
            createPart(game.icon, "icon")!!,
            createPart(game.gameFile, "gamefile")!!,
            game.shareReason!!
        )
    }

    fun onUploadClicked() {
        lifecycleScope.launch {
            IBase.showMessageWithDefault(this@UploadGameDialog, getString(R.string.uploading))
            // Any exception from building parts or from the request becomes a -1 response, so the
            // message is always dismissed afterwards.
            val baseResp: BaseResp<*> = try {
                if (isModify) modify()
                else upload()
            } catch (e: Exception) {
                BaseResp<Any>(-1, e.message)
            }
            IBase.dismissCurrentMessage()
            val action = if (isModify) "modify" else "upload"
            // Checked first, so a request that succeeded after the user pressed cancel still
            // reports a cancel and skips `onSuccess`.
            if (canceled) {
                this@launch.logger().log(Log.INFO, "$action canceled")
                ToastUtils.showShort(R.string.upload_canceled)
            } else if (baseResp.status == 1) {
                this@launch.logger().log(Log.INFO, "$action success")
                if (isModify) ToastUtils.showShort(R.string.modify_success)
                else ToastUtils.showShort(R.string.upload_success)
                onSuccess?.invoke()
                dismiss()
            } else {
                // Shows the server's message, or the exception's message for failures caught
                // above.
                this@launch.logger().log(Log.WARN, "$action fail. ${baseResp.msg}")
                ToastUtils.showShort(baseResp.msg)
            }
        }
    }
}
