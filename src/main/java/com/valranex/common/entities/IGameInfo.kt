/*
 * Holds one game's metadata, decoded from JSON through Gson and mapped to Room columns. Each
 * SerializedName gives the JSON key and each ColumnInfo gives the column name. The gameName getter
 * title-cases the first letter on every read, while the backing field keeps the raw text. equals
 * and hashCode compare instances by field values, so two objects built from the same record are
 * equal.
 */
package com.valranex.common.entities

import androidx.room.ColumnInfo
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

open class IGameInfo : Serializable {

    /**
     * Room primary key, which defaults to an empty string so it is never null.
     */
    @SerializedName("gameid")
    @ColumnInfo(name = "game_id")
    @PrimaryKey
    var gameId: String = ""

    // The stored name is returned with its first letter in title case.
    @SerializedName("gamename")
    @ColumnInfo(name = "game_name")
    var gameName: String = ""
        get() {
            // Works on the raw backing field, and an empty name is returned as is.
            var orgInfo = field
            if (orgInfo.isNotEmpty()) {
                val newInfo = StringBuilder()
                val code = orgInfo[0]
                var head = ""
                // Only a lowercase first letter is changed, and any other first character is kept
                // unchanged.
                if (Character.isLowerCase(code)) {
                    // Uppercasing with the default locale can yield more than one char, e.g. 'ß'
                    // gives "SS".
                    head = code.toString().uppercase(Locale.getDefault())
                    if (head.length > 1) {
                        if (code != '\u0149') {
                            // Keeps the first char upper and lowercases the rest, so "SS" becomes
                            // "Ss" and "ßa" reads "Ssa". The one character excluded above keeps
                            // its full uppercase form.
                            head = head[0] + head.substring(1).lowercase(Locale.ROOT)
                        }
                    } else if (code.toString().uppercase(Locale.ROOT) == head) {
                        // When the default locale agrees with the root locale, the title-case form
                        // is used, e.g. 'a' gives 'A'. When they differ, as for 'i' under a
                        // Turkish locale giving "İ", the locale-specific result is kept.
                        head = Character.toTitleCase(code).toString()
                    }
                } else {
                    head = code.toString()
                }
                // Only the first char is replaced, so "mario kart" reads "Mario kart".
                newInfo.append(head)
                    .append(orgInfo.substring(1))
                orgInfo = newInfo.toString()
            }
            return orgInfo
        }

    @SerializedName("needsize")
    @ColumnInfo(name = "need_size")
    var needSize: Long = 0L

    /**
     * With no ColumnInfo or SerializedName, the field name serves as both JSON key and column
     * name.
     */
    var icon: String? = null

    @SerializedName("emulatorid")
    @ColumnInfo(name = "emu_id")
    var emuId: Int? = null

    @SerializedName("emulatorshortname")
    @ColumnInfo(name = "emu_short_name")
    var emuShortName: String? = null

    @SerializedName("categoryshortname")
    @ColumnInfo(name = "category_short_name")
    var categoryShortName: String? = null

    @SerializedName("categoryid")
    @ColumnInfo(name = "category_id")
    var categoryId: String? = null

    @SerializedName("fbnname")
    @ColumnInfo(name = "fbn_name")
    var fbnName: String? = null

    @SerializedName("emucore")
    @ColumnInfo(name = "emu_core")
    var emuCore: String? = null

    @SerializedName("is_pk")
    var pk: String? = null

    @SerializedName("is_ol")
    var ol: String? = null

    @SerializedName("is_gamelevel")
    @ColumnInfo(name = "game_level")
    var gameLevel: String? = null

    @SerializedName("is_gameskill")
    @ColumnInfo(name = "game_skill")
    var gameSkill: String? = null

    @SerializedName("is_gamecheat")
    @ColumnInfo(name = "game_cheat")
    var gameCheat: String? = null

    /**
     * Ignored by Room, so it is never stored. The private setter stops other classes from
     * assigning it, while Gson still fills the field from JSON.
     */
    @Ignore
    @SerializedName("carfreestr")
    var carFreeStr: String? = null
        private set

    var language: String? = null

    var max: Int? = null

    /**
     * Compares by value over the listed fields and reads gameName through its title-casing getter.
     * gameLevel, gameSkill and gameCheat take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The `is` check lets a subclass instance equal an IGameInfo with the same values.
        if (other !is IGameInfo) return false

        if (needSize != other.needSize) return false
        if (emuId != other.emuId) return false
        if (gameId != other.gameId) return false
        if (icon != other.icon) return false
        if (gameName != other.gameName) return false
        if (language != other.language) return false
        if (emuShortName != other.emuShortName) return false
        if (categoryShortName != other.categoryShortName) return false
        if (categoryId != other.categoryId) return false
        if (fbnName != other.fbnName) return false
        if (emuCore != other.emuCore) return false
        if (pk != other.pk) return false
        if (ol != other.ol) return false
        if (max != other.max) return false
        if (carFreeStr != other.carFreeStr) return false

        return true
    }

    /**
     * Mixes fields with multiplier 31. Null values add 0 through Kotlin's nullable hashCode, and
     * emuId falls back to 0.
     */
    override fun hashCode(): Int {
        var result = needSize.hashCode()
        result = 31 * result + (emuId ?: 0)
        result = 31 * result + gameId.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + emuShortName.hashCode()
        result = 31 * result + categoryShortName.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + fbnName.hashCode()
        result = 31 * result + emuCore.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + ol.hashCode()
        result = 31 * result + carFreeStr.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }
}
