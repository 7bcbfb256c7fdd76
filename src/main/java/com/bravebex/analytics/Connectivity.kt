/*
 * Classifies the device's current connection as a short label for analytics parameters. An active,
 * connected network of type Ethernet or Wi-Fi is reported by name. In every other case, the label
 * comes from the telephony network type, which is grouped into "EDGE", "3G", "LTE" or "Unknown".
 */
package com.bravebex.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object Connectivity {

    /**
     * The lint check is suppressed because both system services are queried here without a
     * permission check.
     */
    @SuppressLint("MissingPermission")
    fun getNetwork(context: Context): String {
        val connManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val manager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val activeNetworkInfo = connManager.activeNetworkInfo
        // A network that exists but is not connected is treated like no network, so it falls
        // through to the telephony branch.
        val net = if (activeNetworkInfo?.isConnected == true) activeNetworkInfo else null

        return when {
            net?.type == ConnectivityManager.TYPE_ETHERNET -> "Ethernet"
            net?.type == ConnectivityManager.TYPE_WIFI -> "Wi-Fi"
            // Otherwise classify by the mobile network type
            else -> when (manager.networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS -> "EDGE"
                TelephonyManager.NETWORK_TYPE_EDGE -> "EDGE"
                TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
                TelephonyManager.NETWORK_TYPE_CDMA -> "EDGE"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "3G"
                TelephonyManager.NETWORK_TYPE_1xRTT -> "EDGE"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"
                TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
                TelephonyManager.NETWORK_TYPE_IDEN -> "EDGE"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "3G"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                else -> "Unknown"
            }
        }
    }
}
