/*
 * Declares an app-side interface that inherits DeveloperFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.feature.developer.di.DeveloperFeatureDependencies

interface DeveloperFeatureDependenciesComponent : DeveloperFeatureDependencies
