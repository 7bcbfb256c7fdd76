/*
 * Builds the fragment for the signed-in user's own profile, with the root layout and the logout
 * entry always visible. create reads the auth state from app preferences and, only when it is
 * Authorized with account info, seeds a Dagger profile component with that account's id and name.
 */
package com.bravebex.profile

import com.bravebex.feature.profile.R
import com.bravebex.preferences.model.AuthState
import com.bravebex.profile.di.DaggerProfileFeatureComponent
import com.bravebex.profile.di.ProfileFeatureDependencies

class RootProfileFragment : ProfileFragment() {

    override val layoutId = R.layout.fr_profile_root

    override fun isLogoutVisible() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(dependencies: ProfileFeatureDependencies): RootProfileFragment {
            val fragment = RootProfileFragment()
            val state = dependencies.appPreferences().authState.get()
            val accountInfo = (state as? AuthState.Authorized)?.accountInfo
            // Any other state, or Authorized with null accountInfo, ends in IllegalStateException,
            // so callers must check authorization before calling create.
            if(accountInfo != null){
                fragment.component = (
                        DaggerProfileFeatureComponent.factory().create(
                                dependencies,
                                ProfileInitialData(
                                        accountInfo.id,
                                        accountInfo.name ?: ""
                                )
                        )
                )
            }else{
                throw IllegalStateException("can't show profile in unauthorized state")
            }
            return fragment
        }
    }
}
