/*
 * Lists the files of the downloaded games and serves them to another device from two file servers.
 * One runs on the local WLAN and is shown as a QR code of its URL; the other starts once a Wi-Fi
 * Direct connection is available. initView first builds fileInfos on an IO thread, then registers
 * the Wi-Fi Direct receiver, recreates the P2P group and starts the WLAN server. The receiver's
 * callbacks and the servers' download callbacks then update the screen, with the download updates
 * posted to the main thread through ThreadUtils. onDestroy unregisters the receiver, removes the
 * group and stops both servers.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.text.format.Formatter

import android.util.Log
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentSendFileBinding
import com.zenverex.emulator64.transfer.LogActionListener
import com.zenverex.emulator64.transfer.TransferHelper
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver
import com.zenverex.emulator64.transfer.receiver.WifiDirectListener
import com.zenverex.emulator64.utils.ReceiverUtil
import com.zenverex.fileserver.lib.DownloadListener
import com.zenverex.fileserver.lib.FileInfo
import com.zenverex.fileserver.lib.FileServer
import com.king.zxing.util.CodeUtils

import java.io.File
import java.net.InetSocketAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendFileFragment(private val games: List<DlGame>) : BaseFragment<FragmentSendFileBinding>(), DownloadListener, WifiDirectListener {
    private var wifiDirectReceiver: WiFiDirectReceiver? = null
    private var p2pFileServer: FileServer? = null
    var wlanFileServer: FileServer? = null

    /**
     * Both the manager and the channel are created on first use, so they need the fragment to be
     * attached to a context at that moment.
     */
    private val p2pManagerLazy: Lazy<WifiP2pManager> =
        lazy { requireContext().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager }

    fun getWifiP2pManager() = p2pManagerLazy.value

    private val channelLazy: Lazy<WifiP2pManager.Channel> =
        lazy { requireNotNull(getWifiP2pManager().initialize(requireContext(), Looper.getMainLooper(), null)) }

    var fileInfos: ArrayList<FileInfo<DlGame>>? = null

    override fun createBinding() = FragmentSendFileBinding.inflate(layoutInflater)

    override fun initView() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // 所有游戏的文件统一从 1 开始编号
                var index = 1
                // flatMap joins each game's file list into one flat list. A game whose files
                // cannot all be found adds nothing, and its indices are not used up, so numbering
                // stays gapless.
                val sfs = games.flatMap { dlGame ->
                    val fi = mutableListOf<FileInfo<DlGame>>()
                    // An APK game sends only the first .apk file found in its save directory. Any
                    // other game sends every name in its comma-separated filenames.
                    if (dlGame.emuId == Emu.APK.id) {
                        // firstOrNull yields null if the save directory holds no apk file, and
                        // that game is skipped.
                        val apkPath = FileUtils.listFilesInDir(dlGame.saveDir).firstOrNull { it.isFile && it.extension.equals("apk", true) }
                        if(apkPath != null && FileUtils.isFileExists(apkPath)) {
                            TransferHelper.logger().log(Log.INFO, "wrapFilePackets. apkPath:${apkPath.absoluteFile}")
                            fi.add(FileInfo(index++, apkPath.length(), apkPath.parent!!, apkPath.name, FileUtils.getFileMD5ToString(apkPath), dlGame))
                        } else {
                            TransferHelper.logger().log(Log.WARN, "wrapFilePackets. apkPath not exist")
                        }
                    } else {
                        val sourceFiles = dlGame.filenames.split(",").map {
                            File(dlGame.saveDir, it)
                        }
                        // All or nothing: if even one listed file is missing, the whole game is
                        // skipped.
                        if (sourceFiles.any { !FileUtils.isFileExists(it) }) {
                            TransferHelper.logger().log(Log.WARN, "game ${dlGame.gameName}. filenames ${dlGame.filenames} not exist")
                        } else {
                            // The stored name is the path relative to saveDir. For example,
                            // saveDir /d/g and the entry sub/a.bin give File path /d/g/sub/a.bin,
                            // which is stored as sub/a.bin. If game one yields two files they get
                            // indices 1 and 2, and the next game starts at 3.
                            fi += sourceFiles.map { file ->
                                FileInfo(
                                    index++,
                                    file.length(),
                                    dlGame.saveDir,
                                    file.path.replace("${dlGame.saveDir}/", ""),
                                    FileUtils.getFileMD5ToString(file),
                                    dlGame
                                )
                            }
                        }
                    }
                    fi
                }
                // fileInfos is assigned before withContext returns. Everything after this block,
                // including both servers and the P2P callbacks, can therefore rely on it being
                // non-null.
                fileInfos = ArrayList(sfs)
            }

            binding.d.text = getString(R.string.ready_send_file)
            logger().log(Log.DEBUG, GsonUtils.toJson(fileInfos))

            // The receiver is registered only after fileInfos exists, so a connection callback
            // cannot reach onConnectionInfoAvailable with a null list.
            wifiDirectReceiver = WiFiDirectReceiver(getWifiP2pManager(), channelLazy.value, this@SendFileFragment)
            ReceiverUtil.registerReceiver(requireContext(), wifiDirectReceiver!!, WiFiDirectReceiver.actionFilter)

            // Any existing group is removed first. CreateGroupCallback then creates a new group
            // whether or not the removal succeeded.
            getWifiP2pManager().removeGroup(channelLazy.value, CreateGroupCallback(this@SendFileFragment))

            // The WLAN server on port 10894 is created only once per fragment instance. onDestroy
            // clears it again.
            if (wlanFileServer == null) {
                val server = FileServer(fileInfos!!, this@SendFileFragment, 10894)
                wlanFileServer = server
                if (!server.start()) {
                    this@SendFileFragment.logger().e("start wlan file server fail.")
                } else {
                    this@SendFileFragment.logger().log(Log.INFO, "start file server success")
                    val wifiManager = Utils.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    val ip = if (wifiManager == null) "" else Formatter.formatIpAddress(wifiManager.dhcpInfo.ipAddress)
                    // Posting defers this block until after layout, so ivQrCode.width has its
                    // measured size; the QR bitmap is drawn at that width.
                    binding.b.post {
                        val width = binding.ivQrCode.width
                        binding.tvHint.text = getString(R.string.wlan_receive_hint_loading, ip)
                        val url = "http://${ip}:${wlanFileServer!!.port}"
                        logger.log(Log.INFO, "ip. $url")
                        binding.ivQrCode.setImageBitmap(CodeUtils.createQRCode(url, width))
                    }
                }
            }
        }
    }

    /**
     * 连接信息可用时启动 P2P 文件服务
     */
    override fun onConnectionInfoAvailable(p2pInfo: WifiP2pInfo) = synchronized(this) {
        // The lock and the null check together ensure only one P2P server, on port 10893, even if
        // connection info arrives more than once. If it fails to start, the activity is closed.
        if (p2pFileServer == null) {
            val server = FileServer(fileInfos!!, this, 10893)
            p2pFileServer = server
            if (!server.start()) {
                requireActivity().finish()
                ToastUtils.showShort(R.string.start_file_server_fail)
            }
        }
    }

    override fun onThisDeviceChanged(wifiP2pDevice: WifiP2pDevice?) {
        binding.e.text = wifiP2pDevice?.deviceName
    }

    override fun onWifiP2pStateChanged(wifiP2pEnabled: Boolean) {
        if (!wifiP2pEnabled) {
            requireActivity().finish()
            ToastUtils.showShort(2131953018)
        }
    }

    override fun onPeersAvailable(peers: List<WifiP2pDevice>) {
        logger().log(Log.INFO, "peersChanged. ${peers.size}. ${GsonUtils.toJson(peers)}")
        // The UI reacts only when exactly one peer is listed. Any other count just logs the list.
        if (peers.size == 1) {
            val device = peers[0]
            when (device.status) {
                // 已连接的设备
                WifiP2pDevice.CONNECTED -> {
                    binding.f.text = "${WiFiDirectReceiver.getStatusText(device.status)}[${device.deviceName}]"
                    binding.d.text = getString(R.string.ready_to_connect)

                }
                WifiP2pDevice.AVAILABLE -> {
                    binding.f.text = getString(R.string.stop_transfer_file)
                }
                else -> {
                    binding.f.text = getString(R.string.stop_transfer_file)
                    binding.d.text = "${WiFiDirectReceiver.getStatusText(device.status)}[${device.deviceName}]"

                }
            }
        }
    }

    /**
     * Shows the file index against the total file count, plus the bytes sent so far and the total
     * size, each formatted as a readable size.
     */
    override fun onProgress(address: InetSocketAddress, index: Int, progress: Long, total: Long) {
        ThreadUtils.runOnUiThread {
            binding.d.text = "[$index/${fileInfos?.size}] - ${Formatter.formatFileSize(Utils.getApp(), progress)}/${Formatter.formatFileSize(Utils.getApp(), total)}"
        }
    }

    override fun onDownloadStart(address: InetSocketAddress, index: Int) {
        // The start and complete callbacks both pass the file index to SendFileStatusUpdater, with
        // 1 for start and 0 for complete, and run it on the UI thread.
        ThreadUtils.runOnUiThread(SendFileStatusUpdater(this, index, 1))
    }

    override fun onDownloadComplete(address: InetSocketAddress, index: Int) {
        ThreadUtils.runOnUiThread(SendFileStatusUpdater(this, index, 0))
    }

    override fun onError(address: InetSocketAddress, errorCode: Int?, message: String) {
        // Errors reported as "passive disconnect" are dropped without touching the UI.
        if (message == "passive disconnect") return
        ThreadUtils.runOnUiThread {
            // The error code is shown where a file index would appear, followed by the total file
            // count.
            binding.d.text = "[$errorCode/${fileInfos?.size}] - fail($message)"
        }
    }

    override fun onCallback(address: InetSocketAddress) {
    }

    override fun onDestroy() {
        super.onDestroy()
        wifiDirectReceiver?.run {
            requireActivity().unregisterReceiver(this)
        }
        // stop p2p
        getWifiP2pManager().removeGroup(channelLazy.value, LogActionListener("removeGroup"))
        // Each server is stopped and then nulled, so no stale server instance stays referenced
        // after the fragment is destroyed.
        p2pFileServer?.stop()
        p2pFileServer = null
        wlanFileServer?.stop()
        wlanFileServer = null
    }

    /**
     * Both outcomes of removeGroup lead to createGroup, so a failure to remove a group does not
     * block creating a new one.
     */
    class CreateGroupCallback(private val fragment: SendFileFragment) : WifiP2pManager.ActionListener {
        override fun onSuccess() {
            fragment.getWifiP2pManager().createGroup(fragment.channelLazy.value, RequireCreateGroupCallback(fragment))
        }

        override fun onFailure(reason: Int) {
            fragment.getWifiP2pManager().createGroup(fragment.channelLazy.value, RequireCreateGroupCallback(fragment))
        }

        class RequireCreateGroupCallback(private val fragment: SendFileFragment) : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                fragment.binding.d.text = fragment.getString(R.string.wait_for_client_connecting)
                logger().log(Log.INFO, "SendFileFragment. create group ok")
            }

            /**
             * If the group cannot be created, the activity is closed and the user is told to turn
             * on Wi-Fi.
             */
            override fun onFailure(reason: Int) {
                fragment.activity?.finish()
                ToastUtils.showLong(R.string.need_open_wifi)
            }
        }
    }
}
