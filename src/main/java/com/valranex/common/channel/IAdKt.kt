/*
 * Maps ad slot codes 0 through 6 to event names; Java callers reach it through IAdKt.
 */
@file:JvmName("IAdKt")

package com.valranex.common.channel

val eventNames = mapOf(
    0 to "start_game",
    6 to "end_game",
    1 to "state_clicked",
    2 to "cheats_clicked",
    3 to "archive_new",
    4 to "in_game",
    5 to "home_page"
)
