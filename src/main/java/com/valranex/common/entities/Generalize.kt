/*
 * Holds a titled entry's icon, action, target, probability, show time, and an extra action and
 * target.
 */
package com.valranex.common.entities

data class Generalize(
    val title: String,
    val icon: String, // 图标
    val action: String,
    val target: String,
    val probability: Int,
    val showTime: Int,
    val extAction: String,
    val extTarget: String
)
