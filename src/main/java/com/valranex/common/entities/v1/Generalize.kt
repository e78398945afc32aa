/*
 * Read-only record whose fields all default to null, so any value left unset stays null.
 */
package com.valranex.common.entities.v1

/**
 * Data class equals, hashCode and copy cover all nineteen properties; orderNum is the only numeric
 * one, and even the times and isDel are strings.
 */
data class Generalize(
    val id: String? = null,
    val groupId: String? = null,
    val desc: String? = null,
    val attachId: String? = null,
    val agreementCode: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val ctime: String? = null,
    val status: String? = null,
    val createdBy: String? = null,
    val isDel: String? = null,
    val groupName: String? = null,
    val alias: String? = null,
    val title: String? = null,
    val icon: String? = null,
    val action: String? = null,
    val target: String? = null,
    val adId: String? = null,
    val orderNum: Int? = null
)
