/*
 * Holds one non-null file value as its only field.
 */
package com.valranex.common.entities

data class GameStageFileResp (
    val file: String
)
