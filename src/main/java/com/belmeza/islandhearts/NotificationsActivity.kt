/*
 * Shows the current user's notifications from the Firestore notifications collection as a list
 * built in code. A snapshot listener registered in onCreate and removed in onDestroy keeps the
 * list live. Each snapshot clears the list and rebuilds every row through createNotificationItem,
 * so writes made from this screen, such as marking items read, come back as restyled rows without
 * a manual refresh. Tapping a row marks it read and routes by its type field. The options dialog
 * runs batch writes that either mark all unread items read or delete them all.
 */
package com.belmeza.islandhearts

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class NotificationsActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()
    /**
     * Held so onDestroy can detach the listener; otherwise callbacks would keep firing and
     * touching this destroyed activity's views.
     */
    private var notificationsListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        // 1. APPLY EDGE-TO-EDGE FIX
        val rootView = findViewById<View>(android.R.id.content)
        ThemeHelper.applyEdgeToEdge(this, rootView)

        // 2. CHECK NETWORK
        val viewConn = findViewById<View>(R.id.view_connection_status)
        ConnectionHelper.observeConnection(this, viewConn)

        val llList = findViewById<LinearLayout>(R.id.ll_notifications_list)
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val prefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        // Used both as the query filter and as the key for the bulk actions; documents match when
        // their userId field equals it.
        val currentUserPhone = prefs.getString("user_phone", "") ?: ""

        // NOTIFICATION OPTIONS
        findViewById<TextView>(R.id.tv_notif_options).setOnClickListener {
            showNotificationOptions(currentUserPhone)
        }

        // The list is already live through the snapshot listener, so pulling to refresh only stops
        // the spinner.
        swipeRefresh.setOnRefreshListener { swipeRefresh.isRefreshing = false }

        // REAL-TIME LISTENER - Fetches Notifications for THIS user
        notificationsListener = db.collection("notifications")
            .whereEqualTo("userId", currentUserPhone)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(50)
            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    // On a listener error the list on screen is left as it was.
                    Log.e("NOTIF_ERROR", e.message ?: "")
                    return@addSnapshotListener
                }
                // Cleared before each rebuild so rows from the previous snapshot are not
                // duplicated.
                llList.removeAllViews()

                if (snapshots == null || snapshots.isEmpty) {
                    val tvEmpty = TextView(this)
                    tvEmpty.text = "No notifications yet.\nYou'll see match alerts here!"
                    tvEmpty.textSize = 14f
                    tvEmpty.setTextColor(Color.parseColor("#999999"))
                    tvEmpty.gravity = android.view.Gravity.CENTER
                    // setPadding takes pixels, so this offset, like the row paddings below,
                    // changes in physical size with screen density.
                    tvEmpty.setPadding(0, 64, 0, 0)
                    llList.addView(tvEmpty)
                    return@addSnapshotListener
                }

                for (doc in snapshots) {
                    val title = doc.getString("title") ?: "Notification"
                    val message = doc.getString("message") ?: ""
                    // For chat notifications, userName and senderId are passed on as the chat
                    // partner's name and phone.
                    val matchName = doc.getString("userName") ?: ""
                    val matchPhone = doc.getString("senderId") ?: ""
                    val isRead = doc.getBoolean("isRead") ?: false
                    val type = doc.getString("type") ?: "general"
                    // The document ID is kept so the row's click handler can update or delete this
                    // exact notification.
                    val docId = doc.id

                    val item = createNotificationItem(title, message, matchName, matchPhone, isRead, docId, type)
                    llList.addView(item)
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationsListener?.remove()
    }

    /**
     * Builds one row. Unread items get a tinted background, higher elevation, a bold title and a
     * New label, while read items are plain. The click handler marks the document read before
     * acting on its type, and that write makes the listener rebuild the list with this row
     * restyled.
     */
    private fun createNotificationItem(
        title: String, message: String, matchName: String, matchPhone: String,
        isRead: Boolean, docId: String, type: String
    ): LinearLayout {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(16, 12, 16, 12)
        layout.setBackgroundColor(if (isRead) Color.WHITE else Color.parseColor("#FFF3E0"))
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 0, 0, 4)
        layout.layoutParams = lp
        layout.elevation = if (isRead) 1f else 4f
        layout.isClickable = true
        layout.isFocusable = true

        // CLICK HANDLER
        layout.setOnClickListener {
            // Mark as read
            db.collection("notifications").document(docId).update("isRead", true)

            // match opens the matches list, chat opens ChatActivity when a sender phone is
            // present, require_redo reopens profile registration, and any other type only shows a
            // toast; each branch that navigates also finishes this screen.
            when (type) {
                "match" -> {
                    // Open matches list
                    val intent = Intent(this, MatchesListActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                "chat" -> {
                    if (matchPhone.isNotEmpty()) {
                        val intent = Intent(this, ChatActivity::class.java)
                        intent.putExtra("match_name", matchName)
                        intent.putExtra("match_phone", matchPhone)
                        startActivity(intent)
                        finish()
                    } else {
                        // The chat cannot open without a sender, but the document has already been
                        // marked read above.
                        Toast.makeText(this, "Sender info missing", Toast.LENGTH_SHORT).show()
                    }
                }
                "require_redo" -> {
                    // Deleted rather than only marked read, so this prompt drops out of the list
                    // once the listener updates.
                    db.collection("notifications").document(docId).delete()
                    val intent = Intent(this, RegisterProfileActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else -> {
                    Toast.makeText(this, "Notification read", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // HEADER ROW
        val headerRow = LinearLayout(this)
        headerRow.orientation = LinearLayout.HORIZONTAL
        headerRow.gravity = android.view.Gravity.CENTER_VERTICAL

        val icon = TextView(this)
        // The icon depends on type: match and chat each have their own, and every other type
        // shares a third.
        icon.text = when (type) {
            "match" -> "\uD83D\uDC95"
            "chat" -> "\uD83D\uDCAC"
            else -> "\uD83D\uDD14"
        }
        icon.textSize = 20f
        icon.setPadding(0, 0, 12, 0)
        headerRow.addView(icon)

        val tvTitle = TextView(this)
        tvTitle.text = title
        tvTitle.textSize = 16f
        tvTitle.setTypeface(null, if (isRead) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD)
        tvTitle.setTextColor(if (type == "match") Color.parseColor("#E91E63") else Color.parseColor("#FF6B35"))
        headerRow.addView(tvTitle)
        layout.addView(headerRow)

        // MESSAGE
        val tvMsg = TextView(this)
        tvMsg.text = message
        tvMsg.textSize = 14f
        tvMsg.setTextColor(if (isRead) Color.parseColor("#666666") else Color.parseColor("#333333"))
        tvMsg.setPadding(32, 4, 0, 0)
        layout.addView(tvMsg)

        // UNREAD INDICATOR
        if (!isRead) {
            val dot = TextView(this)
            dot.text = "\u25CF New"
            dot.textSize = 11f
            dot.setTextColor(Color.parseColor("#FF0000"))
            dot.setPadding(32, 4, 0, 0)
            layout.addView(dot)
        }

        return layout
    }

    // NOTIFICATION OPTIONS (Mark All Read, Delete All)
    private fun showNotificationOptions(userPhone: String) {
        // The order of this array sets the index passed to the callback below: 0 marks all read
        // and 1 deletes all.
        val options = arrayOf("Mark All as Read", "Delete All Notifications")

        AlertDialog.Builder(this)
            .setTitle("Options")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> markAllRead(userPhone)
                    1 -> deleteAllNotifications(userPhone)
                }
            }
            .show()
    }

    /**
     * Queries every unread document for the user, not only the 50 shown, and sets isRead on each
     * in one batch so the updates commit together; the live listener then redraws the rows.
     */
    private fun markAllRead(userPhone: String) {
        db.collection("notifications")
            .whereEqualTo("userId", userPhone)
            .whereEqualTo("isRead", false)
            .get()
            .addOnSuccessListener { snapshots ->
                val batch = db.batch()
                for (doc in snapshots) {
                    batch.update(doc.reference, "isRead", true)
                }
                batch.commit().addOnSuccessListener {
                    Toast.makeText(this, "All marked as read", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Asks for confirmation first; on Delete it fetches all of the user's notifications and
     * removes them in one batch, after which the listener shows the empty message.
     */
    private fun deleteAllNotifications(userPhone: String) {
        AlertDialog.Builder(this)
            .setTitle("Delete All?")
            .setMessage("Remove all your notifications?")
            .setPositiveButton("Delete") { _, _ ->
                db.collection("notifications")
                    .whereEqualTo("userId", userPhone)
                    .get()
                    .addOnSuccessListener { snapshots ->
                        val batch = db.batch()
                        for (doc in snapshots) {
                            batch.delete(doc.reference)
                        }
                        batch.commit().addOnSuccessListener {
                            Toast.makeText(this, "Notifications cleared", Toast.LENGTH_SHORT).show()
                        }
                    }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
