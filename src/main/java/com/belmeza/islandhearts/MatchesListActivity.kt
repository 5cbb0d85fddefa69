package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.firestore.FirebaseFirestore

/** My active matches; R has no layout of its own for it, so it shows them in the chat list layout. */
class MatchesListActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        ThemeHelper.applyEdgeToEdge(this, findViewById(android.R.id.content))
        ConnectionHelper.observeConnection(this, findViewById(R.id.view_connection_status))

        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener { loadMatches() }
        loadMatches()
    }

    private fun loadMatches() {
        val myPhone = getSharedPreferences("user_prefs", MODE_PRIVATE).getString("user_phone", "") ?: ""
        val list = findViewById<LinearLayout>(R.id.ll_chat_list)

        db.collection("matches")
            .whereArrayContains("participantIds", myPhone)
            .whereEqualTo("isActive", true)
            .get()
            .addOnSuccessListener { docs ->
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
                list.removeAllViews()
                list.addView(listHeader("My Matches"))
                if (docs.isEmpty) list.addView(listEmpty("No matches yet.\nKeep swiping to find your island heart!"))
                for (doc in docs) {
                    val iAmA = doc.getString("userAPhone") == myPhone
                    val name = (if (iAmA) doc.getString("userBName") else doc.getString("userAName")) ?: ""
                    val phone = (if (iAmA) doc.getString("userBPhone") else doc.getString("userAPhone")) ?: ""
                    list.addView(listRow(name, "Tap to chat 💬", false) {
                        startActivity(Intent(this, ChatActivity::class.java)
                            .putExtra("match_name", name)
                            .putExtra("match_phone", phone))
                    })
                }
            }
            .addOnFailureListener { findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false }
    }
}
