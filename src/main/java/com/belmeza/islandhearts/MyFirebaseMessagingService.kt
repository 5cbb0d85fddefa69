/*
 * Receives Firebase Cloud Messaging events: a refreshed registration token is written to the
 * current user's Firestore document, and each incoming message is turned into a local notification
 * through NotificationHelper. Users are keyed by the phone number saved in the user_prefs
 * preferences, so the token is stored only once that value exists.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCM", "New token: $token")
        updateTokenInFirestore(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("FCM", "From: ${remoteMessage.from}")

        Log.d("FCM", "Message data payload: ${remoteMessage.data}")

        // Data payload
        val title = remoteMessage.data["title"] ?: "Island Hearts"
        val body = remoteMessage.data["body"] ?: ""
        showNotification(title, body)

        // Notification payload, if present
        remoteMessage.notification?.let { notification ->
            Log.d("FCM", "Message Notification Body: ${notification.body}")
            showNotification(notification.title ?: "Island Hearts", notification.body ?: "")
        }
    }

    private fun showNotification(title: String, body: String) {
        val notificationHelper = NotificationHelper(this)
        notificationHelper.showMessageNotification(title, body)
    }

    private fun updateTokenInFirestore(token: String) {
        val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val userPhone = prefs.getString("user_phone", "") ?: ""
        if (userPhone.isNotEmpty()) {
            FirebaseFirestore.getInstance().collection("users").document(userPhone)
                .update("fcmToken", token)
                .addOnSuccessListener {
                    Log.d("FCM", "Token updated in Firestore")
                }
        }
    }
}
