/*
 * Shows a one-to-one chat between the user stored in preferences and a match passed in the
 * launching intent, and keeps it in sync with Firestore. onCreate builds a conversation id that is
 * the same from both sides and attaches a snapshot listener. The listener draws one bubble row per
 * message document and uses messageIds so that later snapshots only refresh the read ticks.
 * Sending first runs the asynchronous duplicate-message check, then writes a message and a
 * notification. A profile dialog offers block and report writes, and deleting the chat clears the
 * documents, the rows and messageIds together.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ChatActivity : AppCompatActivity() {

    /**
     * One Firestore handle, used by every read and write in the activity.
     */
    private val db = FirebaseFirestore.getInstance()
    /**
     * Kept so onDestroy can detach the listener; it stays null when onCreate returns early because
     * the match phone is missing.
     */
    private var messageListener: ListenerRegistration? = null
    /**
     * Document ids that already have a row in ll_messages, and each row is tagged with the same
     * id. Every snapshot delivers the whole result set, so this set is what stops messages from
     * being drawn twice.
     */
    private val messageIds = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing edge to edge means system bar and keyboard space must be handled by the insets
        // listener below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_chat)

        val rootLayout = findViewById<View>(R.id.root_chat_layout)
        val scrollView = findViewById<ScrollView>(R.id.sv_messages)
        val llMessages = findViewById<LinearLayout>(R.id.ll_messages)

        // Pads the top by the status bar height and lifts the input bar by the keyboard height
        // instead of resizing the layout. For example, a keyboard with ime.bottom 800 gives
        // translationY -800f, and 0 puts the bar back.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            view.setPadding(0, systemBars.top, 0, 0)
            val bottomBar = findViewById<LinearLayout>(R.id.bottom_input_bar)
            bottomBar.translationY = -ime.bottom.toFloat()
            if (ime.bottom > 0) {
                // When the keyboard is showing, a delayed scroll brings the newest message into
                // view above the raised bar.
                scrollView.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 100)
            }
            insets
        }
        
        val matchName = intent.getStringExtra("match_name") ?: "Match"
        val matchPhone = intent.getStringExtra("match_phone") ?: ""
        // Without a match phone there is no conversation to load, so the activity finishes before
        // any listener or click handler is set up.
        if (matchPhone.isEmpty()) {
            Toast.makeText(this, "Error: Match ID missing", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val currentUser = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_name", "") ?: ""
        val currentUserPhone = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
        // Putting the lexicographically smaller phone first lets both participants compute the
        // same id. For example, "555" and "123" give "123-555" from either device.
        val conversationId = if (currentUserPhone < matchPhone) "$currentUserPhone-$matchPhone" else "$matchPhone-$currentUserPhone"

        findViewById<TextView>(R.id.tv_chat_name).text = matchName

        val vStatus = findViewById<View>(R.id.view_connection_status)
        ConnectionHelper.observeConnection(this, vStatus)

        // Show verified badge if match is verified
        db.collection("users").document(matchPhone).get().addOnSuccessListener { doc ->
            if (doc.exists() && doc.getBoolean("photoVerified") == true) {
                // The badge stays hidden when the document is missing or photoVerified is false or
                // absent.
                findViewById<TextView>(R.id.tv_verified_badge).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.tv_view_profile).setOnClickListener {
            viewMatchProfile()
        }

        findViewById<TextView>(R.id.tv_chat_options).setOnClickListener {
            showChatOptions(conversationId)
        }

        val etMessage = findViewById<EditText>(R.id.et_message)
        val btnSend = findViewById<Button>(R.id.btn_send)

        // The snapshot holds every message of this conversation ordered by timestamp. On error the
        // callback returns and leaves the rows as they are. New ids get a row, and known ids only
        // have their bubble text refreshed.
        messageListener = db.collection("messages")
            .whereEqualTo("conversationId", conversationId)
            .orderBy("timestamp")
            .addSnapshotListener { snapshots, e ->
                if (e != null) return@addSnapshotListener
                snapshots?.forEach { doc ->
                    val msgId = doc.id
                    val text = doc.getString("text") ?: ""
                    val sender = doc.getString("senderName") ?: ""
                    val isMine = doc.getString("senderId") == currentUserPhone
                    val isRead = doc.getBoolean("isRead") ?: false
                    // Own messages carry one tick while unread and two once read, e.g. "hi   ✓✓".
                    // Incoming messages show only the text.
                    val displayText = if (isMine) "$text   ${if (isRead) "✓✓" else "✓"}" else text

                    if (msgId in messageIds) {
                        val existingRow = llMessages.findViewWithTag<LinearLayout>(msgId)
                        // The bubble's child index depends on the side: own rows are [spacer,
                        // bubble] and incoming rows are [bubble, spacer]. The text is reassigned
                        // only when it differs, which in practice means a tick change.
                        val textView = existingRow?.getChildAt(if (isMine) 1 else 0) as? TextView
                        if (textView != null && textView.text != displayText) {
                            textView.text = displayText
                        }
                        return@forEach
                    }

                    messageIds.add(msgId)
                    // The tag equals the document id, so findViewWithTag above can find this row
                    // in later snapshots.
                    val row = LinearLayout(this).apply {
                        tag = msgId
                        orientation = LinearLayout.HORIZONTAL
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the margins are raw
                        // pixels.
                        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { setMargins(8, 4, 8, 4) }
                        gravity = if (isMine) Gravity.END else Gravity.START
                    }

                    val messageTextView = TextView(this).apply {
                        this.text = displayText
                        textSize = 16f
                        setPadding(20, 12, 20, 12)
                        // Caps the bubble at 70% of the screen width, e.g. 1080 px wide gives a
                        // maximum of 756 px.
                        maxWidth = (resources.displayMetrics.widthPixels * 0.7).toInt()
                        if (isMine) {
                            setTextColor(Color.WHITE)
                            background = GradientDrawable().apply {
                                setColor(Color.parseColor("#FF6B35"))
                                // The radii are x,y pairs for the top-left, top-right,
                                // bottom-right and bottom-left corners. Own bubbles have a sharper
                                // top-right corner and incoming ones a sharper top-left corner.
                                cornerRadii = floatArrayOf(40f, 40f, 8f, 8f, 40f, 40f, 40f, 40f)
                            }
                        } else {
                            setTextColor(Color.BLACK)
                            background = GradientDrawable().apply {
                                setColor(Color.parseColor("#E8E8E8"))
                                cornerRadii = floatArrayOf(8f, 8f, 40f, 40f, 40f, 40f, 40f, 40f)
                            }
                        }
                    }

                    // The zero-size, weight-1 spacer takes all the leftover width and pushes the
                    // bubble to the right or left edge.
                    val spacer = View(this).apply { layoutParams = LinearLayout.LayoutParams(0, 0, 1f) }
                    if (isMine) { row.addView(spacer); row.addView(messageTextView) }
                    else { row.addView(messageTextView); row.addView(spacer) }

                    llMessages.addView(row)
                    // Marking an incoming message read causes another snapshot. Here the row
                    // already exists and its text is unchanged, while the sender's side switches
                    // to two ticks.
                    if (!isMine && !isRead) doc.reference.update("isRead", true)
                }
                // Scrolls to the bottom after every snapshot, including ones that only changed
                // ticks.
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }

        btnSend.setOnClickListener {
            // Blank or whitespace-only input is ignored.
            val text = etMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                // The send happens only after the asynchronous check returns. The field is cleared
                // only on the send path, so flagged text stays in the box.
                checkAntiFraud(text) { isFraud ->
                    if (isFraud) Toast.makeText(this, "Flagged for review.", Toast.LENGTH_LONG).show()
                    else {
                        FirebaseAnalytics.getInstance(this).logEvent("message_sent", null)
                        sendMessage(text, conversationId, currentUser, currentUserPhone, matchName, matchPhone)
                        etMessage.text.clear()
                    }
                }
            }
        }
    }

    /**
     * Counts how many distinct receivers got this exact text from this sender in the last five
     * minutes; ten or more flags the account and reports true. The message being checked is not
     * stored yet, so only earlier sends count: after ten different receivers, the eleventh attempt
     * is blocked. A failed query reports false.
     */
    private fun checkAntiFraud(text: String, callback: (Boolean) -> Unit) {
        val myId = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
        // The window is 300,000 ms back from now.
        val fiveMinsAgo = System.currentTimeMillis() - (5 * 60 * 1000)
        
        db.collection("messages")
            .whereEqualTo("senderId", myId)
            .whereEqualTo("text", text)
            .whereGreaterThan("timestamp", fiveMinsAgo)
            .get()
            .addOnSuccessListener { 
                // A set, so repeated sends to the same receiver count once, and documents with a
                // missing receiverId are skipped.
                val uniqueReceivers = mutableSetOf<String>()
                for (doc in it) {
                    val receiverId = doc.getString("receiverId") ?: ""
                    if (receiverId.isNotEmpty()) uniqueReceivers.add(receiverId)
                }

                if (uniqueReceivers.size >= 10) {
                    flagAccount(myId, text)
                    callback(true)
                } else {
                    callback(false)
                }
            }.addOnFailureListener { callback(false) }
    }

    /**
     * Adds a report with reportedBy "System". The write is not awaited, and the caller reports
     * true right after starting it.
     */
    private fun flagAccount(myId: String, text: String) {
        db.collection("reports").add(hashMapOf(
            "userId" to myId,
            "userName" to getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_name", "Unknown"),
            "reason" to "Anti-Fraud: Multi-sending same message.",
            "reportedBy" to "System",
            "flaggedContent" to text,
            "timestamp" to System.currentTimeMillis()
        ))
    }

    /**
     * Writes the message with the fields the listener and checkAntiFraud query on (conversationId,
     * timestamp, senderId, receiverId, text), then a notification for the match. The two adds are
     * separate and neither result is awaited.
     */
    private fun sendMessage(text: String, conversationId: String, currentUser: String, currentUserPhone: String, matchName: String, matchPhone: String) {
        val messageData = hashMapOf(
            "conversationId" to conversationId,
            "participants" to listOf(currentUserPhone, matchPhone),
            "senderName" to currentUser,
            "senderId" to currentUserPhone,
            "receiverName" to matchName,
            "receiverId" to matchPhone,
            "text" to text,
            "messageType" to "text",
            "timestamp" to System.currentTimeMillis(),
            "isRead" to false
        )
        db.collection("messages").add(messageData)
        db.collection("notifications").add(hashMapOf(
            "userName" to currentUser,
            "userId" to matchPhone,
            "senderId" to currentUserPhone,
            "title" to "New message from $currentUser",
            "message" to text,
            "type" to "chat",
            "timestamp" to System.currentTimeMillis(),
            "isRead" to false
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops snapshots from touching views after destruction. The safe call covers
        // the early-finish case where no listener was set.
        messageListener?.remove()
    }

    private fun viewMatchProfile() {
        // Reads the match phone from the intent again and uses it as the users document id.
        val phone = intent.getStringExtra("match_phone") ?: ""
        db.collection("users").document(phone).get().addOnSuccessListener { doc ->
            if (doc.exists()) {
                val contentLayout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(40, 40, 40, 40) }
                val name = doc.getString("firstName") ?: ""
                val surname = doc.getString("surname") ?: ""
                val bio = doc.getString("bio") ?: "No bio"
                val intention = doc.getString("intention") ?: "Moderate"
                val relType = doc.getString("relationshipType") ?: "Open"
                // Takes the first entry of photoUrls when that field is a list, otherwise an empty
                // string.
                val photoUrl = (doc.get("photoUrls") as? List<*>)?.firstOrNull()?.toString() ?: ""

                contentLayout.gravity = Gravity.CENTER_HORIZONTAL
                val scroll = ScrollView(this)
                val inner = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
                val iv = ImageView(this).apply { layoutParams = LinearLayout.LayoutParams(400, 400).apply { setMargins(0, 0, 0, 16) }; scaleType = ImageView.ScaleType.CENTER_CROP }
                // Shows a gray placeholder while the photo loads and crops the image to a circle.
                Glide.with(this).load(photoUrl).placeholder(android.R.color.darker_gray).circleCrop().into(iv)
                inner.addView(iv)

                val badgeLayout = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER; setPadding(0, 0, 0, 16) }
                badgeLayout.addView(createBadge(intention, "#FF6B35"))
                badgeLayout.addView(View(this).apply { layoutParams = LinearLayout.LayoutParams(16, 1) })
                badgeLayout.addView(createBadge(relType, "#E91E63"))
                inner.addView(badgeLayout)
                inner.addView(TextView(this).apply { text = "$name $surname"; textSize = 22f; setTypeface(null, Typeface.BOLD) })
                inner.addView(TextView(this).apply { text = "\n$bio"; textSize = 16f })

                val actions = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER; setPadding(0, 32, 0, 0) }
                // Both actions pass the phone and display name through to their own confirmation
                // dialogs.
                actions.addView(Button(this).apply { text = "Block User"; setTextColor(Color.WHITE); setBackgroundColor(Color.BLACK); setOnClickListener { confirmBlock(phone, "$name $surname") } })
                actions.addView(Button(this).apply { text = "Report"; setTextColor(Color.WHITE); setBackgroundColor(Color.RED); layoutParams = LinearLayout.LayoutParams(-2, -2).apply { setMargins(16, 0, 0, 0) }; setOnClickListener { showReportDialog(phone, "$name $surname") } })
                inner.addView(actions)

                scroll.addView(inner)
                contentLayout.addView(scroll)
                AlertDialog.Builder(this).setView(contentLayout).setPositiveButton("Close", null).show()
            }
        }
    }

    /**
     * Builds a rounded pill label. Color.parseColor throws on a malformed string, and the callers
     * pass fixed hex literals.
     */
    private fun createBadge(text: String, color: String): TextView = TextView(this).apply { this.text = text; textSize = 12f; setTextColor(Color.WHITE); setPadding(24, 8, 24, 8); background = GradientDrawable().apply { setColor(Color.parseColor(color)); cornerRadius = 20f } }

    private fun confirmBlock(phone: String, name: String) {
        AlertDialog.Builder(this).setTitle("Block $name?").setMessage("No longer see each other.").setPositiveButton("Block") { _, _ ->
            val myPhone = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
            // The chat closes only after the block document has been written.
            db.collection("blocks").add(hashMapOf("blockerId" to myPhone, "blockedId" to phone, "timestamp" to System.currentTimeMillis())).addOnSuccessListener { finish() }
        }.setNegativeButton("Cancel", null).show()
    }

    private fun showReportDialog(phone: String, name: String) {
        val input = EditText(this).apply { hint = "Reason..."; setPadding(32, 16, 32, 16) }
        AlertDialog.Builder(this).setTitle("Report $name").setView(input).setPositiveButton("Submit") { _, _ ->
            val myPhone = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
            // The reported user is the match and reportedBy is the current user's phone, unlike
            // flagAccount, which reports the current user as "System".
            db.collection("reports").add(hashMapOf("userId" to phone, "userName" to name, "reason" to input.text.toString(), "reportedBy" to myPhone, "timestamp" to System.currentTimeMillis())).addOnSuccessListener { Toast.makeText(this, "Submitted", Toast.LENGTH_SHORT).show() }
        }.setNegativeButton("Cancel", null).show()
    }

    private fun showChatOptions(conversationId: String) {
        val options = arrayOf("Delete Chat", "Clear History")
        AlertDialog.Builder(this).setTitle("Chat Options").setItems(options) { _, _ -> confirmDeleteChat(conversationId) }.show()
    }

    private fun confirmDeleteChat(conversationId: String) {
        AlertDialog.Builder(this).setTitle("Delete Chat?").setPositiveButton("Delete") { _, _ -> deleteChatMessages(conversationId) }.setNegativeButton("Cancel", null).show()
    }

    /**
     * Fetches every message in the conversation, deletes them in one batch, and only after the
     * commit succeeds clears the rows.
     */
    private fun deleteChatMessages(conversationId: String) {
        db.collection("messages").whereEqualTo("conversationId", conversationId).get().addOnSuccessListener { docs ->
            val batch = db.batch(); for (doc in docs) batch.delete(doc.reference)
            // Clears rows and ids together so that messageIds always matches what is on screen.
            batch.commit().addOnSuccessListener { findViewById<LinearLayout>(R.id.ll_messages).removeAllViews(); messageIds.clear() }
        }
    }
}
