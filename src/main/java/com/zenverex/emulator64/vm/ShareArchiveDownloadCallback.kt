/*
 * Suspending no-op that the share flow passes to dlArchive.
 */
package com.zenverex.emulator64.vm

internal suspend fun downloadCallback() {

}
