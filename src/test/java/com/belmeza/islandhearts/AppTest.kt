/*
 * A base class for the app's Robolectric tests, holding the shared setup, teardown and helper
 * functions. Before each test it drops all FirebaseApp instances, clears FileProvider's static
 * path cache, and creates every content provider in the manifest, so FirebaseApp is initialised as
 * on a real start. Every activity opened through start() keeps its controller, so reopen(),
 * destroy() and the teardown can drive its lifecycle later. The helpers seed and read Firestore,
 * set the login preferences, and drive views, dialogs and the main looper; most of them idle the
 * looper so posted work has run before the next assertion.
 */
package com.belmeza.islandhearts

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.OutputStream
import java.time.Duration

/**
 * Runs the manifest's content providers as Android does at start (Firebase's init provider among
 * them), so every test starts with an initialised FirebaseApp and empty stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * context, db and prefs are getters evaluated on each access, so db follows the FirebaseApp
     * recreated before each test.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    val prefs: SharedPreferences get() = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
    /**
     * Keyed by activity instance so reopen() and destroy() can find the controller.
     */
    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    @Before
    fun startProviders() {
        // A new process each test: Firebase apps and FileProvider's cached paths start anew
        FirebaseApp.clearInstancesForTest()
        // getDeclaredField throws if the field is absent, which fails the setup of every test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    @After
    fun stopActivities() {
        // runCatching lets the remaining activities be torn down when one of them throws.
        controllers.values.forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    /**
     * Five rounds let work posted by earlier work run too. With a delay, each round moves the
     * clock by millis, so idle(2100) advances it 10,500 ms in total.
     */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(5) { if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle() }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        // setup() takes the activity through create, start and resume before it is returned.
        val controller = Robolectric.buildActivity(type, intent ?: Intent(context, type)).setup()
        controllers[controller.get()] = controller
        idle()
        return controller.get()
    }

    /** Leaves the activity and comes back to it, as after another screen closes. */
    fun reopen(activity: Activity) {
        // Throws if the activity was not opened through start().
        controllers[activity]!!.pause().resume()
        idle()
    }

    fun destroy(activity: Activity) {
        // Removing the controller keeps the teardown from destroying the activity a second time.
        controllers.remove(activity)!!.pause().stop().destroy()
        idle()
    }

    /** Opens the app from the launcher: Splash, then the screen it chooses after its delay. */
    fun <T : Activity> launch(type: Class<T>): T {
        val splash = start(SplashActivity::class.java)
        idle(2100)
        return next(splash, type)
    }

    /**
     * Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
     */
    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Title and message joined by a newline; a part whose view is missing is skipped.
     */
    fun AlertDialog.text(): String = listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message)
        .mapNotNull { findViewById<TextView>(it)?.text }.joinToString("\n")

    fun AlertDialog.input(): EditText = window!!.decorView.allViews().filterIsInstance<EditText>().first()

    fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        idle()
    }

    /** Picks an item of a list dialog. */
    fun AlertDialog.pick(position: Int) {
        // Passes 0 as the item id; only the position selects the item.
        listView.performItemClick(listView, position, 0)
        idle()
    }

    /**
     * Depth-first, with each view before its children, so first() finds the topmost match.
     */
    fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    /** Starts the activity that [from] asked for last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Robolectric removes the intent from the queue, so each call checks the next activity
        // that was started.
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, intent?.component?.className)
        return start(type, intent)
    }

    fun seed(collection: String, id: String, vararg fields: Pair<String, Any?>) {
        // With repeated keys, the last pair wins in mapOf.
        db.collection(collection).document(id).set(mapOf(*fields))
        idle()
    }

    /**
     * The caller's fields come after the defaults and so override them; for example,
     * "accountStatus" to "locked" replaces "active".
     */
    fun seedUser(phone: String, firstName: String, gender: String, vararg fields: Pair<String, Any?>) = seed(
        "users", phone, "uid" to phone, "phoneNumber" to phone, "firstName" to firstName, "surname" to "Test",
        "gender" to gender, "age" to 25, "accountStatus" to "active", "verificationStatus" to "verified",
        "createdAt" to 1000L, *fields
    )

    /** Lets the main looper and background work (compression, coroutines) run until [done]. */
    fun waitUntil(done: () -> Boolean) {
        // At most 200 rounds with 25 ms sleeps, roughly five seconds of sleeping before the test
        // fails.
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        org.junit.Assert.fail("timed out")
    }

    /**
     * A blank 64×64 bitmap compressed at quality 90; use() closes the stream.
     */
    fun writeJpeg(out: OutputStream) = out.use {
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    /**
     * Takes the task's result at once, relying on the query being complete by the time it is read.
     */
    fun docs(collection: String) = db.collection(collection).get().result.documents

    /**
     * Null when no toast has been shown.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * commit() writes synchronously, so an activity started right after reads these values.
     */
    fun login(phone: String, name: String = "Me Tester", gender: String = "Male") = prefs.edit()
        .putBoolean("is_logged_in", true).putString("user_phone", phone).putString("user_name", name)
        .putString("user_gender", gender).commit()

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }
}
