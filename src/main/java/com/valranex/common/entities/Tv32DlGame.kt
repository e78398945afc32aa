/*
 * Pairs a downloaded file's name and path with its game id.
 */
package com.valranex.common.entities

data class Tv32DlGame(val fileName: String, val filePath: String, val gameid: String)
