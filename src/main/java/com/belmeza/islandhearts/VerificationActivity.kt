/*
 * Confirms the phone number passed in the "phone" extra through Firebase phone authentication,
 * then moves on to InterestsActivity. onCreate starts verification at once. When Firebase reports
 * the code was sent, the returned id is stored in verificationId, and the verify button combines
 * that id with the typed code into a credential. Both this manual path and Firebase's automatic
 * completion end in signInWithPhoneAuthCredential, which on success forwards this activity's
 * extras to InterestsActivity and finishes. The progress bar is shown when a request starts and
 * hidden again by the callbacks.
 */
package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

import java.util.concurrent.TimeUnit

class VerificationActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any verification call can use it.
     */
    private lateinit var auth: FirebaseAuth
    private var storage: FirebaseStorage? = null
    private var db: FirebaseFirestore? = null
    private lateinit var userPhone: String
    private lateinit var progressBar: ProgressBar
    private lateinit var llPhoneAuth: LinearLayout
    /**
     * Null until onCodeSent runs; while it is null, verifyCode does nothing, so pressing verify
     * before the code arrives has no effect.
     */
    private var verificationId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)

        auth = FirebaseAuth.getInstance()

        progressBar = findViewById(R.id.pb_verifying)
        llPhoneAuth = findViewById(R.id.ll_phone_auth)

        // A missing extra becomes "", which the empty check below catches, and no verification is
        // started.
        userPhone = intent.getStringExtra("phone") ?: ""

        if (userPhone.isNotEmpty()) {
            startPhoneNumberVerification(userPhone)
        } else {
            Toast.makeText(this, "Error: Missing phone number", Toast.LENGTH_SHORT).show()
        }

        findViewById<Button>(R.id.btn_verify).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
            // After trimming surrounding spaces, only the length is checked, so any six characters
            // are sent on to Firebase.
            if (code.length == 6) {
                verifyCode(code)
            } else {
                Toast.makeText(this, "Enter 6-digit code", Toast.LENGTH_SHORT).show()
            }
        }

        // A new code is sent and its verification id replaces the old one
        findViewById<TextView>(R.id.tv_resend).setOnClickListener { startPhoneNumberVerification(userPhone) }
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        progressBar.visibility = View.VISIBLE

        // The 60-second timeout limits how long Firebase waits to retrieve the SMS code
        // automatically.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(phoneNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    // Firebase calls this when it verifies the number without manual entry, so the
                    // user skips typing the code.
                    signInWithPhoneAuthCredential(credential)
                }
                override fun onVerificationFailed(e: FirebaseException) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this@VerificationActivity, "Failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
                // Each send, including a resend, replaces the stored id, so only the newest code's
                // id is used.
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                    progressBar.visibility = View.GONE
                    verificationId = id
                }
            }).build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun verifyCode(code: String) {
        // The credential pairs the id from the last onCodeSent with the code the user typed;
        // Firebase decides whether they match.
        verificationId?.let { id ->
            val credential = PhoneAuthProvider.getCredential(id, code)
            signInWithPhoneAuthCredential(credential)
        }
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        progressBar.visibility = View.VISIBLE
        auth.signInWithCredential(credential).addOnSuccessListener {
            progressBar.visibility = View.GONE
            // putExtras(intent) copies every extra this activity received, including "phone", into
            // the intent for InterestsActivity.
            startActivity(Intent(this, InterestsActivity::class.java).apply { putExtras(intent) })
            finish()
        }.addOnFailureListener {
            progressBar.visibility = View.GONE
            // The screen stays open with the progress bar hidden, so the user can enter the code
            // again or ask for a new one.
            Toast.makeText(this, "Auth Failed", Toast.LENGTH_SHORT).show()
        }
    }
}
