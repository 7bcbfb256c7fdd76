/*
 * Runs a developer settings screen with a checkbox for slide debug info and a radio group that
 * picks the server platform. User input becomes ViewAction values, merged into one stream for the
 * presenter. The presenter writes preferences and pushes stored values back through
 * bindSlideDebugView and bindPlatform. The Dagger component is built in create() or taken from a
 * Snapshot, and it must be set before createPresenter runs.
 */
package com.bravebex.feature.developer

import com.bravebex.feature.developer.di.DaggerDeveloperFeatureComponent
import com.bravebex.feature.developer.di.DeveloperFeatureComponent
import com.bravebex.feature.developer.di.DeveloperFeatureDependencies
import com.bravebex.feature.developer.kotlin.restartApp
import com.bravebex.preferences.model.PlatformType
import com.bravebex.ui.base.BaseMvpFragment
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fr_dev_settings.*

internal class DeveloperSettingsFragment :
    BaseMvpFragment<DeveloperSettingsView, DeveloperSettingsPresenter, DeveloperSettingsFragment.Snapshot>(),
    DeveloperSettingsView {

    // Keeps the built component so restoreStateFromSnapshot can hand it back instead of building a
    // new one.
    data class Snapshot(
        val component: DeveloperFeatureComponent
    )

    override val layoutId = R.layout.fr_dev_settings

    private val viewActions = PublishRelay.create<DeveloperSettingsView.ViewAction>()

    lateinit var component: DeveloperFeatureComponent

    override fun observeViewActions(): Observable<DeveloperSettingsView.ViewAction> {
        // skipInitialValue drops the checkbox state emitted on subscription, so only user toggles
        // become actions and the stored preference is not rewritten on attach.
        return Observable.merge(
            viewActions,
            showSlideDebugView
                .checkedChanges().skipInitialValue()
                .map { DeveloperSettingsView.ViewAction.ShowSlideDebugViewChanged(it) },
            serverPlatformGroup
                .observeSelection()
                .map { selection ->
                    DeveloperSettingsView.ViewAction.ServerPlatformChanged(
                        when (selection) {
                            // Only these two radio ids map to platforms; any other selection id
                            // makes the stream throw IllegalArgumentException.
                            R.id.serverPlatformProd -> PlatformType.PROD
                            R.id.serverPlatformStaging -> PlatformType.STAGING
                            else -> throw IllegalArgumentException("Unexpected server platform radio buttton clicked")
                        }
                    )
                }
        )
    }

    override fun bindSlideDebugView(checked: Boolean) {
        showSlideDebugView.isChecked = checked
    }

    override fun bindPlatform(platform: PlatformType) {
        // The when is an expression, so it must cover every PlatformType; a new platform won't
        // compile until it is handled here.
        return when (platform) {
            PlatformType.PROD -> serverPlatformGroup
                .setSelection(R.id.serverPlatformProd)
            PlatformType.STAGING -> serverPlatformGroup
                .setSelection(R.id.serverPlatformStaging)
        }
    }

    override fun restartApp() {
        // Does nothing while the fragment has no activity; otherwise it restarts after 500 ms.
        activity?.restartApp(delay = 500L)
    }

    // Reads the lateinit component, so create() or restoreStateFromSnapshot must have set it
    // first.
    override fun createPresenter() = component.settingsPresenter()

    override fun takeSnapshot() = Snapshot(
        component = component
    )

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(dependencies: DeveloperFeatureDependencies): DeveloperSettingsFragment {
            return DeveloperSettingsFragment().also { fragment ->
                fragment.component = DaggerDeveloperFeatureComponent.builder()
                    .developerFeatureDependencies(dependencies)
                    .build()
            }
        }
    }
}
