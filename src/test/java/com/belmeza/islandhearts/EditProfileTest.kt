/*
 * Checks the edit-profile screen against the user document and prefs. open() seeds the user with a
 * hashed PIN and a village, logs in, copies the same village and hashed PIN into prefs, and starts
 * EditProfileActivity, so each test begins from identical state. Saving, photo upload and account
 * deletion are each checked in both stores, plus the screen that follows.
 */
package com.belmeza.islandhearts

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Edit my profile, change my photo, delete my account. */
class EditProfileTest : AppTest() {
    private val me = "+6771234567"

    private fun open(): EditProfileActivity {
        // The PIN is kept only as FirebaseHelper.hashPin(phone, pin), and the same hash goes into
        // prefs at 161. The typed PIN in deletingNeedsTheRightPin is checked against that hash.
        seedUser(me, "Mary", "Female", "pin" to FirebaseHelper.hashPin(me, "1234"), "village" to "Auki")
        login(me)
        prefs.edit().putString("user_village", "Auki").putString("user_pin", FirebaseHelper.hashPin(me, "1234")).commit()
        return start(EditProfileActivity::class.java)
    }

    @Test
    fun savedFieldsReachMyDocumentAndPreferences() {
        val edit = open()
        assertEquals("Auki", edit.findViewById<EditText>(R.id.et_village).text.toString())
        edit.findViewById<EditText>(R.id.et_village).setText("Gizo")
        edit.findViewById<EditText>(R.id.et_bio).setText("Diver and teacher")
        // Saving writes village and bio to the users document and the village to prefs, then
        // finishes the screen.
        edit.click(R.id.btn_save)

        val user = db.collection("users").document(me).get().result
        assertEquals("Gizo", user.getString("village"))
        assertEquals("Diver and teacher", user.getString("bio"))
        assertEquals("Gizo", prefs.getString("user_village", ""))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aNewPhotoIsUploadedAndItsUrlStored() {
        val edit = open()
        edit.click(R.id.btn_upload_photo)
        // The photo button starts an ACTION_OPEN_DOCUMENT picker for a result. The test answers it
        // directly with a three-byte file.
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val photo = File(context.cacheDir, "new.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The upload runs asynchronously, so the test waits for the success toast before reading
        // prefs.
        waitUntil { toast() == "Photo updated!" }

        val url = prefs.getString("profile_photo_uri", "")!!
        assertTrue(url.startsWith("file://"))
        // The stored URL is a file URL to a file holding the same 3 bytes, and it is the only
        // entry in photoUrls.
        assertEquals(3L, File(Uri.parse(url).path!!).length())
        assertEquals(listOf(url), db.collection("users").document(me).get().result.get("photoUrls"))
    }

    @Test
    fun deletingNeedsTheRightPin() {
        val edit = open()
        // Opens the delete dialog, types the PIN and confirms.
        fun delete(pin: String) {
            edit.click(R.id.btn_delete_account)
            dialog().input().setText(pin)
            dialog().press(DialogInterface.BUTTON_POSITIVE)
        }
        // A wrong PIN shows a toast and leaves the document in place.
        delete("9999")
        assertEquals("Incorrect PIN. Deletion cancelled.", toast())
        assertTrue(db.collection("users").document(me).get().result.exists())

        // The right PIN removes the user document, clears the login flag and moves on to
        // LoginActivity.
        delete("1234")
        assertFalse(db.collection("users").document(me).get().result.exists())
        assertFalse(prefs.getBoolean("is_logged_in", false))
        next(edit, LoginActivity::class.java)
    }
}
