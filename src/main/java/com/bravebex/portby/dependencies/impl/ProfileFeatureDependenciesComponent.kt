/*
 * Declares an app-side interface that inherits ProfileFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.profile.di.ProfileFeatureDependencies

interface ProfileFeatureDependenciesComponent : ProfileFeatureDependencies
