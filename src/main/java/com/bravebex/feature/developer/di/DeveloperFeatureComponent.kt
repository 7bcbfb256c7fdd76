/*
 * Declares the component contract that hands out the developer settings presenter.
 */
package com.bravebex.feature.developer.di

import com.bravebex.feature.developer.DeveloperSettingsPresenter

internal interface DeveloperFeatureComponent {
    fun settingsPresenter(): DeveloperSettingsPresenter
}
