/*
 * Checks the swipe screen against seeded users, blocks, matches and swipes, using the shared
 * AppTest helpers to write documents and prefs, start SwipeActivity and read what it stored. Each
 * test calls signIn before seeding and starting the screen, so the age, preferred range,
 * deal-breaker flag and intention are in prefs when the screen loads. Results are read from two
 * places: cards() gives the names on the top cards, and docs() gives the stored swipes, matches,
 * relatives and reports.
 */
package com.belmeza.islandhearts

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Discover. */
class DiscoverTest : AppTest() {
    /**
     * The signed-in user's phone number, used as the user document id and as the id inside seeded
     * blocks, matches and swipes.
     */
    private val me = "+6771000000"

    /**
     * Writes age 30 and a 25-35 preferred range. commit() writes synchronously, so the values are
     * in place before the activity reads them. dealBreaker feeds "age_dealbreaker", which turns
     * range misses from a lower rank into removal.
     */
    private fun signIn(dealBreaker: Boolean = false) {
        seedUser(me, "Sam", "Male", "age" to 30)
        login(me, "Sam Test", "Male")
        prefs.edit().putInt("user_age", 30).putInt("min_age_pref", 25).putInt("max_age_pref", 35)
            .putBoolean("age_dealbreaker", dealBreaker).putString("user_intention", "Serious").commit()
    }

    /** The names on the cards shown, top first. */
    private fun SwipeActivity.cards(): List<String> {
        // Reads up to three cards starting at the layout manager's topPosition, capped by the
        // adapter count, so two cards left give a two-item list. The !! needs each of those
        // positions to be laid out.
        val stack = findViewById<CardStackView>(R.id.card_stack_view)
        val manager = stack.layoutManager as CardStackLayoutManager
        return (manager.topPosition until minOf(manager.topPosition + 3, stack.adapter!!.itemCount)).map {
            manager.findViewByPosition(it)!!.findViewById<TextView>(R.id.tv_name_age).text.toString()
        }
    }

    /**
     * Each seeded user differs from a valid female candidate in one field or relation. The first
     * assertion shows that only Best and Far survive the filters.
     */
    private fun seedCandidates() {
        seedUser("+6772000001", "Far", "Female", "age" to 40)
        seedUser("+6772000002", "Best", "Female", "age" to 28, "intention" to "Serious")
        seedUser("+6772000003", "Man", "Male", "age" to 28)
        seedUser("+6772000004", "Waiting", "Female", "accountStatus" to "pending")
        seedUser("+6772000005", "Young", "Female", "age" to 17)
        seedUser("+6772000006", "Blocked", "Female")
        seedUser("+6772000007", "Matched", "Female")
        seedUser("+6772000008", "Picky", "Female", "ageDealBreaker" to true, "minAgePref" to 40)
        // The block points from the candidate to the signed-in user, and that direction is enough
        // to hide the candidate.
        seed("blocks", "b1", "blockerId" to "+6772000006", "blockedId" to me)
        seed("matches", "m1", "participantIds" to listOf(me, "+6772000007"), "isActive" to true)
    }

    @Test
    fun candidatesAreFilteredAndRankedAndMyAgeDealBreakerDropsOne() {
        signIn()
        seedCandidates()
        val discover = start(SwipeActivity::class.java)
        // Best (28, inside 25-35, same "Serious" intention) ranks above Far (40, outside the
        // range). With the deal-breaker off, an out-of-range candidate is still shown, only lower.
        assertEquals(listOf("Best Test, 28", "Far Test, 40"), discover.cards())

        // With the deal-breaker on, pressing tv_reverse reloads the stack. Far at 40 is now above
        // the 35 maximum and drops out.
        prefs.edit().putBoolean("age_dealbreaker", true).commit()
        discover.click(R.id.tv_reverse)
        assertEquals(listOf("Best Test, 28"), discover.cards())
    }

    @Test
    fun swipingNearTheEndOfAPageLoadsTheNextPage() {
        signIn()
        // "%02d" pads i, so the ids run ...01 to ...17, and createdAt 1..17 fixes their order.
        for (i in 1..17) seedUser("+67730000%02d".format(i), "C$i", "Female", "age" to 30, "createdAt" to i.toLong())
        val discover = start(SwipeActivity::class.java)
        val stack = discover.findViewById<CardStackView>(R.id.card_stack_view)
        // Only 15 of the 17 are loaded at first.
        assertEquals(15, stack.adapter!!.itemCount)
        // After 13 passes the top card is position 13 (C14), two cards from the end of the first
        // 15. Reaching that point loads the remaining two, so the count becomes 17 and the top
        // three are C14 to C16. idle(300) lets each swipe finish.
        repeat(13) {
            discover.click(R.id.btn_pass)
            idle(300)
        }
        assertEquals(17, stack.adapter!!.itemCount)
        assertEquals(listOf("C14 Test, 30", "C15 Test, 30", "C16 Test, 30"), discover.cards())
    }

