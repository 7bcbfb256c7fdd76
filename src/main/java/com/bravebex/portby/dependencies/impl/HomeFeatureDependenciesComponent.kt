/*
 * Declares an app-side interface that inherits HomeFeatureDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.home.di.HomeFeatureDependencies

interface HomeFeatureDependenciesComponent : HomeFeatureDependencies
