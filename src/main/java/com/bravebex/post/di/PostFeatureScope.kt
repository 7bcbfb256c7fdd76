package com.bravebex.post.di

import javax.inject.Scope

/**
 * One instance per post feature component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PostFeatureScope
