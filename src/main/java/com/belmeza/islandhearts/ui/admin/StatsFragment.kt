/*
 * Shows admin statistics: once the view exists, it reads the whole users collection from Firestore
 * and writes the document count into the total-users label.
 */
package com.belmeza.islandhearts.ui.admin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.FirebaseFirestore
import com.belmeza.islandhearts.R

class StatsFragment : Fragment(R.layout.fragment_admin_stats) {
    private val db = FirebaseFirestore.getInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStats(view)
    }

    private fun loadStats(view: View) {
        // Only success is handled, so a failed query leaves the label as the layout set it.
        db.collection("users").get().addOnSuccessListener { users ->
            view.findViewById<TextView>(R.id.tv_total_users).text = "Total Users: ${users.size()}"
        }
    }
}
