/*
 * Drives the admin dashboard and the ads manager, seeding users, messages, matches, reports and
 * support messages. Each test then checks the dashboard's counters and row lists, the Firestore
 * writes made by approve, reject, broadcast and reset, and how those writes reach a regular user's
 * screens. The ads tests pick real JPEG files through the activity-result path and then read the
 * saved ads back on the home screen. NATIVE graphics mode is used so the picked images can be
 * decoded.
 */
package com.belmeza.islandhearts

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.belmeza.islandhearts.ui.admin.StatsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The admin dashboard and the ads manager. Real image decoding for the previews. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdminTest : AppTest() {
    private val anna = "+6777654321"

    /**
     * Searches the whole row tree for the first Button with that exact label. With one pending
     * user there is a single Approve and a single Reject.
     */
    private fun LinearLayout.button(label: String) = allViews().filterIsInstance<Button>().first { it.text == label }

    /**
     * Anna is pending on both status fields, while Sam keeps seedUser's active and verified
     * defaults.
     */
    private fun seedPending() {
        seedUser(anna, "Anna", "Female", "verificationStatus" to "pending", "accountStatus" to "pending",
            "photoUrls" to listOf("file:///anna.jpg"), "verificationSelfieUrl" to "file:///anna_selfie.jpg")
        seedUser("+6771000000", "Sam", "Male")
    }

    @Test
    fun countsAndListsComeFromTheDocuments() {
        seedPending()
        // m1 and m2 are fresh, while m3 is 3 × 86,400,000 ms = three days old. The expected
        // "Active Today: 1" means Anna's two fresh messages count once and Sam's old one not at
        // all.
        val now = System.currentTimeMillis()
        seed("messages", "m1", "senderId" to anna, "timestamp" to now)
        seed("messages", "m2", "senderId" to anna, "timestamp" to now)
        seed("messages", "m3", "senderId" to "+6771000000", "timestamp" to now - 3 * 86_400_000L)
        seed("matches", "x1", "isActive" to true)
        seed("reports", "r1", "userId" to anna, "userName" to "Anna Test", "reason" to "Fake", "reportedBy" to "+6771000000", "timestamp" to 1L)
        seed("reports", "r2", "userId" to anna, "userName" to "Anna Test", "reason" to "Rude", "reportedBy" to "+6772000000", "timestamp" to 2L)
        seed("reports", "r3", "userId" to "+6771000000", "userName" to "Sam Test", "reason" to "Anti-Fraud", "reportedBy" to "System", "timestamp" to 3L)
        seed("support_messages", "s1", "userId" to anna, "userName" to "Anna Test", "message" to "Help", "status" to "open", "timestamp" to 1L)

        val admin = start(AdminDashboardActivity::class.java)
        assertEquals("Total Users: 2", admin.text(R.id.tv_total_users))
        assertEquals("Active Today: 1", admin.text(R.id.tv_active_today))
        assertEquals("Pending Verification: 1", admin.text(R.id.tv_pending_verification))
        // The three reports name two distinct users (Anna twice, Sam once), hence 2 reported users
        // but 3 total reports and two rows in the reported list below.
        assertEquals("Reported Users: 2", admin.text(R.id.tv_reported_users))
        assertEquals("Total Matches: 1", admin.text(R.id.tv_total_matches))
        assertEquals("Total Reports: 3", admin.text(R.id.tv_total_reports))
        assertEquals(2, admin.findViewById<LinearLayout>(R.id.ll_reported_users).childCount)
        assertEquals(1, admin.findViewById<LinearLayout>(R.id.ll_ai_review_queue).childCount)
        // Sam is the only user with the verified status, so the verified list has one row.
        assertEquals(1, admin.findViewById<LinearLayout>(R.id.ll_verified_users).childCount)
        assertTrue((admin.findViewById<LinearLayout>(R.id.ll_support_messages).getChildAt(0) as TextView).text.contains("[open]"))

        admin.click(R.id.btn_analytics)
        // Analytics adds StatsFragment as the only fragment; the test idles so its counts load
        // before reading them.
        val stats = (admin as AppCompatActivity).supportFragmentManager.fragments.single() as StatsFragment
        idle()
        assertEquals("Total Users: 2", stats.requireView().findViewById<TextView>(R.id.tv_total_users).text)
        // Back pops the fragment rather than closing the dashboard, leaving no fragments.
        admin.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(admin.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun approvingAPendingUserUnlocksSwipeOnTheirHome() {
        seedPending()
        val admin = start(AdminDashboardActivity::class.java)
        admin.findViewById<LinearLayout>(R.id.ll_pending_users).button("Approve").performClick()
        // idle lets the approval writes and the counter refresh run before reading them.
        idle()
        val user = db.collection("users").document(anna).get().result
        assertEquals("verified", user.getString("verificationStatus"))
        assertEquals("active", user.getString("accountStatus"))
        assertEquals(true, user.getBoolean("photoVerified"))
        assertEquals(anna, docs("notifications").single().getString("userId"))
        assertEquals("Pending Verification: 0", admin.text(R.id.tv_pending_verification))

        // Only the preferences are set for Anna; the home screen reads her now-verified document
        // for the swipe state.
        login(anna, "Anna Test", "Female")
        val home = start(MainActivity::class.java)
        assertTrue(home.findViewById<Button>(R.id.btn_swipe).isEnabled)
        assertEquals(View.GONE, home.findViewById<View>(R.id.tv_unverified_badge).visibility)
    }

    @Test
    fun rejectingSendsARedoNotificationThatOpensRegistration() {
        seedPending()
        val admin = start(AdminDashboardActivity::class.java)
        admin.findViewById<LinearLayout>(R.id.ll_pending_users).button("Reject").performClick()
        idle()
        assertEquals("rejected", db.collection("users").document(anna).get().result.getString("verificationStatus"))
        val redo = docs("notifications").single()
        assertEquals("require_redo", redo.getString("type"))

        login(anna, "Anna Test", "Female")
        val notifications = start(NotificationsActivity::class.java)
        // The first row is the redo notification created by the reject, and tapping it is expected
        // to open registration.
        notifications.findViewById<LinearLayout>(R.id.ll_notifications_list).getChildAt(0).performClick()
        idle()
        next(notifications, RegisterProfileActivity::class.java)
    }

    @Test
    fun broadcastReachesEveryUserAndResetEmptiesTheTestData() {
        seedPending()
        val admin = start(AdminDashboardActivity::class.java)
        admin.click(R.id.btn_broadcast)
        dialog().input().setText("Island market this Saturday!")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        val broadcast = docs("notifications")
        // One general notification per user document, so both seeded users receive it.
        assertEquals(setOf(anna, "+6771000000"), broadcast.map { it.getString("userId") }.toSet())
        assertTrue(broadcast.all { it.getString("type") == "general" && it.getString("message") == "Island market this Saturday!" })

        // A dummy document "x" goes into each collection the reset should empty.
        for (collection in listOf("swipes", "matches", "messages")) seed(collection, "x", "a" to 1)
        admin.click(R.id.btn_reset_test_data)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        for (collection in listOf("swipes", "matches", "messages", "notifications")) assertTrue(docs(collection).isEmpty())
        // Reset leaves the users collection alone, so both seeded users remain.
        assertEquals(2, docs("users").size)
    }

    /**
     * Slot 0 to 2 selects the matching upload button and caption field. The picker intent the
     * button started for a result is answered with a freshly written 64×64 JPEG in the cache
     * directory as a file URI.
     */
    private fun AdsManagerActivity.pick(slot: Int, caption: String) {
        click(listOf(R.id.btn_upload_ad1, R.id.btn_upload_ad2, R.id.btn_upload_ad3)[slot])
        val picker = shadowOf(this).nextStartedActivityForResult
        val image = File(context.cacheDir, "ad$slot.jpg").also { writeJpeg(it.outputStream()) }
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        findViewById<EditText>(listOf(R.id.et_caption1, R.id.et_caption2, R.id.et_caption3)[slot]).setText(caption)
    }

    @Test
    fun adsSavedInTheManagerShowOnHomeAndOneIsRemoved() {
        val admin = start(AdminDashboardActivity::class.java)
        admin.click(R.id.btn_ads_manager)
        val manager = next(admin, AdsManagerActivity::class.java)
        manager.pick(0, "Market day")
        manager.pick(1, "Canoe race")
        manager.click(R.id.btn_save_all_ads)
        // Saving runs off the main looper, so the test polls until the success toast appears
        // instead of idling once.
        waitUntil { toast() == "Ads saved ✅" }
        // Slots 0 and 1 are saved as "ad1" and "ad2"; the untouched third slot writes no document.
        assertEquals(listOf("ad1", "ad2"), docs("ads").map { it.id })
        // The ad images are stored as local file URIs.
        assertTrue(docs("ads").all { it.getString("imageUrl")!!.startsWith("file://") })

        login("+6771000000")
        val home = start(MainActivity::class.java)
        assertEquals(2, home.findViewById<ViewPager2>(R.id.vp_ads).adapter!!.itemCount)
        // The caption shown is the first ad's, matching the first page of the ads pager.
        assertEquals("Market day", home.text(R.id.tv_ad_caption))

        val reopened = start(AdsManagerActivity::class.java)
        // A new manager screen refills its captions from the saved ads.
        assertEquals("Canoe race", reopened.findViewById<EditText>(R.id.et_caption2).text.toString())
        reopened.click(R.id.btn_remove_ad1)
        assertEquals(listOf("ad2"), docs("ads").map { it.id })
    }
}
