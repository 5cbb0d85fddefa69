package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class RegisterProfileActivity : AppCompatActivity() {

    private val provinces = listOf(
        "Select province", "Guadalcanal", "Honiara", "Malaita", "Western", "Isabel", "Central",
        "Choiseul", "Makira-Ulawa", "Temotu", "Rennell and Bellona", "Other country"
    )
    private val religions = listOf(
        "Church of Melanesia", "Catholic", "South Seas Evangelical", "United Church",
        "Seventh-day Adventist", "Christian Fellowship Church", "Other", "Prefer not to say"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_profile)

        val spinnerProvince = findViewById<Spinner>(R.id.spinner_province)
        val spinnerProvince2 = findViewById<Spinner>(R.id.spinner_province2)
        val etOtherCountry = findViewById<EditText>(R.id.et_other_country)
        spinnerProvince.adapter = spinnerAdapter(provinces)
        spinnerProvince2.adapter = spinnerAdapter(provinces.dropLast(1))
        findViewById<Spinner>(R.id.spinner_religion).adapter = spinnerAdapter(religions)

        spinnerProvince.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                etOtherCountry.visibility = if (provinces[position] == "Other country") View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        findViewById<Button>(R.id.btn_add_province).setOnClickListener { spinnerProvince2.visibility = View.VISIBLE }
        findViewById<TextView>(R.id.tv_policy_link).setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
        findViewById<Button>(R.id.btn_next).setOnClickListener { validateAndContinue() }
    }

    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    private fun field(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun validateAndContinue() {
        val required = listOf(R.id.et_first_name, R.id.et_surname, R.id.et_dob_day, R.id.et_dob_month,
            R.id.et_dob_year, R.id.et_phone, R.id.et_create_pin, R.id.et_village)
        val gender = when {
            findViewById<RadioButton>(R.id.rb_male).isChecked -> "Male"
            findViewById<RadioButton>(R.id.rb_female).isChecked -> "Female"
            else -> ""
        }
        var province = provinces[findViewById<Spinner>(R.id.spinner_province).selectedItemPosition]
        if (province == "Other country") province = field(R.id.et_other_country)
        if (province == provinces[0]) province = ""

        val missing = required.filter { field(it).isEmpty() }
        if (missing.isNotEmpty() || gender.isEmpty() || province.isEmpty()) {
            for (id in required) {
                findViewById<EditText>(id).setBackgroundResource(if (id in missing) R.drawable.edittext_bg_required else R.drawable.edittext_bg)
            }
            if (gender.isEmpty()) findViewById<View>(R.id.rg_gender).setBackgroundResource(R.drawable.edittext_bg_required)
            if (province.isEmpty()) findViewById<View>(R.id.spinner_province).setBackgroundResource(R.drawable.edittext_bg_required)
            Toast.makeText(this, "Please fill in all required fields", Toast.LENGTH_SHORT).show()
            return
        }

        val phone = field(R.id.et_phone)
        val pin = field(R.id.et_create_pin)
        val day = field(R.id.et_dob_day).toIntOrNull() ?: 0
        val month = field(R.id.et_dob_month).toIntOrNull() ?: 0
        val year = field(R.id.et_dob_year).toIntOrNull() ?: 0
        val age = IntentionsActivity.calculateAge(day, month, year)
        when {
            phone.length != 7 || !phone.all { it.isDigit() } ->
                refuse(R.id.et_phone, "Enter a valid 7-digit number")
            pin.length != 4 || !pin.all { it.isDigit() } -> refuse(R.id.et_create_pin, "PIN must be 4 digits")
            day !in 1..31 || month !in 1..12 || year < 1900 -> refuse(R.id.et_dob_day, "Enter a valid date of birth")
            age < 18 -> refuse(R.id.et_dob_year, "You must be 18 or older to join")
            !findViewById<CheckBox>(R.id.cb_agree_policy).isChecked ->
                Toast.makeText(this, "Please agree to the Privacy Policy", Toast.LENGTH_SHORT).show()
            else -> {
                val firstName = field(R.id.et_first_name)
                val province2 = findViewById<Spinner>(R.id.spinner_province2)
                val intent = Intent(this, VerificationActivity::class.java).apply {
                    putExtra("phone", "+677$phone")
                    putExtra("pin", pin)
                    putExtra("first_name", firstName)
                    putExtra("surname", field(R.id.et_surname))
                    putExtra("dob_day", day)
                    putExtra("dob_month", month)
                    putExtra("dob_year", year)
                    putExtra("age", age)
                    putExtra("gender", gender)
                    putExtra("religion", findViewById<Spinner>(R.id.spinner_religion).selectedItem.toString())
                    putExtra("province", province)
                    putExtra("province2", if (province2.visibility == View.VISIBLE && province2.selectedItemPosition > 0) province2.selectedItem.toString() else "")
                    putExtra("village", field(R.id.et_village))
                    putExtra("town", field(R.id.et_town))
                    putExtra("current_address", field(R.id.et_current_address))
                    putExtra("work", field(R.id.et_work))
                    putExtra("school", field(R.id.et_school))
                    putExtra("bio", field(R.id.et_bio))
                    putExtra("referral_code", field(R.id.et_referral_code).uppercase())
                    // The new user's own code: up to 3 letters of the first name and the last 4 digits
                    putExtra("personal_referral_code", firstName.filter { it.isLetter() }.take(3).uppercase() + phone.takeLast(4))
                }
                startActivity(intent)
            }
        }
    }

    private fun refuse(fieldId: Int, message: String) {
        findViewById<EditText>(fieldId).setBackgroundResource(R.drawable.edittext_bg_required)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
