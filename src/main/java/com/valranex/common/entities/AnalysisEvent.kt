/*
 * Names the analytics events for emulator game downloads, launches and play duration.
 */
package com.valranex.common.entities

enum class AnalysisEvent {
    XJ_GAME_DOWNLOADED,     //模拟器游戏下载
    XJ_GAME_LAUNCH,         //模拟器游戏启动
    XJ_GAME_DURATION,     // 游戏使用时长
}
