/*
 * Collects a public profile photo from the gallery and a verification selfie from the camera,
 * compresses both, uploads them to Firebase Storage and then writes the new user's profile to
 * Firestore. Three result launchers fill publicPhotoUri and selfiePhotoUri, and the finish button
 * starts uploadPhotos only once both are set. uploadPhotos compresses in a coroutine, starts both
 * Storage uploads, waits for both, then stores the two download URLs in fields that
 * proceedToVerification reads. proceedToVerification fetches the messaging token, builds the user
 * document from intent extras, credits a referrer, saves the document, caches fields in
 * SharedPreferences and opens MainActivity. A failure at any stage hides the progress bar and
 * re-enables the finish button.
 */
package com.belmeza.islandhearts

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.storage.FirebaseStorage
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.FormatConstraint
import id.zelory.compressor.constraint.QualityConstraint
import id.zelory.compressor.constraint.ResolutionConstraint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoUploadActivity : AppCompatActivity() {

    /**
     * Content URI returned by the gallery picker; null until the user picks an image.
     */
    private var publicPhotoUri: Uri? = null
    /**
     * Assigned in launchCamera before the camera opens, so it names the target file even before a
     * picture exists; the cancel branch below resets it so the finish check stays accurate.
     */
    private var selfiePhotoUri: Uri? = null
    private val storage = FirebaseStorage.getInstance()
    /**
     * Both URLs stay empty until both uploads and both URL lookups succeed; proceedToVerification
     * runs only after both are assigned.
     */
    private var publicDownloadUrl = ""
    private var selfieDownloadUrl = ""

    /**
     * GetContent yields null when the user backs out, in which case any earlier selection and
     * preview are kept.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            publicPhotoUri = it
            findViewById<ImageView>(R.id.iv_preview_public).setImageURI(it)
        }
    }

    /**
     * TakePicture writes into the URI given to launch and reports only a Boolean, so the preview
     * is reloaded from the URI stored by launchCamera.
     */
    private val selfieLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            selfiePhotoUri?.let { findViewById<ImageView>(R.id.iv_preview_selfie).setImageURI(it) }
        } else {
            // Cancelled: no picture was written, so there is no selfie to upload
            selfiePhotoUri = null
            // Clears the preview so the screen matches the now-null selfie URI.
            findViewById<ImageView>(R.id.iv_preview_selfie).setImageURI(null)
        }
    }

    /**
     * A granted permission goes straight to the camera, the same path checkCameraPermission takes
     * when permission is already held.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) launchCamera() else Toast.makeText(this, "Camera permission is required to take a verification selfie", Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_upload)

        findViewById<Button>(R.id.btn_upload_gallery).setOnClickListener { galleryLauncher.launch("image/*") }
        findViewById<Button>(R.id.btn_take_selfie).setOnClickListener { checkCameraPermission() }

        findViewById<Button>(R.id.btn_finish_registration).setOnClickListener {
            // uploadPhotos relies on this check for its non-null assertions on both URIs.
            if (publicPhotoUri != null && selfiePhotoUri != null) {
                uploadPhotos()
            } else {
                Toast.makeText(this, "Both photos are required for verification", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCamera() {
        // The timestamp gives each capture its own file in the external cache; getUriForFile
        // throws if that directory is not exposed by the provider registered under the packageName
        // + ".provider" authority.
        val photoFile = File(externalCacheDir, "selfie_${System.currentTimeMillis()}.jpg")
        selfiePhotoUri = FileProvider.getUriForFile(this, "${packageName}.provider", photoFile)
        // The assertion holds because the URI was assigned on the line above.
        selfieLauncher.launch(selfiePhotoUri!!)
    }

    /**
     * Copies the image behind the URI to a temp file, because Compressor works on files rather
     * than content URIs, then applies a 1024 by 1024 resolution limit, JPEG format and quality 80
     * on the IO dispatcher; the result comes back as a file URI that putFile can read.
     */
    private suspend fun compressImage(uri: Uri): Uri {
        return withContext(Dispatchers.IO) {
            val compressedFile = File(cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
            val file = toFile(uri, this@PhotoUploadActivity)
            val result = Compressor.compress(this@PhotoUploadActivity, file) {
                constraint(ResolutionConstraint(1024, 1024))
                constraint(FormatConstraint(Bitmap.CompressFormat.JPEG))
                constraint(QualityConstraint(80))
            }
            Uri.fromFile(result)
        }
    }

    /**
     * If openInputStream returns null the temp file is still returned, left empty; createTempFile
     * with a null suffix gives it a ".tmp" extension.
     */
    private fun toFile(uri: Uri, context: Context): File {
        val temp = File.createTempFile("temp", null, context.cacheDir)
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(temp).use { output -> input.copyTo(output) }
        }
        return temp
    }

    private fun uploadPhotos() {
        val progressBar = findViewById<ProgressBar>(R.id.pb_uploading)
        progressBar.visibility = View.VISIBLE
        // Disabling the button keeps a second tap from starting another upload to the same Storage
        // paths while this one runs.
        findViewById<Button>(R.id.btn_finish_registration).isEnabled = false

        lifecycleScope.launch {
            try {
                // 1. Compress both images
                val compressedPublic = compressImage(publicPhotoUri!!)
                // The images are compressed one after the other; an exception from either, such as
                // an unreadable URI, lands in the catch block below.
                val compressedSelfie = compressImage(selfiePhotoUri!!)

                // The phone extra names both Storage files: with phone "abc" they become
                // profile_photos/abc_public.jpg and verification_selfies/abc_selfie.jpg.
                val phone = intent.getStringExtra("phone") ?: "unknown"

                // 2. Define Storage Paths
                // Path for Public Profile Picture
                val publicRef = storage.reference.child("profile_photos/${phone}_public.jpg")
                // Path for Verification Selfie
                val selfieRef = storage.reference.child("verification_selfies/${phone}_selfie.jpg")

                // 3. Start Parallel Uploads
                val uploadPublic = publicRef.putFile(compressedPublic)
                // Both putFile tasks are started before anything waits on them, so the two uploads
                // run concurrently.
                val uploadSelfie = selfieRef.putFile(compressedSelfie)

                // An upload or either download URL failing ends the same way
                val onFailure = OnFailureListener { error ->
                    progressBar.visibility = View.GONE
                    findViewById<Button>(R.id.btn_finish_registration).isEnabled = true
                    Toast.makeText(this@PhotoUploadActivity, "Upload failed: ${error.message}", Toast.LENGTH_LONG).show()
                }
                // whenAllSuccess succeeds only if both uploads succeed and fails as soon as either
                // fails; these listeners run later, so the try block only catches errors raised
                // before this point.
                Tasks.whenAllSuccess<Any>(uploadPublic, uploadSelfie).addOnSuccessListener {
                    // 4. Get both download URLs after upload
                    publicRef.downloadUrl.addOnSuccessListener { pubUrl ->
                        selfieRef.downloadUrl.addOnSuccessListener { selfUrl ->
                            publicDownloadUrl = pubUrl.toString()
                            selfieDownloadUrl = selfUrl.toString()
                            // Both URL fields are assigned before this call because
                            // proceedToVerification reads them when building the document and the
                            // preferences.
                            proceedToVerification()
                        }.addOnFailureListener(onFailure)
                    }.addOnFailureListener(onFailure)
                }.addOnFailureListener(onFailure)

            } catch (e: Exception) {
                // Mirrors onFailure for errors thrown while compressing or starting the uploads.
                progressBar.visibility = View.GONE
                findViewById<Button>(R.id.btn_finish_registration).isEnabled = true
                Toast.makeText(this@PhotoUploadActivity, "Upload failed: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun proceedToVerification() {
        val db = FirebaseFirestore.getInstance()
        // Without a phone extra this returns silently, leaving the progress bar shown and the
        // finish button disabled.
        val userId = intent.getStringExtra("phone") ?: return
        val referralCodeUsed = intent.getStringExtra("referral_code") ?: ""

        // A failed token fetch does not stop registration; the token is stored as an empty string
        // instead.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
            val fcmToken = if (tokenTask.isSuccessful) tokenTask.result else ""

            // Missing extras fall back to defaults: strings become "", birth date 1/1/2000, age
            // 18, age preferences 18 to 75 and coordinates 0.0. The value stored as the pin is
            // what FirebaseHelper.hashPin returns for the phone and raw pin, and photoUrls is a
            // one-element list holding the public photo URL.
            val userData = hashMapOf(
                "uid" to userId,
                "phoneNumber" to userId,
                "firstName" to (intent.getStringExtra("first_name") ?: ""),
                "surname" to (intent.getStringExtra("surname") ?: ""),
                "birthDay" to intent.getIntExtra("dob_day", 1),
                "birthMonth" to intent.getIntExtra("dob_month", 1),
                "birthYear" to intent.getIntExtra("dob_year", 2000),
                "age" to intent.getIntExtra("age", 18),
                "gender" to (intent.getStringExtra("gender") ?: ""),
                "religion" to (intent.getStringExtra("religion") ?: ""),
                "pin" to FirebaseHelper.hashPin(userId, intent.getStringExtra("pin") ?: ""),
                "province" to (intent.getStringExtra("province") ?: ""),
                "province2" to (intent.getStringExtra("province2") ?: ""),
                "village" to (intent.getStringExtra("village") ?: ""),
                "town" to (intent.getStringExtra("town") ?: ""),
                "currentAddress" to (intent.getStringExtra("current_address") ?: ""),
                "work" to (intent.getStringExtra("work") ?: ""),
                "school" to (intent.getStringExtra("school") ?: ""),
                "bio" to (intent.getStringExtra("bio") ?: ""),
                "interests" to (intent.getStringExtra("user_interests") ?: ""),
                "intention" to (intent.getStringExtra("intention") ?: ""),
                "relationshipType" to (intent.getStringExtra("relationship_type") ?: ""),
                "minAgePref" to intent.getIntExtra("min_age", 18),
                "maxAgePref" to intent.getIntExtra("max_age", 75),
                "ageDealBreaker" to intent.getBooleanExtra("age_dealbreaker", false),
                "latitude" to intent.getDoubleExtra("lat", 0.0),
                "longitude" to intent.getDoubleExtra("lng", 0.0),
                "referralCode" to (intent.getStringExtra("personal_referral_code") ?: ""),
                "referredBy" to referralCodeUsed,
                "referralCount" to 0,
                "fcmToken" to fcmToken,
                "photoUrls" to listOf(publicDownloadUrl),
                "verificationSelfieUrl" to selfieDownloadUrl,
                "verificationStatus" to "pending",
                "accountStatus" to "pending",
                "photoVerified" to false,
                "subscriptionTier" to "free",
                "createdAt" to System.currentTimeMillis()
            )

            // The referral lookup runs alongside the profile save and does not gate it; a failed
            // query or an unknown code is ignored.
            if (referralCodeUsed.isNotEmpty()) {
                db.collection("users").whereEqualTo("referralCode", referralCodeUsed).get()
                    .addOnSuccessListener { docs ->
                        if (!docs.isEmpty) {
                            // Only the first matching user is credited when several share the
                            // code.
                            val referrerDoc = docs.documents[0]
                            // Added on the server, so referrals made at the same moment all count
                            referrerDoc.reference.update("referralCount", FieldValue.increment(1))
                        }
                    }
            }

            // The phone number is the document id, and merge writes these fields onto any existing
            // document with that id while keeping its other fields.
            db.collection("users").document(userId).set(userData, SetOptions.merge())
                .addOnSuccessListener {
                    val prefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
                    prefs.edit {
                        putString("user_phone", userId)
                        // Reads the pin back from userData, so the preferences hold the same value
                        // as Firestore.
                        putString("user_pin", userData["pin"] as String)
                        putString("user_name", "${intent.getStringExtra("first_name")} ${intent.getStringExtra("surname")}")
                        putInt("user_age", intent.getIntExtra("age", 18))
                        putString("user_gender", intent.getStringExtra("gender"))
                        putString("user_province", intent.getStringExtra("province"))
                        putString("user_province2", intent.getStringExtra("province2"))
                        putString("user_village", intent.getStringExtra("village"))
                        putString("user_town", intent.getStringExtra("town"))
                        putString("user_current_address", intent.getStringExtra("current_address"))
                        putString("user_work", intent.getStringExtra("work"))
                        putString("user_school", intent.getStringExtra("school"))
                        putString("user_bio", intent.getStringExtra("bio"))
                        putString("user_interests", intent.getStringExtra("user_interests"))
                        putString("user_intention", intent.getStringExtra("intention"))
                        putString("user_relationship_type", intent.getStringExtra("relationship_type"))
                        putInt("min_age_pref", intent.getIntExtra("min_age", 18))
                        putInt("max_age_pref", intent.getIntExtra("max_age", 75))
                        putBoolean("age_dealbreaker", intent.getBooleanExtra("age_dealbreaker", false))
                        // SharedPreferences has no double type, so the coordinates are narrowed to
                        // Float and lose precision.
                        putFloat("user_lat", intent.getDoubleExtra("lat", 0.0).toFloat())
                        putFloat("user_lng", intent.getDoubleExtra("lng", 0.0).toFloat())
                        // Stores the Storage download URL, not the local file URI.
                        putString("profile_photo_uri", publicDownloadUrl)
                        putString("referral_code", intent.getStringExtra("personal_referral_code"))
                        putInt("referral_count", 0)
                        putBoolean("photo_verified", false)
                        putString("account_status", "pending")
                        putBoolean("is_logged_in", true)
                    }
                    Toast.makeText(this, "Profile created! Account under review.", Toast.LENGTH_LONG).show()
                    startActivity(Intent(this@PhotoUploadActivity, MainActivity::class.java))
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // cannot return to the registration screens.
                    finishAffinity()
                }
                .addOnFailureListener {
                    // A failed save restores the screen the same way an upload failure does, so
                    // the user can tap finish again.
                    findViewById<ProgressBar>(R.id.pb_uploading).visibility = View.GONE
                    findViewById<Button>(R.id.btn_finish_registration).isEnabled = true
                    Toast.makeText(this, "Error creating profile: ${it.message}", Toast.LENGTH_LONG).show()
                }
        }
    }
}
