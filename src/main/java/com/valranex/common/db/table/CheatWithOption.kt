/*
 * Room relation that loads a Cheat2 row with every CheatOption2 whose cheat_id matches its id.
 */
package com.valranex.common.db.table

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class CheatWithOption(
    @Embedded
    val cheat: Cheat2,

    @Relation(
        parentColumn = "id",
        entityColumn = "cheat_id"
    )
    val options: MutableList<CheatOption2>
): Serializable
