/*
 * Declares the dependencies the network layer exposes: the avatar URL builder, the PortbyApi
 * client, a shared OkHttp client and draft preferences.
 */
package com.bravebex.api

import com.bravebex.api.avatar.AvatarProvider
import com.bravebex.api.network.PortbyApi
import com.bravebex.api.preferences.DraftPreferences

import okhttp3.OkHttpClient

interface NetworkApi {
    fun avatarProvider(): AvatarProvider
    fun portbyApi(): PortbyApi
    fun defaultOkHttpClient(): OkHttpClient
    fun draftPreferences(): DraftPreferences
}
