package com.bravebex.notifications.di

import dagger.Module

/**
 * Holds no bindings; the presenter and interactor are built by their factories.
 */
@Module
abstract class NotificationsFeatureBindingModule
