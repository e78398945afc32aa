/*
 * Describes one core entry by its version, name, icon and emulator fields.
 */
package com.valranex.common.entities

/**
 * soUrl, assertsUrl, pkgName, fileName and retroFileName may be null.
 */
data class CoreInfo2(
    val version: String,
    val name: String,
    val soUrl: String?,
    val description: String,
    val icon: String,
    val emuName: String,
    val emuCore: String,
    val assertsUrl: String?,
    val pkgName: String?,
    val fileName: String?,
    val retroFileName: String?
)
