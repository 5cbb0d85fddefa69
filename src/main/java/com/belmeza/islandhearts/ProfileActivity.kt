package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belmeza.islandhearts.models.User
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore

class ProfileActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        ThemeHelper.applyEdgeToEdge(this, findViewById(android.R.id.content))

        findViewById<Button>(R.id.btn_edit_profile).setOnClickListener {
            startActivity(Intent(this, EditProfileActivity::class.java))
        }
        findViewById<Button>(R.id.btn_settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    // Loaded on every return, so edits made in Edit Profile show at once
    override fun onResume() {
        super.onResume()
        val myPhone = getSharedPreferences("user_prefs", MODE_PRIVATE).getString("user_phone", "") ?: ""
        if (myPhone.isEmpty()) return
        db.collection("users").document(myPhone).get().addOnSuccessListener { doc ->
            val user = doc.toObject(User::class.java) ?: return@addOnSuccessListener
            findViewById<TextView>(R.id.tv_display_name).text = "${user.firstName} ${user.surname}"
            findViewById<TextView>(R.id.tv_display_age).text = "Age: ${user.age}"
            findViewById<TextView>(R.id.tv_display_location).text =
                listOf(user.village, user.town, user.province).filter { it.isNotEmpty() }.joinToString(", ")
            findViewById<TextView>(R.id.tv_display_bio).text = user.bio.ifEmpty { "No bio yet" }
            findViewById<TextView>(R.id.tv_display_preferences).text =
                "Looking for: ${user.intention} · ${user.relationshipType} · Ages ${user.minAgePref}-${user.maxAgePref}"
            findViewById<TextView>(R.id.tv_display_referral_code).text = "My referral code: ${user.referralCode}"
            findViewById<TextView>(R.id.tv_verified_badge).visibility = if (user.photoVerified) View.VISIBLE else View.GONE

            // Same thresholds as the badges on the swipe cards
            val badge = findViewById<TextView>(R.id.tv_referral_badge)
            badge.visibility = View.VISIBLE
            when {
                user.referralCount >= 20 -> badge.text = "💎 PRO"
                user.referralCount >= 10 -> badge.text = "🎖️ STD"
                else -> badge.visibility = View.GONE
            }
            user.photoUrls.firstOrNull()?.let {
                Glide.with(this).load(it).placeholder(android.R.color.darker_gray).into(findViewById<ImageView>(R.id.iv_profile_photo))
            }
        }
    }
}
