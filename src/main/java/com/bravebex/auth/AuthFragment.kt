/*
 * Login screen that turns taps and activity results into a stream of view actions for its
 * presenter, and shows loading and errors when the presenter asks. Its Dagger component is built
 * in create() and handed back through the base class's snapshot, so a restored fragment keeps
 * using the same component. Social login is started by the network's Rx login against the host
 * activity.
 */
package com.bravebex.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.bravebex.auth.AuthView.ViewAction
import com.bravebex.auth.di.AuthFeatureComponent
import com.bravebex.auth.di.AuthFeatureDependencies
import com.bravebex.auth.di.DaggerAuthFeatureComponent
import com.bravebex.feature.auth.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay
import com.jetradarmobile.sociallogin.SocialAccount
import com.jetradarmobile.sociallogin.SocialNetwork
import com.jetradarmobile.sociallogin.rx.login
import io.reactivex.Observable
import io.reactivex.Single

class AuthFragment : BaseMvpFragment<AuthView, AuthPresenter, AuthFragment.Snapshot>(), AuthView {

    override val layoutId: Int
        get() = R.layout.fr_auth

    /**
     * Set by create() or restoreStateFromSnapshot(); it must be set before createPresenter() reads
     * it.
     */
    private lateinit var component: AuthFeatureComponent

    /**
     * Actions accepted while nothing subscribes are dropped, and the relay never completes or
     * errors.
     */
    private val viewActions: PublishRelay<ViewAction> = PublishRelay.create()

    override fun showLoading(shouldShow: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, shouldShow)
    }

    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun createPresenter(): AuthPresenter = component.presenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps for which preventDoubleClick() returns true are not forwarded.
        requireView().findViewById<Button>(R.id.facebookButton).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ViewAction.FacebookLoginRequested)
            }
        }

        // Returning true marks the long press as consumed.
        requireView().findViewById<ImageView>(R.id.logo).setOnLongClickListener {
            viewActions.accept(ViewAction.AppLogoClicked)
            true
        }
    }

    override fun observeViewActions(): Observable<ViewAction> = viewActions

    override fun requestLogin(network: SocialNetwork): Single<SocialAccount> {
            return network
                    .login(requireActivity())
    }

    /**
     * Every result is forwarded unchanged, with both codes and the data, after the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewActions.accept(ViewAction.OnAuthResult(requestCode, resultCode, data))
    }

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        this.component = snapshot.component
    }

    companion object {
        /**
         * Builds the component from the given dependencies right after construction, before the
         * fragment is attached.
         */
        fun create(dependencies: AuthFeatureDependencies) = AuthFragment().apply {
            component = DaggerAuthFeatureComponent
                    .builder()
                    .authFeatureDependencies(dependencies)
                    .build()
        }
    }

    data class Snapshot(val component: AuthFeatureComponent)
}
