package com.valranex.common.utils

import com.blankj.utilcode.util.CacheDiskUtils

object CoreHelper2 {
  /**
   * Disk cache of core/url modified times; callers read it as `helperLazy.value` (a CacheDiskUtils)
   */
  val helperLazy = lazy { CacheDiskUtils.getInstance() }

  /** Modified time cached for the url by an earlier download, or null. */
  fun getUrlCache(url: String): String? = helperLazy.value.getString(url)

  fun getModifyTime(url: String): String? = helperLazy.value.getString(url)

  fun saveModifyTime(url: String, modifyTime: String?) {
    helperLazy.value.put(url, modifyTime)
  }
}
