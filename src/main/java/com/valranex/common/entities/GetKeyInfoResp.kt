/*
 * Response data using Gson naming that bundles name, description, picture, RoleMeta, rom, md5,
 * core and a list of Key.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

data class GetKeyInfoResp(
    val name: String,

    val desc: String,

    val pic: String,

    @SerializedName("roleMeta")
    val roleMeta: RoleMeta,

    val rom: String,

    val md5: String,

    val core: String,

    val keys: List<Key>
)
