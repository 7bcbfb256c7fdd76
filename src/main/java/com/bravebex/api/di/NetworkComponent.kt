/*
 * Holds the one network component, created by init from the host's dependencies and read through
 * get() or instance.
 */
package com.bravebex.api.di

import com.bravebex.api.NetworkApi

interface NetworkComponent : NetworkApi {
    companion object {
        lateinit var instance: NetworkComponent

        fun init(networkDependencies: NetworkDependencies) {
            instance = DaggerNetworkComponent.builder()
                .networkDependencies(networkDependencies)
                .build()
        }

        /**
         * Calling get() before init fails, because the lateinit instance is still unassigned.
         */
        fun get(): NetworkApi = instance
    }
}
