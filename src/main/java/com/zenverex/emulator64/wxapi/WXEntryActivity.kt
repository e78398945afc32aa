/*
 * Payment-free WeChat callback entry, inheriting all handling from WXCallbackActivity.
 */
package com.zenverex.emulator64.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
