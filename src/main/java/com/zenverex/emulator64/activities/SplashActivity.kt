/*
 * Decides what a launch leads to, depending on whether the intent carries a game id. With an id,
 * it stops if the game activity's process is already running, or hands the id to the already-open
 * app through a route when more than one activity is alive. Otherwise it shows the privacy dialog
 * until the user agrees, waits for the launcher tasks, shows a splash ad to non-VIP users and then
 * opens MainActivity in a cleared task. toMainIfCanJump is the shared exit, reached when the ad
 * closes, fails to load or render, the activity is finishing, or the user is VIP.
 */
package com.zenverex.emulator64.activities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri

import androidx.annotation.MainThread
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.JRouteUtil
import com.valranex.common.utils.XJUtils2
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivitySplashBinding
import com.zenverex.emulator64.dialogs.PrivacyNoticeDialog
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.XJUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Attached only after rendering succeeds, so these callbacks fire for an ad that is actually
     * on screen.
     */
    inner class MySplashAdListener : CSJSplashAd.SplashAdListener {
        override fun onSplashAdClick(ad: CSJSplashAd?) {
            logger.d("csj onSplashAdClick() called")
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            logger.i("csj onSplashAdClose() called. closeType = $closeType")
            //开屏广告关闭
            when (closeType) {
                // The close type only changes the log text; every branch, including unknown types,
                // goes on to the main screen.
                1 -> logger.i("CSJSplashCloseType.CLICK_SKIP")
                2 -> logger.i("CSJSplashCloseType.COUNT_DOWN_OVER")
                3 -> logger.i("CSJSplashCloseType.CLICK_JUMP")
                else -> logger.i("csj unknow close type. $closeType")
            }

            toMainIfCanJump()
        }

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            logger.d("csj onSplashAdShow() called")
        }
    }


    /**
     * 启动时携带的游戏Id
     * */
    val gameId: String? by lazy {
        // Read once from the launch intent; null means no extra was passed, which sends loadData
        // straight to the normal startup path.
        intent.getStringExtra("gameId")
    }

    override fun createViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun applyImmersionBar() {
        ImmersionBar.with(this).apply {
            fullScreen(true)
            transparentStatusBar()
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.d("splash.onDestroy")
    }

    override fun loadData() {
        logger.i("intent data. ${intent.data}. gameId $gameId")


        if (gameId != null) {
            // 查找游戏进程名，检查游戏是否正在运行
            val context = Utils.getApp()
            // The process name comes from the manifest entry of the game activity; a missing
            // component yields null and skips the running check.
            val gameProcessName = try {
                val componentName = ComponentName(
                    context.packageName,
                    "com.lorlaro.retrorunner.RetroRunnerActivity"
                )
                context.packageManager.getActivityInfo(componentName, 0).processName
            } catch (e: PackageManager.NameNotFoundException) {
                XJUtils2.logger.e(e.message)
                e.printStackTrace()
                null
            }
            if (gameProcessName != null) {
                val activityManager =
                    Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // runningAppProcesses can be null, in which case the check is skipped and startup
                // continues.
                val runningAppProcesses = activityManager.runningAppProcesses
                if (runningAppProcesses != null) {
                    for (processInfo in runningAppProcesses) {
                        // A matching process means the game is already running, so the splash
                        // shows a toast and closes without routing or starting anything.
                        if (processInfo.processName == gameProcessName) {
                            logger.i("gaming($gameProcessName). cancel operation")
                            ToastUtils.showShort(R.string.text_game_starting)
                            finish()
                            return
                        }
                    }
                }
            }


            val activityList = ActivityUtils.getActivityList()
            val activityNameList = activityList.map {
                it.componentName.shortClassName
            }

            logger.i("activityList $activityNameList")

            // More than one live activity means the app is already open behind the splash, for
            // example splash plus MainActivity gives size 2, so the id is routed into it instead
            // of cold-starting.
            if (activityList.size > 1) {
                logger.i("app is running.")
                val uri =
                    "xjphone://route-host.example/start?gameId=${gameId}&ez-forceOnePerson=true"

                JRouteUtil.route(this, Uri.parse(uri))
                finish()
                return
            }

        }

        logger.i("normal startup")


        // 没有同意过隐私权限，显示隐私弹窗
        if (!MMKVUtils.readPrivacy) {
            // Startup does not continue from this branch itself; what runs after the user responds
            // is left to the two providers handed to the dialog.
            PrivacyNoticeDialog(this, SplashTaskProvider(this, 0), SplashTaskProvider(this, 2))
                .alertDialog
                .show()
        } else {
            onPrivacyAgreed()
        }


    }

    fun doTask() {
        // Any exception from the launcher tasks ends in delayExit, using toString when the
        // exception has no message.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            XJUtils.delayExit(exception.message ?: exception.toString())
        }
        lifecycleScope.launch(exceptionHandler) {
            LauncherHelper.doTasks(lifecycleScope)
        }
    }

    fun onPrivacyAgreed() {
        lifecycleScope.launch {
            LauncherHelper.waitTasksOver()
            // Suspends until the launcher tasks finish, so the VIP check and ad SDK are used only
            // after initialisation.
            if (!ChannelUtils.channelUser.isVip()) {
                loadSplashAd()
            } else {
                toMainIfCanJump()
            }
        }
    }

    private fun loadSplashAd() {
        logger.i("csj loadSplashAd")
        // Requests a splash ad with a 3500 ms timeout; each callback below either shows the ad or
        // moves on to the main screen.
        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        //step5:创建广告请求参数AdSlot
        val widthPx = ScreenUtils.getScreenWidth()
        val heightPx = ScreenUtils.getScreenHeight()
        // Pixels are converted to dp with rounding, e.g. 1080 px at density 2.75 gives 392.7 + 0.5
        // = 393 dp; the express size takes dp, the image size raw pixels.
        val screenWidth = (widthPx * 1.0f
                / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val screenHeight = (heightPx * 1.0f
                / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_AD_CODE_ID")
            .setExpressViewAcceptedSize(screenWidth.toFloat(), screenHeight.toFloat())
            .setImageAcceptedSize(widthPx, heightPx)
            .build()
        //step6:加载开屏广告,超时时间3500ms
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            @MainThread
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                logger.d("csj onSplashLoadSuccess() called")
                // A null ad returns without navigating; progress then depends on the render
                // callbacks.
                if (ad == null) {
                    return
                }
                // Hides the placeholder layout once an ad is loaded; the ad itself is added only
                // after rendering.
                binding.rlXj.isGone = true
            }

            @MainThread
            override fun onSplashLoadFail(error: CSJAdError?) {
                logger.w("csj onSplashLoadFail() called. code = ${error?.code}, msg = ${error?.msg}")
                toMainIfCanJump()
            }

            @MainThread
            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                logger.i("csj onSplashRenderSuccess() called")
                //step7:渲染成功
                ad.setSplashAdListener(MySplashAdListener())
                // A finishing activity gets no ad view and is sent on to the main screen instead.
                if (!isFinishing) {

                    // Clearing first keeps a single ad view in the container.
                    binding.adContainer.removeAllViews()
                    ad.showSplashView(binding.adContainer)
                } else {
                    toMainIfCanJump()
                }
            }

            @MainThread
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                logger.i("csj onSplashRenderFail() called. code = ${error?.code},  msg = ${error?.msg}")
                toMainIfCanJump()
            }
        }, 3500)
    }

    fun toMainIfCanJump() {
        // Runs on the main thread through lifecycleScope, so callers from SDK callbacks need not
        // be on it.
        lifecycleScope.launch(Dispatchers.Main) {
            logger.d("toMainIfCanJump")
            logger.i("splash game id. $gameId")
            val tabStr = gameId

            // NEW_TASK with CLEAR_TASK drops this splash and any older activities from the task,
            // the game id (possibly null) is forwarded, and 0, 0 animations make the switch
            // instant.
            startActivity(
                Intent(this@SplashActivity, MainActivity::class.java)
                    .putExtra("gameId", tabStr)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                ActivityOptions.makeCustomAnimation(this@SplashActivity, 0, 0).toBundle()
            )
            finish()
        }
    }
}
