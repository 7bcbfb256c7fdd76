/*
 * Groups one delegate for each placeholder or state row: divider, empty, error, loading, load-more
 * and permission. Each delegate claims items by model type with an is check and builds its view
 * through that view's create factory. Delegates that take a callback hand it to the view when the
 * view is inflated, so the callback is fixed per view rather than per bound item. None of these
 * delegates passes a click relay, so their holders receive null.
 */
package com.bravebex.ui.recycler.item

import android.view.ViewGroup

import com.bravebex.ui.recycler.delegate.BaseAdapterDelegate
import com.bravebex.ui.recycler.item.model.CommentDividerModel
import com.bravebex.ui.recycler.item.model.ContentEmptyModel
import com.bravebex.ui.recycler.item.model.ContentErrorModel
import com.bravebex.ui.recycler.item.model.FullWidthDividerModel
import com.bravebex.ui.recycler.item.model.LoadMoreErrorModel
import com.bravebex.ui.recycler.item.model.LoadMoreModel
import com.bravebex.ui.recycler.item.model.LoadingModel
import com.bravebex.ui.recycler.item.model.PermissionNotGrantedModel

object BaseAdapterDelegates {

    class CommentDividerDelegate : BaseAdapterDelegate<CommentDividerModel, CommentDividerView>() {

        override fun isForViewType(item: Any) = item is CommentDividerModel

        override fun createView(parent: ViewGroup) = CommentDividerView.create(parent)
    }

    /**
     * By default the empty-state button does nothing; the lambda is stored on each view this
     * delegate inflates.
     */
    class DesertEmptyDelegate(
        private val clickAction: () -> Unit = {}
    ) : BaseAdapterDelegate<ContentEmptyModel, ContentDesertEmptyView>() {

        override fun isForViewType(item: Any) = item is ContentEmptyModel

        override fun createView(parent: ViewGroup) = ContentDesertEmptyView
            .create(parent, clickAction)
    }

    /**
     * retryAction is captured when each view is created, so every error row from this delegate
     * runs the same action; the view adds its own double-click guard.
     */
    class ErrorDelegate(
        private val retryAction: () -> Unit
    ) : BaseAdapterDelegate<ContentErrorModel, ContentErrorView>() {

        override fun isForViewType(item: Any) = item is ContentErrorModel

        override fun createView(parent: ViewGroup) = ContentErrorView.create(parent, retryAction)
    }

    class FullWidthDividerDelegate : BaseAdapterDelegate<FullWidthDividerModel, FullWidthDividerView>() {

        override fun isForViewType(item: Any) = item is FullWidthDividerModel

        override fun createView(parent: ViewGroup) = FullWidthDividerView.create(parent)
    }

    class LoadMoreDelegate : BaseAdapterDelegate<LoadMoreModel, LoadingMoreView>() {

        override fun isForViewType(item: Any) = item is LoadMoreModel

        override fun createView(parent: ViewGroup) = LoadingMoreView.create(parent)
    }

    /**
     * Like ErrorDelegate, this passes retryAction to each load-more error row when the row is
     * inflated.
     */
    class LoadMoreErrorDelegate(
        private val retryAction: () -> Unit
    ) : BaseAdapterDelegate<LoadMoreErrorModel, LoadingMoreErrorView>() {

        override fun isForViewType(item: Any) = item is LoadMoreErrorModel

        override fun createView(parent: ViewGroup) = LoadingMoreErrorView.create(parent, retryAction)
    }

    class LoadingDelegate : BaseAdapterDelegate<LoadingModel, LoadingView>() {

        override fun isForViewType(item: Any) = item is LoadingModel

        override fun createView(parent: ViewGroup) = LoadingView.create(parent)
    }

    /**
     * requestAction is handed to each permission row when the row is inflated; the delegate itself
     * never calls it.
     */
    class PermissionNotGrantedDelegate(
        private val requestAction: () -> Unit
    ) : BaseAdapterDelegate<PermissionNotGrantedModel, PermissionNotGrantedView>() {

        override fun isForViewType(item: Any) = item is PermissionNotGrantedModel

        override fun createView(parent: ViewGroup) = PermissionNotGrantedView
            .create(parent, requestAction)
    }
}
