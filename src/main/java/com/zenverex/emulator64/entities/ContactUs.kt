/*
 * Gson reads qqGroup from key qq and recordNumber from record_number; no field has a default.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class ContactUs(
    val website: String,
    val email: String,
    @SerializedName("qq") val qqGroup:String,
    @SerializedName("record_number") val recordNumber:String
)
