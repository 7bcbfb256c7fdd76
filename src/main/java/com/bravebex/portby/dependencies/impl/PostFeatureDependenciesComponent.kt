/*
 * Declares an app-side interface that inherits PostFeatureDependencies and adds no members of its
 * own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.post.di.PostFeatureDependencies

interface PostFeatureDependenciesComponent : PostFeatureDependencies
