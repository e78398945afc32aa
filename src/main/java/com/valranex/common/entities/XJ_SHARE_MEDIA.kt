/*
 * Plain constants with no fields; ordinals follow declaration order.
 */
package com.valranex.common.entities

/**
 * The third-party platforms used for sign-in, sharing and payment.
 */
enum class XJ_SHARE_MEDIA {
    WEIXIN,
    QQ,
    ALIPAY,
    GOOGLE,
    FACEBOOK
}
