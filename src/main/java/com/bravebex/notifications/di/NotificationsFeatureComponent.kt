/*
 * Dagger component that builds the notifications presenter from two modules and an external
 * dependencies interface. Its factory takes those dependencies and the screen's initial data. The
 * initial data is bound straight into the graph, so classes such as the interactor can inject it.
 */
package com.bravebex.notifications.di

import com.bravebex.notifications.NotificationsPresenter
import com.bravebex.notifications.NotificationsScreenInitialData
import dagger.BindsInstance
import dagger.Component

@PerScreen
@Component(modules = [NotificationsFeatureModule::class,
    NotificationsFeatureBindingModule::class],
    dependencies = [(NotificationsFeatureDependencies::class)]
)
interface NotificationsFeatureComponent {
    fun presenter(): NotificationsPresenter

    @Component.Factory
    interface Factory {
        fun create(
            coreDependencies: NotificationsFeatureDependencies,
            @BindsInstance feedScreenInitialData: NotificationsScreenInitialData
        ): NotificationsFeatureComponent
    }
}
