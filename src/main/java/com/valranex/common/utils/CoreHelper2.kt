package com.valranex.common.utils

import java.util.ServiceLoader

object CoreHelper2 {
  /**
   * Same preference as ChannelUtils: a provider outside "commonImpl", else the first; throws if
   * none is registered.
   */
  val helperLazy by lazy { ServiceLoader.load(CoreHelper::class.java).toList().let {
    it.firstOrNull {
      !it.javaClass.name.contains("commonImpl") }?:it[0]
  } }
}
