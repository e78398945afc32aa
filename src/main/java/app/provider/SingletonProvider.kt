/*
 * Maps an integer selector to one value or object: a pixel size, a fixed menu item list, the Room
 * database, a device id, storage permissions, ChannelUtils loads, Gson helpers, animations and
 * file paths. The class holds no state, so each invoke computes or builds its result again. Two
 * calls with the same selector can therefore return distinct Gson, database or list objects. Most
 * paths are built from PathUtils2's lazy values. Any selector not listed, such as 29 or a negative
 * one, falls into the else branch and yields the logs path.
 */
package app.provider

import android.os.Build
import android.view.animation.AnimationUtils
import androidx.room.Room
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.db.XjDb
import com.valranex.common.db.migration.MigrationV2V3
import com.valranex.common.db.migration.MigrationV4V5
import com.valranex.common.db.migration.MigrationV5V6
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.entries.GameMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.permission.PermissionLists

class SingletonProvider(
    val selector: Int
) : () -> Any? {
    /**
     * The return type is Any?, so each caller must know which type its selector produces.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> SizeUtils.dp2px(12f)
        // The !! throws NullPointerException whenever getRunningGame returns null.
        1 -> XJUtils2.getRunningGame()!!
        // Items keep the order written here, which is not sorted by their first argument (1, 2, 3,
        // 5, 9, …).
        2 -> listOf(
            GameMenuItem(1, true, 2131231327, 2131952819, 10),
            GameMenuItem(2, true, 2131231278, 2131952818, 11),
            GameMenuItem(3, true, 2131231285, 2131952873, 11),
            GameMenuItem(5, true, 2131231272, 2131952625, 0),
            GameMenuItem(9, false, 2131231355, 2131952316, 21),
            GameMenuItem(6, true, 2131231275, 2131952284, 14),
            GameMenuItem(7, true, 2131231279, 2131952885, 15),
            GameMenuItem(8, false, 2131231354, 2131953002, 22),
            GameMenuItem(17, false, 2131231204, 2131952286, 23),
            GameMenuItem(18, false, 2131231268, 2131952581, 24),
            GameMenuItem(4, true, 2131231225, 2131952341, 0),
            GameMenuItem(10, true, 2131231344, 2131952656, 0),
            GameMenuItem(11, true, 2131231241, 2131952361, 0),
            GameMenuItem(20, true, 2131231240, 2131952360, 0),
            GameMenuItem(19, true, 2131231321, 2131952821, 0),
            GameMenuItem(12, true, 2131231341, 2131952251, 18),
            GameMenuItem(14, true, 2131231223, 2131952450, 17),
            GameMenuItem(16, true, 2131231260, 2131952554, 0),
            GameMenuItem(22, false, 2131231345, 2131952949, 28),
            GameMenuItem(21, false, 2131231249, 2131952468, 27),
            GameMenuItem(13, false, 2131231325, 2131952855, 12),
            GameMenuItem(15, true, 2131231338, 2131952496, 13)
        )
        // The file name is the package name plus ".main.db". Only the 2→3, 4→5 and 5→6 migrations
        // are registered. allowMainThreadQueries stops Room from throwing when a query runs on the
        // main thread.
        3 -> Room.databaseBuilder(Utils.getApp(), XjDb::class.java, Utils.getApp().packageName + ".main.db")
            .addMigrations(MigrationV2V3(2, 3), MigrationV4V5(4, 5), MigrationV5V6(5, 6))
            .allowMainThreadQueries()
            .build()
        4 -> DeviceUtils.getUniqueDeviceId()
        5 -> when {
            // The choice depends on the app's target SDK, not the device's; a target of 30 or
            // above asks for manage-storage access alone.
            Utils.getApp().applicationInfo.targetSdkVersion >= 30 -> listOf(PermissionLists.getManageExternalStoragePermission())
            else -> listOf(PermissionLists.getReadExternalStoragePermission(), PermissionLists.getWriteExternalStoragePermission())
        }
        // Selectors 6 to 13 each return the result of a different ChannelUtils loader.
        6 -> ChannelUtils.loadCore()
        7 -> ChannelUtils.loadHttp()
        8 -> ChannelUtils.loadUser()
        9 -> ChannelUtils.loadApp()
        10 -> ChannelUtils.loadView()
        11 -> ChannelUtils.loadAd()
        12 -> ChannelUtils.loadLogin()
        13 -> ChannelUtils.loadRegion()
        14 -> Gson()
        // The anonymous subclass keeps the generic Map<String, Any> type at runtime, so Gson can
        // turn a JSON object into that map.
        15 -> object : TypeToken<Map<String, Any>>() {}.type
        16 -> CacheDiskUtils.getInstance("CoreUtil")
        17 -> Gson()
        18 -> AnimationUtils.loadAnimation(Utils.getApp(), 2130772031)
        19 -> AnimationUtils.loadAnimation(Utils.getApp(), 2130772032)
        // Returns "" instead of null when no cache directory is available.
        20 -> Utils.getApp().cacheDir?.absolutePath ?: ""
        // These path strings are only built here; no directory is created.
        21 -> "${PathUtils2.fileDir.value}/crashes"
        22 -> "${PathUtils2.romsDirLazy.value}/roms"
        23 -> "${PathUtils2.romsDirLazy.value}/backup"
        24 -> "${PathUtils2.romsDirLazy.value}/upload"
        25 -> Utils.getApp().filesDir?.absolutePath ?: ""
        26 -> {
            // first device ABI that has bundled cores, or null
            val supported = listOf("arm64-v8a", "armeabi-v7a")
            // SUPPORTED_ABIS lists the device's preferred ABI first, so ["arm64-v8a",
            // "armeabi-v7a"] gives arm64-v8a, and an x86-only list gives null.
            Build.SUPPORTED_ABIS.firstOrNull { supported.contains(it) }
        }
        27 -> "${PathUtils.getExternalStoragePath()}/EmuBox"
        // The core folder is chosen per ABI from PathUtils2.abi, for example
        // ".../cores/arm64-v8a".
        28 -> "${PathUtils2.fileDir.value}/cores/${PathUtils2.abi.value}"
        else -> "${PathUtils2.fileDir.value}/logs"
    }
}
