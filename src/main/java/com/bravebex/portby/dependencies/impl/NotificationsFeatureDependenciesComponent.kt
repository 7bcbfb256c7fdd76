/*
 * Declares an app-side interface that inherits NotificationsFeatureDependencies and adds no
 * members of its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.notifications.di.NotificationsFeatureDependencies

interface NotificationsFeatureDependenciesComponent : NotificationsFeatureDependencies
