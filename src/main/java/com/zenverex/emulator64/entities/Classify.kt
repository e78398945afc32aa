package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

/***
"id": "6",
"name": "免费",
"count": "1133"
 */
data class Classify(
        @field:SerializedName(value = "id", alternate = arrayOf("language_code"))
        var id: String = "",
        @field:SerializedName(value = "name",
                alternate = arrayOf("language_name", "language_enname"))
        var name: String,
        var count: String = ""
)
