/*
 * Carries a game list with category, emulator and language groups, each one nullable.
 */
package com.valranex.common.entities

data class GameListResp(
    val gamelist: List<IGameInfo>?,
    val categorygroup: List<Classify>?,
    val emulatorgroup: List<Classify>?,
    val languagegroup: List<Classify>?
)
