/*
 * Wires the app's core dependency graph at startup, building each shared component in a fixed
 * order so that each later one can take the APIs of the earlier ones. Each step wraps the needed
 * APIs in a generated dependencies component and hands it to the next component's init. The
 * feature builders in this package then read these same components through their get methods.
 */
package com.bravebex.portby.dependencies

import android.app.Application
import com.bravebex.analytics.di.BaseAnalyticsComponent
import com.bravebex.api.di.NetworkComponent
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.portby.analytics.app.di.AppAnalyticsComponent
import com.bravebex.portby.dependencies.impl.AppAnalyticsDependenciesComponent
import com.bravebex.portby.dependencies.impl.BaseAnalyticsDependenciesComponent
import com.bravebex.portby.dependencies.impl.CoreProfileDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerAppAnalyticsDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerBaseAnalyticsDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerCoreProfileDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerNetworkDependenciesComponent
import com.bravebex.portby.dependencies.impl.NetworkDependenciesComponent
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorComponent
import com.bravebex.portby.navigator.ScreenNavigatorComponent
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.repository.di.RepositoryComponent
import com.bravebex.utils.BuildInfo

object PortbyDependencies {

    /**
     * Must run before any feature dependency builder in this package, since those builders call
     * get on the components initialized here.
     */
    fun init(app: Application, buildInfo: BuildInfo) {
        // The application comes first because each Dagger-built dependencies component below takes
        // its API.
        ApplicationComponent.init(app, buildInfo)
        CorePreferencesComponent.init(
            DaggerCoreProfileDependenciesComponent
                .builder()
                .applicationApi(ApplicationComponent.get())
                .build()
        )
        // Base analytics reads preferences, so it has to follow the preferences init above;
        // swapping the two would call CorePreferencesComponent.get before init.
        BaseAnalyticsComponent.init(
            DaggerBaseAnalyticsDependenciesComponent
                .builder()
                .applicationApi(ApplicationComponent.get())
                .corePreferencesApi(CorePreferencesComponent.get())
                .build()
        )
        // App analytics needs base analytics as well, so it comes third. The generated component
        // passed here is what satisfies AppAnalyticsDependencies.
        AppAnalyticsComponent.init(
            DaggerAppAnalyticsDependenciesComponent
                .builder()
                .applicationApi(ApplicationComponent.get())
                .corePreferencesApi(CorePreferencesComponent.get())
                .baseAnalyticsApi(BaseAnalyticsComponent.get())
                .build()
        )
        // Network draws on all four components set up above, app analytics included, so it has to
        // be built after every one of them.
        NetworkComponent.init(
            DaggerNetworkDependenciesComponent
                .builder()
                .appAnalyticsApi(AppAnalyticsComponent.get())
                .applicationApi(ApplicationComponent.get())
                .baseAnalyticsApi(BaseAnalyticsComponent.get())
                .corePreferencesApi(CorePreferencesComponent.get())
                .build()
        )

        // The repository and navigator components receive no inputs here, unlike the Dagger-built
        // ones above.
        RepositoryComponent.init()

        ScreenNavigatorComponent.init()
        FeatureNavigatorComponent.init()
    }
}
