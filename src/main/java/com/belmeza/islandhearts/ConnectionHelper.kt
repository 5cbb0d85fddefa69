/*
 * Shows internet reachability on a status view by giving it a dot background tinted green or red.
 * The view is painted once synchronously from the current active network, and a registered network
 * callback repaints it afterwards. When the context is a LifecycleOwner, the callback is
 * unregistered on ON_DESTROY.
 */
package com.belmeza.islandhearts

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object ConnectionHelper {
    fun observeConnection(context: Context, statusView: View) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        
        // Callback methods run off the main thread, so each repaint is posted to the view's UI
        // thread.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                statusView.post {
                    statusView.setBackgroundResource(R.drawable.connection_dot)
                    statusView.background.setTint(Color.parseColor("#4CAF50")) // Green
                }
            }

            override fun onLost(network: Network) {
                statusView.post {
                    statusView.setBackgroundResource(R.drawable.connection_dot)
                    statusView.background.setTint(Color.parseColor("#F44336")) // Red
                }
            }
        }
        cm.registerNetworkCallback(request, callback)
        // A screen's callback goes with the screen
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cm.unregisterNetworkCallback(callback)
        })
        
        // Initial check
        val activeNetwork = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(activeNetwork)
        // No active network makes activeNetwork null and capabilities null, so the comparison with
        // true yields false and the dot starts red.
        val isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        statusView.setBackgroundResource(R.drawable.connection_dot)
        statusView.background.setTint(if (isConnected) Color.parseColor("#4CAF50") else Color.parseColor("#F44336"))
    }
}
