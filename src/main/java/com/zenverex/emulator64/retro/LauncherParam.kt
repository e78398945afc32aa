/*
 * Groups four nullable strings into one value with generated equality and copy: game path, core
 * directory, core name and core config path.
 */
package com.zenverex.emulator64.retro

data class LauncherParam(
    val gamePath: String?,
    val coreDir: String?,
    val coreName: String?,
    val coreConfigPath: String?,
)
