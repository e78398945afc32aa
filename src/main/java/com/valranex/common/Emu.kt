/*
 * Each constant carries an id, a short name, a core name, its file extensions and two flags.
 * needUnzip defaults to false and supportArchive to true. Lookups scan entries in declaration
 * order and return the first match, or null. Extensions overlap between platforms, so an extension
 * alone does not pick a platform. For example, bin belongs to MD and PS, chd to PS and DC, and zip
 * to ARCADE, MAME and MAME+.
 */
package com.valranex.common

/**
 * The emulator platforms a game can belong to. id is the emulator id of the game lists (emuId /
 * emulatorid); emuName is the core category (lower case) and the roms sub-directory.
 */
enum class Emu(
    val id: Int,
    val shortName: String,
    val emuName: String,
    val extensions: List<String>,
    val needUnzip: Boolean = false,
    val supportArchive: Boolean = true
) {
    FC(1, "FC", "fc", listOf("nes", "fds", "unf")),
    SFC(2, "SFC", "sfc", listOf("sfc", "smc")),
    MD(3, "MD", "md", listOf("md", "gen", "smd", "bin")),
    GBA(4, "GBA", "gba", listOf("gba")),
    PS(5, "PS", "ps", listOf("cue", "bin", "iso", "img", "pbp", "chd"), needUnzip = true),
    ARCADE(6, "ARCADE", "arcade", listOf("zip")),
    PSP(7, "PSP", "psp", listOf("iso", "cso", "pbp"), needUnzip = true),
    NDS(8, "NDS", "nds", listOf("nds"), needUnzip = true),
    GBC(9, "GBC", "gbc", listOf("gbc", "gb")),
    N64(10, "N64", "n64", listOf("n64", "z64", "v64"), needUnzip = true),
    DC(11, "DC", "dc", listOf("cdi", "gdi", "chd"), needUnzip = true),
    MAME(12, "MAME", "mame", listOf("zip")),
    MAME_PLUS(13, "MAME+", "mameplus", listOf("zip")),
    DOS(14, "DOS", "dos", listOf("exe", "com", "bat"), needUnzip = true),
    PCE(15, "PCE", "pce", listOf("pce", "cue")),
    WSC(16, "WSC", "wsc", listOf("wsc", "ws")),
    NGP(17, "NGP", "ngp", listOf("ngp", "ngc")),
    ONS(18, "ONS", "ons", listOf("txt", "dat"), needUnzip = true, supportArchive = false),
    /**
     * MORE has no extensions, so no file matches it by extension.
     */
    MORE(19, "MORE", "more", emptyList(), supportArchive = false),
    APK(20, "APK", "apk", listOf("apk"), supportArchive = false);

    /** Same as [id], under the names the callers use. */
    val type: Int get() = id
    val value: Int get() = id
    val emuId: Int get() = id

    /** Core code, core version key and roms dir: the lower-case core category. */
    val code: String get() = emuName
    val dirName: String get() = emuName

    val displayName: String get() = shortName
    fun displayName(): String = shortName
    val title: String get() = shortName
    val nameStr: String get() = shortName

    companion object {
        /**
         * A null id matches nothing. Example: fromId(13) gives MAME_PLUS, and fromId(0) gives
         * null. The other finders are aliases of this one.
         */
        fun fromId(id: Int?): Emu? = entries.firstOrNull { it.id == id }
        fun findById(id: Int?): Emu? = fromId(id)
        fun find(id: Int?): Emu? = fromId(id)
        fun fromEmuId(id: Int?): Emu? = fromId(id)
        fun valueOfEmuId(id: Int?): Emu? = fromId(id)
        fun getEmu(id: Int?): Emu? = fromId(id)

        /** Matches the short name, the core name or the enum name, ignoring case. */
        fun fromName(name: String?): Emu? = entries.firstOrNull {
            // A null name matches nothing. Example: "mame+" matches MAME_PLUS by short name,
            // "mameplus" by core name and "mame_plus" by enum name.
            it.shortName.equals(name, true) || it.emuName.equals(name, true) || it.name.equals(name, true)
        }

        fun fromShortName(shortName: String?): Emu? = fromName(shortName)
    }
}
