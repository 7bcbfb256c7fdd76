/*
 * Builds the Dagger component that provides the screen navigators from the application, analytics
 * and preferences APIs. It keeps the component in one static instance. init must run before get,
 * because get reads a lateinit property and throws if it was never set.
 */
package com.bravebex.portby.navigator

import com.bravebex.app.ApplicationApi
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.portby.analytics.app.AppAnalyticsApi
import com.bravebex.portby.analytics.app.di.AppAnalyticsComponent
import com.bravebex.preferences.CorePreferencesApi
import com.bravebex.preferences.di.CorePreferencesComponent
import dagger.Component

@Component(dependencies = [
    ApplicationApi::class,
    AppAnalyticsApi::class,
    CorePreferencesApi::class
])
interface ScreenNavigatorComponent : ScreenNavigatorApi {

    companion object {

        private lateinit var instance: ScreenNavigatorComponent

        fun init() {
            // Each call to init replaces the stored instance with a newly built component.
            instance = DaggerScreenNavigatorComponent.builder()
                .applicationApi(ApplicationComponent.get())
                .appAnalyticsApi(AppAnalyticsComponent.get())
                .corePreferencesApi(CorePreferencesComponent.get())
                .build()
        }

        fun get(): ScreenNavigatorApi = instance
    }

}
