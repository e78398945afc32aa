/*
 * Empty class whose companion object gives a target for extension functions.
 */
package com.zenverex.emulator64.emulators

class EmulatorFactory {
    companion object
}
