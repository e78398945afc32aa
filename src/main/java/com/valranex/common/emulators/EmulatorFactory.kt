/*
 * An empty class whose companion object declares no members here.
 */
package com.valranex.common.emulators

class EmulatorFactory {
    companion object
}
