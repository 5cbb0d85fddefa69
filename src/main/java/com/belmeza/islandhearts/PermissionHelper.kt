/*
 * Checks the camera permission and, when it is not yet granted, starts the system request and
 * returns false.
 */
package com.belmeza.islandhearts

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {
    /**
     * The result of the request comes back to the activity's onRequestPermissionsResult with this
     * code.
     */
    const val CAMERA_PERMISSION_REQUEST_CODE = 1001

    fun checkAndRequestCameraPermission(activity: Activity): Boolean {
        val permission = Manifest.permission.CAMERA
        return if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), CAMERA_PERMISSION_REQUEST_CODE)
            false
        } else {
            true
        }
    }
}
