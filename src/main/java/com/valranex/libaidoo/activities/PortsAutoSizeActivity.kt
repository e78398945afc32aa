/*
 * Shows the gamepad ports screen: how many sticks are connected, a list row for each stick slot,
 * and a QR code holding a link built from this device's private IPv4 address. initView registers
 * with EventBus and wires the buttons and address text. afterInitView starts VGamepadServer and
 * runs refreshPortsInfo, which rebuilds the count text, the QR bitmap and the adapter list. Each
 * later JoySticksChanged event reruns refreshPortsInfo on the main thread. Key events refresh the
 * row whose stick has the event's device id, and the EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.valranex.libaidoo.activities

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.valranex.common.extension.onClick
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.VGamepadServer
import com.valranex.common.permission.PermissionHelper
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.RemoteGamepadAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityPortsAutoSizeBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.tools.PermissionApi
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URLEncoder
import java.util.LinkedList
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PortsAutoSizeActivity: BaseLorlaroActivity<ActivityPortsAutoSizeBinding>() {
    private val adapter by lazy { RemoteGamepadAdapter() }
    private val permissions = listOf(PermissionLists.getAccessFineLocationPermission())

	/**
	 * Only calls on the main thread apply AutoSize's global density conversion before the
	 * resources are returned; calls from other threads get them unconverted.
	 */
	override fun getResources(): Resources {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
	}

    override fun initView() {
        EventBus.getDefault().register(this@PortsAutoSizeActivity)
        // 12 dp converted to pixels, used as the item spacing of the single-column list.
        val spaceMM8 = AutoSizeUtils.dp2px(this, 12f)

        XJUtils2.setupRecyclerLayout(binding.recyclerView, 1, spaceMM8, 1)
        binding.recyclerView.adapter = adapter

        // Gives key and D-pad navigation a starting point on this button.
        binding.firstButton.requestFocus()

        binding.firstButton.onClick {
            setResult(RESULT_OK, Intent().putExtra("closeMenu", true))
            finish()
        }
        binding.channelButton.onClick {
            startActivity(
                Intent(
                    this@PortsAutoSizeActivity,
                    ChannelUtils.channelApp.extraActivity()
                )
            )
        }

        // The channel button is shown only when the channel app supplies an extra activity, which
        // its click handler opens.
        if (ChannelUtils.channelApp.extraActivity() != null) {
            binding.channelButton.visibility = View.VISIBLE
        } else {
            binding.channelButton.visibility = View.GONE
        }

        // From Android Q, reading the Wi-Fi address needs this permission. Without it a prompt is
        // shown, and tapping the text asks for it, then fetches the address and disables the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            !PermissionApi.isGrantedPermissions(this,permissions)) {
            binding.addressText.setText(R.string.empty_wifi_and_permission)
        } else {
            binding.addressText.setText(NetworkUtils.getIPAddress(true))
            // Once the address is shown, disabling the text stops further taps from asking for the
            // permission again.
            binding.addressText.isEnabled = false
        }
        binding.addressText.onClick {
            // The lambda shows the address and disables the text, as in the branch above.
            PermissionHelper.requestPermissions(permissions, null) {
                binding.addressText.setText(NetworkUtils.getIPAddress(true))
                binding.addressText.isEnabled = false
            }
        }

        // Setting the result here means leaving the screen by Back also returns closeMenu = true,
        // not only the first button.
        setResult(RESULT_OK, Intent().putExtra("closeMenu", true))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this@PortsAutoSizeActivity)
    }

    /**
     * MAIN thread mode is needed because refreshPortsInfo writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        refreshPortsInfo()
    }

    /**
     * Scans rows 0 to 3 for the first stick whose deviceId matches the event and refreshes only
     * that row with an "onKeyDown" payload; the event is still passed on to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        for (port in 0 .. 3) {
            if((adapter.getItem(port) as JoyStick2?)?.deviceId == event.deviceId) {
                adapter.notifyItemChanged(port, "onKeyDown")
                break
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Same lookup as onKeyDown, refreshing the matching row with an "onKeyUp" payload.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        for (port in 0 .. 3) {
            if((adapter.getItem(port) as JoyStick2?)?.deviceId == event.deviceId) {
                adapter.notifyItemChanged(port, "onKeyUp")
                break
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun createBinding(): ActivityPortsAutoSizeBinding {
        return ActivityPortsAutoSizeBinding.inflate(layoutInflater)
    }

    override fun afterInitView() {
        // Starts the server if needed and fills the screen once; later refreshes come from
        // JoySticksChanged events.
        VGamepadServer.startIfNeed()
        refreshPortsInfo()
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this@PortsAutoSizeActivity).let { immersionBar ->
            immersionBar.transparentStatusBar()
            immersionBar.barParams.fullScreen = true
            immersionBar.fitsSystemWindows(true)
            immersionBar.init()
        }
    }

    private fun refreshPortsInfo() {
        // Counts filled slots only, e.g. joySticks [a, null, b, null] gives 2 and the total_port
        // text for 2.
        val portsCount = JoyStickManager2.joySticks.filterNotNull().size
        if (portsCount == 0) {
            binding.countText.setText(R.string.empty_port)
        } else {
            val text = getString(R.string.total_port, portsCount)
            binding.countText.text = text
        }

        val allAddress = mutableListOf<String>()
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            // Gathers every address of interfaces that are up and not loopback. addFirst reverses
            // their order, but the final choice is made after sorting, so order does not change
            // the result.
            val set = LinkedList<InetAddress>()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement() as NetworkInterface
                if (!networkInterface.isUp) continue
                if (networkInterface.isLoopback) continue
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement() as InetAddress
                    set.addFirst(address)
                }
            }
            // keep only private IPv4 addresses: 10.x, 172.16-31.x, 192.168.x
            for (inetAddress in set) {
                if (inetAddress.isLoopbackAddress) continue
                val addressName = inetAddress.hostAddress
                if(addressName == null) continue
                if(addressName.startsWith("10.")) {

                } else if(addressName.startsWith("172.")) {
                    val addressTag: String = addressName.split('.')[1]
                    if(addressTag.toIntOrNull() == null) continue
                    if(16 <= addressTag.toInt() && addressTag.toInt() < 32) {

                    } else continue
                } else if(addressName.startsWith("192.168.")) {

                } else {
                    continue
                }
                allAddress.add(addressName)
            }
        } catch (e: SocketException) {
            // If enumeration fails partway, the addresses collected so far are still used.
            e.printStackTrace()
        }
        val addressName = when(allAddress.sorted().getOrNull(0)) {
            null -> {
                binding.qrImage.setImageBitmap(null)
                adapter.submitList(JoyStickManager2.joySticks.map { it ?: JoyStick2("", -99, 0, 0, "") })
                return
            }
            else -> {
                allAddress.sorted().getOrNull(0)
            }
        }
        // The address is URL-encoded and the current language tag is appended as a query
        // parameter.
        val qrCodeContent = "http://client.example/archive/tv_joy.html?ip=" + URLEncoder.encode(
            addressName, "UTF-8") + "&port=20241&lang=" + XJUtils2.getLanguageTag()
        val image = binding.qrImage
        var bitmap: Bitmap? = null
        val hints: MutableMap<EncodeHintType, Any?> = mutableMapOf()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // A one-module quiet zone leaves more of the 172-pixel square for the code itself.
        hints[EncodeHintType.MARGIN] = 1
        val qrSize = 172
        val qrColor = Color.BLACK
        try {
            val bitMatrix = QRCodeWriter().encode(qrCodeContent, BarcodeFormat.QR_CODE, qrSize, qrSize, hints)
            // Pixels are stored row by row, so (x = 3, y = 2) lands at index 2 * 172 + 3 = 347;
            // set modules become black and the rest opaque white.
            val pixels = IntArray(qrSize * qrSize)
            for (y in 0 until qrSize) {
                for (x in 0 until qrSize) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrSize + x] = qrColor
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff.toInt()
                    }
                }
            }
            // RGB_565 has no alpha, which is fine because every pixel is opaque. If encoding
            // failed, bitmap stays null and the image is cleared below.
            bitmap = Bitmap.createBitmap(pixels, 0, qrSize,
                qrSize,  qrSize, Bitmap.Config.RGB_565)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        image.setImageBitmap(bitmap)

        // empty ports are shown as placeholder sticks
        val joySticks = JoyStickManager2.joySticks.map { it ?: JoyStick2("", -99, 0, 0, "") }
        // The mapping keeps slot positions, so row index equals port index, which the key
        // handlers' lookup by port relies on.
        adapter.submitList(joySticks)
    }
}
