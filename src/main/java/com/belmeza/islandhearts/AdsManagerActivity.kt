package com.belmeza.islandhearts

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/** Three Home carousel slots, saved as ads/ad1..ad3 with the imageUrl and caption MainActivity reads. */
class AdsManagerActivity : AppCompatActivity() {
    private val db = FirebaseFirestore.getInstance()
    private val storage = FirebaseStorage.getInstance()

    private val imageViews = listOf(R.id.iv_ad1, R.id.iv_ad2, R.id.iv_ad3)
    private val captions = listOf(R.id.et_caption1, R.id.et_caption2, R.id.et_caption3)
    private val uploadButtons = listOf(R.id.btn_upload_ad1, R.id.btn_upload_ad2, R.id.btn_upload_ad3)
    private val removeButtons = listOf(R.id.btn_remove_ad1, R.id.btn_remove_ad2, R.id.btn_remove_ad3)

    private val pickedUris = arrayOfNulls<Uri>(3)
    private val savedUrls = arrayOfNulls<String>(3)
    private var pickingSlot = 0

    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            pickedUris[pickingSlot] = it
            findViewById<ImageView>(imageViews[pickingSlot]).setImageURI(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_manager)
        ThemeHelper.applyEdgeToEdge(this, findViewById(android.R.id.content))

        for (slot in 0..2) {
            findViewById<Button>(uploadButtons[slot]).setOnClickListener {
                pickingSlot = slot
                pickImageLauncher.launch("image/*")
            }
            findViewById<Button>(removeButtons[slot]).setOnClickListener { removeAd(slot) }

            // Show what is saved already
            db.collection("ads").document("ad${slot + 1}").get().addOnSuccessListener { doc ->
                val url = doc.getString("imageUrl") ?: return@addOnSuccessListener
                savedUrls[slot] = url
                findViewById<EditText>(captions[slot]).setText(doc.getString("caption") ?: "")
                Glide.with(this).load(url).into(findViewById<ImageView>(imageViews[slot]))
            }
        }
        findViewById<Button>(R.id.btn_save_all_ads).setOnClickListener { saveAllAds() }
    }

    private fun removeAd(slot: Int) {
        pickedUris[slot] = null
        savedUrls[slot] = null
        findViewById<EditText>(captions[slot]).setText("")
        findViewById<ImageView>(imageViews[slot]).setImageDrawable(null)
        db.collection("ads").document("ad${slot + 1}").delete().addOnSuccessListener {
            Toast.makeText(this, "Ad ${slot + 1} removed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveAllAds() {
        val progressBar = findViewById<ProgressBar>(R.id.pb_ads)
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                for (slot in 0..2) {
                    val picked = pickedUris[slot]
                    val url = if (picked != null) {
                        val ref = storage.reference.child("ads/ad${slot + 1}_${System.currentTimeMillis()}.jpg")
                        ref.putFile(picked).await()
                        ref.downloadUrl.await().toString()
                    } else savedUrls[slot] ?: continue
                    val caption = findViewById<EditText>(captions[slot]).text.toString().trim()
                    db.collection("ads").document("ad${slot + 1}")
                        .set(hashMapOf("imageUrl" to url, "caption" to caption)).await()
                    savedUrls[slot] = url
                    pickedUris[slot] = null
                }
                Toast.makeText(this@AdsManagerActivity, "Ads saved ✅", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this@AdsManagerActivity, "Saving ads failed: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }
}
