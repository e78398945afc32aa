/*
 * Loads one page of uploaded games and returns the response data, which may be null.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.UpGame
import com.valranex.common.inet.xjHttpService

suspend fun uploadGamesPage(page: Int, pageSize: Int): List<UpGame>? =
    xjHttpService().uploadList(page, pageSize).data
