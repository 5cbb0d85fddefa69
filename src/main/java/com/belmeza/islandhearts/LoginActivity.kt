package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.belmeza.islandhearts.models.User
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore

class LoginActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<Button>(R.id.btn_login).setOnClickListener { login() }
        findViewById<Button>(R.id.btn_register).setOnClickListener {
            startActivity(Intent(this, RegisterProfileActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_forgot_pin).setOnClickListener {
            startActivity(Intent(this, ForgotPinActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
    }

    private fun login() {
        val phoneSuffix = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val pin = findViewById<EditText>(R.id.et_pin).text.toString().trim()
        if (phoneSuffix.length != 7) {
            Toast.makeText(this, "Enter a valid 7-digit number", Toast.LENGTH_SHORT).show()
            return
        }
        if (pin.length != 4) {
            Toast.makeText(this, "PIN must be 4 digits", Toast.LENGTH_SHORT).show()
            return
        }

        // The document id is the country code shown beside the field and the 7 digits
        val fullPhone = "+677$phoneSuffix"
        db.collection("users").document(fullPhone).get()
            .addOnSuccessListener { doc ->
                when {
                    !doc.exists() -> Toast.makeText(this, "Account not found", Toast.LENGTH_SHORT).show()
                    doc.getString("accountStatus") == "locked" ->
                        Toast.makeText(this, "Account locked. Contact Admin.", Toast.LENGTH_LONG).show()
                    doc.getString("pin") != FirebaseHelper.hashPin(fullPhone, pin) -> Toast.makeText(this, "Incorrect PIN", Toast.LENGTH_SHORT).show()
                    else -> {
                        saveSession(doc)
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error connecting to server", Toast.LENGTH_SHORT).show()
            }
    }

    /** Stores the same keys PhotoUploadActivity writes at registration. */
    private fun saveSession(doc: DocumentSnapshot) {
        val user = doc.toObject(User::class.java) ?: return
        getSharedPreferences("user_prefs", MODE_PRIVATE).edit {
            clear()
            putString("user_phone", doc.id)
            putString("user_pin", user.pin)
            putString("user_name", "${user.firstName} ${user.surname}")
            putInt("user_age", user.age)
            putString("user_gender", user.gender)
            putString("user_province", user.province)
            putString("user_province2", user.province2)
            putString("user_village", user.village)
            putString("user_town", user.town)
            putString("user_current_address", user.currentAddress)
            putString("user_work", user.work)
            putString("user_school", user.school)
            putString("user_bio", user.bio)
            putString("user_interests", doc.getString("interests") ?: "")
            putString("user_intention", user.intention)
            putString("user_relationship_type", user.relationshipType)
            putInt("min_age_pref", user.minAgePref)
            putInt("max_age_pref", user.maxAgePref)
            putBoolean("age_dealbreaker", user.ageDealBreaker)
            putFloat("user_lat", user.latitude.toFloat())
            putFloat("user_lng", user.longitude.toFloat())
            putString("profile_photo_uri", user.photoUrls.firstOrNull() ?: "")
            putString("referral_code", user.referralCode)
            putInt("referral_count", user.referralCount)
            putBoolean("photo_verified", user.photoVerified)
            putString("account_status", user.accountStatus)
            putBoolean("is_logged_in", true)
        }
    }
}
