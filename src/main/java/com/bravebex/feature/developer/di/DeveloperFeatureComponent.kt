package com.bravebex.feature.developer.di

import com.bravebex.feature.developer.DeveloperSettingsPresenter

/**
 * Exposes the presenter for the developer settings screen.
 */
interface DeveloperFeatureComponent {
    fun settingsPresenter(): DeveloperSettingsPresenter
}
