package com.belmeza.islandhearts

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.firestore.FirebaseFirestore

class ChatListActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        ThemeHelper.applyEdgeToEdge(this, findViewById(android.R.id.content))
        ConnectionHelper.observeConnection(this, findViewById(R.id.view_connection_status))

        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener { loadConversations() }
    }

    // Reloaded on return from a chat, so the last message and unread marks stay current
    override fun onResume() {
        super.onResume()
        loadConversations()
    }

    private fun loadConversations() {
        val myPhone = getSharedPreferences("user_prefs", MODE_PRIVATE).getString("user_phone", "") ?: ""
        val list = findViewById<LinearLayout>(R.id.ll_chat_list)

        db.collection("messages").whereArrayContains("participants", myPhone).get()
            .addOnSuccessListener { docs ->
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                list.removeAllViews()
                list.addView(listHeader("Chats"))

                // One row per conversation: its newest message, newest conversation first
                val conversations = docs.groupBy { it.getString("conversationId") ?: "" }
                    .map { (_, messages) -> messages.maxBy { it.getLong("timestamp") ?: 0L } to messages }
                    .sortedByDescending { it.first.getLong("timestamp") ?: 0L }

                if (conversations.isEmpty()) list.addView(listEmpty("No conversations yet.\nMatch with someone to start chatting!"))
                for ((last, messages) in conversations) {
                    val iSentLast = last.getString("senderId") == myPhone
                    val otherName = (if (iSentLast) last.getString("receiverName") else last.getString("senderName")) ?: ""
                    val otherPhone = (if (iSentLast) last.getString("receiverId") else last.getString("senderId")) ?: ""
                    val unread = messages.any { it.getString("receiverId") == myPhone && it.getBoolean("isRead") == false }
                    list.addView(listRow(otherName, last.getString("text") ?: "", unread) {
                        startActivity(Intent(this, ChatActivity::class.java)
                            .putExtra("match_name", otherName)
                            .putExtra("match_phone", otherPhone))
                    })
                }
            }
            .addOnFailureListener { findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false }
    }
}

/** A bold heading row for the lists built in code (Chats, Matches). */
internal fun Activity.listHeader(title: String) = TextView(this).apply {
    text = title
    textSize = 22f
    setTypeface(null, Typeface.BOLD)
    setTextColor(Color.parseColor("#FF6B35"))
    setPadding(32, 24, 32, 16)
}

internal fun Activity.listEmpty(message: String) = TextView(this).apply {
    text = message
    textSize = 14f
    setTextColor(Color.parseColor("#999999"))
    gravity = Gravity.CENTER
    setPadding(0, 64, 0, 0)
}

/** A tappable row with a name, a line under it and, when [unread], a "New" mark. */
internal fun Activity.listRow(name: String, line: String, unread: Boolean, onClick: () -> Unit): LinearLayout {
    val row = LinearLayout(this)
    row.orientation = LinearLayout.VERTICAL
    row.setPadding(32, 24, 32, 24)
    row.setBackgroundColor(if (unread) Color.parseColor("#FFF3E0") else Color.WHITE)
    row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        .apply { setMargins(0, 0, 0, 4) }
    row.setOnClickListener { onClick() }
    row.addView(TextView(this).apply {
        text = name
        textSize = 17f
        setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        setTextColor(Color.BLACK)
    })
    row.addView(TextView(this).apply {
        text = line
        textSize = 14f
        maxLines = 1
        setTextColor(Color.parseColor("#666666"))
    })
    if (unread) row.addView(TextView(this).apply {
        text = "\u25CF New"
        textSize = 11f
        setTextColor(Color.RED)
    })
    return row
}
