/*
 * Opening screen that logs an app-open analytics event and sets up Remote Config with a one-hour
 * fetch interval and default values. It then waits for fetchAndActivate to finish. After that it
 * reads is_logged_in from "user_prefs" and, two seconds later, opens MainActivity or LoginActivity
 * and finishes. The Handler runs on the main looper, and onDestroy removes its pending work so a
 * closed splash does not open the next screen.
 */
package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class SplashActivity : AppCompatActivity() {
    /**
     * Kept as a field so onDestroy can cancel the delayed navigation posted on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 1. LOG THE APP OPEN TO ANALYTICS
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.APP_OPEN, null)

        // 2. INITIALIZE REMOTE CONFIG
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // With 3600 seconds, a fetch within an hour of the last successful one is served from the
        // cache instead of the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Default values in case the phone has no internet
        remoteConfig.setDefaultsAsync(
            mapOf(
                "pre_seed_goal" to 400L,
                "is_live" to false,
                "admin_pin" to "0703"
            )
        )

        // 3. FETCH & DECIDE
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // Left during the fetch: no next screen
            if (isDestroyed) return@addOnCompleteListener
            // A complete-listener runs on both success and failure, so routing still happens
            // offline, using the defaults above.
            val sharedPref = getSharedPreferences("user_prefs", MODE_PRIVATE)
            val isLoggedIn = sharedPref.getBoolean("is_logged_in", false)

            // The total wait is the fetch time plus 2000 ms.
            handler.postDelayed({
                if (isLoggedIn) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                // Finishing removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish()
            }, 2000) // 2-second splash delay
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null)
    }
}
