/*
 * Keeps one process-wide FeatureNavigatorComponent in a companion object. init() builds it, and
 * get() returns it as FeatureNavigatorApi.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.portby.navigator.ScreenNavigatorComponent

interface FeatureNavigatorComponent : FeatureNavigatorApi {
    companion object {
        /**
         * Reading this before init() throws UninitializedPropertyAccessException. Calling init()
         * again replaces the instance.
         */
        lateinit var instance: FeatureNavigatorComponent

        fun init() {
            // ScreenNavigatorComponent.get() is read once, at this moment.
            instance = DaggerFeatureNavigatorComponent.builder()
                .screenNavigatorApi(ScreenNavigatorComponent.get())
                .build()
        }

        fun get(): FeatureNavigatorApi = instance
    }
}
