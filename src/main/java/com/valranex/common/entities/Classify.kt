/*
 * Holds a classification entry with an id, a name and a count that defaults to empty text.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson fills id from "id" or "language_code", and name from "name", "language_name" or
 * "language_enname".
 */
data class Classify (
    @SerializedName(alternate = ["language_code"], value = "id") var id: String = "",
    @SerializedName(alternate = ["language_name", "language_enname"], value = "name") var name: String,
    var count: String  = ""
)
