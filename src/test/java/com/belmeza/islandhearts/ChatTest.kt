/*
 * Tests the matches list, the chats list and a single chat, logging in through preferences and
 * seeding matches, messages and users. The lists are read row by row from their LinearLayouts,
 * with the first row being the header. In a chat, messages are sent through the text field and
 * send button, and the bubbles, tick marks and Firestore writes are checked, including writes made
 * by John after the screen opened. Further tests cover the repeated-text flag, deleting, reporting
 * and blocking from dialogs, and the screen closing without a match phone.
 */
package com.belmeza.islandhearts

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Matches, Chats and a chat. */
class ChatTest : AppTest() {
    private val me = "+6771234567"
    private val john = "+6777000001"
    /**
     * Matches the sorted join below: "+6771234567" sorts before "+6777000001", so my number comes
     * first.
     */
    private val conversation = "$me-$john"

    /** The texts of a list's rows (a row's first line), header included. */
    private fun rows(list: LinearLayout) = (0 until list.childCount).map { list.getChildAt(it) }.map {
        // The header is a plain TextView, while each match or chat row is a LinearLayout whose
        // first child holds the name.
        if (it is LinearLayout) (it.getChildAt(0) as TextView).text.toString() else (it as TextView).text.toString()
    }

    @Test
    fun matchesListMyActiveMatchesAndOpensAChat() {
        login(me, "Mary Test", "Female")
        val empty = start(MatchesListActivity::class.java)
        // With no matches the last row is the empty message.
        assertTrue(rows(empty.findViewById(R.id.ll_chat_list)).last().startsWith("No matches yet."))

        // Only m1 is both active and has me as a participant. Its row shows the other side's name,
        // John's, and m2 (inactive) and m3 (not mine) are left out.
        seed("matches", "m1", "userAName" to "Mary Test", "userAPhone" to me, "userBName" to "John Test", "userBPhone" to john,
            "participantIds" to listOf(me, john), "isActive" to true)
        seed("matches", "m2", "userAName" to "Old Flame", "userAPhone" to "+6777000002", "userBName" to "Mary Test",
            "userBPhone" to me, "participantIds" to listOf("+6777000002", me), "isActive" to false)
        seed("matches", "m3", "userAName" to "Other", "userBName" to "People", "participantIds" to listOf("+1", "+2"), "isActive" to true)
        val matches = start(MatchesListActivity::class.java)
        val list = matches.findViewById<LinearLayout>(R.id.ll_chat_list)
        assertEquals(listOf("My Matches", "John Test"), rows(list))

        // Child 0 is the header, so child 1 is the first match.
        list.getChildAt(1).performClick()
        val chat = next(matches, ChatActivity::class.java)
        assertEquals(john, chat.intent.getStringExtra("match_phone"))
        assertEquals("John Test", chat.text(R.id.tv_chat_name))
    }

    @Test
    fun chatsListMyConversationsNewestFirstWithUnreadMarks() {
        login(me, "Mary Test", "Female")
        // The conversation id sorts both phones, so either sender yields the same id.
        fun message(id: String, from: String, fromName: String, to: String, toName: String, time: Long, text: String, read: Boolean) =
            seed("messages", id, "conversationId" to listOf(from, to).sorted().joinToString("-"), "participants" to listOf(from, to),
                "senderId" to from, "senderName" to fromName, "receiverId" to to, "receiverName" to toName,
                "text" to text, "timestamp" to time, "isRead" to read)
        // John's chat ends with my read reply at 2000, and Kim's only message is at 3000, so Kim
        // is listed first. Message d involves neither side of my chats and must not appear.
        message("a", john, "John Test", me, "Mary Test", 1000, "Hello Mary", false)
        message("b", me, "Mary Test", john, "John Test", 2000, "Hi John", true)
        message("c", "+6777000003", "Kim Test", me, "Mary Test", 3000, "Bula!", true)
        message("d", "+6777000004", "X", "+6777000005", "Y", 4000, "Not mine", false)

        val chats = start(ChatListActivity::class.java)
        val list = chats.findViewById<LinearLayout>(R.id.ll_chat_list)
        assertEquals(listOf("Chats", "Kim Test", "John Test"), rows(list))
        val john = list.getChildAt(2) as LinearLayout
        assertEquals("Hi John", (john.getChildAt(1) as TextView).text)
        assertEquals(3, john.childCount) // name, last message, "New"
        // Kim's row has no "New" mark because her message is already read, while John's row keeps
        // it for his unread "Hello Mary" even though the last line shown is mine.
        assertEquals(2, (list.getChildAt(1) as LinearLayout).childCount)

        list.getChildAt(1).performClick()
        val chat = next(chats, ChatActivity::class.java)
        assertEquals("+6777000003", chat.intent.getStringExtra("match_phone"))
        assertEquals("Kim Test", chat.intent.getStringExtra("match_name"))
    }

