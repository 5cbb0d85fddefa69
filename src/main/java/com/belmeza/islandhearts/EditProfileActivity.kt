/*
 * Edits the signed-in user's profile, keyed by the phone number in the "user_prefs" preferences.
 * Fields load from preferences, and saving writes them locally first and then to the user's
 * Firestore document. A picked image goes to Firebase Storage, and its download URL is stored in
 * preferences and in the document. Account deletion asks for a PIN, checks it against Firestore or
 * the local copy, then deletes the document, clears preferences and restarts at login.
 */
package com.belmeza.islandhearts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class EditProfileActivity : AppCompatActivity() {

    private val db = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()

    /**
     * Only an OK result carrying a data URI starts an upload, and cancelling the picker does
     * nothing.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri: Uri? = result.data?.data
            if (imageUri != null) {
                try {
                    // A failure to keep the grant is only printed, and the upload still runs with
                    // the URI.
                    contentResolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                } catch (e: Exception) { e.printStackTrace() }
                uploadPhotoToFirebase(imageUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        
        val root = findViewById<View>(android.R.id.content)
        ThemeHelper.applyEdgeToEdge(this, root)

        // These keys are written by saveChanges and uploadPhotoToFirebase, and "user_phone" names
        // the Firestore document that every remote call uses.
        val sharedPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        val savedPhotoUri = sharedPrefs.getString("profile_photo_uri", "")
        if (!savedPhotoUri.isNullOrEmpty()) {
            Glide.with(this).load(savedPhotoUri).placeholder(android.R.color.darker_gray).into(findViewById<ImageView>(R.id.iv_profile_photo))
        }
        findViewById<EditText>(R.id.et_village).setText(sharedPrefs.getString("user_village", ""))
        findViewById<EditText>(R.id.et_current_address).setText(sharedPrefs.getString("user_current_address", ""))
        findViewById<EditText>(R.id.et_work).setText(sharedPrefs.getString("user_work", ""))
        findViewById<EditText>(R.id.et_bio).setText(sharedPrefs.getString("user_bio", ""))

        findViewById<Button>(R.id.btn_upload_photo).setOnClickListener { 
            // The document picker is limited to images, and its result arrives in
            // pickImageLauncher.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply { addCategory(Intent.CATEGORY_OPENABLE); type = "image/*" }
            pickImageLauncher.launch(intent) 
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener { saveChanges() }
        findViewById<Button>(R.id.btn_delete_account).setOnClickListener { showDeleteAccountDialog() }
    }

    private fun showDeleteAccountDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Confirm Deletion")
        builder.setMessage("To delete your account, please enter your 4-digit PIN. This action is permanent.")
        val input = EditText(this)
        input.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        input.hint = "Enter PIN"
        val container = android.widget.LinearLayout(this)
        container.orientation = android.widget.LinearLayout.VERTICAL
        val params = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, so the inset changes with screen density.
        params.setMargins(64, 20, 64, 0)
        input.layoutParams = params
        container.addView(input)
        builder.setView(container)
        builder.setPositiveButton("Delete Account") { _, _ ->
            val enteredPin = input.text.toString()
            val sharedPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
            val userPhone = sharedPrefs.getString("user_phone", "") ?: ""
            if (userPhone.isEmpty()) {
                Toast.makeText(this, "Error identifying account", Toast.LENGTH_SHORT).show()
                return@setPositiveButton
            }
            // The stored "pin" field is fetched fresh on each confirmation, not cached.
            db.collection("users").document(userPhone).get()
                .addOnSuccessListener { document ->
                    val actualPin = document.getString("pin") ?: ""
                    // Both PIN checks put the phone and the entered PIN through
                    // FirebaseHelper.hashPin. A missing field becomes "", and an empty entry is
                    // rejected even if the hashes happened to match.
                    if (FirebaseHelper.hashPin(userPhone, enteredPin) == actualPin && enteredPin.isNotEmpty()) {
                        deleteAccount()
                    } else {
                        Toast.makeText(this, "Incorrect PIN. Deletion cancelled.", Toast.LENGTH_LONG).show()
                    }
                }
                .addOnFailureListener {
                    // Fall back to the locally stored PIN if the lookup fails
                    val localPin = sharedPrefs.getString("user_pin", "")
                    // A missing "user_pin" makes getString return "", so the comparison fails
                    // unless that hash is also "".
                    if (FirebaseHelper.hashPin(userPhone, enteredPin) == localPin && enteredPin.isNotEmpty()) {
                        deleteAccount()
                    } else {
                        Toast.makeText(this, "Incorrect PIN or network error", Toast.LENGTH_SHORT).show()
                    }
                }
        }
        builder.setNegativeButton("Cancel", null)
        builder.show()
    }

    /**
     * Preferences are cleared only after Firestore confirms the delete, so a failed delete keeps
     * the local login. NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to
     * this screen. With no stored phone, nothing happens.
     */
    private fun deleteAccount() {
        val sharedPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        val userPhone = sharedPrefs.getString("user_phone", "") ?: ""
        if (userPhone.isNotEmpty()) {
            // Delete from Firestore
            db.collection("users").document(userPhone).delete()
                .addOnSuccessListener {
                    // Clear local
                    sharedPrefs.edit().clear().apply()
                    Toast.makeText(this, "Account deleted", Toast.LENGTH_SHORT).show()
                    // Redirect to Login
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
                .addOnFailureListener { e ->
                    Toast.makeText(this, "Error deleting account: ${e.message}", Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun saveChanges() {
        val sharedPrefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
        val village = findViewById<EditText>(R.id.et_village).text.toString().trim()
        val currentAddress = findViewById<EditText>(R.id.et_current_address).text.toString().trim()
        val work = findViewById<EditText>(R.id.et_work).text.toString().trim()
        val bio = findViewById<EditText>(R.id.et_bio).text.toString().trim()
        // Local values are written before the network call, so they persist even if the remote
        // update fails.
        sharedPrefs.edit().apply {
            putString("user_village", village)
            putString("user_current_address", currentAddress)
            putString("user_work", work)
            putString("user_bio", bio)
            apply()
        }
        val userPhone = sharedPrefs.getString("user_phone", "") ?: ""
        // With no stored phone the edits stay local only, and the screen neither shows a message
        // nor closes.
        if (userPhone.isNotEmpty()) {
            // Firestore update fails when the document does not exist, and that case reaches the
            // failure listener. The screen closes only on success.
            db.collection("users").document(userPhone)
                .update(mapOf("village" to village, "currentAddress" to currentAddress, "work" to work, "bio" to bio))
                .addOnSuccessListener {
                    Toast.makeText(this, "Profile updated! ✅", Toast.LENGTH_SHORT).show()
                    finish()
                }
                .addOnFailureListener { e ->
                    Toast.makeText(this, "Error updating profile: ${e.message}", Toast.LENGTH_LONG).show()
                }
        }
    }

    /**
     * Shows the progress bar and runs the upload in a coroutine tied to this activity, suspending
     * on each Firebase task in order: file upload, download URL, then document update.
     */
    private fun uploadPhotoToFirebase(imageUri: Uri) {
        val progressBar = findViewById<ProgressBar>(R.id.pb_upload)
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val sharedPrefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                val userPhone = sharedPrefs.getString("user_phone", "") ?: ""
                // A random UUID per upload gives each photo its own object path, so older uploads
                // are not overwritten.
                val fileName = "profile_photos/${userPhone}_${UUID.randomUUID()}.jpg"
                val photoRef = storage.reference.child(fileName)
                photoRef.putFile(imageUri).await()
                val downloadUrl = photoRef.downloadUrl.await().toString()
                // Preferences receive the new URL before the document update, so a failed update
                // still leaves the new URL stored locally.
                sharedPrefs.edit().putString("profile_photo_uri", downloadUrl).apply()
                // The document follows the preferences even when the screen was left meanwhile
                if (userPhone.isNotEmpty()) {
                    // The whole photoUrls list is replaced by a one-element list, so earlier URLs
                    // are dropped from the document.
                    db.collection("users").document(userPhone).update("photoUrls", listOf(downloadUrl)).await()
                }
                // UI work is skipped once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    // The preview shows the picked local URI rather than the download URL, which
                    // was already saved above.
                    Glide.with(this@EditProfileActivity).load(imageUri).into(findViewById<ImageView>(R.id.iv_profile_photo))
                    Toast.makeText(this@EditProfileActivity, "Photo updated!", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the upload, the URL fetch or the document update lands here.
                if (!isFinishing && !isDestroyed) Toast.makeText(this@EditProfileActivity, "Upload failed: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The bar is hidden on both success and failure, unless the screen is going away.
                if (!isFinishing && !isDestroyed) progressBar.visibility = View.GONE
            }
        }
    }
}
