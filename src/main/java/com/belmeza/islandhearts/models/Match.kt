/*
 * Pairs two user IDs; matchedAt defaults to construction time, isActive to true.
 */
package com.belmeza.islandhearts.models

data class Match(
    val matchId: String = "",
    val userAId: String = "",
    val userBId: String = "",
    val matchedAt: Long = System.currentTimeMillis(),
    val isActive: Boolean = true
)
