/*
 * Declares an app-side interface that inherits SlideCommentsFeatureDependencies and adds no
 * members of its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.feature.comments.slide.SlideCommentsFeatureDependencies

interface SlideCommentsFeatureDependenciesComponent : SlideCommentsFeatureDependencies
