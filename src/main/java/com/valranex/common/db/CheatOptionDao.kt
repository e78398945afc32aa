/*
 * Room DAO interface that declares no query or insert methods.
 */
package com.valranex.common.db

import androidx.room.Dao

@Dao
interface CheatOptionDao {
}