    private fun openChat(): ChatActivity {
        login(me, "Mary Test", "Female")
        // The bio seeded here is the line the profile dialog is checked for.
        seedUser(john, "John", "Male", "photoVerified" to true, "bio" to "Fisherman")
        return start(ChatActivity::class.java, Intent(context, ChatActivity::class.java)
            .putExtra("match_name", "John Test").putExtra("match_phone", john))
    }

    private fun ChatActivity.send(text: String) {
        findViewById<EditText>(R.id.et_message).setText(text)
        click(R.id.btn_send)
    }

    /**
     * single() requires each bubble to contain exactly one TextView.
     */
    private fun ChatActivity.bubbles() = findViewById<LinearLayout>(R.id.ll_messages).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).allViews().filterIsInstance<TextView>().single().text.toString() }
    }

    @Test
    fun sentAndReceivedMessagesShowLiveWithTicksAndReadMarks() {
        val chat = openChat()
        chat.send("Hello John")
        // The sent text is followed by three spaces and a single tick.
        assertEquals(listOf("Hello John   ✓"), chat.bubbles())
        val sent = docs("messages").single()
        assertEquals(conversation, sent.getString("conversationId"))
        val notification = docs("notifications").single()
        assertEquals(john, notification.getString("userId"))
        assertEquals("chat", notification.getString("type"))
        assertEquals(me, notification.getString("senderId"))

        // John reads it and answers
        sent.reference.update("isRead", true)
        seed("messages", "reply", "conversationId" to conversation, "senderId" to john, "senderName" to "John Test",
            "receiverId" to me, "text" to "Halo Mary", "timestamp" to System.currentTimeMillis() + 1, "isRead" to false)
        assertEquals(listOf("Hello John   ✓✓", "Halo Mary"), chat.bubbles())
        // The reply addressed to me is marked read because the chat is open when it arrives.
        assertEquals(true, db.collection("messages").document("reply").get().result.getBoolean("isRead"))
    }

    @Test
    fun theSameTextToTenPeopleInFiveMinutesIsFlaggedAndNotSent() {
        val chat = openChat()
        // Ten messages with the same text to ten distinct numbers, "+6778000000" to "+6778000009",
        // all one minute old, so inside the five-minute window.
        repeat(10) {
            seed("messages", "spam$it", "senderId" to me, "receiverId" to "+677800000$it", "text" to "Send me money",
                "timestamp" to System.currentTimeMillis() - 60_000)
        }
        chat.send("Send me money")
        assertEquals("Flagged for review.", toast())
        // Still ten documents, so the flagged eleventh message was not written.
        assertEquals(10, docs("messages").size)
        val report = docs("reports").single()
        assertEquals(me, report.getString("userId"))
        assertEquals("System", report.getString("reportedBy"))
        assertTrue(chat.bubbles().isEmpty())
    }

    @Test
    fun profileDialogBlocksAndReportsAndOptionsDeleteTheChat() {
        val chat = openChat()
        chat.send("Hello John")
        assertEquals(1, chat.bubbles().size)

        chat.click(R.id.tv_chat_options)
        // Item 0 of the options list followed by a confirmation deletes the conversation's
        // messages.
        dialog().pick(0)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(docs("messages").isEmpty())
        assertTrue(chat.bubbles().isEmpty())

        // Reopens the profile dialog, checks that John's bio line is shown, then presses the
        // button with the given label.
        fun profileButton(label: String) {
            chat.click(R.id.tv_view_profile)
            val profile = dialog()
            assertTrue(profile.window!!.decorView.allViews().filterIsInstance<TextView>().any { it.text == "\nFisherman" })
            profile.window!!.decorView.allViews().filterIsInstance<Button>().first { it.text == label }.performClick()
            idle()
        }
        profileButton("Report")
        // The report reason is typed into the follow-up dialog.
        dialog().input().setText("Asked for money")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Asked for money", docs("reports").single().getString("reason"))

        profileButton("Block User")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        val block = docs("blocks").single()
        assertEquals(me, block.getString("blockerId"))
        assertEquals(john, block.getString("blockedId"))
        assertTrue(chat.isFinishing)
    }

    @Test
    fun aChatWithoutMatchPhoneCloses() {
        // Started without extras, so there is no match phone.
        val chat = start(ChatActivity::class.java)
        assertTrue(chat.isFinishing)
        assertEquals("Error: Match ID missing", toast())
        assertFalse(docs("messages").isNotEmpty())
    }
}
