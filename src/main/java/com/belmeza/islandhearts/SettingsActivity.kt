/*
 * Shows and saves the user's app preferences in the private "user_prefs" SharedPreferences file.
 * onCreate fills the language and theme spinners through setupSpinners, then selects the saved
 * choices and ticks the notification boxes from the stored values. Pressing save writes all four
 * values back under the same keys, shows a toast and closes the screen. setupSpinners must run
 * before the saved choices are restored, because the restore step reads each spinner's adapter.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        ThemeHelper.applyEdgeToEdge(this, findViewById(android.R.id.content))

        // SplashActivity reads its is_logged_in flag from this same "user_prefs" file, so these
        // keys sit beside that flag.
        val prefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

        val btnSave = findViewById<Button>(R.id.btn_save_settings)
        val spinnerLanguage = findViewById<Spinner>(R.id.spinner_language)
        val spinnerTheme = findViewById<Spinner>(R.id.spinner_theme)
        val cbMatchNotifications = findViewById<CheckBox>(R.id.cb_match_notifications)
        val cbMessageNotifications = findViewById<CheckBox>(R.id.cb_message_notifications)

        // 1. SETUP THE DROP-DOWN MENUS
        setupSpinners()
        (spinnerLanguage.adapter as ArrayAdapter<String>).getPosition(prefs.getString("app_language", null)).let { if (it >= 0) spinnerLanguage.setSelection(it) }
        (spinnerTheme.adapter as ArrayAdapter<String>).getPosition(prefs.getString("app_theme", null)).let { if (it >= 0) spinnerTheme.setSelection(it) }
        // On a first visit both boxes start unchecked. The spinner lines above keep item 0 when
        // the saved string is missing or not in the list, because getPosition then returns -1.
        cbMatchNotifications.isChecked = prefs.getBoolean("notif_match", false)
        cbMessageNotifications.isChecked = prefs.getBoolean("notif_msg", false)

        // 2. SAVE THE USER'S CHOICES
        btnSave.setOnClickListener {
            // selectedItem is the adapter's display string, such as "Pidgin". The restore step in
            // onCreate matches that same text back with getPosition.
            val selectedLang = spinnerLanguage.selectedItem.toString()
            val selectedTheme = spinnerTheme.selectedItem.toString()
            val notifMatch = cbMatchNotifications.isChecked
            val notifMsg = cbMessageNotifications.isChecked

            // Save to local phone memory
            prefs.edit().apply {
                putString("app_language", selectedLang)
                putString("app_theme", selectedTheme)
                putBoolean("notif_match", notifMatch)
                putBoolean("notif_msg", notifMsg)
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so finish() below does not wait on storage.
                apply()
            }

            Toast.makeText(this, "App settings updated! ✅", Toast.LENGTH_SHORT).show()
            finish() // Close the screen
        }
    }

    /**
     * The first item in each list is what a spinner shows until a saved choice is selected in
     * onCreate.
     */
    private fun setupSpinners() {
        // Language Options
        val languages = listOf("English", "Pidgin")
        // simple_spinner_item sets how the closed spinner looks, and the dropdown resource on the
        // next line sets the rows of the open list.
        val langAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, languages)
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_language).adapter = langAdapter

        // Theme Options
        val themes = listOf("Light Mode", "Soft Mode")
        val themeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, themes)
        themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinner_theme).adapter = themeAdapter
    }
}
