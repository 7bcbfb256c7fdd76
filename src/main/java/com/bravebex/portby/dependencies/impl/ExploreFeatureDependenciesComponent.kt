/*
 * Declares an app-side interface that inherits ExploreFeatureDependencies and adds no members of
 * its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.explore.di.ExploreFeatureDependencies

interface ExploreFeatureDependenciesComponent : ExploreFeatureDependencies
