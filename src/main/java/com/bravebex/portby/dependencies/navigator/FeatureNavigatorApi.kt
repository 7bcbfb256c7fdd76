/*
 * Gathers one accessor per feature's external navigator, so each feature can get its navigation
 * contract from one place. FeatureNavigatorComponent extends this interface, and its get() returns
 * the component typed as this interface, so callers see only these ten accessors.
 */
package com.bravebex.portby.dependencies.navigator

import com.bravebex.auth.di.AuthFeatureExternalNavigator
import com.bravebex.explore.di.ExploreFeatureExternalNavigator
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.feed.di.FeedFeatureExternalNavigator
import com.bravebex.home.di.HomeFeatureExternalNavigator
import com.bravebex.notifications.di.NotificationsFeatureExternalNavigator
import com.bravebex.post.di.PostFeatureExternalNavigator
import com.bravebex.profile.di.ProfileFeatureExternalNavigator
import com.bravebex.search.di.SearchHashtagsFeatureExternalNavigator
import com.bravebex.users.di.UserListFeatureExternalNavigator

interface FeatureNavigatorApi {
    /**
     * AuthFeatureNavigatorImpl is one class that implements this return type, through delegation
     * to tutorial, root and developer navigators.
     */
    fun authFeatureNavigator(): AuthFeatureExternalNavigator
    fun commentsFeatureNavigator(): CommentsFeatureExternalNavigator
    fun exploreFeatureNavigator(): ExploreFeatureExternalNavigator
    /**
     * FeedFeatureNavigatorImpl implements this return type, covering six screen navigators.
     */
    fun feedFeatureNavigator(): FeedFeatureExternalNavigator
    /**
     * HomeFeatureNavigatorImpl implements this return type and also builds the root fragment for
     * each home tab.
     */
    fun homeFeatureNavigator(): HomeFeatureExternalNavigator
    fun notificationsFeatureNavigator(): NotificationsFeatureExternalNavigator
    fun postFeatureNavigator(): PostFeatureExternalNavigator
    fun profileFeatureNavigator(): ProfileFeatureExternalNavigator
    fun searchHashtagsFeatureNavigator(): SearchHashtagsFeatureExternalNavigator
    fun userListFeatureNavigator(): UserListFeatureExternalNavigator
}