    @Test
    fun pagesWithTooFewCandidatesStillLeadToTheNextPage() {
        signIn()
        // Page 1 holds one candidate, page 2 none, page 3 one more
        seedUser("+6773000001", "First", "Female", "age" to 30, "createdAt" to 1L)
        // With 15 per page, createdAt 1-15, 16-30 and 31 form the three pages. The men fill the
        // rest of page 1 and all of page 2, and the filters remove them.
        for (i in 2..30) seedUser("+67730000%02d".format(i), "M$i", "Male", "createdAt" to i.toLong())
        seedUser("+6773000031", "Last", "Female", "age" to 30, "createdAt" to 31L)
        val discover = start(SwipeActivity::class.java)
        assertEquals("First Test, 30", discover.cards().first())
        discover.click(R.id.btn_pass)
        idle(300)
        // Passing the only card has to keep fetching across the empty page until Last is found.
        assertEquals(listOf("Last Test, 30"), discover.cards())
    }

    @Test
    fun aReturnedLikeMakesAMatchAPassIsSavedAndTheStackEmpties() {
        signIn()
        seedUser("+6772000002", "Best", "Female", "age" to 28, "intention" to "Serious")
        seedUser("+6772000001", "Far", "Female", "age" to 40)
        // Best has already liked the signed-in user, so a like back completes the pair.
        seed("swipes", "s0", "swiperId" to "+6772000002", "swipedId" to me, "direction" to "like")
        val discover = start(SwipeActivity::class.java)

        // Best is on top because she ranks above Far, so this like goes to her.
        discover.click(R.id.btn_like)
        idle(300)
        val like = docs("swipes").single { it.getString("swiperId") == me }
        assertEquals("+6772000002", like.getString("swipedId"))
        assertEquals("like", like.getString("direction"))
        // single() requires exactly one match document. participantIds lists the swiper first.
        val match = docs("matches").single()
        assertEquals(listOf(me, "+6772000002"), match.get("participantIds"))
        // Each side of the match gets one "match" notification.
        assertEquals(setOf(me, "+6772000002"), docs("notifications").filter { it.getString("type") == "match" }.map { it.getString("userId") }.toSet())
        assertTrue(dialog().text().startsWith("It's a Match!"))
        dialog().press(DialogInterface.BUTTON_NEGATIVE)

        discover.click(R.id.btn_pass)
        idle(300)
        assertEquals("pass", docs("swipes").single { it.getString("swipedId") == "+6772000001" }.getString("direction"))
        // Once both cards are swiped, the empty state replaces the stack.
        assertEquals(View.VISIBLE, discover.findViewById<View>(R.id.ll_empty_state).visibility)
        assertEquals(View.GONE, discover.findViewById<View>(R.id.card_stack_view).visibility)
    }

    @Test
    fun markRelativeAndReportStoreTheirDocumentsAndMoveOn() {
        signIn()
        seedUser("+6772000002", "Cousin", "Female", "age" to 28, "createdAt" to 500L)
        seedUser("+6772000001", "Rude", "Female", "age" to 29)
        val discover = start(SwipeActivity::class.java)
        // Cousin has createdAt 500 and is expected on top, so the relative mark at 121 applies to
        // her and the report at 129 applies to Rude.
        assertEquals(listOf("Cousin Test, 28", "Rude Test, 29"), discover.cards())

        discover.click(R.id.tv_relative)
        // The positive button confirms the mark. pick(2) chooses the third relation in the list,
        // which is stored as "1st Cousin".
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        dialog().pick(2)
        idle(300)
        val relative = docs("relatives").single()
        assertEquals("+6772000002", relative.getString("relativeUserId"))
        assertEquals("1st Cousin", relative.getString("relation"))

        discover.click(R.id.tv_report)
        dialog().input().setText("Rude messages")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        idle(300)
        val report = docs("reports").single()
        assertEquals("+6772000001", report.getString("userId"))
        assertEquals(me, report.getString("reportedBy"))
        // The relative mark and the report each store a pass swipe, which is how the stack moves
        // past both cards.
        assertEquals(2, docs("swipes").count { it.getString("direction") == "pass" })
    }
}
