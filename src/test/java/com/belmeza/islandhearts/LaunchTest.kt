/*
 * Checks where the splash screen sends the user: LoginActivity when logged out and MainActivity
 * after login(). Each check starts a new splash and runs the clock 2100 ms so the delayed hand-off
 * fires before the started activity is read.
 */
package com.belmeza.islandhearts

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {
    private fun launchedAfterSplash(): String? {
        val splash = start(SplashActivity::class.java)
        idle(2100)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun splashOpensLoginWhenLoggedOutAndHomeWhenLoggedIn() {
        assertEquals(LoginActivity::class.java.name, launchedAfterSplash())
        login("+6771234567")
        assertEquals(MainActivity::class.java.name, launchedAfterSplash())
    }
}
