package com.belmeza.islandhearts

import android.app.Activity
import android.widget.TextView
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The app's start in its host, Robolectric (`mvn -q test -Dtest=AppHost`; not one of the tests):
 * does what Android does on a tap of the launcher icon. The manifest's providers run first (AppTest),
 * then the launcher activity found through the package manager starts; each activity the app asks
 * for is started in turn, and every screen is printed with its visible texts.
 */
class AppHost : AppTest() {
    @Test
    fun start() {
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            idle(2100) // the splash delay
            println("== ${activity.javaClass.simpleName}")
            activity.window.decorView.allViews().filterIsInstance<TextView>()
                .filter { it.isShown && (it.text.isNotBlank() || it.hint != null) }
                .forEach { println("   " + it.text.ifBlank { "[${it.hint}]" }) }
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
