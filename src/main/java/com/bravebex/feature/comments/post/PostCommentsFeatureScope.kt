package com.bravebex.feature.comments.post

import javax.inject.Scope

/**
 * One instance per post comments component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PostCommentsFeatureScope
