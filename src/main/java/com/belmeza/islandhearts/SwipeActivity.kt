/*
 * Shows a swipeable stack of other users' profile cards, filtered and ranked against the signed-in
 * user's settings in the "user_prefs" shared preferences, and records each swipe in Firestore. On
 * creation the card stack is built first; then three chained queries collect matched and blocked
 * phone numbers, and only the last of them starts paging active users. Each page is filtered,
 * scored and appended to the users list that the adapter also holds, and another page is requested
 * once two or fewer cards remain. A right swipe stores a like and, if the other person already
 * liked back, creates a match, two notifications and a dialog. A reset clears all paging state and
 * bumps a generation counter so replies from earlier loads are dropped.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.belmeza.islandhearts.models.User
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

/**
 * Registers itself as the layout manager's listener, so every completed swipe, whether dragged or
 * started by a button, arrives in onCardSwiped.
 */
class SwipeActivity : AppCompatActivity(), CardStackListener {

    private lateinit var manager: CardStackLayoutManager
    private lateinit var adapter: UserCardAdapter
    private lateinit var cardStackView: CardStackView
    private val db = FirebaseFirestore.getInstance()

    /**
     * Candidates whose gender equals this value are skipped when a page is filtered; it is read
     * from preferences in onCreate.
     */
    private var currentUserGender = "Male"
    /**
     * The same list object is handed to the adapter, so it is changed in place and the adapter
     * notified. Its indexes line up with manager.topPosition.
     */
    private val users = mutableListOf<User>()

    // Phone numbers of users we already matched with or who are blocked either way
    private val matchedPhones = mutableSetOf<String>()
    /**
     * Filled from both directions of the blocks collection. A block document without the expected
     * field adds an empty string here.
     */
    private val blockedPhones = mutableSetOf<String>()

    // PAGINATION
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Set while a page query is in flight, so that overlapping triggers (a swipe and the refill
     * check) never start a second query.
     */
    private var isLoading = false
    /**
     * Set only when a page comes back with no documents; after that loadRealUsers returns at once
     * until resetStack clears it.
     */
    private var isLastPage = false
    /**
     * Example: a page is requested with generation 0 and resetStack raises it to 1; when the old
     * reply arrives, 0 != 1, so it is ignored and changes neither users nor isLoading.
     */
    private var loadGeneration = 0 // a reset makes pages still loading stale
    /**
     * Applied to the query before client-side filtering, so one page can add anywhere from 15
     * cards down to none.
     */
    private val PAGE_SIZE = 15L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars; the insets listener below pads the root by the bar sizes
        // so that cards and buttons stay uncovered.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_swipe)

        val rootLayout = findViewById<View>(R.id.swipe_root)
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        currentUserGender = prefs.getString("user_gender", "Male") ?: "Male"
        val myPhone = prefs.getString("user_phone", "") ?: ""

        val statusView = findViewById<View>(R.id.view_connection_status)
        ConnectionHelper.observeConnection(this, statusView)

        // Must run before anything else here touches manager or adapter, because both are lateinit
        // and are read by the click listeners and load callbacks.
        setupCardStackView()

        // Load matched and blocked users first; the cards are loaded once these are known
        loadMatchedAndBlockedUsers(myPhone)

        findViewById<TextView>(R.id.tv_reverse).setOnClickListener { resetStack() }
        findViewById<Button>(R.id.btn_pass).setOnClickListener { swipe(Direction.Left) }
        findViewById<Button>(R.id.btn_like).setOnClickListener { swipe(Direction.Right) }

        findViewById<TextView>(R.id.tv_relative).setOnClickListener {
            // After the last card is swiped, topPosition equals users.size, so this check keeps
            // the dialog from indexing past the end.
            if (manager.topPosition < users.size) showRelativeDialog(users[manager.topPosition])
        }
        findViewById<TextView>(R.id.tv_report).setOnClickListener {
            if (manager.topPosition < users.size) showReportDialog(users[manager.topPosition])
        }
    }

    /**
     * Programmatic swipes use this animation setting; the direction given becomes the Direction
     * passed to onCardSwiped, which picks like or pass.
     */
    private fun swipe(direction: Direction) {
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        manager.setSwipeAnimationSetting(setting)
        cardStackView.swipe()
    }

    private fun setupCardStackView() {
        val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // A missing location reads as 0.0, and the adapter receives these values as they are.
        val myLat = prefs.getFloat("user_lat", 0.0f).toDouble()
        val myLng = prefs.getFloat("user_lng", 0.0f).toDouble()

        manager = CardStackLayoutManager(this, this).apply {
            setStackFrom(StackFrom.None)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            // A drag must cover 30% of the threshold distance to count as a swipe. Only horizontal
            // directions are enabled, so onCardSwiped sees just Left or Right.
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(false)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }

        // Passing the activity's users list means later addAll and clear calls change what the
        // adapter shows, once it has been notified.
        adapter = UserCardAdapter(users, myLat, myLng)

        cardStackView = findViewById<CardStackView>(R.id.card_stack_view).apply {
            layoutManager = manager
            adapter = this@SwipeActivity.adapter
        }
    }

    // Build the filter lists of people we should never see again
    private fun loadMatchedAndBlockedUsers(currentUserPhone: String) {
        // Each match document lists both phones in participantIds; every entry other than the
        // current phone is collected as someone already matched.
        db.collection("matches").whereArrayContains("participantIds", currentUserPhone).get()
            .addOnSuccessListener { snapshot ->
                matchedPhones.clear()
                for (doc in snapshot) {
                    // A missing or non-list field is treated as an empty list, so that document
                    // adds nothing.
                    val participants = doc.get("participantIds") as? List<*> ?: listOf<String>()
                    for (p in participants) {
                        if (p.toString() != currentUserPhone) matchedPhones.add(p.toString())
                    }
                }

                // Each query runs inside the previous one's success listener. That order keeps the
                // blocks loaded after the matches, and the users loaded only after both filter
                // sets are complete.
                db.collection("blocks").whereEqualTo("blockerId", currentUserPhone).get()
                    .addOnSuccessListener { blocks ->
                        blockedPhones.clear()
                        for (block in blocks) blockedPhones.add(block.getString("blockedId") ?: "")

                        // They block me
                        db.collection("blocks").whereEqualTo("blockedId", currentUserPhone).get()
                            .addOnSuccessListener { reversedBlocks ->
                                for (block in reversedBlocks) blockedPhones.add(block.getString("blockerId") ?: "")

                                // ONLY start loading users AFTER the filter lists are ready
                                loadRealUsers()
                            }
                    }
            }
    }

    /**
     * Fetches one page of active users ordered by createdAt, filters out anyone ineligible, sorts
     * the rest by score and appends them. It is triggered by the filter chain, by swipes and by
     * its own refill check.
     */
    private fun loadRealUsers() {
        if (isLoading || isLastPage) return
        isLoading = true
        // Captured before the asynchronous query so the callbacks can tell whether a reset
        // happened while it was in flight.
        val generation = loadGeneration

        var query = db.collection("users")
            .whereEqualTo("accountStatus", "active")
            .orderBy("createdAt")
            .limit(PAGE_SIZE)

        // Resumes after the last document of the previous page; it is null on the first page and
        // after a reset.
        if (lastVisible != null) query = query.startAfter(lastVisible!!)

        query.get().addOnSuccessListener { snapshot ->
            if (generation != loadGeneration) return@addOnSuccessListener
            isLoading = false
            // An empty raw page marks the end, whatever the filters would have removed.
            if (snapshot.isEmpty) {
                isLastPage = true
                checkEmptyState()
                return@addOnSuccessListener
            }

            // The cursor is the last raw document, not the last kept user, so documents that were
            // filtered out are not fetched again.
            lastVisible = snapshot.documents[snapshot.size() - 1]

            val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            val myPhone = prefs.getString("user_phone", "") ?: ""
            val myAge = prefs.getInt("user_age", 25)
            val myLat = prefs.getFloat("user_lat", 0.0f).toDouble()
            val myLng = prefs.getFloat("user_lng", 0.0f).toDouble()

            val myMinAgePref = prefs.getInt("min_age_pref", 18)
            val myMaxAgePref = prefs.getInt("max_age_pref", 75)
            val myAgeDealBreaker = prefs.getBoolean("age_dealbreaker", false)

            val myIntention = prefs.getString("user_intention", "") ?: ""
            val myType = prefs.getString("user_relationship_type", "") ?: ""
            val myProvince = prefs.getString("user_province", "") ?: ""

            val newUsers = ArrayList<User>()
            val rawUsers = snapshot.toObjects(User::class.java)

            for (user in rawUsers) {
                // Skips the current user, anyone of the same gender and anyone under 18, before
                // any preference checks.
                if (user.uid == myPhone || user.gender == currentUserGender || user.age < 18) continue
                if (matchedPhones.contains(user.phoneNumber) || blockedPhones.contains(user.phoneNumber)) continue

                // Example: myAge 30 and the candidate's range 25..35 gives true; with a range of
                // 18..28 it gives false.
                val iMatchUserPref = myAge in user.minAgePref..user.maxAgePref
                val userMatchesMyPref = user.age in myMinAgePref..myMaxAgePref

                // If I set a strict filter and this user doesn't fit, skip
                if (myAgeDealBreaker && !userMatchesMyPref) continue
                // If THEY have a strict filter and I don't match them, skip
                if (user.ageDealBreaker && !iMatchUserPref) continue

                newUsers.add(user)
            }

            // Rank candidates by compatibility score, best first
            newUsers.sortByDescending { user ->
                // 1. AGE PREFERENCES (both directions)
                val iMatchUserPref = myAge in user.minAgePref..user.maxAgePref
                val userMatchesMyPref = user.age in myMinAgePref..myMaxAgePref

                var score = 0
                // Example: a candidate inside my range (2000) whose range includes me (1000), with
                // the same intention (500) and 30 km away (800), scores 4300. The same person 120
                // km away scores 3900.
                if (userMatchesMyPref) score += 2000 // HIGHEST WEIGHT
                if (iMatchUserPref) score += 1000   // HIGH PRIORITY

                // 2. SHARED GOALS (Relationship)
                if (user.intention == myIntention) score += 500
                if (user.relationshipType == myType) score += 300

                // 3. LOCATION (Your Island)
                if (user.province == myProvince || user.province2 == myProvince) score += 200

                // A coordinate of exactly 0.0 is treated as unknown, the default when nothing was
                // saved, so distance adds nothing unless all four values are set.
                if (myLat != 0.0 && myLng != 0.0 && user.latitude != 0.0 && user.longitude != 0.0) {
                    val results = FloatArray(1)
                    Location.distanceBetween(myLat, myLng, user.latitude, user.longitude, results)
                    // distanceBetween gives meters; dividing by 1000 gives km for the 50 and 200
                    // km bands.
                    val distKm = results[0] / 1000
                    if (distKm < 50) score += 800
                    else if (distKm < 200) score += 400
                }
                score
            }

            // Records the old size first, so the adapter is told exactly which positions were
            // added.
            val start = users.size
            users.addAll(newUsers)
            adapter.notifyItemRangeInserted(start, newUsers.size)

            checkEmptyState()
            // Too few cards left, as when this page was all filtered out: fetch the next page
            if (manager.topPosition >= users.size - 2 && !isLastPage) loadRealUsers()

        }.addOnFailureListener { if (generation == loadGeneration) isLoading = false }
    }

    /**
     * Clears the list and notifies the adapter before moving the top back to 0. Bumping the
     * generation makes in-flight page replies ignore themselves, and reloading the filter lists
     * then calls loadRealUsers again from the first page.
     */
    private fun resetStack() {
        users.clear()
        adapter.notifyDataSetChanged()
        lastVisible = null
        isLastPage = false
        isLoading = false
        loadGeneration++
        manager.setTopPosition(0)
        // Forced back to the card view here; checkEmptyState decides again once the first page
        // arrives.
        findViewById<LinearLayout>(R.id.ll_empty_state).visibility = View.GONE
        cardStackView.visibility = View.VISIBLE
        val myPhone = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
        loadMatchedAndBlockedUsers(myPhone)
    }

    private fun checkEmptyState() {
        // True both when nothing is loaded and when every loaded card has been swiped (topPosition
        // has reached the list size).
        val isEmpty = users.isEmpty() || manager.topPosition >= users.size
        findViewById<LinearLayout>(R.id.ll_empty_state).visibility = if (isEmpty) View.VISIBLE else View.GONE
        cardStackView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onCardAppeared(view: View, position: Int) {}
    override fun onCardDisappeared(view: View, position: Int) {}
    override fun onCardDragging(direction: Direction, ratio: Float) {}
    override fun onCardRewound() {}
    override fun onCardCanceled() {}

    override fun onCardSwiped(direction: Direction) {
        // The code takes the swiped card to be the one just below the current topPosition.
        val swipedPos = manager.topPosition - 1
        if (swipedPos < users.size) {
            val swipedUser = users[swipedPos]

            // Log the swipe direction to analytics
            val eventName = if (direction == Direction.Right) "swipe_right" else "swipe_left"
            FirebaseAnalytics.getInstance(this).logEvent(eventName, null)

            if (direction == Direction.Right) {
                handleLike(swipedUser)
            } else {
                handlePass(swipedUser)
            }
        }
        // Shows the empty state as soon as the last loaded card is gone, even while another page
        // may still be loading.
        if (manager.topPosition >= users.size) {
            checkEmptyState()
        }
        // Keeps a buffer of about two cards; isLoading and isLastPage inside loadRealUsers absorb
        // repeated calls.
        if (manager.topPosition >= users.size - 2) {
            loadRealUsers()
        }
    }

    /**
     * Stores the like without waiting, then looks for an earlier like in the opposite direction.
     * Only when one exists are the match document, both notifications and the dialog created.
     */
    private fun handleLike(likedUser: User) {
        val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val myName = prefs.getString("user_name", "") ?: ""
        val myPhone = prefs.getString("user_phone", "") ?: ""

        db.collection("swipes").add(hashMapOf(
            "swiperId" to myPhone, "swiperName" to myName,
            "swipedId" to likedUser.phoneNumber,
            "swipedName" to "${likedUser.firstName} ${likedUser.surname}",
            "direction" to "like", "timestamp" to System.currentTimeMillis()
        ))

        // All three fields must match, so an earlier pass by the other user does not count.
        db.collection("swipes").whereEqualTo("swiperId", likedUser.phoneNumber)
            .whereEqualTo("swipedId", myPhone).whereEqualTo("direction", "like").get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    val fullName = "${likedUser.firstName} ${likedUser.surname}"

                    // Log the match to analytics
                    FirebaseAnalytics.getInstance(this).logEvent("match_found", null)

                    db.collection("matches").add(hashMapOf(
                        "userAName" to myName, "userAPhone" to myPhone,
                        "userBName" to fullName, "userBPhone" to likedUser.phoneNumber,
                        "participantIds" to listOf(myPhone, likedUser.phoneNumber),
                        "matchedAt" to System.currentTimeMillis(), "isActive" to true
                    ))

                    // The first call notifies the current user about the liked person; the second,
                    // with names and phones swapped, notifies the liked person about the current
                    // user.
                    notifyMatch(myName, fullName, myPhone, likedUser.phoneNumber)
                    notifyMatch(fullName, myName, likedUser.phoneNumber, myPhone)

                    AlertDialog.Builder(this).setTitle("It's a Match! 💕").setMessage("You and ${likedUser.firstName} liked each other!")
                        .setPositiveButton("Chat Now") { _, _ ->
                            val intent = Intent(this, ChatActivity::class.java)
                            intent.putExtra("match_name", fullName)
                            intent.putExtra("match_phone", likedUser.phoneNumber)
                            startActivity(intent)
                        }
                        .setNegativeButton("Keep Swiping", null).show()
                }
            }
    }

    /**
     * Unlike a like, the pass record carries no names and does not trigger any follow-up query.
     */
    private fun handlePass(dislikedUser: User) {
        val myPhone = getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""
        db.collection("swipes").add(hashMapOf(
            "swiperId" to myPhone, "swipedId" to dislikedUser.phoneNumber,
            "direction" to "pass", "timestamp" to System.currentTimeMillis()
        ))
    }

    private fun showRelativeDialog(user: User) {
        AlertDialog.Builder(this).setTitle("Mark as Relative").setMessage("Is ${user.firstName} ${user.surname} your relative?")
            .setPositiveButton("YES") { _, _ -> pickRelation(user) }.setNegativeButton("NO", null).show()
    }

    /**
     * Picking a relation saves it and then swipes the card left, so onCardSwiped also records a
     * pass for this person.
     */
    private fun pickRelation(user: User) {
        val relations = arrayOf("Brother", "Sister", "1st Cousin", "2nd Cousin", "3rd Cousin")
        AlertDialog.Builder(this).setTitle("Select Relationship").setItems(relations) { _, i ->
            db.collection("relatives").add(hashMapOf(
                "markedBy" to (getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""),
                "relativeUserId" to user.phoneNumber, "relation" to relations[i], "timestamp" to System.currentTimeMillis()
            ))
            swipe(Direction.Left)
        }.show()
    }

    /**
     * Submitting writes the report with whatever text was typed, possibly empty, then swipes left,
     * which also records a pass.
     */
    private fun showReportDialog(user: User) {
        val input = EditText(this).apply { hint = "Reason..."; setPadding(32, 16, 32, 16) }
        AlertDialog.Builder(this).setTitle("Report ${user.firstName}").setView(input)
            .setPositiveButton("Submit") { _, _ ->
                db.collection("reports").add(hashMapOf(
                    "userId" to user.phoneNumber, "userName" to "${user.firstName} ${user.surname}",
                    "reason" to input.text.toString(), "reportedBy" to (getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("user_phone", "") ?: ""),
                    "timestamp" to System.currentTimeMillis()
                ))
                swipe(Direction.Left)
            }.setNegativeButton("Cancel", null).show()
    }

    /**
     * Writes one unread notification document for the phone in toPhone, naming the person matched
     * with and carrying the other phone as senderId.
     */
    private fun notifyMatch(toUser: String, matchedWith: String, toPhone: String, matchPhone: String) {
        db.collection("notifications").add(hashMapOf(
            "userId" to toPhone, "userName" to matchedWith, "senderId" to matchPhone,
            "title" to "New Match! 💕", "message" to "You matched with $matchedWith!",
            "type" to "match", "timestamp" to System.currentTimeMillis(), "isRead" to false
        ))
    }
}
