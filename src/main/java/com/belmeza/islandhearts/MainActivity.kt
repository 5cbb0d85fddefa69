/*
 * Drives the home screen: it reads the signed-in user's values from the "user_prefs" preferences,
 * then wires up the navigation drawer, unread badges, community-goal progress, an auto-sliding ad
 * carousel and the buttons that open other screens. Most data comes from Firestore, either as
 * one-off gets or as snapshot listeners whose registrations sit in fields so they can be removed
 * on re-registration and in onDestroy. Swipe and matches are gated by checkLaunchStatus, which
 * asks Remote Config, then a Firestore document, and is skipped once the admin PIN has been
 * accepted in this activity instance. A hidden admin button appears after nine taps on the heart
 * view.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupDrawer runs, because the drawer's click handlers call
     * closeDrawers on it.
     */
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Set in setupAds before the Firestore query starts, so the fallback and auto-slide code can
     * use it when the query finishes.
     */
    private lateinit var viewPager: ViewPager2
    private val db = FirebaseFirestore.getInstance()
    /**
     * Parallel lists: the caption at index i belongs to the ad URL at index i. Both are always
     * appended together, and the page callback looks up captions by page position.
     */
    private val adUrls = mutableListOf<String>()
    private val adCaptions = mutableListOf<String>()
    /**
     * Bound to the main looper, so the auto-slide runnable changes the ViewPager on the UI thread.
     */
    private val adHandler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * The current auto-slide chain, kept so it can be cancelled before a new one starts and in
     * onDestroy.
     */
    private var adRunnable: Runnable? = null
    
    /**
     * Replaced each time checkUnreadBadges runs, which happens in onCreate and in every onResume.
     */
    private var messagesListener: com.google.firebase.firestore.ListenerRegistration? = null
    private var notifListener: com.google.firebase.firestore.ListenerRegistration? = null

    /**
     * Counts heart taps. It resets to 0 on reaching nine, so every ninth tap reveals the admin
     * button again.
     */
    private var tapCount = 0
    /**
     * Loaded from preferences in onCreate. At 5 or more, showAdminPinDialog shows only the locked
     * message.
     */
    private var adminPinAttempts = 0
    /**
     * Held in memory only, so a new activity instance starts locked again even after a correct
     * PIN.
     */
    private var adminUnlocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars. The insets listener below adds the padding needed to keep
        // content clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.drawer_layout)

        // Handle system bars (Notch/Status Bar/Nav Bar)
        val rootView = findViewById<View>(R.id.drawer_layout)
        val header = findViewById<LinearLayout>(R.id.main_header)

        // The top inset becomes the header's top padding and the bottom inset becomes the root's
        // bottom padding, while the header keeps its own side and bottom padding. The insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            header.setPadding(header.paddingLeft, insets.top, header.paddingRight, header.paddingBottom)
            view.setPadding(0, 0, 0, insets.bottom)
            windowInsets
        }

        // Every preference read and write in this activity uses this same file name.
        val sharedPref = getSharedPreferences("user_prefs", MODE_PRIVATE)
        adminPinAttempts = sharedPref.getInt("admin_pin_attempts", 0)
        
        setupDrawer(sharedPref)
        setupUpdateFeature()
        
        // Listen for new messages/notifications in real-time
        checkUnreadBadges(sharedPref)
        
        setupCommunityGoal(sharedPref)
        setupAds()
        updateLockUI()
        setupReferralCopy(sharedPref)


        // Observe Connection Status
        val statusView = findViewById<View>(R.id.view_connection_status)
        // Passes this activity and the status view to ConnectionHelper.
        ConnectionHelper.observeConnection(this, statusView)

        // Listeners
        findViewById<TextView>(R.id.tv_menu_icon).setOnClickListener { drawerLayout.openDrawer(findViewById<View>(R.id.nav_drawer)) }

        // 9-Tap Secret Admin Access
        val btnAdmin = findViewById<Button>(R.id.btn_admin)
        findViewById<TextView>(R.id.tv_heart).setOnClickListener {
            tapCount++
            if (tapCount >= 9) {
                // This only reveals the button. Entry still needs the PIN checked in
                // showAdminPinDialog.
                btnAdmin.visibility = View.VISIBLE
                Toast.makeText(this, "Admin panel unlocked", Toast.LENGTH_SHORT).show()
                tapCount = 0
            }
        }

        findViewById<FrameLayout>(R.id.chat_frame).setOnClickListener {
            startActivity(Intent(this, ChatListActivity::class.java))
        }
        findViewById<FrameLayout>(R.id.notif_frame).setOnClickListener {
            startActivity(Intent(this, NotificationsActivity::class.java))
        }

        // Each tap checks the launch status again, so a changed flag takes effect without a
        // restart. When the Firestore fallback is used, the callback runs later.
        findViewById<Button>(R.id.btn_swipe).setOnClickListener { 
            checkLaunchStatus { live ->
                if (live) startActivity(Intent(this, SwipeActivity::class.java))
                else showComingSoonDialog()
            }
        }
        findViewById<Button>(R.id.btn_matches).setOnClickListener { 
            checkLaunchStatus { live ->
                if (live) startActivity(Intent(this, MatchesListActivity::class.java))
                else showComingSoonDialog()
            }
        }
        
        btnAdmin.setOnClickListener {
            showAdminPinDialog()
        }

        // Runs last, but its Firestore callback races with the one from updateLockUI. Whichever
        // finishes later sets the alpha, while isEnabled = false set here stays in place.
        checkVerificationStatus(sharedPref)
    }

    /**
     * At 5 stored failures it refuses outright. Otherwise it compares the typed value with the
     * Remote Config key "admin_pin". Success resets the count and sets adminUnlocked, which
     * checkLaunchStatus honours. For example, after 3 failures a fourth wrong entry makes the
     * count 4 and shows "1 attempts left". The fifth failure reaches 5, so the next open shows the
     * locked dialog.
     */
    private fun showAdminPinDialog() {
        if (adminPinAttempts >= 5) {
            AlertDialog.Builder(this)
                .setTitle("Access Locked")
                .setMessage("Too many failed attempts. Please reset your Admin PIN via Firebase Console.")
                .setPositiveButton("OK", null)
                .show()
            return
        }

        val input = EditText(this)
        input.hint = "Admin PIN"
        // Numeric keypad with the entry masked.
        input.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // View.setPadding takes raw pixels, so this spacing does not scale with screen density.
        input.setPadding(32, 16, 32, 16)
        input.gravity = Gravity.CENTER

        AlertDialog.Builder(this)
            .setTitle("Admin Access")
            .setView(input)
            .setPositiveButton("Enter") { _, _ ->
                // The Admin PIN is a Remote Config value, set in the Firebase Console
                val adminPin = FirebaseRemoteConfig.getInstance().getString("admin_pin")
                // The isNotEmpty check means an empty configured value can never match, not even
                // an empty entry. getString reads the currently activated config, which
                // setupUpdateFeature refreshes.
                if (adminPin.isNotEmpty() && input.text.toString() == adminPin) {
                    adminPinAttempts = 0
                    adminUnlocked = true
                    startActivity(Intent(this, AdminDashboardActivity::class.java))
                } else {
                    adminPinAttempts++
                    val remaining = 5 - adminPinAttempts
                    Toast.makeText(this, "Incorrect PIN. $remaining attempts left.", Toast.LENGTH_SHORT).show()
                }
                // Kept, so that reopening Home does not give new tries
                getSharedPreferences("user_prefs", MODE_PRIVATE).edit { putInt("admin_pin_attempts", adminPinAttempts) }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }


    /**
     * With no stored phone it returns and leaves every feature enabled. Any status other than
     * "verified" shows the badge and disables and dims swipe, matches and chat; this includes a
     * missing field or a missing document, where getString yields null. Only "rejected" also makes
     * the badge a link to RegisterProfileActivity with is_redo set. A failed read has no listener,
     * so nothing changes.
     */
    private fun checkVerificationStatus(sharedPref: android.content.SharedPreferences) {
        val myPhone = sharedPref.getString("user_phone", "") ?: ""
        if (myPhone.isEmpty()) return

        db.collection("users").document(myPhone).get().addOnSuccessListener { doc ->
            val status = doc.getString("verificationStatus")
            if (status != "verified") {
                val badge = findViewById<TextView>(R.id.tv_unverified_badge)
                badge.visibility = View.VISIBLE
                
                // Disable core features
                findViewById<Button>(R.id.btn_swipe).isEnabled = false
                findViewById<Button>(R.id.btn_swipe).alpha = 0.3f
                findViewById<Button>(R.id.btn_matches).isEnabled = false
                findViewById<Button>(R.id.btn_matches).alpha = 0.3f
                findViewById<FrameLayout>(R.id.chat_frame).isEnabled = false
                findViewById<FrameLayout>(R.id.chat_frame).alpha = 0.3f

                if (status == "rejected") {
                    badge.text = "⚠️ Profile Rejected. Tap to fix."
                    badge.setOnClickListener {
                        val intent = Intent(this, RegisterProfileActivity::class.java)
                        intent.putExtra("is_redo", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * With no stored code the whole code row is hidden. Otherwise tapping copy puts the code on
     * the clipboard as plain text.
     */
    private fun setupReferralCopy(sharedPref: android.content.SharedPreferences) {
        val code = sharedPref.getString("referral_code", "") ?: ""
        val tvCode = findViewById<TextView>(R.id.tv_my_referral_code)
        val tvCopy = findViewById<TextView>(R.id.tv_copy_code)

        if (code.isNotEmpty()) {
            tvCode.text = code
            tvCopy.setOnClickListener {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                val clip = android.content.ClipData.newPlainText("Island Hearts Referral Code", code)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Code copied to clipboard!", Toast.LENGTH_SHORT).show()
            }
        } else {
            findViewById<View>(R.id.ll_my_code).visibility = View.GONE
        }
    }

    /**
     * Checks in order: the admin flag, the Remote Config boolean "is_live", then the isLive field
     * of Firestore document system/config. A missing field or a failed read gives false. In the
     * first two cases the callback runs synchronously; in the third it runs when Firestore
     * answers.
     */
    private fun checkLaunchStatus(callback: (Boolean) -> Unit) {
        // Once the Admin PIN was entered, always allow access
        if (adminUnlocked) {
            callback(true)
            return
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val isLiveRemote = remoteConfig.getBoolean("is_live")
        
        if (isLiveRemote) {
            callback(true)
        } else {
            // Fall back to the server-side flag in Firestore
            db.collection("system").document("config").get()
                .addOnSuccessListener { doc ->
                    callback(doc.getBoolean("isLive") ?: false)
                }
                .addOnFailureListener {
                    callback(false)
                }
        }
    }

    /**
     * Shows "pre_seed_goal" exactly as Remote Config currently holds it.
     */
    private fun showComingSoonDialog() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val goal = remoteConfig.getLong("pre_seed_goal")
        
        AlertDialog.Builder(this)
            .setTitle("Coming Soon! 🏝️")
            .setMessage("We are building our community. Once we reach $goal verified users, we will open discovery. Check back soon!")
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Changes only opacity: 1.0 when live, 0.5 otherwise. The buttons stay clickable, and each
     * click runs checkLaunchStatus again.
     */
    private fun updateLockUI() {
        checkLaunchStatus { live ->
            val alpha = if (live) 1.0f else 0.5f
            findViewById<Button>(R.id.btn_swipe).alpha = alpha
            findViewById<Button>(R.id.btn_matches).alpha = alpha
            findViewById<FrameLayout>(R.id.chat_frame).alpha = alpha
        }
    }

    /**
     * Both are created in setupCommunityGoal and removed in onDestroy.
     */
    private var goalListener: com.google.firebase.firestore.ListenerRegistration? = null
    private var userGoalListener: com.google.firebase.firestore.ListenerRegistration? = null

    /**
     * The goal is read from already-activated Remote Config and becomes the bar's maximum. The
     * verified count comes from a live query over all verified users. Seniority rank and the
     * referral badge come from a listener on the user's own document.
     */
    private fun setupCommunityGoal(sharedPref: android.content.SharedPreferences) {
        val myPhone = sharedPref.getString("user_phone", "") ?: ""
        val pb = findViewById<ProgressBar>(R.id.pb_growth)
        val stats = findViewById<TextView>(R.id.tv_goal_stats)
        val regNum = findViewById<TextView>(R.id.tv_user_reg_number)
        val refProgress = findViewById<TextView>(R.id.tv_referral_progress)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // toInt truncates the Long. ProgressBar clamps progress to max: with goal 500 and 620
        // verified users, the bar shows full and the text reads "620 / 500 Verified Members".
        val targetGoal = remoteConfig.getLong("pre_seed_goal").toInt()
        pb.max = targetGoal

        // Global Progress
        goalListener?.remove()
        // Runs again on every change to the set of verified users. The count is the number of
        // documents in the snapshot. Errors arrive as a null snapshot and are ignored.
        goalListener = db.collection("users").whereEqualTo("verificationStatus", "verified").addSnapshotListener { snapshots, _ ->
            if (snapshots != null) {
                val count = snapshots.size()
                pb.progress = count
                stats.text = "$count / $targetGoal Verified Members"
            }
        }

        // Personal Referral & Seniority
        userGoalListener?.remove()
        if (myPhone.isNotEmpty()) {
            // Each change to the user's document starts a new one-shot rank query and rewrites the
            // referral row.
            userGoalListener = db.collection("users").document(myPhone).addSnapshotListener { myDoc, _ ->
                if (myDoc != null && myDoc.exists()) {
                    // Calculate Seniority based on createdAt
                    val createdAt = myDoc.getLong("createdAt") ?: System.currentTimeMillis()
                    db.collection("users")
                        .whereLessThanOrEqualTo("createdAt", createdAt)
                        .get()
                        .addOnSuccessListener { earlierUsers ->
                            val rank = earlierUsers.size()
                            regNum.text = "You are User #$rank of the first $targetGoal"
                        }

                    // Referral Badges
                    val refs = myDoc.getLong("referralCount")?.toInt() ?: 0
                    // when takes the first true branch, so the 20 check must come before the 10
                    // check. For example, 12 referrals gives "12 / 20" with the standard-badge
                    // hint, and 25 gives the Pro text.
                    when {
                        refs >= 20 -> {
                            refProgress.text = "PRO BADGE! 💎"
                            refProgress.setTextColor(android.graphics.Color.parseColor("#9C27B0"))
                            findViewById<TextView>(R.id.tv_referral_hint).text = "Ultimate Founder! You've unlocked the Pro Badge."
                        }
                        refs >= 10 -> {
                            refProgress.text = "$refs / 20"
                            refProgress.setTextColor(android.graphics.Color.parseColor("#4CAF50"))
                            findViewById<TextView>(R.id.tv_referral_hint).text = "Standard Badge Earned! Get to 20 for Pro Badge 💎"
                        }
                        else -> {
                            refProgress.text = "$refs / 10"
                            refProgress.setTextColor(android.graphics.Color.parseColor("#E91E63"))
                            findViewById<TextView>(R.id.tv_referral_hint).text = "Refer 10 friends for Standard Badge, 20 for Pro Badge!"
                        }
                    }
                }
            }
        }
    }

    /**
     * The page callback is registered before any adapter exists. getOrNull gives an empty caption
     * for positions without one. Ads are fetched once, and documents without a non-empty imageUrl
     * are skipped, with "Promotions" as the default caption.
     */
    private fun setupAds() {
        android.util.Log.e("IslandHeartsDebug", "setupAds() HAS BEEN CALLED")
        viewPager = findViewById(R.id.vp_ads)
        val tvCaption = findViewById<TextView>(R.id.tv_ad_caption)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { tvCaption.text = adCaptions.getOrNull(position) ?: "" }
        })

        db.collection("ads")
            .get()
            .addOnSuccessListener { result ->
                runOnUiThread {
                    // Both lists are cleared together so they start empty and stay index-aligned.
                    adUrls.clear()
                    adCaptions.clear()
                    for (document in result) {
                        val url = document.getString("imageUrl") ?: ""
                        if (url.isNotEmpty()) {
                            adUrls.add(url)
                            adCaptions.add(document.getString("caption") ?: "Promotions")
                        }
                    }
                    
                    // Show the ads that were found
                    if (adUrls.isNotEmpty()) {
                        // The adapter gets the same adUrls list object. Auto-slide starts only
                        // when real ads were found; the fallback path shows pages without sliding.
                        viewPager.adapter = AdsAdapter(adUrls)
                        startAutoSlide()
                    } else {
                        // If Firebase is empty, show fallback
                        applyFallbackAds()
                    }
                }
            }
            .addOnFailureListener { e ->
                android.util.Log.e("IslandHeartsAds", "Firestore fetch FAILED!", e)
                runOnUiThread {
                    // On failure, show the fallback banner
                    applyFallbackAds()
                }
            }
    }

    /**
     * Appends one URL and caption together, keeping the lists aligned. In the empty-result path
     * the lists were just cleared, so this is the only page.
     */
    private fun applyFallbackAds() {
        val fallbackUrl = "https://ui-avatars.com/api/?name=Promotions&background=FF6B35&color=fff"
        adUrls.add(fallbackUrl)
        adCaptions.add("Check back for island events and offers!")
        viewPager.adapter = AdsAdapter(adUrls)
    }

    private fun startAutoSlide() {
        // Removes any earlier chain so only one timer advances the pager.
        adRunnable?.let { adHandler.removeCallbacks(it) }
        adRunnable = object : Runnable {
            override fun run() {
                if (adUrls.isNotEmpty()) {
                    val currentItem = viewPager.currentItem
                    // Wraps to the first page: with 3 ads the order is 0, 1, 2, 0. If adUrls
                    // becomes empty, the runnable stops rescheduling itself and the chain ends.
                    val nextItem = if (currentItem + 1 >= adUrls.size) 0 else currentItem + 1
                    viewPager.setCurrentItem(nextItem, true)
                    adHandler.postDelayed(this, 5000)
                }
            }
        }
        // The first advance happens 5 seconds after start, then every 5 seconds.
        adHandler.postDelayed(adRunnable!!, 5000)
    }

    /**
     * Chat and notification badges use live listeners and show whenever at least one unread
     * document targets this phone. The matches badge is a one-shot get of active matches filtered
     * on the device by whether participantIds contains the phone. A value that is not a list casts
     * to null and counts as no match.
     */
    private fun checkUnreadBadges(sharedPref: android.content.SharedPreferences) {
        val myPhone = sharedPref.getString("user_phone", "") ?: ""
        
        // Removing the previous registrations keeps listeners from piling up, since onCreate and
        // every onResume call this.
        messagesListener?.remove()
        notifListener?.remove()

        // Chat Badge
        messagesListener = db.collection("messages")
            .whereEqualTo("receiverId", myPhone)
            .whereEqualTo("isRead", false)
            .addSnapshotListener { docs, _ ->
                findViewById<View>(R.id.badge_chat).visibility = if (docs != null && !docs.isEmpty) View.VISIBLE else View.GONE
            }

        // Notifications Badge
        notifListener = db.collection("notifications")
            .whereEqualTo("userId", myPhone)
            .whereEqualTo("isRead", false)
            .addSnapshotListener { docs, _ ->
                findViewById<View>(R.id.badge_notifications).visibility = if (docs != null && !docs.isEmpty) View.VISIBLE else View.GONE
            }
            
        // Matches Badge
        db.collection("matches").whereEqualTo("isActive", true).get()
            .addOnSuccessListener { docs ->
                val hasMatch = docs.any { (it.get("participantIds") as? List<String>)?.contains(myPhone) == true }
                // This is a single read, so the badge changes only on the next onResume.
                findViewById<View>(R.id.badge_matches).visibility = if (hasMatch) View.VISIBLE else View.GONE
            }
    }

    /**
     * onResume also runs right after onCreate, so at launch checkUnreadBadges runs twice and the
     * second call replaces the first pair of listeners.
     */
    override fun onResume() {
        super.onResume()
        val sharedPref = getSharedPreferences("user_prefs", MODE_PRIVATE)
        
        // Update photo in navigation drawer if changed in Profile
        val photoUri = sharedPref.getString("profile_photo_uri", "") ?: ""
        // The photo reloads only when a URI is stored; otherwise the current image stays.
        if (photoUri.isNotEmpty()) {
            Glide.with(this)
                .load(photoUri)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.iv_nav_photo))
        }
        
        // Update name if changed
        findViewById<TextView>(R.id.tv_nav_name).text = sharedPref.getString("user_name", "Your Name")
        
        checkUnreadBadges(sharedPref)
    }

    private fun setupDrawer(sharedPref: android.content.SharedPreferences) {
        findViewById<TextView>(R.id.tv_nav_name).text = sharedPref.getString("user_name", "Your Name")
        // Joins village and province with ", ". Missing values show as empty text on either side.
        findViewById<TextView>(R.id.tv_nav_location).text = "${sharedPref.getString("user_village", "")}, ${sharedPref.getString("user_province", "")}"

        val photoUri = sharedPref.getString("profile_photo_uri", "") ?: ""
        if (photoUri.isNotEmpty()) {
            Glide.with(this)
                .load(photoUri)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.iv_nav_photo))
        }

        // Each drawer item closes the drawer before acting.
        findViewById<TextView>(R.id.nav_profile).setOnClickListener { drawerLayout.closeDrawers(); startActivity(Intent(this, ProfileActivity::class.java)) }
        findViewById<TextView>(R.id.nav_chats).setOnClickListener { drawerLayout.closeDrawers(); startActivity(Intent(this, ChatListActivity::class.java)) }
        findViewById<TextView>(R.id.nav_settings).setOnClickListener { drawerLayout.closeDrawers(); startActivity(Intent(this, SettingsActivity::class.java)) }
        findViewById<TextView>(R.id.nav_support).setOnClickListener { drawerLayout.closeDrawers(); showSupportDialog(sharedPref) }
        findViewById<TextView>(R.id.nav_privacy).setOnClickListener { drawerLayout.closeDrawers(); startActivity(Intent(this, PrivacyActivity::class.java)) }

        findViewById<TextView>(R.id.nav_logout).setOnClickListener {
            drawerLayout.closeDrawers()
            AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure?")
                .setPositiveButton("Logout") { _, _ ->
                    sharedPref.edit {
                        // clear() removes every key in user_prefs, not just the login values.
                        clear()
                    }
                    // CLEAR_TASK with NEW_TASK removes the existing activities in the task, so
                    // Back from the login screen does not return here.
                    val intent = Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun showSupportDialog(sharedPref: android.content.SharedPreferences) {
        val input = EditText(this).apply {
            hint = "How can we help you?"
            setPadding(32, 32, 32, 32)
            gravity = Gravity.TOP
            minLines = 3
        }

        AlertDialog.Builder(this)
            .setTitle("Contact Support")
            .setMessage("Send a message to our team.")
            .setView(input)
            .setPositiveButton("Send") { _, _ ->
                val message = input.text.toString().trim()
                if (message.isNotEmpty()) {
                    val supportData = hashMapOf(
                        "userId" to (sharedPref.getString("user_phone", "") ?: ""),
                        "userName" to (sharedPref.getString("user_name", "Unknown") ?: ""),
                        "message" to message,
                        "timestamp" to System.currentTimeMillis(),
                        "status" to "open"
                    )

                    db.collection("support_messages")
                        .add(supportData)
                        .addOnSuccessListener {
                            Toast.makeText(this, "Message sent to support! We will get back to you.", Toast.LENGTH_LONG).show()
                        }
                        .addOnFailureListener {
                            Toast.makeText(this, "Failed to send message.", Toast.LENGTH_SHORT).show()
                        }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Removes the four live listeners and any pending slide. One-shot gets may still call back
     * after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        messagesListener?.remove()
        notifListener?.remove()
        goalListener?.remove()
        userGoalListener?.remove()
        adRunnable?.let { adHandler.removeCallbacks(it) }
    }

    /**
     * fetchAndActivate is asynchronous. The Remote Config reads made right after it in onCreate
     * (goal, live flag) see previously activated values, and fetched values apply to later reads.
     * The completion listener runs whether the fetch succeeds or fails. The dot shows only when
     * "latest_version_code" is greater than the local constant.
     */
    private fun setupUpdateFeature() {
        val updateDot = findViewById<View>(R.id.dot_update)
        val updateLink = findViewById<TextView>(R.id.tv_update_link)
        val currentVersionCode = 10
        
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            val latestVersion = remoteConfig.getLong("latest_version_code").toInt()
            if (latestVersion > currentVersionCode) {
                updateDot.visibility = View.VISIBLE
            }
        }

        updateLink.setOnClickListener {
            // Hiding the dot lasts only for this instance; the next onCreate can show it again.
            updateDot.visibility = View.GONE // Mark as seen
            showUpdateDialog("2.3")
        }
    }

    /**
     * "Update Now" opens the fixed download link with an ACTION_VIEW intent; "Later" just closes
     * the dialog.
     */
    private fun showUpdateDialog(newVersion: String) {
        AlertDialog.Builder(this)
            .setTitle("Update Available")
            .setMessage("A new version ($newVersion) is available! Please download to get the latest features.")
            .setPositiveButton("Update Now") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://your-apk-download-url.com"))
                startActivity(intent)
            }
            .setNegativeButton("Later", null)
            .show()
    }
}
