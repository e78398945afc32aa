package com.zenverex.emulator64.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.AppUtils

object MarketUtils {

    /** Opens this app's page in the brand's own market when it is installed, else in any market app. */
    fun launchAppDetail(context: Context) {
        // Build.BRAND is matched by exact, case-sensitive equality. For example, "Xiaomi" selects
        // com.xiaomi.market, "HONOR" shares Huawei's market, and "xiaomi" in lower case falls
        // through to Google Play.
        val market = when (Build.BRAND) {
            BRAND.XIAOMI -> PACKAGE_NAME.XIAOMI
            BRAND.HUAWEI, BRAND.HONOR -> PACKAGE_NAME.HUAWEI
            BRAND.MEIZU -> PACKAGE_NAME.MEIZU
            BRAND.LENOVO -> PACKAGE_NAME.LENOVO
            BRAND.LETV -> PACKAGE_NAME.LETV
            BRAND.OPPO -> PACKAGE_NAME.OPPO
            else -> PACKAGE_NAME.GOOGLEPLAY
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (AppUtils.isAppInstalled(market)) intent.setPackage(market)
        // The new-task flag lets the activity start from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    object BRAND {
        /**
         * Holds the SDK level as text, such as "33", rather than a brand name.
         */
        val ANDROID = Build.VERSION.SDK_INT.toString()
        val XIAOMI = "Xiaomi"
        val HUAWEI = "HUAWEI"
        val MEIZU = "Meizu"
        val LENOVO = "LENOVO"
        val SKY = "SKY"
        val LETV = "LeMobile"
        val TEST = "TEST"
        val SAMSUNG = "SAMSUNG"
        val HONOR = "HONOR"
        val OPPO = "OPPO"
        val VIVO = "vivo"
    }

    object PACKAGE_NAME {
        val GOOGLEPLAY = "com.android.vending"
        val MYAPP = "com.tencent.android.qqdownloader"
        val OPPO = "com.oppo.market"
        val MEIZU = "com.meizu.mstore"
        val XIAOMI = "com.xiaomi.market"
        val HUAWEI = "com.huawei.appmarket"
        val ANZHI = "cn.goapk.market"
        val LETV = "com.letv.app.appstore"
        val LENOVO = "com.lenovo.leos.appstore"
        val BAIDU = "com.baidu.appsearch"
        val QIHOO = "com.qihoo.appstore"
        /**
         * Has the same value as QIHOO.
         */
        val _360 = "com.qihoo.appstore"
        val WANDOUJIA = "com.wandoujia.phoenix2"
        val PP = "com.pp.assistant"
        val SC = "com.dragon.android.pandaspace"
        val HIAPK = "com.hiapk.marketpho"
        /**
         * Has the same value as GOOGLEPLAY.
         */
        val ANDROID_MARKET = "com.android.vending"
        val OTHER = "--"
        val ONEPLUES = "com.oneplus.bbs"
        val NUBIA = "cn.nubia.neostore"
        val SMARTISAN = "com.smartisanos.appstore"
    }
}
