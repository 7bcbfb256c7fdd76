// Stand-in for com.amplitude:android-sdk (Amplitude): hands out the one AmplitudeClient, which only logs.
package com.amplitude.api

object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    fun getInstance(): AmplitudeClient = instance
}
