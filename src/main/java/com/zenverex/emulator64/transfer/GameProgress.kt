/*
 * Holds one game's transfer state for a list row: fixed identity and total size from the
 * constructor, plus mutable status, byte counters, timestamp and failure reason that the adapter
 * reads and, for ts, writes while binding. Equality and hash cover every field, mutable ones
 * included.
 */
package com.zenverex.emulator64.transfer

import com.valranex.common.db.table.DlGame

class GameProgress(
    val id: Int,
    val ico: String,
    val gameName: String,
    val filename: String,
    val totalSize: Long,
    val game: DlGame
) {
    /**
     * The adapter renders statuses 0, 1, 2 and -1; any other value leaves the row's size, status
     * and button views as they were.
     */
    var status = 0
    var currentSize = 0L
    /**
     * beginSize is the byte count speed is measured from; ts stays zero until the first
     * in-progress bind stores the current time in it.
     */
    var beginSize = 0L
    var ts = 0L
    var reason = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameProgress) return false

        if (id != other.id) return false
        if (ico != other.ico) return false
        if (gameName != other.gameName) return false
        if (filename != other.filename) return false
        if (status != other.status) return false
        if (currentSize != other.currentSize) return false
        if (totalSize != other.totalSize) return false
        if (beginSize != other.beginSize) return false
        if (ts != other.ts) return false
        if (reason != other.reason) return false
        if (game != other.game) return false

        return true
    }

    /**
     * Because mutable fields feed the hash, changing one while the instance is a key in a hash set
     * or map leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + ico.hashCode()
        result = 31 * result + gameName.hashCode()
        result = 31 * result + filename.hashCode()
        result = 31 * result + status
        result = 31 * result + currentSize.hashCode()
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + beginSize.hashCode()
        result = 31 * result + ts.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + game.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameProgress(id=$id, ico=$ico, gameName=$gameName, filename=$filename, status=$status, " +
                "currentSize=$currentSize, totalSize=$totalSize, beginSize=$beginSize, ts=$ts, " +
                "reason=$reason, game=$game)"
    }
}
