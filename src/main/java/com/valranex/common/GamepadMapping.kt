/*
 * Defines default gamepad key layouts as shared lists of KeySettingItem and binds each emulator to
 * one of them through the GamepadMapping enum. Many list names are aliases of one list object
 * rather than copies, so several enum entries share the very same list. The companion finds a
 * mapping by emulator id with a linear search over the entries, and getKeyName then finds a key's
 * label inside that mapping's list.
 */
package com.valranex.common

import android.view.KeyEvent
import com.valranex.common.entities.KeySettingItem

/**
 * Ten keys: select, start, four directions and four face buttons. The list is mutable, but
 * extendedKeyItemList is built from it once as a new list, so later changes here do not reach any
 * enum entry.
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
 * The basic ten plus L1, L2, R1 and R2 gives fourteen items; plus creates a new read-only list
 * when the file's properties initialize.
 */
val extendedKeyItemList = basicKeyItemList + listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L2),  // L2
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1),  // R1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R2)   // R2
)

/**
 * Six-button layout in which labels differ from the pad keys: the key labeled A is BUTTON_Y and
 * the one labeled X is BUTTON_B, so getKeyName(MD's id, KEYCODE_BUTTON_Y) returns "A". MD, ARCADE
 * and MAME all use this list.
 */
val labeledKeyItemListABC: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT),             // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),              // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),                   // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),                 // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),                 // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),                // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y, keyCodeName = "A"),   // Y
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X, keyCodeName = "B"),   // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1, keyCodeName = "C"),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B, keyCodeName = "X"),   // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A, keyCodeName = "Y"),   // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_R1, keyCodeName = "Z")   // R1
)

/**
 * The same six labels on other keys: A is BUTTON_Y, B is BUTTON_B, C is BUTTON_A, X is L1, Y is
 * BUTTON_X and Z is L2. Only MAME_PLUS uses this list.
 */
val labeledKeyItemListBAC: List<KeySettingItem> = listOf(
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_SELECT),             // SELECT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_START),              // START
	KeySettingItem(KeyEvent.KEYCODE_DPAD_UP),                   // UP
	KeySettingItem(KeyEvent.KEYCODE_DPAD_DOWN),                 // DOWN
	KeySettingItem(KeyEvent.KEYCODE_DPAD_LEFT),                 // LEFT
	KeySettingItem(KeyEvent.KEYCODE_DPAD_RIGHT),                // RIGHT
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_Y, keyCodeName = "A"),   // Y
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_B, keyCodeName = "B"),   // B
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_A, keyCodeName = "C"),   // A
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L1, keyCodeName = "X"),  // L1
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_X, keyCodeName = "Y"),   // X
	KeySettingItem(KeyEvent.KEYCODE_BUTTON_L2, keyCodeName = "Z")   // L2
)

// further names sharing the lists above
val secondExtendedKeyItemList = extendedKeyItemList
val thirdExtendedKeyItemList = secondExtendedKeyItemList
val fourthExtendedKeyItemList = thirdExtendedKeyItemList

/**
 * Twelve keys, the basic ten plus L1 and R1 but no L2 or R2; used by SFC and NDS.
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
 * Ten keys: drops X and Y but keeps L1 and R1; used only by GBA.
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
 * Smallest layout, eight keys with just A and B, shared by FC, GBC, PCE and NGP.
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
 * Like the other aliases, this holds the same list object, so every entry using it sees exactly
 * the original's items.
 */
val secondLabeledKeyItemList = labeledKeyItemListABC
val thirdLabeledKeyItemList = secondLabeledKeyItemList
val secondFullKeyItemList = fullKeyItemList
val fifthExtendedKeyItemList = fourthExtendedKeyItemList
val secondTwoButtonKeyItemList = twoButtonKeyItemList
val thirdTwoButtonKeyItemList = secondTwoButtonKeyItemList
val sixthExtendedKeyItemList = fifthExtendedKeyItemList

/**
 * Default gamepad keys of each emulator, from the lists above.
 */
enum class GamepadMapping(val emu: Emu, val keySettings: List<KeySettingItem>) {
	FC(Emu.FC, twoButtonKeyItemList),
	GBC(Emu.GBC, secondTwoButtonKeyItemList),
	PCE(Emu.PCE, thirdTwoButtonKeyItemList),
	NGP(Emu.NGP, twoButtonKeyItemList),
	GBA(Emu.GBA, dpadAndFaceKeyItemList),
	SFC(Emu.SFC, fullKeyItemList),
	NDS(Emu.NDS, secondFullKeyItemList),
	MD(Emu.MD, labeledKeyItemListABC),
	ARCADE(Emu.ARCADE, secondLabeledKeyItemList),
	MAME(Emu.MAME, thirdLabeledKeyItemList),
	MAME_PLUS(Emu.MAME_PLUS, labeledKeyItemListBAC),
	/**
	 * PS, PSP, N64, DC, DOS and WSC all reach the one fourteen-key extendedKeyItemList object
	 * through the chain of aliases.
	 */
	PS(Emu.PS, extendedKeyItemList),
	PSP(Emu.PSP, secondExtendedKeyItemList),
	N64(Emu.N64, thirdExtendedKeyItemList),
	DC(Emu.DC, fourthExtendedKeyItemList),
	DOS(Emu.DOS, fifthExtendedKeyItemList),
	WSC(Emu.WSC, sixthExtendedKeyItemList);

	/**
	 * If two entries share an emu id, lookups return the one declared earlier.
	 */
	val emuId: Int get() = emu.id

	/** Same list as [keySettings], under the names the callers use. */
	val value: List<KeySettingItem> get() = keySettings
	val keyItems: List<KeySettingItem> get() = keySettings

	val title: String get() = emu.displayName

	companion object {
		/**
		 * Scans all seventeen entries in declaration order. Because emuId is a non-null Int, a
		 * null argument matches nothing and returns null, just as an unknown id does.
		 */
		fun forEmuId(emuId: Int?): GamepadMapping? = entries.firstOrNull { it.emuId == emuId }
		/**
		 * fromId, forEmu and getMapping only delegate to forEmuId and give identical results.
		 */
		fun fromId(emuId: Int?): GamepadMapping? = forEmuId(emuId)
		fun forEmu(emuId: Int?): GamepadMapping? = forEmuId(emuId)
		fun getMapping(emuId: Int?): GamepadMapping? = forEmuId(emuId)

		/** Label of keyCode on this emulator's pad, or null when the pad has no such key. */
		fun getKeyName(emuId: Int?, keyCode: Int): String? =
			forEmuId(emuId)?.keySettings?.firstOrNull { it.keyCode == keyCode }?.keyCodeName
	}
}
