/*
 * Runs a three-step PIN reset on one button whose action follows currentStep: find the account by
 * phone, check the date of birth, then store a new hashed PIN. targetUser carries the loaded
 * account from step 1 to the later steps. Wrong birth dates are counted in the account's
 * resetAttempts field, and a third miss locks the account and files a report for admins.
 */
package com.belmeza.islandhearts

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.belmeza.islandhearts.models.User

class ForgotPinActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()
    /**
     * Only showStep2 and showStep3 change this, and it never goes back to an earlier step.
     */
    private var currentStep = 1
    /**
     * Replaced by the count read from the server in step 1, so this starting value only matters
     * before lookup.
     */
    private var attemptsLeft = 3
    private var targetUser: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_pin)

        findViewById<Button>(R.id.btn_reset_action).setOnClickListener {
            when (currentStep) {
                1 -> checkPhoneNumber()
                2 -> verifyDOB()
                3 -> resetPin()
            }
        }
    }

    private fun checkPhoneNumber() {
        val phoneSuffix = findViewById<EditText>(R.id.et_reset_phone).text.toString().trim()
        // Only the length is checked. "1234567" becomes the document id "+6771234567".
        if (phoneSuffix.length != 7) {
            Toast.makeText(this, "Enter a valid 7-digit number", Toast.LENGTH_SHORT).show()
            return
        }
        
        val fullPhone = "+677$phoneSuffix"
        db.collection("users").document(fullPhone).get()
            .addOnSuccessListener { doc ->
                if (doc.exists()) {
                    // If conversion yields null, both status checks fail and targetUser stays
                    // null, so verifyDOB later returns without doing anything.
                    val user = doc.toObject(User::class.java)
                    
                    // Locked and pending accounts stop here and never reach the date-of-birth
                    // step.
                    if (user?.accountStatus == "locked") {
                        Toast.makeText(this, "Account locked. Contact Admin.", Toast.LENGTH_LONG).show()
                        return@addOnSuccessListener
                    }
                    if (user?.accountStatus == "pending") {
                        Toast.makeText(this, "Account not yet verified by Admin.", Toast.LENGTH_LONG).show()
                        return@addOnSuccessListener
                    }

                    targetUser = user
                    // Failed guesses are kept on the account, so leaving the screen does not restore them
                    attemptsLeft = 3 - (doc.getLong("resetAttempts") ?: 0L).toInt()
                    // For example, a stored resetAttempts of 1 shows 2 attempts left, and a
                    // missing field counts as 0.
                    findViewById<TextView>(R.id.tv_attempts).text = "Attempts left: $attemptsLeft"
                    showStep2()
                } else {
                    Toast.makeText(this, "Account not found", Toast.LENGTH_SHORT).show()
                }
            }
            .addOnFailureListener {
                Toast.makeText(this, "Error connecting to server", Toast.LENGTH_SHORT).show()
            }
    }

    private fun showStep2() {
        currentStep = 2
        findViewById<LinearLayout>(R.id.ll_phone_input).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_dob_input).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_instructions).text = "For your security, verify your date of birth"
        findViewById<Button>(R.id.btn_reset_action).text = "Verify"
    }

    private fun verifyDOB() {
        // Blank or non-numeric fields become 0 and are compared like any other value.
        val day = findViewById<EditText>(R.id.et_reset_day).text.toString().toIntOrNull() ?: 0
        val month = findViewById<EditText>(R.id.et_reset_month).text.toString().toIntOrNull() ?: 0
        val year = findViewById<EditText>(R.id.et_reset_year).text.toString().toIntOrNull() ?: 0

        val user = targetUser ?: return

        // All three parts must match. Success does not clear the counter; only a saved new PIN in
        // resetPin does.
        if (day == user.birthDay && month == user.birthMonth && year == user.birthYear) {
            showStep3()
        } else {
            // For example, going from 3 left to 2 writes 1 used attempt. The write is not awaited.
            attemptsLeft--
            db.collection("users").document(user.phoneNumber!!).update("resetAttempts", 3 - attemptsLeft)
            findViewById<TextView>(R.id.tv_attempts).text = "Attempts left: $attemptsLeft"
            // The third miss brings the count to 0 and locks the account instead of allowing
            // another guess.
            if (attemptsLeft <= 0) {
                lockAccount(user.phoneNumber!!)
            } else {
                Toast.makeText(this, "Incorrect DOB. Please try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sets the status and reason together. The admin report is only filed after the lock is saved,
     * and either outcome closes the screen.
     */
    private fun lockAccount(phone: String) {
        db.collection("users").document(phone)
            .update(
                "accountStatus", "locked",
                "suspensionReason", "Too many failed PIN reset attempts"
            ).addOnSuccessListener {
                // Create a report for admin
                val report = hashMapOf(
                    "userId" to phone,
                    "userName" to "${targetUser?.firstName} ${targetUser?.surname}",
                    "reason" to "Account locked due to 3 failed DOB verification attempts during PIN reset",
                    "reportedBy" to "System",
                    "timestamp" to System.currentTimeMillis()
                )
                // The report write is not awaited, and its failure is not observed.
                db.collection("reports").add(report)
                
                Toast.makeText(this, "Account locked for security. Please contact Admin.", Toast.LENGTH_LONG).show()
                finish()
            }.addOnFailureListener {
                // No more guesses on this screen while the lock could not be saved
                Toast.makeText(this, "Error connecting to server", Toast.LENGTH_SHORT).show()
                finish()
            }
    }

    private fun showStep3() {
        // From here the button calls resetPin until the activity finishes.
        currentStep = 3
        findViewById<LinearLayout>(R.id.ll_dob_input).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_new_pin_input).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_instructions).text = "Identity verified! Choose a new 4-digit PIN"
        findViewById<Button>(R.id.btn_reset_action).text = "Reset PIN"
    }

    private fun resetPin() {
        // Unlike the phone number, the PIN text is not trimmed.
        val newPin = findViewById<EditText>(R.id.et_new_pin).text.toString()
        val confirmPin = findViewById<EditText>(R.id.et_confirm_pin).text.toString()

        // Only the length is checked, so the PIN must be exactly four characters.
        if (newPin.length != 4) {
            Toast.makeText(this, "PIN must be 4 digits", Toast.LENGTH_SHORT).show()
            return
        }

        if (newPin != confirmPin) {
            Toast.makeText(this, "PINs do not match", Toast.LENGTH_SHORT).show()
            return
        }

        // Stores the PBKDF2 hash rather than the PIN, salted with this phone, and resets
        // resetAttempts to 0 so a later reset starts with three tries.
        targetUser?.phoneNumber?.let { phone ->
            db.collection("users").document(phone)
                .update("pin", FirebaseHelper.hashPin(phone, newPin), "resetAttempts", 0)
                .addOnSuccessListener {
                    Toast.makeText(this, "PIN successfully updated! You can now log in.", Toast.LENGTH_LONG).show()
                    finish()
                }
                .addOnFailureListener {
                    // The screen stays on step 3, so the user can press Reset PIN again.
                    Toast.makeText(this, "Error connecting to server", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
