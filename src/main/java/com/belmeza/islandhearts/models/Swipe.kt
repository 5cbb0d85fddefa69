/*
 * Records one user's swipe on another, timestamped at construction by default.
 */
package com.belmeza.islandhearts.models

data class Swipe(
    val swiperId: String = "",
    val swipedId: String = "",
    val direction: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
