package com.bravebex.notifications.di

import javax.inject.Scope

/**
 * One instance per notifications screen component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerScreen
