/*
 * Drives the post screen. It loads a post, shows one slide at a time with its comment points, and
 * turns view actions into interactor calls, navigation and view updates. When the view attaches,
 * it starts the post load and listens for retry and content actions. Content actions are ignored
 * until a post has loaded, and each successful load or update replaces `loadedPost`. Switching
 * slides cancels both tracked comment requests, so late results from an earlier slide never bind.
 * Those two requests are held in fields and disposed by hand in `detachView`.
 */
package com.bravebex.post

import android.app.Application
import android.widget.Toast

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Post
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.feature.post.R
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.navigation.AppRouter
import com.bravebex.post.di.PostFeatureExternalNavigator
import com.bravebex.post.floating_slide_comments.FloatingSlideCommentsViewModel
import com.bravebex.preferences.preferences.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class PostPresenter(private val context: Application,
                    private val appRouter: AppRouter,
                    private val appPreferences: AppPreferences,
                    private val interactor: PostInteractor,
                    private val externalNavigator: PostFeatureExternalNavigator) : BasePresenter<PostView>() {

    /**
     * Loads the first comments of every point on the current slide. It is replaced on each slide
     * switch.
     */
    private var slideCommentsDisposable: Disposable? = null
    /**
     * Loads the floating first comments of a single point. It is cancelled by slide switches,
     * hiding and new point requests.
     */
    private var slidePointCommentsDisposable: Disposable? = null
    /**
     * Stays null until the first successful load. Likes and new points replace it with the post
     * the interactor returns.
     */
    private var loadedPost: Post? = null
    /**
     * Keeps its value across reloads, so a retry returns to the slide the user was on when the new
     * post still has that many slides.
     */
    private var slideIndex = 0

    override fun attachView(view: PostView) {
        super.attachView(view)
        loadPost()
        // Retry shares `loadPost` with the initial load, so it shows the Loading state again
        // before the request.
        subscribeUntilDetach(view.viewActions.filter { it is PostViewAction.RetryPostLoad }, onNext = { loadPost() })
        subscribeUntilDetach(view.viewActions.ofType(PostViewAction.PostContentViewAction::class.java), onNext = {
            loadedPost?.let { post -> handlePostContentViewAction(post, it) }
        })
    }

    private fun loadPost() {
        // The view is read once and captured, so the success and error callbacks bind to the view
        // that started the load.
        view?.let { view ->
            view.bindTo(PostViewModel.Loading)
            subscribeUntilDetach(interactor.post(), { post ->
                loadedPost = post
                attachViewWithPost(post)
            }, {
                view.bindTo(PostViewModel.Error)
                Timber.e(it)
            })
        }
    }

    private fun attachViewWithPost(post: Post) {
        // Keeps the remembered slide only if it exists in the new post. For example, index 3 on a
        // post with 2 slides falls back to 0.
        switchToSlide(post, if (post.slides.size > slideIndex) slideIndex else 0)
    }

    /**
     * Prev and Next change `slideIndex` before `switchToSlide` receives it, so the field and the
     * shown slide move together.
     */
    private fun handlePostContentViewAction(post: Post, action: PostViewAction.PostContentViewAction) =
        when (action) {
            is PostViewAction.PostContentViewAction.PrevSlideClick -> switchToSlide(post, --slideIndex)

            is PostViewAction.PostContentViewAction.NextSlideClick -> switchToSlide(post, ++slideIndex)

            is PostViewAction.PostContentViewAction.SlideTransitionClick -> onSlideTransitionClick(post, action.transition)
            is PostViewAction.PostContentViewAction.SlidePointClick -> onSlidePointClick(action.point)
            is PostViewAction.PostContentViewAction.SlideCommentClick -> onSlideCommentClick(post, action.comment)

            is PostViewAction.PostContentViewAction.AnimatedToSlidePoint -> showFirstSlidePointComments(post,
                    action.slidePoint)
            is PostViewAction.PostContentViewAction.ShowAllSlidePointCommentsClick -> showAllSlidePointComments(post,
                    action.pointId,
                    action.requestNewComment)
            is PostViewAction.PostContentViewAction.DeleteSlidePointCommentsClick -> deleteComment(post,
                    action.slideId,
                    action.pointId,
                    action.commentId)

            is PostViewAction.PostContentViewAction.NewSlidePointAsked -> view?.showNewSlidePointHelp()
            is PostViewAction.PostContentViewAction.NewSlidePointRequested -> view?.showNewSlidePointDialog(
                    action.vector)
            is PostViewAction.PostContentViewAction.NewSlidePointSubmitted -> addNewSlidePoint(post,
                    action.slideId,
                    action.message,
                    action.vector)

            is PostViewAction.PostContentViewAction.LikePostClick -> switchLike(post)
            is PostViewAction.PostContentViewAction.UserClick -> externalNavigator.showProfile(action.userId, action.username)
            is PostViewAction.PostContentViewAction.HashtagClick -> externalNavigator.showHashtagFeed(action.tag)
            is PostViewAction.PostContentViewAction.ReportPost -> reportPost(action.post, action.reason)
            is PostViewAction.PostContentViewAction.DeletePost -> deletePost(action.post)

            is PostViewAction.PostContentViewAction.HideFloatingCommentsClick -> hideFloatingComments()
            is PostViewAction.PostContentViewAction.HideNewSlidePointDialogClick -> view?.hideNewSlidePointDialog()
        }

    private fun deleteComment(post: Post, slideId: String, pointId: String, commentId: String) {
        // The refetch of the point's first comments starts only after the delete completes. A
        // failure in either step shows the delete error message.
        subscribeUntilDetach(
                interactor.deleteComment(slideId, pointId, commentId)
                        .andThen(interactor.firstCommentsInPoint(slideId, pointId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.showLoading(true) }
                        .doFinally { view?.showLoading(false) }
                        .doOnSuccess { view?.showMessage(R.string.comment_deleted) }
                        .doOnError { view?.showMessage(R.string.error_delete_comment) },

                { firstComments ->
                    val point = post.slides.first { it.id == slideId }.comments.first { it.id == pointId }
                    // The loaded post is a detached copy; its count follows the deletion.
                    point.total -= 1
                    // The floating comments show the refetched list with the lowered total. For
                    // example, a point with total 5 shows 4 after one deletion.
                    view?.showSlidePointFirstComments(point,
                            FloatingSlideCommentsViewModel.Content(point.id, firstComments, point.total))
                },

                { Timber.e(it) })
    }

    private fun reportPost(post: Post, reason: String) {
        // Loading is shown on subscribe and hidden on terminate, so it clears on both success and
        // error.
        subscribeUntilDetach(interactor.reportPost(post, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) },
                {
                    view?.showMessage(R.string.report_succeed)
                },
                {
                    view?.showMessage(R.string.report_post_error)
                })
    }

    private fun deletePost(post: Post) {
        subscribeUntilDetach(interactor.deletePost(post)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) },
                {
                    // The message is shown before `appRouter.back()` leaves the screen for a post
                    // that no longer exists.
                    view?.showMessage(R.string.post_deleted)
                    view?.showLoading(false)
                    appRouter.back()
                },
                {
                    view?.showMessage(R.string.delete_post_error)
                })
    }

    private fun switchToSlide(post: Post, index: Int) {
        // The index is stored first, so Prev and Next and the point lookups that read `slideIndex`
        // use the new slide.
        slideIndex = index
        // Both comment requests belong to the previous slide. Disposing them stops their results
        // from binding over the new slide or reopening floating comments.
        slideCommentsDisposable?.dispose()
        slidePointCommentsDisposable?.dispose()

        // The slide's total comment count is the sum of its points' totals. For example, points
        // with totals 2, 0 and 5 give 7.
        view?.let { view ->
            post.slides[index]?.let { slide ->
                val allCommentsCount = slide.comments.map { it.total }.sum()

                // The slide is bound at once without first comments (null). It is bound again with
                // the same values once they arrive.
                view.bindTo(PostViewModel.Content(post,
                        index,
                        appPreferences.showSlideDebugInfo.get(),
                        allCommentsCount,
                        null))

                // This subscription is kept in a field rather than passed to
                // `subscribeUntilDetach`, so it can be cancelled on the next switch. For the same
                // reason, `detachView` disposes it.
                slideCommentsDisposable = interactor.firstCommentsForSlidePoints(slide.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { firstCommentsForSlidePoints ->
                                    view.bindTo(PostViewModel.Content(post,
                                            index,
                                            appPreferences.showSlideDebugInfo.get(),
                                            allCommentsCount,
                                            firstCommentsForSlidePoints))
                                },
                                { Timber.e(it) }
                        )
            }
        }
    }

    private fun hideFloatingComments() {
        // Cancelling the pending load stops a late result from showing the floating comments again
        // after they were hidden.
        slidePointCommentsDisposable?.dispose()
        view?.hideFloatingComments()
    }

    private fun showFirstSlidePointComments(post: Post, slidePoint: SlidePoint) {
        slidePointCommentsDisposable?.dispose()
        // Loading appears at once. The content replaces it only if this request is not cancelled
        // first.
        view?.showSlidePointFirstComments(slidePoint, FloatingSlideCommentsViewModel.Loading)

        // The result is delivered on the main thread 500 ms later through `delay` on the io
        // scheduler. The total comes from the `SlidePoint` the action carried.
        slidePointCommentsDisposable = interactor.firstCommentsInPoint(post.slides[slideIndex]?.id ?: "", slidePoint.id)
                .delay(FIRST_SLIDE_POINT_LOADING_DELAY, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { comments -> view?.showSlidePointFirstComments(slidePoint, FloatingSlideCommentsViewModel.Content(slidePoint.id, comments, slidePoint.total)) },
                        { Timber.e(it) }
                )
    }

    private fun showAllSlidePointComments(post: Post, pointId: String, requestNewComment: Boolean) {
        // The point is looked up by id in the current slide. When the slide or the point is
        // missing, the user sees an error toast instead of navigation.
        post.slides[slideIndex]?.let { slide ->
            slide.comments.firstOrNull { it.id == pointId }?.let { pointComments ->
                externalNavigator.showSlideComments(post.id, slide.id, pointComments, requestNewComment)
            } ?: showToast("ERROR: can't find SlidePoint for SlideComment")
        } ?: showToast("ERROR: can't find Slide for SlideComment")
    }

    private fun onSlideCommentClick(post: Post, comment: SlideComment) {
        // A comment is mapped to its point through `pointId` within the current slide. It then
        // behaves like a click on that point.
        post.slides[slideIndex]?.comments?.find { it.id == comment.pointId }
                ?.let { onSlidePointClick(it) }
                ?: showToast("ERROR: can't find SlidePoint for SlideComment")
    }

    private fun onSlidePointClick(slidePoint: SlidePoint) {
        // The view animates to the point. When the animation ends, the view reports
        // `AnimatedToSlidePoint`, which loads that point's first comments.
        view?.animateToSlidePoint(slidePoint)
    }

    private fun onSlideTransitionClick(post: Post, slideTransition: SlideTransition) {
        // A transition names its target slide by id. That id is turned into a position, which then
        // goes through the normal slide switch.
        post.slides.find { it.id == slideTransition.slideId }
                ?.let { post.slides.indexOf(it) }
                ?.let { switchToSlide(post, it) }
                ?: showToast("ERROR: can't find Slide for SlideTransition")
    }

    private fun switchLike(post: Post) {
        // Loading is cleared on both success and error. No scheduler is applied here, so the
        // callbacks run on whatever thread the interactor's result arrives on.
        subscribeUntilDetach(interactor.likePost(post)
                .doOnSubscribe { view?.showLoading(true) }
                .doOnSuccess { view?.showLoading(false) }
                .doOnError { view?.showLoading(false) },

                { updatedPost ->
                    loadedPost = updatedPost
                    // The interactor's post replaces `loadedPost`, so later actions see the new
                    // like state.
                    view?.bindTo(PostViewModel.PostUpdated(updatedPost))
                },
                {
                    view?.showMessage(R.string.error_like)
                    Timber.e(it)
                })
    }

    private fun addNewSlidePoint(post: Post, slideId: String, message: String, vector: PointVector) {
        subscribeUntilDetach(interactor.addNewSlidePoint(post.id, slideId, message, vector),
                {
                    // The returned post carries the new point. Re-entering the current slide
                    // rebinds it and refetches the first comments of its points.
                    loadedPost = it
                    view?.hideNewSlidePointDialog()
                    switchToSlide(it, slideIndex)
                },
                {
                    // The dialog is closed on failure as well as on success.
                    view?.showMessage(R.string.error_add_slide_point)
                    view?.hideNewSlidePointDialog()
                    Timber.e(it)
                })
    }

    private fun showToast(message: String) {
        // Uses the application context, so the toast does not depend on the attached view.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the two field-held disposables are cancelled here. The others were passed to
     * `subscribeUntilDetach`.
     */
    override fun detachView() {
        super.detachView()
        slideCommentsDisposable?.dispose()
        slidePointCommentsDisposable?.dispose()
    }

    companion object {
        /**
         * The delay, in milliseconds, before a point's first comments replace its Loading state.
         */
        private const val FIRST_SLIDE_POINT_LOADING_DELAY: Long = 500
    }
}
