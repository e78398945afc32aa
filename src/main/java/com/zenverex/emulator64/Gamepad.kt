/*
 * Builds tables from Android key codes to sets of Gamepad values, one table per button layout.
 * Each derived table copies the eight-key base map (D-pad, A, B, Select, Start) and adds extra
 * buttons. Every value is an empty set, so for now a table only defines which key codes a layout
 * includes. Many of the vals are plain aliases that point at the same map instance rather than
 * copies.
 */
package com.zenverex.emulator64

import android.view.KeyEvent

/**
 * Gamepad 相关的键位映射定义。
 */

val baseKeyMap: Map<Int, Set<Gamepad>> = mapOf(
    KeyEvent.KEYCODE_DPAD_UP to emptySet(),
    KeyEvent.KEYCODE_DPAD_DOWN to emptySet(),
    KeyEvent.KEYCODE_DPAD_LEFT to emptySet(),
    KeyEvent.KEYCODE_DPAD_RIGHT to emptySet(),
    KeyEvent.KEYCODE_BUTTON_A to emptySet(),
    KeyEvent.KEYCODE_BUTTON_B to emptySet(),
    KeyEvent.KEYCODE_BUTTON_SELECT to emptySet(),
    KeyEvent.KEYCODE_BUTTON_START to emptySet()
)

/**
 * Copying first leaves baseKeyMap unchanged. A and B are already present, so putting them again
 * only overwrites them with empty sets: 8 base keys plus C, X, Y and Z gives 12 entries.
 */
val extendedKeyMap: Map<Int, Set<Gamepad>> = baseKeyMap.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_A to emptySet(),
        KeyEvent.KEYCODE_BUTTON_B to emptySet(),
        KeyEvent.KEYCODE_BUTTON_C to emptySet(),
        KeyEvent.KEYCODE_BUTTON_X to emptySet(),
        KeyEvent.KEYCODE_BUTTON_Y to emptySet(),
        KeyEvent.KEYCODE_BUTTON_Z to emptySet()
    ))
}

/**
 * Same instance as extendedKeyMap, not a copy.
 */
val fullKeyMap: Map<Int, Set<Gamepad>> = extendedKeyMap

val baseKeyMapRef: Map<Int, Set<Gamepad>> = baseKeyMap

/**
 * 8 base keys plus X, Y, L1, R1, L2 and R2 gives 14 entries.
 */
val shoulderTriggerKeyMap: Map<Int, Set<Gamepad>> = baseKeyMapRef.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_X to emptySet(),
        KeyEvent.KEYCODE_BUTTON_Y to emptySet(),
        KeyEvent.KEYCODE_BUTTON_L1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_L2 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R2 to emptySet()
    ))
}

/**
 * 8 base keys plus X, Y, L1 and R1 gives 12 entries, with no L2 or R2.
 */
val shoulderKeyMap: Map<Int, Set<Gamepad>> = baseKeyMapRef.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_X to emptySet(),
        KeyEvent.KEYCODE_BUTTON_Y to emptySet(),
        KeyEvent.KEYCODE_BUTTON_L1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R1 to emptySet()
    ))
}

/**
 * 8 base keys plus L1 and R1 gives 10 entries.
 */
val shoulderButtonKeyMap: Map<Int, Set<Gamepad>> = baseKeyMapRef.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_L1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R1 to emptySet()
    ))
}

val triggerBaseKeyMap: Map<Int, Set<Gamepad>> = baseKeyMapRef

/**
 * 8 base keys plus X, Y, L1, R1 and the left thumb-stick click gives 13 entries.
 */
val thumbKeyMap: Map<Int, Set<Gamepad>> = triggerBaseKeyMap.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_X to emptySet(),
        KeyEvent.KEYCODE_BUTTON_Y to emptySet(),
        KeyEvent.KEYCODE_BUTTON_L1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_THUMBL to emptySet()
    ))
}

val shoulderKeyMapAlias: Map<Int, Set<Gamepad>> = shoulderKeyMap

/**
 * 8 base keys plus L2, L1 and R1 gives 11 entries; R2 is not included.
 */
val triggerKeyMap: Map<Int, Set<Gamepad>> = triggerBaseKeyMap.toMutableMap().apply {
    putAll(mapOf(
        KeyEvent.KEYCODE_BUTTON_L2 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_L1 to emptySet(),
        KeyEvent.KEYCODE_BUTTON_R1 to emptySet()
    ))
}

/**
 * This alias chain resolves to baseKeyMap itself. Each alias must stay below the val it names,
 * since top-level properties are initialised in declaration order.
 */
val triggerBaseKeyMapAlias: Map<Int, Set<Gamepad>> = triggerBaseKeyMap

val shoulderKeyMapAlias2: Map<Int, Set<Gamepad>> = shoulderKeyMapAlias

val triggerBaseKeyMapAlias2: Map<Int, Set<Gamepad>> = triggerBaseKeyMapAlias

val triggerBaseKeyMapAlias3: Map<Int, Set<Gamepad>> = triggerBaseKeyMapAlias2

val triggerBaseKeyMapAlias4: Map<Int, Set<Gamepad>> = triggerBaseKeyMapAlias3
