/*
 * Connects the developer settings view to AppPreferences. Stored platform and slide-debug values
 * are pushed to the view, and the view's actions are written back. A platform change also clears
 * local data and sign-in state, then asks the view to restart the app.
 */
package com.bravebex.feature.developer

import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.preferences.model.AuthState
import com.bravebex.preferences.model.PlatformType
import com.bravebex.preferences.preferences.AppPreferences
import io.realm.Realm
import timber.log.Timber

internal class DeveloperSettingsPresenter(
    private val preferences: AppPreferences,
) : BasePresenter<DeveloperSettingsView>() {

    override fun attachView(view: DeveloperSettingsView) {
        super.attachView(view)

        // Each subscription ends when the view detaches, and errors are only logged.
        preferences.platformType.asObservable().subscribeUntilDetach(
            view::bindPlatform,
            Timber::w
        )
        preferences.showSlideDebugInfo.asObservable().subscribeUntilDetach(
            view::bindSlideDebugView,
            Timber::w
        )
        view.observeViewActions().subscribeUntilDetach(
            ::handleViewAction,
            Timber::w
        )
    }

    fun handleViewAction(action: DeveloperSettingsView.ViewAction) {
        when (action) {
            is DeveloperSettingsView.ViewAction.ServerPlatformChanged ->
                handleServerPlatformChanged(action.platform)
            is DeveloperSettingsView.ViewAction.ShowSlideDebugViewChanged ->
                preferences.showSlideDebugInfo.set(action.checked)
        }
    }

    fun handleServerPlatformChanged(type: PlatformType) {
        preferences.platformType.set(type)

        // Deletes every object in the default Realm in one transaction, and use closes the
        // instance afterwards.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        // Sign-in state is reset together with the data wipe, so the restarted app comes up
        // unauthorized.
        preferences.authState.set(AuthState.Unauthorized)
        preferences.authToken.remove()

        // The restart comes last, after all writes, and is skipped when no view is attached.
        view?.restartApp()
    }
}
