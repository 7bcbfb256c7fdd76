/*
 * Runs the post screen. It switches between loading, error and content states, fills the post
 * header (likes, author, actions menu), hosts the current slide in a child SlideFragment, and
 * feeds a bottom sheet with the slide's comments and location. Every user input, including actions
 * re-emitted from the slide fragment, becomes a PostViewAction pushed into the viewActions relay.
 * The outside calls back through bindTo and the PostView methods. Shared state includes identity
 * caches of the last bound post and slide, which skip redundant rebinds, and per-slide snapshots
 * keyed by slide id, which survive slide switches and fragment recreation. Overlay views are
 * tracked in fields and take over touches and back presses until they are hidden.
 */
package com.bravebex.post

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.facebook.drawee.backends.pipeline.Fresco
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Post
import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.api.model.slide.SlidePoint
import com.bravebex.feature.post.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.post.bottom_sheet.BottomSheetAdapter
import com.bravebex.post.bottom_sheet.BottomSheetViewModel
import com.bravebex.post.bottom_sheet.item.MapMarkerModel
import com.bravebex.post.di.DaggerPostFeatureComponent
import com.bravebex.post.di.PostFeatureComponent
import com.bravebex.post.di.PostFeatureDependencies
import com.bravebex.post.floating_slide_comments.FloatingSlideCommentsView
import com.bravebex.post.floating_slide_comments.FloatingSlideCommentsViewModel
import com.bravebex.post.new_slide_point_dialog.NewSlidePointDialogView
import com.bravebex.post.slide.SlideFragment
import com.bravebex.post.slide.SlideViewAction
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.NumUtils
import com.bravebex.utils.UiMetrics
import com.bravebex.utils.kotlin.addMarginToOffsetStatusBar
import com.bravebex.utils.kotlin.animateToGone
import com.bravebex.utils.kotlin.animateToShow
import com.bravebex.utils.kotlin.setLeftCompoundDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fr_post.*
import timber.log.Timber
import java.util.HashMap

