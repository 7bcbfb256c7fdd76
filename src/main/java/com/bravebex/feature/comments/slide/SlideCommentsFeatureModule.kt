package com.bravebex.feature.comments.slide

import dagger.Module

/**
 * Holds no bindings; the presenter and interactor are built by their factories.
 */
@Module
class SlideCommentsFeatureModule
