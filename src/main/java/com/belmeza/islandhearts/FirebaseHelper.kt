/*
 * Holds one Firestore handle and one Remote Config handle for the app. Settings and in-app
 * defaults are applied in init before fetchConfig can run. The getters read whatever values are
 * currently active and fall back to the XML defaults. saveUser writes a user map under its uid.
 * hashPin, in the companion, gives the stored form of a PIN and needs no instance.
 */
package com.belmeza.islandhearts

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class FirebaseHelper private constructor() {

    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val remoteConfig: FirebaseRemoteConfig

    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Set configuration settings
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // 1 hour
            .build()

        // Neither this task nor the defaults task below is awaited, so init returns before they
        // finish.
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Set default values from XML
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    // Fetch remote config
    fun fetchConfig(onComplete: (Boolean) -> Unit) {
        try {
            // onComplete receives the task result once it completes. Exceptions thrown while
            // starting the fetch are reported as false, so the caller always gets a single answer.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    onComplete(task.isSuccessful)
                }
        } catch (e: SecurityException) {
            // Handle the GMS SecurityException on specific devices
            Log.e("FirebaseHelper", "GMS SecurityException during Remote Config fetch. Falling back to defaults.", e)
            onComplete(false)
        } catch (e: Exception) {
            Log.e("FirebaseHelper", "Exception during Remote Config fetch.", e)
            onComplete(false)
        }
    }

    // Get Boolean flag by key
    fun getBoolean(key: String): Boolean {
        // Returns the activated remote value if there is one, otherwise the default loaded from
        // XML.
        return remoteConfig.getBoolean(key)
    }

    // Get String value by key
    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    // Save user to Firebase Firestore
    fun saveUser(
        userData: Map<String, Any>,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        // A missing or non-String uid gives a document id built from the current millisecond
        // count, so two such saves in the same millisecond would share a document.
        val userId = userData["uid"] as? String ?: "user_${System.currentTimeMillis()}"

        Log.d("FIREBASE_SAVE", "Saving user: $userId")
        Log.d("FIREBASE_SAVE", "Data: ${userData.keys}")

        // set replaces the whole document with this map, so fields that are not in the map are
        // removed.
        db.collection("users")
            .document(userId)
            .set(userData)
            .addOnSuccessListener {
                Log.d("FIREBASE_SAVE", "✅ User saved successfully: $userId")
                onSuccess()
            }
            .addOnFailureListener { error ->
                Log.e("FIREBASE_SAVE", "❌ Failed to save user: ${error.message}")
                // The caller always gets a non-null message, even when the exception has none.
                onFailure(error.message ?: "Unknown error")
            }
    }

    companion object {
        @Volatile
        private var instance: FirebaseHelper? = null

        fun getInstance(): FirebaseHelper {
            // Same double-checked creation as the AI helper: lock-free after the first call, and
            // one instance even under concurrent first calls.
            return instance ?: synchronized(this) {
                instance ?: FirebaseHelper().also { instance = it }
            }
        }

        /** The form a login PIN is stored and compared in: PBKDF2, salted with the user's document path. */
        fun hashPin(phone: String, pin: String): String {
            // The salt is "users/" plus the phone, so the same PIN under two phones hashes
            // differently. A 256-bit key is 32 bytes.
            val spec = PBEKeySpec(pin.toCharArray(), "users/$phone".toByteArray(), 10000, 256)
            // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
                .joinToString("") { "%02x".format(it) }
        }
    }
}
