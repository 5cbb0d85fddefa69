/*
 * Shows the privacy screen from its layout; the close button finishes the activity and returns to
 * whichever screen opened it.
 */
package com.belmeza.islandhearts

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        findViewById<Button>(R.id.btn_close_privacy).setOnClickListener { finish() }
    }
}
