/*
 * Holds one message in a conversation; by default it is an unread text message stamped at
 * construction.
 */
package com.belmeza.islandhearts.models

data class Message(
    val messageId: String = "",
    val conversationId: String = "",
    val senderId: String = "",
    val text: String = "",
    val messageType: String = "text",
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false
)
