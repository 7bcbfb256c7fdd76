/*
 * Builds one Dagger dependencies component per feature, each from only the shared core APIs that
 * the feature needs. Every call creates a new component but reads the already-initialized core
 * components through get, so these functions may only run after PortbyDependencies.init. Calling
 * one earlier would reach components that are not yet set up.
 */
package com.bravebex.portby.dependencies

import com.bravebex.api.di.NetworkComponent
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.portby.dependencies.impl.AuthFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerAuthFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerDeveloperFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerExploreFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerFeedFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerHomeFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerNotificationsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerPostCommentsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerPostFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerProfileFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerSearchHashtagsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerSlideCommentsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerUploadFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DaggerUserListFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.DeveloperFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.ExploreFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.FeedFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.HomeFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.NotificationsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.PostCommentsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.PostFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.ProfileFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.SearchHashtagsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.SlideCommentsFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.UploadFeatureDependenciesComponent
import com.bravebex.portby.dependencies.impl.UserListFeatureDependenciesComponent
import com.bravebex.portby.dependencies.navigator.FeatureNavigatorComponent
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.repository.di.RepositoryComponent

/**
 * Auth gets the application, preferences, navigator and network. If its component declares another
 * dependency, the matching builder setter must be added here, or Dagger's build throws at runtime.
 */
fun authFeatureDependencies(): AuthFeatureDependenciesComponent {
    return DaggerAuthFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .corePreferencesApi(CorePreferencesComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .build()
}

/**
 * Home takes only the application and the navigator; it uses no network, preferences or repository
 * API.
 */
fun homeFeatureDependencies(): HomeFeatureDependenciesComponent {
    return DaggerHomeFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .build()
}

/**
 * Upload is the only builder here that takes network without the navigator; its other input is the
 * application.
 */
fun uploadFeatureDependencies(): UploadFeatureDependenciesComponent {
    return DaggerUploadFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .networkApi(NetworkComponent.get())
        .build()
}

/**
 * Post takes all five core APIs, the same set as profile, making these two the widest components
 * in this file.
 */
fun postFeatureDependencies(): PostFeatureDependenciesComponent {
    return DaggerPostFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .corePreferencesApi(CorePreferencesComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Post comments gets the application, navigator, network and repository, but no preferences.
 */
fun postCommentsFeatureDependencies(): PostCommentsFeatureDependenciesComponent {
    return DaggerPostCommentsFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Wired exactly like the post comments builder above and the feed builder below.
 */
fun slideCommentsFeatureDependencies(): SlideCommentsFeatureDependenciesComponent {
    return DaggerSlideCommentsFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Feed matches the two comment builders: application, navigator, network and repository.
 */
fun feedFeatureDependencies(): FeedFeatureDependenciesComponent {
    return DaggerFeedFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Notifications skips both the application API and preferences; it gets only the navigator,
 * network and repository.
 */
fun notificationsFeatureDependencies(): NotificationsFeatureDependenciesComponent {
    return DaggerNotificationsFeatureDependenciesComponent
        .builder()
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Profile takes the full set of five core APIs, as post does.
 */
fun profileFeatureDependencies(): ProfileFeatureDependenciesComponent {
    return DaggerProfileFeatureDependenciesComponent
        .builder()
        .applicationApi(ApplicationComponent.get())
        .corePreferencesApi(CorePreferencesComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * User list takes preferences in place of the application API, keeping the navigator, network and
 * repository.
 */
fun userListFeatureDependencies(): UserListFeatureDependenciesComponent {
    return DaggerUserListFeatureDependenciesComponent
        .builder()
        .corePreferencesApi(CorePreferencesComponent.get())
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Hashtag search uses the navigator, network and repository, the same inputs as notifications.
 */
fun searchHashtagsFeatureDependencies(): SearchHashtagsFeatureDependenciesComponent {
    return DaggerSearchHashtagsFeatureDependenciesComponent
        .builder()
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .repositoryApi(RepositoryComponent.get())
        .build()
}

/**
 * Explore needs just the navigator and network, with no repository, preferences or application
 * API.
 */
fun exploreFeatureDependencies(): ExploreFeatureDependenciesComponent {
    return DaggerExploreFeatureDependenciesComponent
        .builder()
        .featureNavigatorApi(FeatureNavigatorComponent.get())
        .networkApi(NetworkComponent.get())
        .build()
}

/**
 * The developer feature is fed by preferences alone, so it only needs CorePreferencesComponent to
 * have been initialized.
 */
fun developerFeatureDependencies(): DeveloperFeatureDependenciesComponent {
    return DaggerDeveloperFeatureDependenciesComponent
        .builder()
        .corePreferencesApi(CorePreferencesComponent.get())
        .build()
}
