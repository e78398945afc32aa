/*
 * Declares an empty singleton with no members or state.
 */
package com.zenverex.emulator64.transfer

object TransferHelper {

}
