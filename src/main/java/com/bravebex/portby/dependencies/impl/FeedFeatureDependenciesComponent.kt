/*
 * Declares an app-side interface that inherits FeedFeatureDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.feed.di.FeedFeatureDependencies

interface FeedFeatureDependenciesComponent : FeedFeatureDependencies
