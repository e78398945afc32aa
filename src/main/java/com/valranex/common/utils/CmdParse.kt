/*
 * Declares CmdParse as an empty marker interface; CP implements it.
 */
package com.valranex.common.utils

interface CmdParse
