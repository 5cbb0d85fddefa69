/*
 * Covers the notifications screen and the push messaging service. seedNotifications logs in and
 * stores two notifications for the user and one for another user. titles() reads the row titles in
 * screen order and row() finds a row by its title. The tests check ordering, live updates and
 * their end on destroy, tapping by type, the options menu, and how a push message and a new token
 * are handled.
 */
package com.belmeza.islandhearts

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The notifications screen, and push messages. */
class NotificationsTest : AppTest() {
    private val me = "+6771234567"

    private fun seedNotifications() {
        login(me)
        seed("notifications", "n1", "userId" to me, "title" to "New message from John", "message" to "Hi", "type" to "chat",
            "senderId" to "+6777000001", "userName" to "John Test", "timestamp" to 1000L, "isRead" to false)
        seed("notifications", "n2", "userId" to me, "title" to "New Match! 💕", "message" to "You matched with Kim!",
            "type" to "match", "timestamp" to 2000L, "isRead" to false)
        seed("notifications", "n3", "userId" to "+6779999999", "title" to "Not mine", "type" to "general",
            "timestamp" to 3000L, "isRead" to false)
    }

    /**
     * Each row is a LinearLayout whose first child is a LinearLayout holding the title TextView at
     * index 1, so a change to the row layout breaks this lookup.
     */
    private fun Activity.titles() = findViewById<LinearLayout>(R.id.ll_notifications_list).let { list ->
        (0 until list.childCount).map { (((list.getChildAt(it) as LinearLayout).getChildAt(0) as LinearLayout).getChildAt(1) as TextView).text.toString() }
    }

    /**
     * If the title is absent, indexOf gives -1 and getChildAt returns null.
     */
    private fun Activity.row(title: String) =
        findViewById<LinearLayout>(R.id.ll_notifications_list).getChildAt(titles().indexOf(title))

    @Test
    fun myNotificationsShowNewestFirstAndOpenByType() {
        seedNotifications()
        val screen = start(NotificationsActivity::class.java)
        // Only the user's own notifications are shown, newest timestamp first: 2000 before 1000.
        // n3 belongs to another user.
        assertEquals(listOf("New Match! 💕", "New message from John"), screen.titles())

        // The list is live until the screen closes
        seed("notifications", "n4", "userId" to me, "title" to "Profile Verified ✅", "type" to "general", "timestamp" to 3000L)
        // n4 (timestamp 3000) goes to the top without a restart.
        assertEquals("Profile Verified ✅", screen.titles().first())
        val closed = start(NotificationsActivity::class.java)
        destroy(closed)
        seed("notifications", "n5", "userId" to me, "title" to "Later", "type" to "general", "timestamp" to 4000L)
        // The destroyed screen keeps its 3 rows (n4, n2, n1) even after n5 is added, so its
        // listener ends on destroy.
        assertEquals(3, closed.findViewById<LinearLayout>(R.id.ll_notifications_list).childCount)

        // A "chat" row opens ChatActivity with the senderId as match_phone and marks that
        // notification read.
        screen.row("New message from John").performClick()
        idle()
        val chat = next(screen, ChatActivity::class.java)
        assertEquals("+6777000001", chat.intent.getStringExtra("match_phone"))
        assertEquals(true, db.collection("notifications").document("n1").get().result.getBoolean("isRead"))

        val again = start(NotificationsActivity::class.java)
        // A "match" row opens the matches list.
        again.row("New Match! 💕").performClick()
        idle()
        next(again, MatchesListActivity::class.java)
    }

    @Test
    fun optionsMarkAllReadThenDeleteAll() {
        seedNotifications()
        val screen = start(NotificationsActivity::class.java)
        screen.click(R.id.tv_notif_options)
        // Option 0 marks all of the user's notifications read.
        dialog().pick(0)
        assertTrue(docs("notifications").filter { it.getString("userId") == me }.all { it.getBoolean("isRead") == true })
        assertEquals("All marked as read", toast())

        screen.click(R.id.tv_notif_options)
        // Option 1, once confirmed, deletes only the user's notifications, leaving n3. The list
        // then shows a "No notifications yet." row.
        dialog().pick(1)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("n3"), docs("notifications").map { it.id })
        val list = screen.findViewById<LinearLayout>(R.id.ll_notifications_list)
        assertTrue((list.getChildAt(0) as TextView).text.startsWith("No notifications yet."))
    }

    @Test
    fun aPushMessageShowsANotificationAndANewTokenIsSavedOnMyUser() {
        seedUser(me, "Mary", "Female")
        login(me)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A data-only message with "title" and "body" keys becomes a posted notification with that
        // title and text.
        service.onMessageReceived(RemoteMessage.Builder("x").addData("title", "John Test").addData("body", "Halo!").build())
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("John Test", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Halo!", posted.extras.getString(NotificationCompat.EXTRA_TEXT))

        // After idle(), the new token is stored as fcmToken on the logged-in user's document.
        service.onNewToken("token-123")
        idle()
        assertEquals("token-123", db.collection("users").document(me).get().result.getString("fcmToken"))
    }
}
