/*
 * These tests drive sign-up one screen at a time: the profile form, the SMS code check, the
 * interest and intention choices, the photo upload, and the redo path from the home screen. Each
 * test starts one activity with the extras the screen before it would pass. It then asserts either
 * the extras of the next started intent or the toast that refuses the input. The code check reads
 * the sent SMS back from the PhoneAuth log. The photo test feeds real JPEG files through the
 * gallery and camera results, then checks the stored user document, the referrer's count and the
 * shared preferences. fill sets every required field, so each refusal test blanks or unchecks
 * exactly one thing after calling it.
 */
package com.belmeza.islandhearts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import com.belmeza.islandhearts.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.Calendar

/** Register, verify the phone, interests and intentions, photos, redo. Real image decoding. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegistrationTest : AppTest() {
    /**
     * The month is 1-based, and the default birth date is 14 February 1998. Calling fill again on
     * the same form overwrites every field, which is how the second half of the missing-field test
     * restores the blanked village.
     */
    private fun RegisterProfileActivity.fill(birthDay: Int = 14, birthMonth: Int = 2, birthYear: Int = 1998) {
        val fields = mapOf(R.id.et_first_name to "Anna", R.id.et_surname to "Kere", R.id.et_dob_day to "$birthDay",
            R.id.et_dob_month to "$birthMonth", R.id.et_dob_year to "$birthYear", R.id.et_phone to "7654321",
            R.id.et_create_pin to "2468", R.id.et_village to "Lilisiana", R.id.et_referral_code to "ref1234")
        for ((id, value) in fields) findViewById<EditText>(id).setText(value)
        findViewById<RadioButton>(R.id.rb_female).isChecked = true
        findViewById<Spinner>(R.id.spinner_province).setSelection(3) // Malaita
        findViewById<CheckBox>(R.id.cb_agree_policy).isChecked = true
    }

    @Test
    fun registerFormPassesItsExtrasToVerification() {
        val form = start(RegisterProfileActivity::class.java)
        form.fill()
        form.click(R.id.btn_next)

        // nextStartedActivity hands back the intent and clears it. The `also` block checks the
        // target class first, and the same intent is then read for its extras.
        val extras = shadowOf(form).nextStartedActivity.also {
            assertEquals(VerificationActivity::class.java.name, it.component?.className)
        }
        // Only "7654321" was typed, so the expected value shows the app adding "+677" in front.
        // The referral code typed as "ref1234" is expected upper-cased.
        assertEquals("+6777654321", extras.getStringExtra("phone"))
        assertEquals("2468", extras.getStringExtra("pin"))
        assertEquals("Female", extras.getStringExtra("gender"))
        assertEquals("Malaita", extras.getStringExtra("province"))
        assertEquals(1998, extras.getIntExtra("dob_year", 0))
        // The expected age comes from the app's own helper, not a fixed number, because the years
        // between 1998 and today grow as the clock moves.
        assertEquals(IntentionsActivity.calculateAge(14, 2, 1998), extras.getIntExtra("age", 0))
        assertEquals("REF1234", extras.getStringExtra("referral_code"))
        // Here the expected value is "ANN" from the first name followed by "4321", the last four
        // digits of the phone.
        assertEquals("ANN4321", extras.getStringExtra("personal_referral_code"))
    }

    @Test
    fun eighteenIsReachedOnTheBirthdayAndNotADayBefore() {
        val form = start(RegisterProfileActivity::class.java)
        // Calendar.MONTH is zero-based, hence the +1 when filling. This date makes the user turn
        // 18 today.
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        form.fill(birth.get(Calendar.DAY_OF_MONTH), birth.get(Calendar.MONTH) + 1, birth.get(Calendar.YEAR))
        form.click(R.id.btn_next)
        // Reading nextStartedActivity consumes it, so the null at the end proves the second click
        // started nothing.
        assertEquals(18, shadowOf(form).nextStartedActivity.getIntExtra("age", 0))

        // One day later, the birthday is tomorrow and the user is still 17, so the form must
        // refuse.
        birth.add(Calendar.DAY_OF_MONTH, 1)
        form.fill(birth.get(Calendar.DAY_OF_MONTH), birth.get(Calendar.MONTH) + 1, birth.get(Calendar.YEAR))
        form.click(R.id.btn_next)
        assertEquals("You must be 18 or older to join", toast())
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun registerRefusesAMissingFieldAndNoPolicy() {
        val form = start(RegisterProfileActivity::class.java)
        form.fill()
        val village = form.findViewById<EditText>(R.id.et_village)
        village.setText("")
        form.click(R.id.btn_next)
        assertEquals("Please fill in all required fields", toast())
        // The blank field is marked by swapping its background. The shadow reports which drawable
        // resource that background was built from.
        assertEquals(R.drawable.edittext_bg_required, shadowOf(village.background).createdFromResId)

        // The refill puts the village back, so the only thing wrong on this second try is the
        // unchecked policy box.
        form.fill()
        form.findViewById<CheckBox>(R.id.cb_agree_policy).isChecked = false
        form.click(R.id.btn_next)
        assertEquals("Please agree to the Privacy Policy", toast())
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun theNewestSmsCodeReachesInterestsAndAWrongCodeIsRefused() {
        val verify = start(VerificationActivity::class.java,
            Intent(context, VerificationActivity::class.java).putExtra("phone", "+6777654321").putExtra("first_name", "Anna"))
        // The code is the last six characters of the newest logged SMS line.
        val sms = ShadowLog.getLogsForTag("PhoneAuth").last().msg
        assertTrue(sms.startsWith("SMS to +6777654321: "))
        val code = sms.takeLast(6)
        val codeField = verify.findViewById<EditText>(R.id.et_verification_code)

        // Whatever the sent code is, the code typed here differs from it, so this attempt always
        // fails.
        codeField.setText(if (code == "000000") "111111" else "000000")
        verify.click(R.id.btn_verify)
        assertEquals("Auth Failed", toast())
        assertNull(shadowOf(verify).nextStartedActivity)

        // Resend code: a second SMS, whose code is the one that signs in
        verify.click(R.id.tv_resend)
        // Both log lines stay in the log, the first send and the resend, so there must be exactly
        // two.
        val resent = ShadowLog.getLogsForTag("PhoneAuth").map { it.msg }
        assertEquals(2, resent.size)
        val newCode = resent.last().takeLast(6)

        codeField.setText(newCode)
        verify.click(R.id.btn_verify)
        val interests = next(verify, InterestsActivity::class.java)
        assertEquals("Anna", interests.intent.getStringExtra("first_name"))
    }

    @Test
    fun atMostTwoInterestsAGroupAndIntentionsReachPhotoUpload() {
        val interests = start(InterestsActivity::class.java,
            Intent(context, InterestsActivity::class.java).putExtra("phone", "+6777654321"))
        val cultural = interests.findViewById<LinearLayout>(R.id.container_cultural)
        // Only CheckBox children count; other views in the group's container are skipped.
        val boxes = (0 until cultural.childCount).map { cultural.getChildAt(it) }.filterIsInstance<CheckBox>()
        // The first two clicks check their boxes. The third click is undone and answered with the
        // limit toast.
        boxes.take(3).forEach { it.performClick() }
        assertFalse(boxes[2].isChecked)
        assertEquals("You can only select up to 2 from this category", toast())
        interests.click(R.id.btn_continue)

        val intentions = next(interests, IntentionsActivity::class.java)
        // Index 0 is expected to travel on as the intention "Serious".
        intentions.findViewById<Spinner>(R.id.spinner_intention).setSelection(0)
        intentions.findViewById<EditText>(R.id.et_min_age).setText("21")
        intentions.findViewById<EditText>(R.id.et_max_age).setText("35")
        intentions.findViewById<CheckBox>(R.id.cb_age_dealbreaker).isChecked = true
        intentions.click(R.id.btn_save_intentions)

        val upload = next(intentions, PhotoUploadActivity::class.java).intent
        assertEquals("+6777654321", upload.getStringExtra("phone"))
        // The kept interests arrive joined by a comma and a space, in the order they were clicked.
        assertEquals("${boxes[0].text}, ${boxes[1].text}", upload.getStringExtra("user_interests"))
        assertEquals("Serious", upload.getStringExtra("intention"))
        assertEquals(21, upload.getIntExtra("min_age", 0))
        assertEquals(35, upload.getIntExtra("max_age", 0))
        assertTrue(upload.getBooleanExtra("age_dealbreaker", false))
    }

    @Test
    fun bothPhotosCreateAPendingAccountCreditTheReferrerAndOpenHome() {
        // The referrer already has 2 referrals and owns the code that the new user passes on. The
        // final check expects 3.
        seedUser("+6771111111", "Ref", "Male", "referralCode" to "REF1234", "referralCount" to 2)
        val upload = start(PhotoUploadActivity::class.java, Intent(context, PhotoUploadActivity::class.java)
            .putExtra("phone", "+6777654321").putExtra("first_name", "Anna").putExtra("surname", "Kere")
            .putExtra("gender", "Female").putExtra("age", 27).putExtra("referral_code", "REF1234")
            .putExtra("personal_referral_code", "ANN4321").putExtra("pin", "2468"))
        // With neither photo chosen, finishing is refused before anything is written.
        upload.click(R.id.btn_finish_registration)
        assertEquals("Both photos are required for verification", toast())

        // The gallery answers with a picture
        upload.click(R.id.btn_upload_gallery)
        // This is the request that the gallery tap started. Answering it with a file Uri makes the
        // app read a real JPEG.
        val gallery = shadowOf(upload).nextStartedActivityForResult
        val picked = File(context.cacheDir, "picked.jpg").also { writeJpeg(it.outputStream()) }
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The camera writes its selfie where the app asked
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        upload.click(R.id.btn_take_selfie)
        val camera = shadowOf(upload).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The test writes the JPEG itself to the output Uri the app chose, as a camera app would.
        // The result carries no data, so the app must read that Uri.
        val output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        writeJpeg(context.contentResolver.openOutputStream(output)!!)
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null)

        upload.click(R.id.btn_finish_registration)
        // Registration completes asynchronously. The test waits for the logged-in flag before
        // reading anything stored.
        waitUntil { prefs.getBoolean("is_logged_in", false) }

        val user = db.collection("users").document("+6777654321").get().result
        assertEquals("pending", user.getString("verificationStatus"))
        assertEquals("pending", user.getString("accountStatus"))
        // single() fails unless there is exactly one photo URL, the gallery picture. The selfie is
        // stored on its own field.
        val photo = user.toObject(User::class.java)!!.photoUrls.single()
        assertTrue(photo.startsWith("file://") && File(Uri.parse(photo).path!!).length() > 0)
        assertTrue(user.getString("verificationSelfieUrl")!!.startsWith("file://"))
        assertEquals(3L, db.collection("users").document("+6771111111").get().result.getLong("referralCount"))
        assertEquals("ANN4321", prefs.getString("referral_code", ""))
        // The PIN is kept only as its hash, in the document and on the phone
        assertEquals(FirebaseHelper.hashPin("+6777654321", "2468"), user.getString("pin"))
        assertEquals(user.getString("pin"), prefs.getString("user_pin", ""))
        next(upload, MainActivity::class.java)
    }

    @Test
    fun aRejectedProfileIsRedoneFromTheHomeBadge() {
        // A stored status of "rejected" is what turns the home badge into the fix prompt. Tapping
        // it reopens the form in redo mode.
        seedUser("+6777654321", "Anna", "Female", "verificationStatus" to "rejected")
        login("+6777654321", "Anna Test", "Female")
        val home = start(MainActivity::class.java)
        assertEquals("⚠️ Profile Rejected. Tap to fix.", home.text(R.id.tv_unverified_badge))
        home.click(R.id.tv_unverified_badge)
        val redo = next(home, RegisterProfileActivity::class.java)
        assertTrue(redo.intent.getBooleanExtra("is_redo", false))
    }
}
