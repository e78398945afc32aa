/*
 * Declares an empty singleton object named Launcher.
 */
package com.zenverex.emulator64.retro

object Launcher
