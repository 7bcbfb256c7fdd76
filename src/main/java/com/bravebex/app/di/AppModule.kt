/*
 * Supplies app-wide objects to the Dagger graph: a router that logs navigation messages, a
 * permissions delegate shared through one field, a permission requester built on that delegate,
 * resource-backed strings, device info, and the installed package's version name and code. Most
 * providers build their values from the bound Application.
 */
package com.bravebex.app.di

import android.app.Application
import android.content.res.Resources
import com.bravebex.navigation.AppRouter
import com.bravebex.utils.DeviceInfo
import com.bravebex.utils.provider.ResourcesStringProvider
import com.bravebex.utils.provider.StringProvider
import com.jetradar.permissions.MrButler
import com.jetradar.permissions.PermissionsActivityDelegate
import dagger.Module
import dagger.Provides
import timber.log.Timber

@Module
class AppModule {

    /**
     * Unscoped, so each injection builds a new router; its callback only writes each message to
     * the log under the Navigation tag.
     */
    @Provides
    fun provideAppRouter(): AppRouter =
            AppRouter { message ->
                Timber.tag("Navigation").i(message)
            }

    /**
     * Created once when the module is constructed, so it lives as long as this module instance.
     */
    private val permissionsDelegate = PermissionsActivityDelegate()

    /**
     * Unscoped, but every injection point receives the one delegate instance held by this module.
     */
    @Provides
    fun providePermissionsHandler(): PermissionsActivityDelegate = permissionsDelegate

    /**
     * Takes the shared delegate from the provider above and logs whatever the callback reports at
     * debug level.
     */
    @Provides
    fun provideMrButler(handler: PermissionsActivityDelegate): MrButler =
        MrButler(handler) { Timber.d("Permissions request: $it") }

    @Provides
    fun provideResources(application: Application): Resources = application.resources

    @Provides
    fun provideStringProvider(resources: Resources): StringProvider = ResourcesStringProvider(resources)

    @Provides
    fun provideDeviceInfo(application: Application) = DeviceInfo(application)

    /**
     * Reads this package's own PackageInfo with no flags; the version name it returns may be null.
     */
    @Provides
    fun appVersion(application: Application): String? {
        return application.packageManager.getPackageInfo(application.packageName, 0).versionName
    }

    @Provides
    fun appVersionCode(application: Application): Int {
        return application.packageManager.getPackageInfo(application.packageName, 0).versionCode
    }
}
