package com.bravebex.notifications.di

import dagger.Module

/**
 * The notifications screen provides nothing of its own; its bindings come from the dependencies
 * and the bound initial data.
 */
@Module
class NotificationsFeatureModule