class PostFragment : BaseMvpFragment<PostView, PostPresenter, PostFragment.Snapshot>(), PostView,
    OnBackPressHandler {

    companion object {
        /**
         * Builds the Dagger component from the dependencies and initial data before anything else
         * runs. createPresenter reads this component, so a fragment made without this factory
         * would fail on the uninitialised lateinit field.
         */
        fun create(
            dependencies: PostFeatureDependencies,
            initialData: PostScreenInitialData
        ) = PostFragment().apply {
            component = DaggerPostFeatureComponent.factory()
                .create(dependencies, initialData)
        }
    }

    override val layoutId = R.layout.fr_post

    /**
     * A PublishRelay never terminates and does not replay, so only subscribers present when an
     * action is accepted receive it.
     */
    override val viewActions: PublishRelay<PostViewAction> = PublishRelay.create()

    private lateinit var component: PostFeatureComponent
    /**
     * Keyed by slide id. An entry is written when a slide fragment is replaced or a snapshot is
     * taken, and read when that slide is shown again. A repeated id overwrites the older state.
     */
    private val slideSnapshots = HashMap<String, SlideFragment.Snapshot>()

    /**
     * Compared by reference only, so a new but equal instance still triggers a full rebind.
     */
    private var lastBoundPost: Post? = null
    private var lastBoundSlide: Slide? = null

    private lateinit var bottomSheetAdapter: BottomSheetAdapter

    private var slideFragment: SlideFragment? = null
    private var slideDisposable: Disposable? = null

    private var floatingCommentsView: FloatingSlideCommentsView? = null
    private var newSlidePointDialogView: NewSlidePointDialogView? = null

    override fun createPresenter() = component.presenter()

    /**
     * All listeners and the adapter are wired before the base class's onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        likesCount.setLeftCompoundDrawable(R.drawable.ic_like_gray_filled)
        slideLocation.setLeftCompoundDrawable(R.drawable.ic_place_gray_filled)

        postLoadRetryButton.setOnClickListener {
            // The action is sent only when preventDoubleClick returns false; otherwise the click
            // is dropped.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(PostViewAction.RetryPostLoad)
            }
        }

        nextSlideBtn.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(PostViewAction.PostContentViewAction.NextSlideClick)
            }
        }
        prevSlideBtn.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(PostViewAction.PostContentViewAction.PrevSlideClick)
            }
        }

        likesCount.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(PostViewAction.PostContentViewAction.LikePostClick)
            }
        }

        bottomSheetAdapter = BottomSheetAdapter(viewActions)
        bottomSheetRecyclerView.layoutManager = GridLayoutManager(context, 1)
        bottomSheetRecyclerView.adapter = bottomSheetAdapter

        // The header is pushed below the status bar, and requestLayout applies the new margin.
        bottomSheetHeader.addMarginToOffsetStatusBar()
        bottomSheetHeader.requestLayout()

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // The peek height grows by the status bar height so the visible part matches the offset
        // header. For example, a 200 px peek with a 72 px status bar becomes 272 px.
        val bottomSheetPeekHeight = bottomSheetBehavior.peekHeight.plus(UiMetrics.from(bottomSheet).statusBarHeight)
        bottomSheetBehavior.peekHeight = bottomSheetPeekHeight

        // This listener is reached only by touches that no child consumed. Overlays are made
        // clickable, so touches on them stay inside them, while taps elsewhere ask for the open
        // overlay to be hidden and are consumed. Floating comments are checked before the
        // new-point dialog.
        animationContainer.setOnTouchListener { _, _ ->
            when {
                floatingCommentsView != null -> {
                    viewActions.accept(PostViewAction.PostContentViewAction.HideFloatingCommentsClick)
                    return@setOnTouchListener true
                }
                newSlidePointDialogView != null -> {
                    viewActions.accept(PostViewAction.PostContentViewAction.HideNewSlidePointDialogClick)
                    return@setOnTouchListener true
                }
            }

            return@setOnTouchListener false
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The identity caches are cleared so the next view gets a full bind. The slide subscription is
     * disposed so actions stop being forwarded. Overlay references are dropped because their views
     * belonged to the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lastBoundPost = null
        lastBoundSlide = null

        slideDisposable?.dispose()

        floatingCommentsView = null
        newSlidePointDialogView = null
    }

    /**
     * Content rebinds the post, slide and debug panel. PostUpdated refreshes only the header.
     * Loading and Error change only visibility.
     */
    override fun bindTo(model: PostViewModel) {
        bindModelVisibility(model)

        when (model) {
            is PostViewModel.Content -> {
                updatePostInfo(model.post)
                updateSlideInfo(
                    model.post.slides,
                    model.slideIndex,
                    model.slideCommentsCount,
                    model.slideComments
                )
                updateDebugInfo(
                    model.post,
                    model.slideIndex,
                    model.showDebugInfo
                )
            }
            is PostViewModel.PostUpdated -> {
                updatePostInfo(model.post)
            }
        }
    }

    /**
     * Loading and Error are matched by equality as single instances. Any other model counts as
     * content and shows the content view.
     */
    fun bindModelVisibility(model: PostViewModel) {
        when (model) {
            PostViewModel.Loading -> {
                postLoadingView.animateToShow()
                postLoadErrorView.visibility = View.INVISIBLE
                postContentView.visibility = View.INVISIBLE
            }
            PostViewModel.Error -> {
                postLoadingView.visibility = View.INVISIBLE
                postLoadErrorView.animateToShow()
                postContentView.visibility = View.INVISIBLE
            }
            else -> {
                postLoadErrorView.visibility = View.GONE
                postContentView.visibility = View.VISIBLE
                postLoadingView.animateToGone()
            }
        }
    }

    fun updatePostInfo(post: Post) {
        // Skips work only for the very same object. An updated copy of the post passes through and
        // rebinds everything below.
        if (post === lastBoundPost) {
            return
        }

        lastBoundPost = post

        likesCount.text = NumUtils.toShortNum(post.likesCount)
        likesCount.setLeftCompoundDrawable(
            if (post.isLiked) {
                R.drawable.ic_like_red_filled
            } else {
                R.drawable.ic_like_gray_filled
            }
        )

        postAuthorName.bindTo(post.authorUserName) {
            viewActions.accept(
                PostViewAction.PostContentViewAction.UserClick(
                    post.authorUserId,
                    post.authorUserName
                )
            )
        }

        val avatarUri =
                NetworkComponent.get().avatarProvider().userAvatarUri(post.authorUserId)
        postAuthorAvatar.controller =
            Fresco.newDraweeControllerBuilder()
                .setOldController(postAuthorAvatar.controller)
                .setUri(avatarUri)
                .build()
        postAuthorAvatar.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(
                    PostViewAction.PostContentViewAction.UserClick(
                        post.authorUserId,
                        post.authorUserName
                    )
                )
            }
        }

        // Re-registered on every bind so the menu acts on the post captured by the latest bind.
        actionsMenu.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                PopupMenu(checkNotNull(context), actionsMenu).apply {
                    menuInflater.inflate(R.menu.menu_post, menu)
                    val currentUserId = CorePreferencesComponent.get().appPreferences().userId
                    // Exactly one of report or delete is visible: report for other users' posts,
                    // delete for the current user's own.
                    menu.findItem(R.id.menu_report).isVisible = post.authorUserId != currentUserId
                    menu.findItem(R.id.menu_delete).isVisible = post.authorUserId == currentUserId
                    setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.menu_report -> showReportDialog(post)
                            R.id.menu_delete -> showDeleteDialog(post)
                        }
                        // Returning true marks every menu click as handled, including items not
                        // matched above.
                        true
                    }
                }.show()
            }
        }
    }

    fun showReportDialog(post: Post) {
        MaterialDialog(checkNotNull(context)).apply {
            title(R.string.menu_report)
            // The chosen reason's display text is sent along with the post.
            listItemsSingleChoice(R.array.report_reasons) { _, _, text ->
                viewActions.accept(PostViewAction.PostContentViewAction.ReportPost(post, text.toString()))
            }
            show()
        }
    }

    /**
     * Nothing is sent unless the positive button is pressed; cancel just closes the dialog.
     */
    fun showDeleteDialog(post: Post) {
        MaterialDialog(checkNotNull(context)).apply {
            title(R.string.port_delete)
            message(R.string.port_delete_confirm)
            positiveButton(R.string.yes) {
                viewActions.accept(PostViewAction.PostContentViewAction.DeletePost(post))
            }
            negativeButton(R.string.cancel)
            show()
        }
    }

    fun updateSlideInfo(
        slides: List<Slide>,
        currentSlideIndex: Int,
        slideCommentsCount: Int,
        slideComments: List<SlideComment>?
    ) {
        // currentSlideIndex must be inside slides. An empty list or an out-of-range index throws.
        val slide = slides[currentSlideIndex]

        showSlide(slide)
        updateBottomSheetSlideInfo(slide, slideCommentsCount, slideComments)
        // With 3 slides, index 0 hides prev, index 2 hides next, and index 1 shows both. A single
        // slide hides both. INVISIBLE keeps the buttons' layout space.
        prevSlideBtn.visibility =
                if (currentSlideIndex == 0) View.INVISIBLE else View.VISIBLE
        nextSlideBtn.visibility =
                if (currentSlideIndex == slides.size - 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Either reloads the fragment already on screen or swaps in a new one. It also carries over
     * per-slide state and re-subscribes to the new fragment's actions.
     */
    fun showSlide(slide: Slide) {
        if (slide === lastBoundSlide) {
            return
        }

        lastBoundSlide = slide

        // A new instance of the slide already on screen, while its subscription is live, only asks
        // the existing fragment to reload, so its state and subscription are kept.
        if (slide.id == slideFragment?.slideId && slideDisposable?.isDisposed == false) {
            slideFragment?.viewActions?.accept(SlideViewAction.ReloadDataRequested)
            return
        }

        // Stops forwarding actions from the outgoing fragment so they cannot arrive tagged with
        // the new slide's id.
        slideDisposable?.dispose()

        slideFragment?.let {
            // Saves the outgoing slide's state under its own id before it is replaced.
            slideSnapshots[it.slideId] = it.takeSnapshot()
        }

        // Passes the saved snapshot for this slide, or null if it was never shown before.
        val newFragment = component.postScreenRouter().createSlideFragment(
            slide,
            slideSnapshots[slide.id]
        )

        // commit is asynchronous, so the new fragment is attached later, while the subscription
        // below is made immediately.
        childFragmentManager.beginTransaction()
            .replace(R.id.slideContainer, newFragment)
            .commit()

        slideDisposable = newFragment.viewActions
            .subscribe(
                {
                    // Each slide action is mapped to a post-level action. AddPointRequested is
                    // tagged with the id of the slide captured in this call. Other action types
                    // are not forwarded.
                    when (it) {
                        is SlideViewAction.SlidePointClicked -> viewActions.accept(
                            PostViewAction.PostContentViewAction.SlidePointClick(
                                it.slidePoint
                            )
                        )
                        is SlideViewAction.SlideTransitionClicked -> viewActions.accept(
                            PostViewAction.PostContentViewAction.SlideTransitionClick(
                                it.slideTransition
                            )
                        )
                        is SlideViewAction.AddPointRequested -> viewActions.accept(
                            PostViewAction.PostContentViewAction.NewSlidePointRequested(
                                slide.id,
                                it.vector
                            )
                        )
                    }
                },
                { Timber.e(it) }
            )

        slideFragment = newFragment
    }

    @SuppressLint("SetTextI18n")
    fun updateDebugInfo(
        post: Post,
        currentSlideIndex: Int,
        showDebugInfo: Boolean
    ) {
        // GONE removes the panel's space entirely when debug info is off.
        debugInfo.visibility = if (showDebugInfo) View.VISIBLE else View.GONE

        if (!showDebugInfo) {
            return
        }

        val slide = post.slides[currentSlideIndex] ?: return
        debugSlideType.text = "Type: ${slide.type.name}"
        // Shown 1-based. For example, index 0 of 5 slides reads "Slide 1 out of 5".
        debugSlideIndex.text =
            "Slide ${currentSlideIndex.inc()} out of ${post.slides.size}"
        debugPoints.text = "Points: ${slide.comments.size}"
        debugTransitions.text = "Transitions: ${slide.transitions.size}"
    }

    fun updateBottomSheetSlideInfo(
        slide: Slide,
        slideCommentsCount: Int,
        slideComments: List<SlideComment>?
    ) {
        // A map marker exists only when the slide has a location name. Coordinates and preview are
        // passed as they are.
        val mapMarker = if (slide.locationName == null) null else MapMarkerModel(
            slide.locationLat,
            slide.locationLon,
            slide.locationName,
            slide.previewUrl
        )

        // Null comments means they are still loading, so only the count is shown. An empty list is
        // treated as loaded content.
        val data =
            if (slideComments != null) {
                BottomSheetViewModel.Content(
                    slide.id,
                    slideCommentsCount,
                    slideComments,
                    mapMarker
                )
            } else {
                BottomSheetViewModel.LoadingComments(
                    slide.id,
                    slideCommentsCount,
                    mapMarker
                )
            }

        bottomSheetAdapter.updateData(data)

        slideDescription.text = slide.description
        slideTitle.text = slide.title
        val locationName = slide.locationName
        // Falls back to the localised unknown-location text when no name is set.
        slideLocation.text =
            if (locationName == null) getString(R.string.location_unknown) else locationName
    }

    /**
     * Collapses the bottom sheet first. The slide animation is then delayed by 300 ms only if the
     * sheet had to be collapsed, otherwise it runs at once. When the animation finishes,
     * AnimatedToSlidePoint is reported. Without a slide fragment or view, nothing runs and nothing
     * is reported.
     */
    override fun animateToSlidePoint(slidePoint: SlidePoint) {
        val wasSheetOpened = closeBottomSheet()

        val delay = if (wasSheetOpened) 300L else 0L

        slideFragment?.let {
            view?.postDelayed(
                {
                    it.animateToSlidePoint(slidePoint) {
                        viewActions.accept(PostViewAction.PostContentViewAction.AnimatedToSlidePoint(slidePoint))
                    }
                },
                delay
            )
        }
    }

    override fun showSlidePointFirstComments(
        slidePoint: SlidePoint,
        commentsModel: FloatingSlideCommentsViewModel
    ) {
        // An existing overlay is reused and only rebound with the new model.
        var view = floatingCommentsView

        if (view == null) {
            view = FloatingSlideCommentsView.create(animationContainer, viewActions)
            animationContainer.addView(view)

            // Starts invisible and is revealed on a later pass, once it has been laid out and has
            // a size for the reveal radius.
            view.visibility = View.INVISIBLE
            view.isClickable = true
            this.view?.post { appearWithReveal(view) }

            floatingCommentsView = view
        }

        view.bindTo(commentsModel)
    }

    /**
     * The field is cleared right away, so a later show creates a fresh view while the old one is
     * still fading out. The old view removes itself from its parent after the fade.
     */
    override fun hideFloatingComments() {
        floatingCommentsView?.let { view ->
            view.animateToGone { (view.parent as? ViewGroup)?.removeView(view) }
            floatingCommentsView = null
        }
    }

    /**
     * Uses the same collapse-then-delay rule as animateToSlidePoint before the instruction toast
     * appears.
     */
    override fun showNewSlidePointHelp() {
        val wasSheetOpened = closeBottomSheet()

        val delay = if (wasSheetOpened) 300L else 0L

        view?.postDelayed(
            { showMessage(R.string.post_add_slide_point_instruction) },
            delay
        )
    }

    override fun showNewSlidePointDialog(vector: PointVector) {
        // At most one dialog exists at a time. A second request only shows a debug toast and log
        // entry.
        if (newSlidePointDialogView != null) {
            showDebugMessage("Attempt to create already existing NewSlidePointDialogView. Something go wrong")
            return
        }

        // No dialog is created unless a slide fragment is present to supply the slide id.
        val slideId = slideFragment?.slideId ?: return

        val view = NewSlidePointDialogView.create(
            animationContainer,
            viewActions,
            slideId,
            vector
        )

        animationContainer.addView(view)

        view.visibility = View.INVISIBLE
        view.isClickable = true
        this.view?.post { appearWithReveal(view) }

        newSlidePointDialogView = view
    }

    override fun hideNewSlidePointDialog() {
        // The slide fragment is told that adding a point finished even when no dialog is currently
        // shown.
        slideFragment?.onAddSlidePointFinished()

        newSlidePointDialogView?.let { view ->
            view.animateToGone { (view.parent as? ViewGroup)?.removeView(view) }
            newSlidePointDialogView = null
        }
    }

    override fun showLoading(show: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, show)
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    fun showDebugMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        Timber.e(message)
    }

    /**
     * Reveals from the centre, with the radius set to half the diagonal so the circle covers the
     * corners. A 400 x 300 view gives hypot(200, 150) = 250. Below Lollipop the view is simply
     * made visible. The API check makes the lint suppression hold.
     */
    @SuppressLint("NewApi")
    fun appearWithReveal(view: View) {
        val cx = view.width / 2
        val cy = view.height / 2

        val finalRadius =
            Math.hypot(view.width.toDouble() / 2, view.height.toDouble() / 2).toFloat()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
            anim.duration = 200

            view.visibility = View.VISIBLE
            anim.start()
        } else {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true only if the state was changed. Any state other than collapsed, such as
     * expanded, is forced to collapsed.
     */
    fun closeBottomSheet(): Boolean {
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        return if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }
    }

    /**
     * Priority order is floating comments, then the new-point dialog, then the bottom sheet. It
     * returns false only when none of these consumed the press, so back handling passes on.
     */
    override fun onBackPressed(): Boolean {
        return when {
            floatingCommentsView != null -> {
                viewActions.accept(PostViewAction.PostContentViewAction.HideFloatingCommentsClick)
                true
            }
            newSlidePointDialogView != null -> {
                viewActions.accept(PostViewAction.PostContentViewAction.HideNewSlidePointDialogClick)
                true
            }
            else -> closeBottomSheet()
        }
    }

    /**
     * Reuses the saved component and merges the saved slide states into the current map. commitNow
     * removes the restored slide fragment synchronously, so the next showSlide call finds no stale
     * fragment and creates a new one with its snapshot.
     */
    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
        slideSnapshots.putAll(snapshot.slideSnapshots)
        // Удаляем фрагмент слайда из контейнера, чтобы он был создан заново.
        (childFragmentManager.findFragmentById(R.id.slideContainer) as? SlideFragment)?.also {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
    }

    /**
     * The current slide's state is captured first. The map itself is stored rather than a copy, so
     * later changes to slideSnapshots also show in this snapshot.
     */
    override fun takeSnapshot(): Snapshot {
        slideFragment?.let {
            slideSnapshots[it.slideId] = it.takeSnapshot()
        }
        return Snapshot(component, slideSnapshots)
    }

    /**
     * Holds what must outlive the view: the dependency component and the per-slide states keyed by
     * slide id.
     */
    data class Snapshot(
        val component: PostFeatureComponent,
        val slideSnapshots: HashMap<String, SlideFragment.Snapshot>
    )
}
