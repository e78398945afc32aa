/*
 * Handles the two buttons of the update dialog, and which secondary constructor built the listener
 * decides the action. Mode 0 disables the helper's download button, then hands an install-packages
 * permission to PermissionHelper together with a BtnDownloadClicked that carries the same response
 * and helper. Mode 1 stores the offered version in MMKVUtils.noTipUpdate and dismisses the
 * helper's dialog.
 */
package com.zenverex.emulator64.utils

import android.view.View
import com.valranex.common.entities.CheckUpdateResp
import com.valranex.common.permission.PermissionHelper
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission

/**
 * 检测更新弹窗的按钮点击
 * mode 0: 申请安装权限后下载, mode 1: 忽略该版本并关闭弹窗
 * @param resp 更新数据
 * @param helper 检测更新帮助类
 */
class CheckUpdateClickListener private constructor(
    private val mode: Int,
    val resp: CheckUpdateResp,
    val helper: CheckUpdateHelper
) : View.OnClickListener {
    /**
     * Passing the helper first and the response second selects mode 0. The reversed order on the
     * next line selects mode 1, so swapping the arguments changes the action.
     */
    constructor(helper: CheckUpdateHelper, resp: CheckUpdateResp) : this(0, resp, helper)
    constructor(resp: CheckUpdateResp, helper: CheckUpdateHelper) : this(1, resp, helper)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> helper.binding.downloadBtn.isEnabled = false
        }
        when (mode) {
            0 -> {
                // 从权限缓存中取安装权限，没有则新建并放入缓存
                val cache = PermissionLists.a
                var permission = cache.c("android.permission.REQUEST_INSTALL_PACKAGES") as IPermission?
                if (permission == null) {
                    permission = RequestInstallPackagesPermission()
                    cache.d("android.permission.REQUEST_INSTALL_PACKAGES", permission)
                }
                PermissionHelper.request(permission, BtnDownloadClicked(resp, helper))
            }
            else -> {
                val newVersion = resp.newVersion
                MMKVUtils.noTipUpdate = newVersion
                helper.dialog.dismiss()
            }
        }
    }
}
