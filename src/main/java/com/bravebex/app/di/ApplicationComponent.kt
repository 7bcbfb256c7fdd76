/*
 * Root Dagger component combining the application, tool and app modules, with the Application and
 * BuildInfo bound as instances. Its companion keeps the one built graph and exposes it only as
 * ApplicationApi.
 */
package com.bravebex.app.di

import android.app.Application
import com.bravebex.app.ApplicationApi
import com.bravebex.utils.BuildInfo
import dagger.BindsInstance
import dagger.Component

@Component(modules = [
    ApplicationModule::class,
    ToolModule::class,
    AppModule::class])
interface ApplicationComponent : ApplicationApi {
    companion object {
        private lateinit var instance: ApplicationComponent

        /**
         * Must run before get(), which otherwise throws because the lateinit field is still unset.
         */
        fun init(app: Application, buildInfo: BuildInfo) {
            instance = DaggerApplicationComponent.factory().create(app, buildInfo)
        }

        fun get(): ApplicationApi = instance
    }


    @Component.Factory
    interface Factory {
        fun create(
                @BindsInstance app: Application,
                @BindsInstance buildInfo: BuildInfo): ApplicationComponent
    }
}
