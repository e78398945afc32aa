/*
 * Declares CP as an empty class implementing the CmdParse interface.
 */
package com.valranex.common.utils

class CP:CmdParse
