/*
 * Carries site contact details that Gson can fill from JSON.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * qqGroup and recordNumber read the JSON keys qq and record_number, and only customerQq and
 * customerWechat may be null.
 */
data class ContactUs(
    val website: String,
    val email: String,
    @SerializedName("qq")
    val qqGroup: String, // 群号
    @SerializedName("record_number")
    val recordNumber: String, // 备案号
    val qqGroupUrl: String,
    val customerQq: String?,
    val customerWechat: String?
)
