/*
 * Drives the explore screen. On attach it subscribes to the view's actions and starts two
 * independent loads, popular tags and popular posts. Each load emits Loading, then Content or
 * Error, to view.bindTo on the main thread. Fetched posts replace the cached popular posts in
 * Realm before they are shown. Each action either navigates through the external navigator or
 * re-runs one of the two loads.
 */
package com.bravebex.explore

import com.bravebex.api.model.Post
import com.bravebex.api.network.PortbyApi
import com.bravebex.explore.di.ExploreFeatureExternalNavigator
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.utils.kotlin.transaction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import timber.log.Timber

class ExplorePresenter(
    private val externalNavigator: ExploreFeatureExternalNavigator,
    private val portbyApi: PortbyApi
) : BasePresenter<ExploreView>() {
    override fun attachView(view: ExploreView) {
        super.attachView(view)

        // Actions are subscribed before the loads start; if handling an action throws, the error
        // is logged and this stream ends, so later clicks are no longer handled.
        subscribeUntilDetach(
            view.observeViewActions(),
            { handleViewAction(it) },
            { Timber.e(it) }
        )

        updateTags()
        updatePosts()
    }

    fun updateTags() {
        // API failures are logged and mapped to the Error item, so the error callback below only
        // sees failures from later steps; each call, including a retry, adds another subscription.
        val stream = portbyApi.popularTags()
            .toObservable()
            .map<ExploreViewModel.HashtagModel> { ExploreViewModel.HashtagModel.Content(it) }
            .startWith(ExploreViewModel.HashtagModel.Loading)
            .doOnError { Timber.w(it) }
            .onErrorReturnItem(ExploreViewModel.HashtagModel.Error)
            .observeOn(AndroidSchedulers.mainThread())

        subscribeUntilDetach(
            stream, { view?.bindTo(it) }, { Timber.e(it) }
        )
    }

    fun updatePosts() {
        val stream = portbyApi.popular(0, 6, 0)
            .toObservable()
            .flatMapSingle { posts ->
                val realm = Realm.getDefaultInstance()
                realm
                    .transaction {
                        // Replace previously cached popular posts with the fresh ones
                        realm.where(Post::class.java)
                            .equalTo("source", "popular")
                            .findAll()
                            .deleteAllFromRealm()
                        // copyToRealmOrUpdate inserts each post or overwrites the stored one with
                        // the same primary key.
                        realm.copyToRealmOrUpdate(posts)
                    }
                    .andThen(Single.just(posts))
            }
            .map<ExploreViewModel.PopularPostsModel> { ExploreViewModel.PopularPostsModel.Content(it) }
            .startWith(ExploreViewModel.PopularPostsModel.Loading)
            .doOnError { Timber.w(it) }
            .onErrorReturnItem(ExploreViewModel.PopularPostsModel.Error)
            .observeOn(AndroidSchedulers.mainThread())

        subscribeUntilDetach(
            stream, { view?.bindTo(it) }, { Timber.e(it) }
        )
    }

    /**
     * Retry actions re-run a load, which emits Loading again before the new result.
     */
    fun handleViewAction(action: ExploreViewAction) =
        when (action) {
            is ExploreViewAction.PostClicked ->
                externalNavigator.showPost(action.post)
            is ExploreViewAction.MorePostsClicked ->
                externalNavigator.showPopularFeed()
            is ExploreViewAction.RetryPostsClicked ->
                updatePosts()
            is ExploreViewAction.HashtagClicked ->
                externalNavigator.showHashtagFeed(action.tag)
            is ExploreViewAction.RetryTagsClicked ->
                updateTags()
            is ExploreViewAction.SearchClicked ->
                externalNavigator.showSearchScreen()
        }
}
