/*
 * Immutable data class of four string fields, usable wherever IGameInfo is expected.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.IGameInfo

data class Relate(
        val orgname: String,
        val tvIcon: String,
        val size: String,
        val topIcon: String
):IGameInfo()
