/*
 * Sets up logging, image loading, time-zone data and the Realm database at process start, then
 * hands the built BuildInfo to PortbyDependencies. The dependencies are wired last, after every
 * library above has been set up.
 */
package com.bravebex.portby

import android.app.Application
import com.bravebex.R
import com.bravebex.portby.dependencies.PortbyDependencies
import com.bravebex.portby.util.CrashlyticsTree
import com.bravebex.utils.BuildInfo
import com.facebook.drawee.backends.pipeline.Fresco
import com.jakewharton.threetenabp.AndroidThreeTen
import io.realm.Realm
import io.realm.RealmConfiguration
import timber.log.Timber

/**
 * Builds BuildInfo from the settings in res/values/settings.xml, starts the libraries and wires the
 * dependencies. The system property backend.url, where set, points both platforms at that backend.
 */
class PortbyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // With backend.url set, the prod and staging URLs both take that value; when it is unset,
        // each comes from its own string resource.
        val backendUrl = System.getProperty("backend.url")
        // AppType.valueOf throws IllegalArgumentException if the app_type string is not an exact
        // constant name.
        val buildInfo = BuildInfo(
            appName = getString(R.string.app_name),
            appType = BuildInfo.AppType.valueOf(getString(R.string.app_type)),
            packageName = packageName,
            debug = resources.getBoolean(R.bool.debug),
            platformProdUrl = backendUrl ?: getString(R.string.platform_prod_url),
            platformStagingUrl = backendUrl ?: getString(R.string.platform_staging_url),
            amplitudeKey = getString(R.string.amplitude_key),
            facebookProdAppId = getString(R.string.facebook_prod_app_id),
            facebookStagingAppId = getString(R.string.facebook_staging_app_id)
        )

        if (buildInfo.debug) {
            Timber.plant(Timber.DebugTree())
        }
        // The Crashlytics tree depends on the build flag, not on debug, so a debug build may log
        // to both trees.
        if (BuildConfig.CRASHLYTICS) {
            Timber.plant(CrashlyticsTree())
        }
        Fresco.initialize(this)
        AndroidThreeTen.init(this)
        Realm.init(this)
        // When the stored schema needs a migration, the database is deleted and recreated instead,
        // and its data is lost.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build())

        PortbyDependencies.init(this, buildInfo)
    }
}
