/*
 * Holds a status code, a message and a payload, where out makes T covariant.
 */
package com.zenverex.emulator64.entities

data class PayParamResp<out T>(val status:Int,val msg:String,val data:T)
