/*
 * Declares an app-side interface that inherits PostCommentsFeatureDependencies and adds no members
 * of its own.
 */
package com.bravebex.portby.dependencies.impl

import com.bravebex.feature.comments.post.PostCommentsFeatureDependencies

interface PostCommentsFeatureDependenciesComponent : PostCommentsFeatureDependencies
