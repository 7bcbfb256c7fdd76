/*
 * Declares an app-side interface that inherits SearchHashtagsFeatureDependencies and adds no
 * members of its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.search.di.SearchHashtagsFeatureDependencies

interface SearchHashtagsFeatureDependenciesComponent : SearchHashtagsFeatureDependencies
