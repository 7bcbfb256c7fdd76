/*
 * Implements ExploreFeatureExternalNavigator by delegating post, feed and search screen navigation
 * to the given navigators. The order of the delegation clauses differs from the parameter order,
 * but this has no effect on behaviour.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.explore.di.ExploreFeatureExternalNavigator
import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.portby.navigator.PostScreenNavigator
import com.bravebex.portby.navigator.SearchScreenNavigator

class ExploreFeatureNavigatorImpl(
    feedScreenNavigator: FeedScreenNavigator,
    postScreenNavigator: PostScreenNavigator,
    searchScreenNavigator: SearchScreenNavigator
) : ExploreFeatureExternalNavigator,
    PostScreenNavigator by postScreenNavigator,
    FeedScreenNavigator by feedScreenNavigator,
    SearchScreenNavigator by searchScreenNavigator
