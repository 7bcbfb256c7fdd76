/*
 * Binds the generic comments presenter to post comments by passing the post's initial data,
 * navigator and interactor through to the base class.
 */
package com.bravebex.feature.comments.post

import android.app.Application

import com.bravebex.api.model.PostComment
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.feature.comments.CommentsPresenter

class PostCommentsPresenter(
    context: Application,
    externalNavigator: CommentsFeatureExternalNavigator,
    interactor: PostCommentsInteractor,
    initialData: PostCommentsInitialData
): CommentsPresenter<PostComment>(context, initialData, externalNavigator, interactor)
