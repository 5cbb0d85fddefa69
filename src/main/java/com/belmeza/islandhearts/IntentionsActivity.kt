/*
 * Collects the member's relationship intention, relationship type and preferred age range, checks
 * the range, and passes them with every extra received so far on to PhotoUploadActivity. A second
 * routine reads the same widgets plus all accumulated extras and builds a full account record. It
 * fetches a messaging token, bumps the referrer's count, saves through FirebaseHelper, records the
 * session in shared preferences and opens MainActivity. The companion computes full years of age
 * from a day, month and year.
 */
package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Calendar

class IntentionsActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intentions)

        val intentions = listOf("Serious", "Moderate", "Fun (new friend)")
        val types = listOf("Long term", "Short term", "Open ended")

        val intentionAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, intentions)
        intentionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_intention).adapter = intentionAdapter

        val typeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, types)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_relationship_type).adapter = typeAdapter

        findViewById<Button>(R.id.btn_save_intentions).setOnClickListener {
            // Forward data to PhotoUploadActivity
            val intent = Intent(this, PhotoUploadActivity::class.java)
            // Incoming extras are copied first so that the putExtra calls below overwrite any
            // earlier values stored under the same keys.
            getIntent().extras?.let { intent.putExtras(it) } // Carry over incoming extras
            
            val intention = findViewById<Spinner>(R.id.spinner_intention).selectedItem.toString()
            val relType = findViewById<Spinner>(R.id.spinner_relationship_type).selectedItem.toString()
            // A blank or non-numeric field falls back to 18 or 75, so leaving both empty passes
            // the check as the range 18–75.
            val minAge = findViewById<EditText>(R.id.et_min_age).text.toString().toIntOrNull() ?: 18
            val maxAge = findViewById<EditText>(R.id.et_max_age).text.toString().toIntOrNull() ?: 75
            val isDealbreaker = findViewById<CheckBox>(R.id.cb_age_dealbreaker).isChecked
            // Rejects, for example, min 30 with max 25, min 16, or max 120. Nothing is forwarded
            // until the range is valid.
            if (minAge < 18 || maxAge > 99 || minAge > maxAge) {
                Toast.makeText(this, "Please enter a valid age range (18+)", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            intent.putExtra("intention", intention)
            intent.putExtra("relationship_type", relType)
            intent.putExtra("min_age", minAge)
            intent.putExtra("max_age", maxAge)
            intent.putExtra("age_dealbreaker", isDealbreaker)
            startActivity(intent)
            // Finishing removes this screen from the back stack, so backing out of the photo step
            // does not return here.
            finish()
        }
    }

    /**
     * Validates the age range, then builds the user document from the widgets and the extras
     * gathered by earlier screens. It saves the document asynchronously, and only on success
     * stores the local session and moves to MainActivity.
     */
    private fun saveUserAndFinish() {
        val minAge = findViewById<EditText>(R.id.et_min_age).text.toString().toIntOrNull() ?: 18
        val maxAge = findViewById<EditText>(R.id.et_max_age).text.toString().toIntOrNull() ?: 75
        val isDealbreaker = findViewById<CheckBox>(R.id.cb_age_dealbreaker).isChecked

        if (minAge < 18 || maxAge > 99 || minAge > maxAge) {
            Toast.makeText(this, "Please enter a valid age range (18+)", Toast.LENGTH_SHORT).show()
            return
        }

        val btn = findViewById<Button>(R.id.btn_save_intentions)
        // The button stays disabled while the asynchronous token fetch and save run. Only the
        // failure callback turns it back on.
        btn.isEnabled = false
        btn.text = "Creating Account..."

        val intention = findViewById<Spinner>(R.id.spinner_intention).selectedItem.toString()
        val relType = findViewById<Spinner>(R.id.spinner_relationship_type).selectedItem.toString()

        // Get data from intent
        val firstName = intent.getStringExtra("first_name") ?: ""
        val surname = intent.getStringExtra("surname") ?: ""
        val phone = intent.getStringExtra("phone") ?: ""
        val pin = intent.getStringExtra("pin") ?: ""
        val gender = intent.getStringExtra("gender") ?: ""
        val religion = intent.getStringExtra("religion") ?: ""
        val province = intent.getStringExtra("province") ?: ""
        val province2 = intent.getStringExtra("province2") ?: ""
        val village = intent.getStringExtra("village") ?: ""
        val town = intent.getStringExtra("town") ?: ""
        val address = intent.getStringExtra("current_address") ?: ""
        val work = intent.getStringExtra("work") ?: ""
        val school = intent.getStringExtra("school") ?: ""
        val bio = intent.getStringExtra("bio") ?: ""
        val interests = intent.getStringExtra("user_interests") ?: ""
        val referralCode = intent.getStringExtra("referral_code") ?: ""
        // When no personal code was passed, the phone number is used as this user's own referral
        // code.
        val personalCode = intent.getStringExtra("personal_referral_code") ?: phone
        val publicPhoto = intent.getStringExtra("public_photo_url") ?: ""
        val selfiePhoto = intent.getStringExtra("selfie_photo_url") ?: ""
        // Missing coordinates become 0.0 rather than failing.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lng = intent.getDoubleExtra("lng", 0.0)

        // Birthdate
        val birthDay = intent.getIntExtra("dob_day", 1)
        val birthMonth = intent.getIntExtra("dob_month", 1)
        val birthYear = intent.getIntExtra("dob_year", 2000)

        val age = calculateAge(birthDay, birthMonth, birthYear)

        // Get FCM token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val fcmToken = if (task.isSuccessful) task.result else ""

            // The record is built inside the token callback so the token can be included. A failed
            // token fetch stores an empty string and the save still goes ahead. The phone number
            // serves as uid, and the stored pin is the value returned by
            // FirebaseHelper.hashPin(phone, pin) rather than the typed pin.
            val userData = hashMapOf(
                "uid" to phone,
                "phoneNumber" to phone,
                "firstName" to firstName,
                "surname" to surname,
                "birthDay" to birthDay,
                "birthMonth" to birthMonth,
                "birthYear" to birthYear,
                "age" to age,
                "gender" to gender,
                "religion" to religion,
                "pin" to FirebaseHelper.hashPin(phone, pin),
                "province" to province,
                "province2" to province2,
                "village" to village,
                "town" to town,
                "currentAddress" to address,
                "work" to work,
                "school" to school,
                "bio" to bio,
                "interests" to interests,
                "intention" to intention,
                "relationshipType" to relType,
                "minAgePref" to minAge,
                "maxAgePref" to maxAge,
                "ageDealBreaker" to isDealbreaker,
                "latitude" to lat,
                "longitude" to lng,
                "referralCode" to personalCode,
                "referredBy" to referralCode,
                "referralCount" to 0,
                "fcmToken" to fcmToken,
                "photoUrls" to listOf(publicPhoto),
                "verificationSelfieUrl" to selfiePhoto,
                "accountStatus" to "pending",
                "verificationStatus" to "pending", // Starts as pending
                "subscriptionTier" to "free",
                "photoVerified" to false,
                "createdAt" to System.currentTimeMillis()
            )

            // If someone used a referral code, increment that user's referral count
            if (referralCode.isNotEmpty()) {
                // This lookup is started and not awaited, so it runs alongside the save below. It
                // has no failure listener, so a lookup error simply leaves every count unchanged.
                db.collection("users")
                    .whereEqualTo("referralCode", referralCode)
                    .get()
                    .addOnSuccessListener { docs ->
                        if (!docs.isEmpty) {
                            // Only the first document with a matching code is credited.
                            // FieldValue.increment(1) adds one on the server instead of writing a
                            // value read here.
                            val referrerDoc = docs.documents[0]
                            referrerDoc.reference.update("referralCount", FieldValue.increment(1))

                            val bundle = Bundle().apply {
                                putString("referral_code", referralCode)
                            }
                            // The analytics event is logged only when a referrer was actually
                            // found.
                            FirebaseAnalytics.getInstance(this).logEvent("referral_code_used", bundle)
                        }
                    }
            }

            FirebaseHelper.getInstance().saveUser(userData, {
                FirebaseAnalytics.getInstance(this).logEvent("Profile_completed", null)
                
                // Keep user logged in
                val prefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
                // clear() runs first so that keys left by a previous account on this device do not
                // survive into the new session. apply() writes asynchronously.
                prefs.edit().apply {
                    clear()
                    putBoolean("is_logged_in", true)
                    putString("user_phone", phone)
                    // Names are joined with a space, so an empty surname leaves a trailing space.
                    putString("user_name", "$firstName $surname")
                    putInt("user_age", age)
                    putString("account_status", "pending")
                    putString("profile_photo_uri", publicPhoto)
                    putString("user_intention", intention)
                    putString("user_relationship_type", relType)
                    putInt("min_age_pref", minAge)
                    putInt("max_age_pref", maxAge)
                    putBoolean("age_dealbreaker", isDealbreaker)
                    // SharedPreferences has no double type, so coordinates are narrowed to float
                    // and lose precision.
                    putFloat("user_lat", lat.toFloat())
                    putFloat("user_lng", lng.toFloat())
                    putString("referral_code", personalCode)
                    putInt("referral_count", 0)
                    apply()
                }

                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // finishAffinity closes every activity in this task, so Back from the main screen
                // cannot reopen the signup steps.
                finishAffinity()
            }, { error ->
                btn.isEnabled = true
                // Re-enabling the button lets the user retry the whole routine, including another
                // token fetch and referral lookup.
                btn.text = "Try Again"
                Toast.makeText(this, "Database error: $error", Toast.LENGTH_LONG).show()
            })
        }
    }

    companion object {
        /** Full years since the birth date; RegisterProfileActivity checks the same age. */
        fun calculateAge(day: Int, month: Int, year: Int): Int {
            val today = Calendar.getInstance()
            val birthDate = Calendar.getInstance()
            // Calendar months are zero-based, hence month - 1. Calendar is lenient by default, so
            // an out-of-range day such as 31 February rolls into March instead of failing.
            birthDate.set(year, month - 1, day)
            var age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
            // This year's birthday not yet reached: today is in an earlier month, or in its month before its day
            val monthsToBirthday = birthDate.get(Calendar.MONTH) - today.get(Calendar.MONTH)
            if (monthsToBirthday > 0 || (monthsToBirthday == 0 && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
                age--
            }
            return age
        }
    }
}
