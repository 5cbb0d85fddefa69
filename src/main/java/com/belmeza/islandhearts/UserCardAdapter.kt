/*
 * RecyclerView adapter that turns a list of User records into profile cards. onCreateViewHolder
 * inflates item_user_card, and onBindViewHolder passes each user and the viewer's stored
 * coordinates to ViewHolder.bind, which fills in the text, badges, distance and photo. setUsers
 * replaces the list and the viewer's location together and redraws every card. Because holders are
 * recycled, bind sets every view on each call, including hiding badges and resetting the photo.
 */
package com.belmeza.islandhearts

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmeza.islandhearts.models.User

/**
 * userLat and userLng default to 0.0, which bind treats as an unknown location and so hides the
 * distance.
 */
class UserCardAdapter(
    private var users: List<User>,
    private var userLat: Double = 0.0,
    private var userLng: Double = 0.0
) : RecyclerView.Adapter<UserCardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(users[position], userLat, userLng)
    }

    override fun getItemCount() = users.size

    fun setUsers(users: List<User>, lat: Double, lng: Double) {
        this.users = users
        userLat = lat
        userLng = lng
        // Both the list and the viewer's location may have changed, so every visible card is
        // rebound without any per-item diff.
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per inflated card, while bind runs again each time the card is
     * recycled for another user.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Basic Views
        private val nameAge: TextView = view.findViewById(R.id.tv_name_age)
        private val location: TextView = view.findViewById(R.id.tv_location)
        private val distance: TextView = view.findViewById(R.id.tv_distance)
        private val bio: TextView = view.findViewById(R.id.tv_bio)
        private val photo: ImageView = view.findViewById(R.id.iv_profile_photo)

        // Badge Views
        private val verifiedBadge: TextView = view.findViewById(R.id.tv_verified_badge)
        private val referralBadge: TextView = view.findViewById(R.id.tv_referral_badge)
        private val badgeIntention: TextView = view.findViewById(R.id.tv_badge_intention)
        private val badgeType: TextView = view.findViewById(R.id.tv_badge_type)

        fun bind(user: User, myLat: Double, myLng: Double) {
            nameAge.text = "${user.firstName} ${user.surname}, ${user.age}"
            location.text = "${user.village}, ${user.province}"
            // ifEmpty replaces only an empty string with the placeholder; any other text,
            // including spaces, is shown as it is.
            bio.text = user.bio.ifEmpty { "No bio yet" }

            // 1. SHOW/HIDE THE VERIFIED BADGE
            verifiedBadge.visibility = if (user.photoVerified) View.VISIBLE else View.GONE

            // 2. SHOW/HIDE THE REFERRAL BADGES
            if (user.referralCount >= 20) {
                // Thresholds are checked from highest to lowest: 25 referrals gives PRO, 12 gives
                // STD and 9 hides the badge. The else branch is needed so a recycled card does not
                // keep the previous user's badge.
                referralBadge.text = " 💎 PRO"
                referralBadge.visibility = View.VISIBLE
            } else if (user.referralCount >= 10) {
                referralBadge.text = " 🎖️ STD"
                referralBadge.visibility = View.VISIBLE
            } else {
                referralBadge.visibility = View.GONE
            }

            // 3. FILL IN THE PROFILE BADGES
            badgeIntention.text = user.intention.ifEmpty { "Moderate" }
            // Empty profile fields show fixed fallback labels instead of a blank badge.
            badgeType.text = user.relationshipType.ifEmpty { "Open ended" }

            // 4. DISTANCE CALC
            if (myLat != 0.0 && myLng != 0.0 && user.latitude != 0.0 && user.longitude != 0.0) {
                // The distance is computed only when all four coordinates are nonzero; a 0.0 on
                // either side hides the label. distanceBetween writes the distance in metres into
                // results[0].
                val results = FloatArray(1)
                Location.distanceBetween(myLat, myLng, user.latitude, user.longitude, results)
                // Converting to Int truncates: 1999 m shows "1 km away" and 800 m shows "0 km
                // away".
                val distKm = (results[0] / 1000).toInt()
                distance.text = "$distKm km away"
                distance.visibility = View.VISIBLE
            } else {
                distance.visibility = View.GONE
            }

            // 5. LOAD PHOTO WITH GLIDE
            if (user.photoUrls.isNotEmpty()) {
                // Only the first photo URL is loaded, and grey is shown while it loads.
                Glide.with(itemView.context)
                    .load(user.photoUrls.first())
                    .placeholder(android.R.color.darker_gray)
                    .into(photo)
            } else {
                // Cancelling the previous user's load and resetting to grey keeps a recycled card
                // from showing the previous user's photo.
                Glide.with(itemView.context).clear(photo)
                photo.setImageResource(android.R.color.darker_gray)
            }
        }
    }
}
