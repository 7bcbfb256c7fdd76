/*
 * Screen contract for the presenter: it renders Content, emits user actions, and shows loading,
 * the publish result, an empty-title warning or closes.
 */
package com.bravebex.upload.postdetails

import com.bravebex.mvp.MvpView

import io.reactivex.Observable

internal interface PostDetailsView : MvpView {

    fun bindTo(item: PostDetailsViewModel)

    val viewActions: Observable<PostDetailsViewAction>

    fun showLoading(isLoading: Boolean)

    fun showPublishStatus(success: Boolean)

    fun showEmptyTitleWarning()

    fun dismiss()

}
