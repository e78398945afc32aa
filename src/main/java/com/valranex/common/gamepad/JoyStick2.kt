/*
 * Holds a game controller's identifying fields; instances with the same deviceId count as equal
 * regardless of name, product, vendor or descriptor.
 */
package com.valranex.common.gamepad

class JoyStick2(
    var name: String,
    val deviceId: Int,
    val productId: Int,
    val vendorId: Int,
    val descriptor: String?
){
    override fun equals(other: Any?): Boolean {
        // Only deviceId is compared, matching hashCode, so changing the mutable name never moves
        // an instance within hash sets.
        return if (other is JoyStick2) this.deviceId == other.deviceId else false
    }

    override fun hashCode(): Int {
        return deviceId
    }

    override fun toString(): String {
        return "JoyStick2(name=$name, id=$deviceId, descriptor=$descriptor, pid=$productId, vid=$vendorId)"
    }

    companion object
}
