package com.valranex.common

import android.view.KeyEvent
import com.valranex.common.entities.KeySettingItem

/**
 * Mutable list; extendedKeyItemList copies it at initialisation, so later edits here do not reach
 * it.
 */
val basicKeyItemList: ArrayList<KeySettingItem> = arrayListOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT), // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),  // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),       // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),     // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),     // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),    // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A),      // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B),      // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X),      // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y)       // Y
)

/**
 * Basic ten keys plus L1, L2, R1, R2, fourteen in total.
 */
val extendedKeyItemList = basicKeyItemList + listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L2),  // L2
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1),  // R1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R2)   // R2
)

/**
 * Six-button layout where physical keys are shown under new labels, e.g. BUTTON_Y is labelled "A"
 * and BUTTON_L1 is labelled "C".
 */
val labeledKeyItemListABC: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT),             // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),              // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),                   // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),                 // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),                 // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),                // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y, keyName = "A"),   // Y
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X, keyName = "B"),   // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1, keyName = "C"),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B, keyName = "X"),   // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A, keyName = "Y"),   // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1, keyName = "Z")   // R1
)

/**
 * Same six labels as the ABC list but bound to different physical keys, e.g. "C" is BUTTON_A and
 * "Z" is BUTTON_L2.
 */
val labeledKeyItemListBAC: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT),             // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),              // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),                   // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),                 // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),                 // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),                // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y, keyName = "A"),   // Y
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B, keyName = "B"),   // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A, keyName = "C"),   // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1, keyName = "X"),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X, keyName = "Y"),   // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L2, keyName = "Z")   // L2
)

// further names sharing the lists above
val secondExtendedKeyItemList = extendedKeyItemList
/**
 * All these names refer to the same list instance as extendedKeyItemList.
 */
val thirdExtendedKeyItemList = secondExtendedKeyItemList
val fourthExtendedKeyItemList = thirdExtendedKeyItemList

/**
 * Twelve keys: the basic ten plus L1 and R1, without L2 and R2.
 */
val fullKeyItemList: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT), // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),  // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),       // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),     // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),     // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),    // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A),      // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B),      // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X),      // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y),      // Y
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1),     // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1)      // R1
)

/**
 * Ten keys: X and Y are left out, L1 and R1 kept.
 */
val dpadAndFaceKeyItemList: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT), // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),  // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),       // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),     // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),     // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),    // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A),      // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B),      // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1),     // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1)      // R1
)

/**
 * Eight keys: SELECT, START, the four directions, A and B.
 */
val twoButtonKeyItemList: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT), // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),  // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),       // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),     // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),     // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),    // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A),      // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B)       // B
)

/**
 * Aliases share one instance each; none creates a separate list.
 */
val secondLabeledKeyItemList = labeledKeyItemListABC
val thirdLabeledKeyItemList = secondLabeledKeyItemList
val secondFullKeyItemList = fullKeyItemList
val fifthExtendedKeyItemList = fourthExtendedKeyItemList
val secondTwoButtonKeyItemList = twoButtonKeyItemList
val thirdTwoButtonKeyItemList = secondTwoButtonKeyItemList
val sixthExtendedKeyItemList = fifthExtendedKeyItemList
