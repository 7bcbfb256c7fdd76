/*
 * Binds the shared comments presenter to slide comments by passing in the slide initial data and
 * SlideCommentsInteractor; all of its behaviour is inherited from CommentsPresenter.
 */
package com.bravebex.feature.comments.slide

import android.app.Application

import com.bravebex.api.model.slide.SlideComment
import com.bravebex.feature.comments.CommentsFeatureExternalNavigator
import com.bravebex.feature.comments.CommentsPresenter

class SlideCommentsPresenter(
    context: Application,
    initialData: SlideCommentsInitialData,
    externalNavigator: CommentsFeatureExternalNavigator,
    interactor: SlideCommentsInteractor
) : CommentsPresenter<SlideComment>(context, initialData, externalNavigator, interactor)
