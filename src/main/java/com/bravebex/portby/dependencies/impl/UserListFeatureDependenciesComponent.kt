/*
 * Declares an app-side interface that inherits UserListFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.users.di.UserListFeatureDependencies

interface UserListFeatureDependenciesComponent : UserListFeatureDependencies
