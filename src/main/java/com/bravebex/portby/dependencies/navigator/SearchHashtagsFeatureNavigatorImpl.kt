/*
 * Lets the hashtag search feature navigate to feeds by delegating to the shared feed navigator; it
 * adds no members.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.portby.navigator.FeedScreenNavigator
import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator

class SearchHashtagsFeatureNavigatorImpl(
    feedScreenNavigator: FeedScreenNavigator
) : SearchHashtagsFeatureExternalNavigator,
    FeedScreenNavigator by feedScreenNavigator
