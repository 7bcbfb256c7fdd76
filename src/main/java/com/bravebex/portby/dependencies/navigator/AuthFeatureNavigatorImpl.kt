/*
 * Implements AuthFeatureExternalNavigator with no code of its own. Kotlin class delegation
 * forwards every member of the tutorial, root and developer screen navigator interfaces to the
 * matching constructor argument.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.auth.di.AuthFeatureExternalNavigator
import com.bravebex.portby.navigator.DeveloperScreenNavigator
import com.bravebex.portby.navigator.RootScreenNavigator
import com.bravebex.portby.navigator.TutorialScreenNavigator

class AuthFeatureNavigatorImpl(
    tutorialScreenNavigator: TutorialScreenNavigator,
    rootScreenNavigator: RootScreenNavigator,
    developerScreenNavigator: DeveloperScreenNavigator
) : AuthFeatureExternalNavigator,
    TutorialScreenNavigator by tutorialScreenNavigator,
    RootScreenNavigator by rootScreenNavigator,
    DeveloperScreenNavigator by developerScreenNavigator
