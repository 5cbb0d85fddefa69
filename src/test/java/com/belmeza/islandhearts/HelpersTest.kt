/*
 * Exercises the app's helper classes, the user card adapter and every generated view binding, each
 * through its public calls and the framework's shadowed system services. NATIVE graphics mode
 * makes drawables render real pixels and bitmaps decode, which the connection-dot colour check and
 * the photo-recycling check both depend on. Asynchronous results are drained with idle() or
 * waitUntil before they are asserted.
 */
package com.belmeza.islandhearts

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.viewbinding.ViewBinding
import com.belmeza.islandhearts.models.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** AI suggestions, the helpers' public calls, and every binding on its layout. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpersTest : AppTest() {

    /**
     * runBlocking gives the AI calls a coroutine to run in. Only the echo of the input is checked,
     * not the wording.
     */
    @Test
    fun aiSuggestionsCarryWhatWasAsked() = runBlocking {
        val ai = FirebaseAIHelper.getInstance()
        assertTrue(ai.generateBioSuggestion("fishing, custom dance")!!.contains("fishing, custom dance"))
        assertTrue(ai.getChatIcebreaker("John Test")!!.contains("John Test"))
    }

    @Test
    fun firebaseHelperSavesUsersAndReadsTheXmlDefaults() {
        val helper = FirebaseHelper.getInstance()
        var saved = false
        // saveUser takes a success and a failure callback. Both saveUser's callback and
        // fetchConfig's result arrive only after idle() at 267.
        helper.saveUser(mapOf("uid" to "+6771234567", "firstName" to "Mary"), { saved = true }, {})
        var fetched: Boolean? = null
        helper.fetchConfig { fetched = it }
        idle()
        assertTrue(saved)
        assertEquals("Mary", db.collection("users").document("+6771234567").get().result.getString("firstName"))
        assertEquals(true, fetched)
        // These values come from the XML defaults. "pre_seed_goal" is read as the string "400",
        // not a number.
        assertFalse(helper.getBoolean("is_live"))
        assertEquals("400", helper.getString("pre_seed_goal"))
    }

    @Test
    fun matchNotificationIsPostedAndCameraPermissionIsAskedThenGranted() {
        NotificationHelper(context).showMatchNotification("Kim")
        // The match notification is posted under id 1001.
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1001)
        assertEquals("You matched with Kim!", posted.extras.getString(NotificationCompat.EXTRA_TEXT))

        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        // The first check returns false and requests CAMERA with CAMERA_PERMISSION_REQUEST_CODE.
        // Once the permission is granted, the same call returns true.
        assertFalse(PermissionHelper.checkAndRequestCameraPermission(activity))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(PermissionHelper.CAMERA_PERMISSION_REQUEST_CODE, request.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(PermissionHelper.checkAndRequestCameraPermission(activity))
    }

    @Test
    fun userCardsBindNameBadgesAndDistanceAndSetUsersRebinds() {
        val anna = User(firstName = "Anna", surname = "Kere", age = 27, village = "Auki", province = "Malaita",
            referralCount = 12, photoVerified = true, latitude = -9.43, longitude = 159.95)
        // Anna sits 0.1 degree of longitude from the viewer at latitude -9.43, which is about 11
        // km. The expected "10 km away" shows the figure is cut to whole kilometres, not rounded.
        val adapter = UserCardAdapter(listOf(anna), -9.43, 160.05)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        val card = holder.itemView
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        assertEquals("Anna Kere, 27", text(R.id.tv_name_age))
        // A referralCount of 12 gives the " 🎖️ STD" badge with a leading space. HomeTest shows 21
        // giving "💎 PRO".
        assertEquals(" 🎖️ STD", text(R.id.tv_referral_badge))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.tv_verified_badge).visibility)
        assertEquals("10 km away", text(R.id.tv_distance))
        // A User with no intention set shows "Moderate".
        assertEquals("Moderate", text(R.id.tv_badge_intention))

        // setUsers replaces both the list and the viewer position. A referral count of 0 hides the
        // badge, and viewer coordinates of 0.0, 0.0 hide the distance line.
        adapter.setUsers(listOf(anna.copy(firstName = "Beth", referralCount = 0, photoVerified = false)), 0.0, 0.0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Beth Kere, 27", text(R.id.tv_name_age))
        assertEquals(View.GONE, card.findViewById<View>(R.id.tv_referral_badge).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.tv_distance).visibility)
    }

    @Test
    fun aRecycledCardOfAUserWithoutPhotosNeverShowsTheLastUsersPhoto() {
        val file = File(context.cacheDir, "anna.jpg").also { writeJpeg(it.outputStream()) }
        val anna = User(firstName = "Anna", photoUrls = listOf(Uri.fromFile(file).toString()))
        val adapter = UserCardAdapter(listOf(anna, User(firstName = "Beth")))
        // Each holder is measured and laid out at 300x400 so its image view has a size to load
        // into.
        fun laidOutHolder() = adapter.onCreateViewHolder(FrameLayout(context), 0).apply {
            itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            itemView.layout(0, 0, 300, 400)
        }
        // Both holders bind Anna, so her photo starts loading into each of them.
        val recycled = laidOutHolder()
        val other = laidOutHolder()
        adapter.onBindViewHolder(recycled, 0)
        adapter.onBindViewHolder(other, 0)
        adapter.onBindViewHolder(recycled, 1) // recycled for Beth while Anna's photo still loads

        fun photo(holder: UserCardAdapter.ViewHolder) = holder.itemView.findViewById<ImageView>(R.id.iv_profile_photo).drawable
        waitUntil { photo(other) is BitmapDrawable } // Anna's photo has loaded
        // When the other holder shows Anna's bitmap, her load has finished. The recycled holder
        // must still show its ColorDrawable placeholder, so the late result was not applied to
        // Beth's card.
        assertTrue(photo(recycled) is ColorDrawable)
    }

    @Test
    fun connectionDotIsGreenOnlineAndRedOffline() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Sets the active network's capabilities with or without INTERNET, attaches a fresh dot,
        // then draws its background into a 24x24 bitmap and reads the centre pixel.
        fun dotColour(internet: Boolean): Int {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            val dot = View(context)
            ConnectionHelper.observeConnection(context, dot)
            val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
            dot.background.setBounds(0, 0, 24, 24)
            dot.background.draw(Canvas(bitmap))
            return bitmap.getPixel(12, 12)
        }
        assertEquals(Color.parseColor("#4CAF50"), dotColour(internet = true))
        assertEquals(Color.parseColor("#F44336"), dotColour(internet = false))

        // A screen's network callback is released when the screen is destroyed
        val registered = shadowOf(cm).networkCallbacks.size
        val home = start(MainActivity::class.java)
        // Starting MainActivity registers exactly one network callback, and destroying it removes
        // that callback again.
        assertEquals(registered + 1, shadowOf(cm).networkCallbacks.size)
        destroy(home)
        assertEquals(registered, shadowOf(cm).networkCallbacks.size)
    }

    @Test
    fun everyBindingInflatesItsLayoutWithThePinnedIds() {
        val inflater = LayoutInflater.from(context)
        // There are 22 binding names, each the layout name in PascalCase. The "Binding" suffix is
        // added at 366.
        val bindings = listOf("ActivityAdminDashboard", "ActivityAdsManager", "ActivityChat", "ActivityChatList",
            "ActivityEditProfile", "ActivityForgotPin", "ActivityIntentions", "ActivityInterests", "ActivityLogin",
            "ActivityMain", "ActivityNotifications", "ActivityPhotoUpload", "ActivityPreferences", "ActivityProfile",
            "ActivityProfileWithPreferences", "ActivityRegisterProfile", "ActivitySettings", "ActivitySwipe",
            "ActivityVerification", "FragmentAdminStats", "ItemAd", "ItemUserCard")
        for (name in bindings) {
            // Calls the generated static inflate(LayoutInflater), then bind(View) on the root.
            // bind throws if the layout lacks a view the binding needs, so a renamed or removed id
            // fails here.
            val type = Class.forName("com.belmeza.islandhearts.databinding.${name}Binding")
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(name, type.getMethod("bind", View::class.java).invoke(null, binding.root))
        }
        // Pins the numeric id of badge_chat and the resource names of the main layout and the app
        // theme.
        assertEquals(0x7f080066, context.resources.getIdentifier("badge_chat", "id", context.packageName))
        assertEquals("activity_main", context.resources.getResourceEntryName(R.layout.activity_main))
        assertEquals("Theme.IslandHearts", context.resources.getResourceEntryName(R.style.Theme_IslandHearts))
    }
}
