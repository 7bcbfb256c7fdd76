package com.bravebex.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object Connectivity {

    /**
     * Callers must hold the network-state permission; the lint check is only suppressed here.
     */
    @SuppressLint("MissingPermission")
    fun getNetwork(context: Context): String {
        val connManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val activeNetworkInfo = connManager.activeNetworkInfo
        // A network that exists but is not connected counts as none.
        val net = if (activeNetworkInfo?.isConnected == true) activeNetworkInfo else null

        // Only the two listed connection types win; any other, or no connection, falls through to
        // the telephony type.
        return when {
            net?.type == 9 -> "Ethernet"
            net?.type == 1 -> "Wi-Fi"
            // Otherwise classify by the mobile network type
            else -> when (manager.networkType) {
                1 -> "EDGE"
                2 -> "EDGE"
                3 -> "3G"
                4 -> "EDGE"
                5 -> "3G"
                6 -> "3G"
                7 -> "EDGE"
                8 -> "3G"
                9 -> "3G"
                10 -> "3G"
                11 -> "EDGE"
                12 -> "3G"
                13 -> "LTE"
                14 -> "3G"
                15 -> "3G"
                else -> "Unknown"
            }
        }
    }
}
