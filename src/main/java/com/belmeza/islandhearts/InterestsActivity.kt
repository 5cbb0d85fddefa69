/*
 * Shows five groups of interest checkboxes, and each group allows at most two ticks. Continue
 * gathers the labels of every ticked box across the groups and requires at least one. It then
 * forwards them as one comma-separated string, together with all earlier extras, to
 * IntentionsActivity.
 */
package com.belmeza.islandhearts

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class InterestsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interests)

        // Limit 2 selections for each category group
        val groups = listOf(
            R.id.container_cultural,
            R.id.container_social,
            R.id.container_nature,
            R.id.container_active,
            R.id.container_growth
        )

        for (groupId in groups) {
            val container = findViewById<LinearLayout>(groupId)
            // Each group's cap is installed once here. It only governs taps made after setup.
            setupLimitForGroup(container, 2)
        }

        findViewById<Button>(R.id.btn_continue).setOnClickListener {
            val selectedInterests = mutableListOf<String>()
            for (groupId in groups) {
                val container = findViewById<LinearLayout>(groupId)
                // Only checkboxes that are direct children of a container are read. Boxes nested
                // inside another layout are skipped.
                for (i in 0 until container.childCount) {
                    val child = container.getChildAt(i)
                    if (child is CheckBox && child.isChecked) {
                        selectedInterests.add(child.text.toString())
                    }
                }
            }

            if (selectedInterests.isEmpty()) {
                Toast.makeText(this, "Please select at least one interest", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Pass data to IntentionsActivity
            val intent = Intent(this, IntentionsActivity::class.java)
            getIntent().extras?.let { intent.putExtras(it) } // Carry over previous page data
            // Example: ticking Music and Hiking sends "Music, Hiking", in layout order.
            intent.putExtra("user_interests", selectedInterests.joinToString(", "))
            startActivity(intent)
            finish()
        }
    }

    /**
     * Collects the container's direct CheckBox children into one list that every listener in the
     * group shares. Each listener re-counts the ticks in that list.
     */
    private fun setupLimitForGroup(container: LinearLayout, limit: Int) {
        val checkBoxes = mutableListOf<CheckBox>()
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is CheckBox) {
                checkBoxes.add(child)
            }
        }

        for (checkBox in checkBoxes) {
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The count is taken after the change, so the third tick gives 3 > 2 and is
                    // undone. Setting isChecked to false fires the listener again with isChecked
                    // false, and that call does nothing.
                    val currentChecked = checkBoxes.count { it.isChecked }
                    if (currentChecked > limit) {
                        buttonView.isChecked = false
                        Toast.makeText(this, "You can only select up to $limit from this category", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
