/*
 * Defines the contract between the developer settings screen and its presenter. The presenter
 * binds values in and reads user input as ViewAction values.
 */
package com.bravebex.feature.developer

import com.bravebex.mvp.MvpView
import com.bravebex.preferences.model.PlatformType
import io.reactivex.Observable

internal interface DeveloperSettingsView : MvpView {
    fun bindSlideDebugView(checked: Boolean)
    fun bindPlatform(platform: PlatformType)
    fun observeViewActions(): Observable<ViewAction>
    fun restartApp()

    sealed class ViewAction {
        data class ShowSlideDebugViewChanged(val checked: Boolean) : ViewAction()
        data class ServerPlatformChanged(val platform: PlatformType) : ViewAction()
    }
}
