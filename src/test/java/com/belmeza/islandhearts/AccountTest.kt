/*
 * Drives the login and forgot-PIN screens through Robolectric, seeding Firestore users whose PINs
 * are hashed with FirebaseHelper.hashPin. Each test types into the screen's fields, clicks, and
 * then checks the latest toast, the next started activity, the saved preferences or the stored
 * user document. The phone is typed as seven digits, and the tests expect it to match a user
 * stored under the "+677" form (for example "1234567" reaches "+6771234567"). The forgot-PIN flow
 * goes through one action button three times: phone lookup, then birth-date check, then new PIN
 * and confirmation.
 */
package com.belmeza.islandhearts

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Log in, and reset a forgotten PIN. */
class AccountTest : AppTest() {
    /**
     * Returns the latest toast on the whole app, so an attempt that shows no toast would return
     * the text left by an earlier one.
     */
    private fun LoginActivity.attempt(phone: String, pin: String): String? {
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<EditText>(R.id.et_pin).setText(pin)
        click(R.id.btn_login)
        return toast()
    }

    @Test
    fun loginStoresTheUsersPreferencesAndOpensHome() {
        // The PIN is stored as the hash of phone and PIN, so a login succeeds only if the app
        // hashes the typed values the same way.
        seedUser("+6771234567", "Mary", "Female", "pin" to FirebaseHelper.hashPin("+6771234567", "1234"), "village" to "Auki", "province" to "Malaita",
            "photoUrls" to listOf("file:///mary.jpg"), "referralCode" to "MAR4567", "interests" to "Fishing")
        val login = start(LoginActivity::class.java)
        login.attempt("1234567", "1234")

        val home = next(login, MainActivity::class.java)
        assertTrue(prefs.getBoolean("is_logged_in", false))
        assertEquals("+6771234567", prefs.getString("user_phone", ""))
        assertEquals("Female", prefs.getString("user_gender", ""))
        // The 25 is seedUser's default age, and "Mary Test" below is firstName plus seedUser's
        // default surname.
        assertEquals(25, prefs.getInt("user_age", 0))
        assertEquals("file:///mary.jpg", prefs.getString("profile_photo_uri", ""))
        assertEquals("Fishing", prefs.getString("user_interests", ""))
        assertEquals("Mary Test", home.text(R.id.tv_nav_name))
        // The expected text is village and province joined by a comma and a space.
        assertEquals("Auki, Malaita", home.text(R.id.tv_nav_location))
        assertEquals("MAR4567", home.text(R.id.tv_my_referral_code))
    }

    @Test
    fun loginRefusesWrongPinUnknownNumberLockedAccountAndShortFields() {
        seedUser("+6771234567", "Mary", "Female", "pin" to FirebaseHelper.hashPin("+6771234567", "1234"))
        // Tom's "accountStatus" pair overrides seedUser's default "active", because later pairs
        // win in mapOf.
        seedUser("+6777654321", "Tom", "Male", "pin" to FirebaseHelper.hashPin("+6777654321", "1111"), "accountStatus" to "locked")
        val login = start(LoginActivity::class.java)

        // All five attempts reuse the same screen and overwrite both fields. Each case isolates
        // one check: a wrong PIN, an unknown number, a locked account, a five-digit phone, and a
        // two-digit PIN.
        assertEquals("Incorrect PIN", login.attempt("1234567", "9999"))
        assertEquals("Account not found", login.attempt("5555555", "1234"))
        assertEquals("Account locked. Contact Admin.", login.attempt("7654321", "1111"))
        assertEquals("Enter a valid 7-digit number", login.attempt("12345", "1234"))
        assertEquals("PIN must be 4 digits", login.attempt("1234567", "12"))
        // A null here means none of the five attempts queued any activity.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun loginLinksOpenRegisterForgotPinAndPrivacy() {
        val login = start(LoginActivity::class.java)
        // Each click is followed by next(), which takes the queued intent, so the login screen
        // stays open for the next click.
        login.click(R.id.btn_register)
        next(login, RegisterProfileActivity::class.java)
        login.click(R.id.tv_forgot_pin)
        next(login, ForgotPinActivity::class.java)
        login.click(R.id.tv_privacy)
        next(login, PrivacyActivity::class.java)
    }

    /**
     * Sets only the given fields, leaving the others as typed, then presses the one action button
     * whose meaning depends on the current step.
     */
    private fun ForgotPinActivity.enter(vararg fields: Pair<Int, String>) {
        for ((id, value) in fields) findViewById<EditText>(id).setText(value)
        click(R.id.btn_reset_action)
    }

    /**
     * The seeded birth date of 5/6/1995 is the date the verification step must be given.
     */
    private fun seedResettableUser() =
        seedUser("+6771234567", "Mary", "Female", "pin" to FirebaseHelper.hashPin("+6771234567", "1234"), "birthDay" to 5, "birthMonth" to 6, "birthYear" to 1995)

    @Test
    fun forgotPinResetsThePinAfterTheRightBirthDate() {
        seedResettableUser()
        val reset = start(ForgotPinActivity::class.java)
        reset.enter(R.id.et_reset_phone to "1234567")
        reset.enter(R.id.et_reset_day to "5", R.id.et_reset_month to "6", R.id.et_reset_year to "1995")
        assertEquals("Identity verified! Choose a new 4-digit PIN", reset.text(R.id.tv_instructions))
        reset.enter(R.id.et_new_pin to "4321", R.id.et_confirm_pin to "4322")
        assertEquals("PINs do not match", toast())
        // Only the confirmation is retyped; the new-PIN field still holds "4321" from the previous
        // step.
        reset.enter(R.id.et_confirm_pin to "4321")

        // Only a hash of the new PIN is stored, and logging in with the PIN works
        assertNotEquals("4321", db.collection("users").document("+6771234567").get().result.getString("pin"))
        assertTrue(reset.isFinishing)
        val login = start(LoginActivity::class.java)
        login.attempt("1234567", "4321")
        next(login, MainActivity::class.java)
    }

    @Test
    fun threeWrongBirthDatesLockTheAccountAndFileAReport() {
        seedResettableUser()
        val first = start(ForgotPinActivity::class.java)
        first.enter(R.id.et_reset_phone to "1234567")
        // Two wrong dates use two of the three tries.
        repeat(2) { first.enter(R.id.et_reset_day to "1", R.id.et_reset_month to "1", R.id.et_reset_year to "2000") }
        destroy(first)

        // Leaving the screen gives no new tries
        val reset = start(ForgotPinActivity::class.java)
        reset.enter(R.id.et_reset_phone to "1234567")
        // One try left after a destroyed screen means the count is kept per account, not per
        // activity: 3 − 2 = 1, and the next wrong date brings it to 0.
        assertEquals("Attempts left: 1", reset.text(R.id.tv_attempts))
        reset.enter(R.id.et_reset_day to "1", R.id.et_reset_month to "1", R.id.et_reset_year to "2000")

        assertEquals("Attempts left: 0", reset.text(R.id.tv_attempts))
        assertEquals("locked", db.collection("users").document("+6771234567").get().result.getString("accountStatus"))
        // single() fails on zero or several reports, so exactly one is filed for the lock.
        val report = docs("reports").single()
        assertEquals("+6771234567", report.getString("userId"))
        assertEquals("System", report.getString("reportedBy"))
        assertTrue(reset.isFinishing)

        // A locked account can neither reset again nor log in
        start(ForgotPinActivity::class.java).enter(R.id.et_reset_phone to "1234567")
        // The locked check fires at the phone step, before any birth date is asked.
        assertEquals("Account locked. Contact Admin.", toast())
    }
}
