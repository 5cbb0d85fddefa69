// Stand-in for Firebase Authentication's phone sign-in (com.google.firebase:firebase-auth, not served
// here; a sign-in service is not rebuilt). verifyPhoneNumber makes a random 6-digit code, writes it to
// the log as the SMS ("SMS to +677…: 123456") and calls onCodeSent; signInWithCredential succeeds only
// with that code. Only the members the app calls exist.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class FirebaseAuth private constructor(private val app: FirebaseApp) {
    internal val sentCodes = HashMap<String, String>()

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val phone = credential as? PhoneAuthCredential
        // Codes never expire in this stub, and a wrong code fails with a plain FirebaseException.
        // Firebase fails with FirebaseAuthInvalidCredentialsException.
        return if (phone != null && sentCodes[phone.verificationId] == phone.smsCode) {
            Tasks.forResult(object : AuthResult {})
        } else {
            Tasks.forException(FirebaseException("The verification code is invalid."))
        }
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth {
            val app = FirebaseApp.getInstance()
            instance?.takeIf { it.app === app }?.let { return it }
            return FirebaseAuth(app).also { instance = it }
        }
    }
}

interface AuthResult

abstract class AuthCredential

class PhoneAuthCredential internal constructor(internal val verificationId: String, internal val smsCode: String) : AuthCredential()

class PhoneAuthOptions private constructor(internal val builder: Builder) {
    class Builder internal constructor(internal val auth: FirebaseAuth) {
        internal var phoneNumber = ""
        internal var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        /**
         * The timeout is ignored here, while Firebase uses it to bound automatic code retrieval.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this

        fun setActivity(activity: Activity) = this

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }

        fun build() = PhoneAuthOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}

class PhoneAuthProvider private constructor() {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        private val random = SecureRandom()

        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val b = options.builder
            val code = String.format("%06d", random.nextInt(1_000_000))
            val verificationId = UUID.randomUUID().toString()
            b.auth.sentCodes[verificationId] = code
            Log.i("PhoneAuth", "SMS to ${b.phoneNumber}: $code")
            Handler(Looper.getMainLooper()).post { b.callbacks?.onCodeSent(verificationId, ForceResendingToken()) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)
    }
}
