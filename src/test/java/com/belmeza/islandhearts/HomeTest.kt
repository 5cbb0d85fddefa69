/*
 * Covers the home screen and the screens reached from its drawer and buttons, against seeded
 * users, messages, ads, config and support documents. signIn seeds the user with each test's extra
 * fields, logs in, and puts village, province and referral code into prefs for the drawer and
 * referral card. Navigation is followed with next(), which is given the current screen and the
 * screen expected to open from it. The admin PIN count is kept outside the activity, so it carries
 * over to a new MainActivity instance.
 */
package com.belmeza.islandhearts

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Home, secret admin access, support and logout, Profile, Settings, Privacy. */
class HomeTest : AppTest() {
    private val me = "+6771234567"

    /**
     * The vararg goes straight to seedUser, so each test adds only the document fields it checks.
     */
    private fun signIn(vararg fields: Pair<String, Any?>) {
        seedUser(me, "Mary", "Female", *fields)
        login(me, "Mary Test", "Female")
        prefs.edit().putString("user_village", "Auki").putString("user_province", "Malaita")
            .putString("referral_code", "MAR4567").commit()
    }

    @Test
    fun homeShowsDrawerBadgesGoalReferralsAdsAndTheUnverifiedState() {
        // A createdAt of 2000 places the user after Early (1000), which gives "User #2" at 416.
        signIn("verificationStatus" to "pending", "referralCount" to 12, "createdAt" to 2000L)
        seedUser("+6770000001", "Early", "Male", "createdAt" to 1000L)
        // One unread message makes the chat badge visible. With no notifications seeded, the
        // notifications badge stays hidden.
        seed("messages", "m1", "receiverId" to me, "senderId" to "+6770000001", "isRead" to false, "text" to "Hi")
        seed("ads", "ad1", "imageUrl" to "file:///ad1.jpg", "caption" to "Market day")
        seed("ads", "ad2", "imageUrl" to "file:///ad2.jpg", "caption" to "Canoe race")

        val home = launch(MainActivity::class.java)
        assertEquals("Mary Test", home.text(R.id.tv_nav_name))
        assertEquals("Auki, Malaita", home.text(R.id.tv_nav_location))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.badge_chat).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.badge_notifications).visibility)
        assertEquals("1 / 400 Verified Members", home.text(R.id.tv_goal_stats)) // I am still pending
        assertEquals("You are User #2 of the first 400", home.text(R.id.tv_user_reg_number))
        // 12 referrals out of a target of 20.
        assertEquals("12 / 20", home.text(R.id.tv_referral_progress))
        assertEquals("MAR4567", home.text(R.id.tv_my_referral_code))

        // Two ads give two pages, and the caption follows the current page once the pager has
        // settled after idle().
        assertEquals(2, home.findViewById<ViewPager2>(R.id.vp_ads).adapter!!.itemCount)
        assertEquals("Market day", home.text(R.id.tv_ad_caption))
        home.findViewById<ViewPager2>(R.id.vp_ads).setCurrentItem(1, false)
        idle()
        assertEquals("Canoe race", home.text(R.id.tv_ad_caption))

        // A pending verification shows the unverified badge and disables both swipe and chat.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_unverified_badge).visibility)
        assertFalse(home.findViewById<Button>(R.id.btn_swipe).isEnabled)
        assertFalse(home.findViewById<View>(R.id.chat_frame).isEnabled)
    }

    @Test
    fun homeFallsBackToTheBannerAndGatesSwipeByLaunchStatus() {
        signIn()
        val home = launch(MainActivity::class.java)
        // With no ads, a single fallback page carries the default caption.
        assertEquals(1, home.findViewById<ViewPager2>(R.id.vp_ads).adapter!!.itemCount)
        assertEquals("Check back for island events and offers!", home.text(R.id.tv_ad_caption))
        assertTrue(home.findViewById<Button>(R.id.btn_swipe).isEnabled)

        // Without a live config, swipe shows a "Coming Soon!" dialog that names the 400-user
        // target.
        home.click(R.id.btn_swipe)
        assertTrue(dialog().text().contains("Coming Soon!"))
        assertTrue(dialog().text().contains("Once we reach 400 verified users"))

        // The flag is set without restarting Home and the next click opens Discover, so isLive is
        // checked at click time.
        seed("system", "config", "isLive" to true)
        home.click(R.id.btn_swipe)
        next(home, SwipeActivity::class.java)
        home.click(R.id.btn_matches)
        next(home, MatchesListActivity::class.java)

        home.click(R.id.tv_update_link)
        assertTrue(dialog().text().startsWith("Update Available"))
    }

    @Test
    fun nineTapsOnTheHeartShowAdminAndItsPinHasFiveTries() {
        signIn()
        val home = launch(MainActivity::class.java)
        // Eight taps leave the admin button hidden, and the ninth reveals it.
        repeat(8) { home.click(R.id.tv_heart) }
        assertEquals(View.GONE, home.findViewById<View>(R.id.btn_admin).visibility)
        home.click(R.id.tv_heart)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btn_admin).visibility)
        // The button alone does not open Discover before launch
        home.click(R.id.btn_swipe)
        assertTrue(dialog().text().contains("Coming Soon!"))

        fun MainActivity.enterPin(pin: String) {
            click(R.id.btn_admin)
            dialog().input().setText(pin)
            dialog().press(DialogInterface.BUTTON_POSITIVE)
        }
        // Five tries in all: one wrong PIN leaves 4.
        home.enterPin("1111")
        assertEquals("Incorrect PIN. 4 attempts left.", toast())
        // The correct PIN opens the dashboard and resets the count to five.
        home.enterPin("0703")
        next(home, AdminDashboardActivity::class.java)

        // Four more wrong tries take the count from 5 down to 1.
        repeat(4) { home.enterPin("9999") }
        destroy(home)

        // A new Home keeps the count
        val again = start(MainActivity::class.java)
        // A new Home hides the admin button again, so nine taps are needed. One more wrong PIN
        // then takes the count from 1 to 0.
        repeat(9) { again.click(R.id.tv_heart) }
        again.enterPin("9999")
        assertEquals("Incorrect PIN. 0 attempts left.", toast())
        // With no tries left, the admin button shows "Access Locked" instead of the PIN prompt.
        again.click(R.id.btn_admin)
        assertTrue(dialog().text().startsWith("Access Locked"))
    }

    @Test
    fun drawerLinksSupportMessageAndLogout() {
        signIn()
        val home = launch(MainActivity::class.java)
        // Each drawer link should open its screen in turn from the same Home.
        for ((link, screen) in listOf(R.id.nav_profile to ProfileActivity::class.java, R.id.nav_chats to ChatListActivity::class.java,
                R.id.nav_settings to SettingsActivity::class.java, R.id.nav_privacy to PrivacyActivity::class.java)) {
            home.click(link)
            next(home, screen)
        }

        home.click(R.id.nav_support)
        dialog().input().setText("I cannot upload my photo")
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        // A support message is stored once, with the user id, the text and status "open".
        val support = docs("support_messages").single()
        assertEquals(me, support.getString("userId"))
        assertEquals("I cannot upload my photo", support.getString("message"))
        assertEquals("open", support.getString("status"))
        assertEquals("Message sent to support! We will get back to you.", toast())

        home.click(R.id.nav_logout)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        // Logout starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, which clears the existing
        // task, and it clears the login flag.
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun profileShowsMyDocumentAndEditsOnReturn() {
        signIn("age" to 27, "village" to "Auki", "province" to "Malaita", "bio" to "Loves the sea", "intention" to "Serious",
            "relationshipType" to "Long term", "minAgePref" to 25, "maxAgePref" to 35, "referralCode" to "MAR4567",
            "referralCount" to 21, "photoVerified" to true)
        val profile = start(ProfileActivity::class.java)
        assertEquals("Mary Test", profile.text(R.id.tv_display_name))
        assertEquals("Age: 27", profile.text(R.id.tv_display_age))
        assertEquals("Auki, Malaita", profile.text(R.id.tv_display_location))
        // The preferences line joins intention, relationship type and age range with " · ".
        assertEquals("Looking for: Serious · Long term · Ages 25-35", profile.text(R.id.tv_display_preferences))
        assertEquals("My referral code: MAR4567", profile.text(R.id.tv_display_referral_code))
        // A referralCount of 21 gives the PRO badge.
        assertEquals("💎 PRO", profile.text(R.id.tv_referral_badge))
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.tv_verified_badge).visibility)

        profile.click(R.id.btn_edit_profile)
        next(profile, EditProfileActivity::class.java)
        // The bio changes while the edit screen is open. reopen shows the new text, so Profile
        // reloads the document on return, not only when it is created.
        db.collection("users").document(me).update("bio", "Loves the reef")
        reopen(profile)
        assertEquals("Loves the reef", profile.text(R.id.tv_display_bio))
        profile.click(R.id.btn_settings)
        next(profile, SettingsActivity::class.java)
    }

    @Test
    fun settingsAreSavedAndShownAgain() {
        val settings = start(SettingsActivity::class.java)
        // Index 1 is "Pidgin" in the language spinner and "Soft Mode" in the theme spinner, as the
        // reopened screen confirms.
        settings.findViewById<Spinner>(R.id.spinner_language).setSelection(1)
        settings.findViewById<Spinner>(R.id.spinner_theme).setSelection(1)
        settings.findViewById<CheckBox>(R.id.cb_match_notifications).isChecked = true
        settings.click(R.id.btn_save_settings)
        assertTrue(settings.isFinishing)
        assertEquals("Pidgin", prefs.getString("app_language", ""))

        val again = start(SettingsActivity::class.java)
        assertEquals("Pidgin", again.findViewById<Spinner>(R.id.spinner_language).selectedItem)
        assertEquals("Soft Mode", again.findViewById<Spinner>(R.id.spinner_theme).selectedItem)
        assertTrue(again.findViewById<CheckBox>(R.id.cb_match_notifications).isChecked)
        // A box left unchecked is saved and restored unchecked.
        assertFalse(again.findViewById<CheckBox>(R.id.cb_message_notifications).isChecked)
    }

    @Test
    fun privacyShowsThePolicyAndCloses() {
        val privacy = start(PrivacyActivity::class.java)
        // The policy text comes from the comprehensive_policy string resource.
        assertEquals(context.getString(R.string.comprehensive_policy), privacy.text(R.id.tv_policy_content))
        assertTrue(privacy.text(R.id.tv_policy_content).startsWith("Island Hearts Privacy Policy"))
        privacy.click(R.id.btn_close_privacy)
        assertTrue(privacy.isFinishing)
    }
}
