/*
 * Publishes whether the device is online as a LiveData Boolean, kept in a single instance that
 * init builds from the Application. While the LiveData has observers, it listens through a
 * default-network callback on N and later, a cellular or Wi-Fi request callback on Lollipop
 * through M, or the connectivity broadcast on older versions. Every listener ends in setOnline.
 * checkConnectivity reads the active network directly when the object is built and each time it
 * becomes active.
 */
package app.common

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData

class NetworkLiveData private constructor(private val context: Context) : LiveData<Boolean>() {

    companion object {
        @JvmField
        var instance: NetworkLiveData? = null


        /**
         * instance stays null until this runs, and each call replaces it with a new object.
         */
        @JvmStatic
        fun init (appContext: Application) {
            instance = NetworkLiveData(appContext)
        }
    }

    override fun onActive() {
        // Reads the current state first, because callbacks registered below only report later
        // changes. Each registration here is undone in onInactive.
        checkConnectivity()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null) {
                cm.registerDefaultNetworkCallback(networkCallback)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val builder = NetworkRequest.Builder()
            // Adding two transport types lets the request match a network that has either one.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

            if (cm != null) {
                cm.registerNetworkCallback(builder.build(), networkCallback)
            }
        } else {
            context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private val networkCallback = NetworkCallbackImpl()

    private val connectivityReceiver = NetworkChangeReceiver()

    init {
        checkConnectivity()
    }

    @JvmField
    var isOnline = true

    /**
     * Posts only when the value changes and only while observers exist. postValue makes it
     * callable from callback and receiver threads.
     */
    fun setOnline(value: Boolean) {
        Log.d("NetworkLiveData", "Alex:isOnline:" + value + ":" + isOnline)
        if (value != isOnline) {
            isOnline = value
            if (hasActiveObservers()) {
                postValue(value)
            }
        }
    }

    override fun onInactive() {
        // Both the N and the Lollipop paths registered the same networkCallback, so one unregister
        // covers either of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null) {
                cm.unregisterNetworkCallback(networkCallback)
            }
        } else {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    private fun checkConnectivity() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

            // A missing active network counts as offline.
            val connected = (activeNetwork != null) && activeNetwork.isConnected
            setOnline(connected)
        }
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            checkConnectivity()
        }
    }

    inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Any network matching the registration marks the device online.
            setOnline(true)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            setOnline(false)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Before N the request covers cellular and Wi-Fi, so another network may still serve.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                setOnline(false)
            else checkConnectivity()
        }
    }
}
