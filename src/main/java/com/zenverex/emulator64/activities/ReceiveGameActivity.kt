/*
 * Receives games from another device over Wi-Fi Direct and saves them on this device. initView
 * registers a WiFiDirectReceiver that reports back through the WifiDirectListener methods. Once
 * this device joins a group as a client, onConnectionInfoAvailable builds the group owner's URL
 * and calls beginDownload. beginDownload fetches a file list into fileList and transferAdapter,
 * then downloads each file into its game directory. When checkTransferOver finds every item at
 * status 2, it saves the games and opens LaunchGameActivity, whose result tears down the
 * connection and closes this screen.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setListData
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.TransferService
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.getGameIconUrl
import com.valranex.common.utils.coroutine.Coroutine
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.DeviceAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityReceiveGameBinding
import com.zenverex.emulator64.transfer.GameProgress
import com.zenverex.emulator64.transfer.LogActionListener
import com.zenverex.emulator64.transfer.TransferAdapter
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver
import com.zenverex.emulator64.transfer.receiver.WifiDirectListener
import com.zenverex.emulator64.utils.ReceiverUtil
import com.zenverex.fileserver.lib.FileInfo
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ReceiveGameActivity : BaseActivity<ActivityReceiveGameBinding>(), WifiDirectListener {
    private var wifiDirectReceiver: WiFiDirectReceiver? = null
    private var scanning = false //当前正在搜索
    private var connectPending = false //当前正在连接，等待连接结果

    val wifiP2pManager: WifiP2pManager by lazy { getSystemService(WIFI_P2P_SERVICE) as WifiP2pManager }
    /**
     * Binding the channel to the main looper makes the WifiP2pManager listener callbacks run on
     * the main thread, so the scan callbacks can update views directly.
     */
    private val channel: WifiP2pManager.Channel by lazy { wifiP2pManager.initialize(this, Looper.getMainLooper(), null) }
    private val deviceAdapter by lazy { DeviceAdapter() }
    val transferAdapter by lazy { TransferAdapter() }
    /**
     * Each download runs on its own pooled thread instead of the main thread; onDestroy closes
     * this dispatcher.
     */
    private val downloadExecutor by lazy {
        Executors.newCachedThreadPool().asCoroutineDispatcher()
    }
    /**
     * Holds the sender's most recent file list; it is replaced on each successful list response
     * and read again by onTransferSuccess.
     */
    val fileList = arrayListOf<FileInfo<DlGame>>()

    override fun createViewBinding(): ActivityReceiveGameBinding = ActivityReceiveGameBinding.inflate(layoutInflater)

    override fun initView() {
        logger.d("receive game")

        binding.rvList.layoutManager = LinearLayoutManager(this)
        switchListMode(false)

        // Clears any group or connection left over from an earlier session before scanning starts.
        cancelConnect2()

        deviceAdapter.addOnItemChildClickListener(R.id.id) { adapter, view, position ->
            view.performClick()
        }
        // The state view carries a refresh button, so the device list can start a new scan even
        // when no peers are shown.
        deviceAdapter.isStateViewEnable = true
        deviceAdapter.setStateViewLayout(this, R.layout.view_refresh_footer)
        deviceAdapter.stateView?.run {
            findViewById<View>(R.id.tv_refresh)?.let {
                it.setDebouncedClickListener {
                    scan()
                }
            }
        }

        // The receiver is unregistered in onDestroy.
        wifiDirectReceiver = WiFiDirectReceiver(wifiP2pManager, channel, this).also {
            ReceiverUtil.registerReceiver(this, it, WiFiDirectReceiver.actionFilter)
        }

        binding.btnAbandon.setDebouncedClickListener {
            stopConnect2()
        }
        binding.btnScan.setDebouncedClickListener {
            scan()
        }
    }

    override fun loadData() {
        scan()
    }

    @SuppressLint("MissingPermission")
    private fun scan() {
        // A pending connection is dropped before rescanning.
        if (connectPending) {
            cancelConnect2()
        }
        // discoverPeers is called whether stopping the previous discovery succeeds or fails, so
        // both branches below do the same thing.
        wifiP2pManager.stopPeerDiscovery(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                wifiP2pManager.discoverPeers(channel, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        setScanning(true)
                    }

                    // When discovery fails, the spinner is hidden, the user is told, and any
                    // partly started discovery is stopped.
                    override fun onFailure(code: Int) {
                        setScanning(false)
                        ToastUtils.showLong(R.string.discovery_failed)
                        stopDiscovery()
                    }
                })
            }

            override fun onFailure(code: Int) {
                wifiP2pManager.discoverPeers(channel, object : WifiP2pManager.ActionListener {
                    override fun onSuccess() {
                        setScanning(true)
                    }

                    override fun onFailure(code: Int) {
                        setScanning(false)
                        ToastUtils.showLong(R.string.discovery_failed)
                        stopDiscovery()
                    }
                })
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun beginDownload(baseUrl: String) {
        switchListMode(true)
        logger.d("url: $baseUrl")
        // The group owner serves the file list and the downloads from the same base URL.
        val service = XjHttp.create<TransferService>(baseUrl)
        val coroutine = ReqCoroutine.launch(lifecycleScope) { service.files() }
        ReqCoroutine.setFailureCallback(coroutine) { _, _ ->
            // A failure response also sends the screen back to the device list.
            switchListMode(false)
            ToastUtils.showLong(R.string.transfer_failed_tip)
        }
        // The list is filled from the response, or left empty when data is null. Every file must
        // carry its DlGame tag and an icon URL, because both are read with !!.
        coroutine.onSuccess(null) { _, resp ->
            fileList.clear()
            resp.data?.let { fileList.addAll(it) }
            transferAdapter.setListData(ArrayList(fileList.map {
                val game = it.tag!!
                GameProgress(
                    it.id,
                    getGameIconUrl(game)!!,
                    game.gameName,
                    it.filename,
                    it.size,
                    game
                )
            }))

            for (file in fileList) {
                val game = file.tag as DlGame
                val url = baseUrl + "/download/" + file.id
                this@ReceiveGameActivity.logger.d("downloadFiles. $url")
                // APK files are saved as gameId plus ".apk", so "Setup.APK" for game "g1" becomes
                // "g1.apk"; other names are kept as sent.
                val fileName = if (file.filename.endsWith(".apk", ignoreCase = true)) {
                    game.gameId + ".apk"
                } else file.filename
                val target = File(Game2Utils.getGameDir(game), fileName)
                // Names that resolve outside the game directory, such as ones containing "../",
                // are not downloaded and are reported as failed.
                if (!isInsideDir(File(Game2Utils.getGameDir(game), ""), target)) {
                    logger.d("skip file outside game dir: ${file.filename}")
                    ToastUtils.showLong(R.string.transfer_failed_tip)
                    ReceiveFailTask(this@ReceiveGameActivity, file, getString(R.string.transfer_failed_tip)).run()
                    continue
                }
                val dlInfo = DlInfo(
                    url,
                    file.md5,
                    target.name,
                    target.parent!!
                )
                // Downloads start together and do not wait for each other. DlUtil.download
                // receives two progress/callback pairs, built with the values 0 and 1.
                Coroutine.async(lifecycleScope, downloadExecutor) {
                    DlUtil.download(
                        dlInfo,
                        FileProgressFunction(this@ReceiveGameActivity, file, 0),
                        ReceiveGameCallback(this@ReceiveGameActivity, file, 0),
                        FileProgressFunction(this@ReceiveGameActivity, file, 1),
                        ReceiveGameCallback(this@ReceiveGameActivity, file, 1)
                    )
                }
            }
        }
        // A thrown exception is logged, the screen returns to the device list, and the exception
        // message is shown in the toast.
        ReqCoroutine.setExceptionCallback(coroutine) { _, exception ->
            logger.e(exception.message, exception)
            switchListMode(false)
            ToastUtils.showLong(
                StringUtils.getString(R.string.get_gamelist_failed, exception.message)
            )
        }
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        // The trailing separator stops "/games/a" from matching "/games/ab/x". A target equal to
        // the base directory itself does not match either.
        val basePath = baseDir.canonicalFile.path.let {
            if (it.endsWith(File.separator)) it else it + File.separator
        }
        return target.canonicalFile.path.startsWith(basePath)
    }

    /**
     * Both panels share rvList, so switching mode also swaps its adapter.
     */
    private fun switchListMode(transferMode: Boolean) {
        if (transferMode) {
            binding.llTransfer.visibility = View.VISIBLE
            binding.llDevice.visibility = View.GONE
            binding.rvList.adapter = transferAdapter
        } else {
            binding.llTransfer.visibility = View.GONE
            binding.llDevice.visibility = View.VISIBLE
            binding.rvList.adapter = deviceAdapter
        }
    }

    /**
     * 返回最后一个 id 匹配的传输项的位置及该项，找不到时为 (-1, null)
     */
    fun findProgress(id: Int): Pair<Int, GameProgress?> {
        val data = transferAdapter.items
        val index = data.indexOfLast { it.id == id }
        return Pair(index, if (index == -1) null else data[index])
    }

    /**
     * Statuses [2,2] lead to onTransferSuccess, [2,-1] return to the device list, and [2,1] return
     * without change. An empty list leads to onTransferSuccess.
     */
    fun checkTransferOver() {
        //如果还有游戏传输，暂时不跳转到游戏
        for (item in transferAdapter.items) {
            if (item.status == 2) continue
            else {
                for (i in transferAdapter.items) {
                    if (i.status != -1 && i.status != 2) return
                }
                // View changes are posted to the UI thread.
                ThreadUtils.runOnUiThread {
                    switchListMode(false)
                }
                return
            }
        }

        lifecycleScope.launch {
            onTransferSuccess()
        }
    }

    private suspend fun onTransferSuccess() {
        // Keeps the first DlGame for each gameId, so several files of one game are saved once.
        val tempList = arrayListOf<DlGame>()
        fileList.forEach {
            val game = it.tag as DlGame
            if (!tempList.any { d -> d.gameId == game.gameId }) {
                tempList.add(game)
            }
        }
        tempList.forEach {
            logger.d("save game before. ${GsonUtils.toJson(it)}")
            // saveDir is set before insertion so the stored row points at the directory the files
            // were written to.
            it.saveDir = Game2Utils.getGameDir(it)
            // The game is inserted into the installed list, then its row is read back by gameId.
            Game2Utils.insertGame(it)
            val old = getDatabase().dlGameDao().getByGameId(it.gameId)
            logger.d("save game over  . ${GsonUtils.toJson(old)}")
        }

        // The activity is started on the UI thread.
        ThreadUtils.runOnUiThread {
            val games = fileList.mapNotNull { it.tag }.distinctBy { it.gameId }
            resultLauncher.launch(Intent(this@ReceiveGameActivity, LaunchGameActivity::class.java).apply {
                if (games.isNotEmpty()) {
                    putExtra("gameIds", ArrayList(games.map { it.gameId }))
                    val jsonStr = GsonUtils.toJson(games)
                    logger.d("last0. transfer games:")

                    // Logs the JSON in 2000-character pieces, and then a final piece that runs to
                    // the end. When the whole string is at most 2001 characters long, it is logged
                    // in one piece.
                    var start = 0
                    while (start < jsonStr.length - 2001) {
                        logger.d(jsonStr.substring(start, start + 2000))
                        start += 2000
                    }
                    logger.d(jsonStr.substring(if (start == 0) 0 else start - 2000))

                    // gameIds and gameInfo both describe the same distinct games, in the order of
                    // fileList.
                    putExtra("gameInfo", jsonStr)
                } else {
                    logger.d("last. transfer games: null")
                }
            })
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity starts. Any result, including a cancel, ends this screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        cancelConnect2()
        finish()
    }

    /**
     * Both calls are made regardless of state, and their results are only logged, so it is called
     * freely at start, before scans and on exit.
     */
    private fun cancelConnect2() {
        logger.d("cancelConnect")
        connectPending = false
        wifiP2pManager.removeGroup(channel, LogActionListener("removeGroup"))
        wifiP2pManager.cancelConnect(channel, LogActionListener("cancelConnect"))
    }

    private fun stopConnect2() {
    }

    private fun stopDiscovery() {
        wifiP2pManager.stopPeerDiscovery(channel, LogActionListener("stopPeerDiscovery"))
    }

    private fun setScanning(scanning: Boolean) {
        // This flag decides whether onPeersAvailable updates the list.
        this.scanning = scanning
        if (scanning) {
            binding.pbScan.visibility = View.VISIBLE
            binding.btnAbandon.text = getString(R.string.stop_connect)
        } else {
            binding.pbScan.visibility = View.INVISIBLE
            binding.btnAbandon.text = getString(R.string.abandon)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown mirrors initView: the receiver is unregistered, discovery is stopped and any
        // group is left.
        wifiDirectReceiver?.let { unregisterReceiver(it) }

        stopDiscovery()
        cancelConnect2()

        if (downloadExecutor.isActive) downloadExecutor.close()
    }

    override fun onWifiP2pStateChanged(isWifiP2pEnabled: Boolean) {
        // Without Wi-Fi Direct the screen closes. Otherwise, on Android 10 and later, the device
        // name is queried directly.
        if (!isWifiP2pEnabled) {
            finish()
            logger.d("ReceiveGameActivity. WIFI direct unavailable")
            ToastUtils.showShort(R.string.transfer_wifi_unavailable)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wifiP2pManager.requestDeviceInfo(channel) {
                it?.let { me ->
                    binding.tvDeviceName.text = getString(R.string.this_device_name, me.deviceName)
                }
            }
        }
    }

    override fun onPeersAvailable(peerList: List<WifiP2pDevice>) {
        // Peer updates that arrive while no scan is running are ignored, so the list keeps its
        // last scan result.
        if (!scanning) return

        deviceAdapter.submitList(peerList)
    }

    override fun onConnectionInfoAvailable(info: WifiP2pInfo) {
        if (info == null) return
        // Only the client side downloads, from the group owner's address on port 10893. The group
        // owner side does nothing here.
        if (!info.isGroupOwner) {
            dismissMessage()
            //停止搜索
            stopDiscovery()

            val baseUrl = "http://" + info.groupOwnerAddress.hostAddress!! + ":" + 10893
            beginDownload(baseUrl)
        }
    }

    override fun onThisDeviceChanged(device: WifiP2pDevice?) {
        binding.tvDeviceName.text = getString(R.string.this_device_name, device?.deviceName)
    }
}
