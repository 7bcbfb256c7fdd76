/*
 * A Factory builds the user-list component from its external dependencies and initial data, and
 * the component then hands out the presenter and that data.
 */
package com.bravebex.users.di

import com.bravebex.users.UserListInitialData
import com.bravebex.users.UserListPresenter

interface UserListFeatureComponent {

    interface Factory {
        fun create(
            dependencies: UserListFeatureDependencies,
            initialData: UserListInitialData
        ): UserListFeatureComponent
    }

    fun presenter(): UserListPresenter

    fun initialData(): UserListInitialData
}
