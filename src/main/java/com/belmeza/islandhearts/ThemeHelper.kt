package com.belmeza.islandhearts

import android.app.Activity
import android.view.View

object ThemeHelper {
    fun applyEdgeToEdge(activity: Activity, rootView: View) {}
}
