/*
 * Drives the login screen: the presenter routes each action from the view's stream to a handler
 * and runs a Facebook login. The login token is exchanged through AuthInteractor, and success
 * passes the result to the external navigator to replace the root screen. Failures are logged and
 * turned into a message for the user, or into no message when the login was cancelled. On attach,
 * the tutorial opens once and a preference records that it was shown.
 */
package com.bravebex.auth

import com.bravebex.api.error.ApiRequestError
import com.bravebex.auth.di.AuthFeatureExternalNavigator
import com.bravebex.feature.auth.R
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.preferences.model.AuthProvider
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo
import com.bravebex.utils.provider.StringProvider
import com.jetradarmobile.sociallogin.SocialAuthError
import com.jetradarmobile.sociallogin.facebook.FacebookLoginError
import com.jetradarmobile.sociallogin.facebook.FacebookNetwork
import io.reactivex.disposables.Disposable
import timber.log.Timber

class AuthPresenter(
    private val appPreferences: AppPreferences,
    private val authInteractor: AuthInteractor,
    private val buildInfo: BuildInfo,
    private val facebookNetwork: FacebookNetwork,
    private val externalNavigator: AuthFeatureExternalNavigator,
    private val stringProvider: StringProvider
) : BasePresenter<AuthView>() {
    override fun attachView(view: AuthView) {
        super.attachView(view)
        subscribeUntilDetach(view.observeViewActions(), this::processViewAction)

        // The flag is set right after navigating, so only the first attach opens the tutorial.
        if(!appPreferences.tutorialShowed.get()) {
            externalNavigator.openTutorialScreen()
            appPreferences.tutorialShowed.set(true)
        }
    }

    fun processViewAction(action: AuthView.ViewAction) {
        // OnAuthResult hands the activity result to facebookNetwork so the Facebook login flow can
        // receive its outcome.
        when (action) {
            is AuthView.ViewAction.AppLogoClicked        -> handleLogoClicked()

            is AuthView.ViewAction.FacebookLoginRequested -> authWithFacebook()

            is AuthView.ViewAction.OnAuthResult ->
                facebookNetwork.onActivityResult(
                    action.requestCode,
                    action.resultCode,
                    action.data
                )

        }
    }

    fun handleLogoClicked() {
        // The logo tap does nothing outside debug builds.
        if (buildInfo.debug) {
            externalNavigator.openDeveloperScreen()
        }
    }

    /**
     * checkNotNull throws if no view is attached. Errors from the login request show a fixed
     * Facebook message and bypass checkError.
     */
    fun authWithFacebook() {
        subscribeUntilDetach(
            checkNotNull(view).requestLogin(facebookNetwork),
            { requestAuth(AuthProvider.FACEBOOK, it.token) },
            {
                view?.showError(stringProvider.getString(R.string.auth_error_facebook))
            }
        )
    }

    /**
     * The loading indicator is shown on subscribe and hidden after either success or error.
     */
    fun requestAuth(provider: AuthProvider, token: String): Disposable =
        authInteractor.auth(provider, token)
            .doOnSubscribe { view?.showLoading(true) }
            .doAfterTerminate { view?.showLoading(false) }
            .subscribeUntilDetach(
                externalNavigator::updateRootScreen,
                this::checkError
            )

    fun checkError(e: Throwable) {
        Timber.w(e)

        if (e is ApiRequestError) {
            view?.showError(stringProvider.getString(R.string.auth_error_no_token))
        } else {
            val message = prepareErrorMessage(e)

            if (message != null) {
                view?.showError(message)
            }
        }
    }

    /**
     * A null result means nothing is shown. A cancel maps to null, and NoLogin maps to the
     * no-token text. Any other social error uses its reason's message, and non-social errors use
     * the general text.
     */
    fun prepareErrorMessage(e: Throwable): String? =
        if (e is SocialAuthError) {
            val errorReason = e.reason

            when (errorReason) {
                is SocialAuthError.Reason.CANCEL -> null
                is FacebookLoginError.NoLogin -> stringProvider.getString(R.string.auth_error_no_token)
                else -> e.reason.message
            }
        } else {
            stringProvider.getString(R.string.auth_error_general)
        }
}
