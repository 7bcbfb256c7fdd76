/*
 * Shows one draft slide in a preview screen, with its transition points, and turns user taps into
 * actions for a presenter. The presenter pushes SlidePreviewViewModel states into bindTo, which
 * routes loading, full content and transitions-only updates by slide type. Clicks and point taps
 * go out through the viewActions relay. The fragment keeps the last bound slide so the
 * add-transition button knows how to compute a center, and it holds a point-click subscription
 * that lives from onViewCreated to onDestroyView. Its DI component is carried across recreation in
 * a Snapshot.
 */
package com.bravebex.upload.postpreview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources

import com.bravebex.api.model.PointVector
import com.bravebex.api.model.Slide
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.model.draft.TransitionDraft
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.PhotoViewWithPoints
import com.bravebex.upload.view.CustomFloatingActionsMenu
import com.bravebex.upload.view.ViewWithDottedCross
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.BuildInfo
import com.bravebex.utils.kotlin.animateToInvisible
import com.bravebex.utils.kotlin.animateToShow
import com.getbase.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.disposables.Disposable

import timber.log.Timber

open class SlidePreviewFragment: BaseMvpFragment<SlidePreviewView, SlidePreviewPresenter, SlidePreviewFragment.Snapshot>(),
    SlidePreviewView,
    OnBackPressHandler {

    /**
     * Must be assigned, either from outside or by restoreStateFromSnapshot, before createPresenter
     * runs; reading a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var component: SlidePreviewComponent
    /**
     * Set by bindContent and cleared by bindLoading and onDestroyView; the add-transition click
     * handler reads it to pick the center calculation for the slide type.
     */
    private var lastBoundSlide: SlideDraft? = null

    @LayoutRes override val layoutId = R.layout.fr_post_preview

    /**
     * A PublishRelay does not buffer, so actions emitted while nothing is subscribed are dropped,
     * and it never terminates with an error.
     */
    override val viewActions: PublishRelay<SlidePreviewViewAction> = PublishRelay.create()

    override fun createPresenter(): SlidePreviewPresenter = component.presenter()

    /**
     * Loading is matched by equality, while Content and UpdateTransitions are matched by type and
     * carry data.
     */
    override fun bindTo(model: SlidePreviewViewModel) {
        when(model) {
            SlidePreviewViewModel.Loading -> bindLoading()
            is SlidePreviewViewModel.Content -> bindContent(model)
            is SlidePreviewViewModel.UpdateTransitions -> bindUpdateTransitions(model)
        }
    }

    /**
     * Clearing lastBoundSlide here makes the add-transition button do nothing until the next
     * Content arrives.
     */
    private fun bindLoading() {
        requireView().findViewById<View>(R.id.slideLoading).visibility = View.VISIBLE
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).visibility = View.GONE
        resetViewers()
        lastBoundSlide = null
    }

    /**
     * The toolbar and navigation buttons are bound for every slide before the type-specific
     * viewer. Any type other than PHOTO or SPHERE_360 throws IllegalArgumentException after
     * lastBoundSlide has already been stored.
     */
    private fun bindContent(content: SlidePreviewViewModel.Content) {
        // Clears the shown image before the new slide is bound.
        resetViewers()
        lastBoundSlide = content.slide
        bindGeneralContent(content)
        when(content.slide.slideType) {
            Slide.Type.PHOTO -> bindPhotoViewer(content.bitmap, content.transitions)
            Slide.Type.SPHERE_360 -> bindSphereViewer(content.slide, content.transitions)
            else -> throw IllegalArgumentException("SlideType ${content.slide.slideType} is not supported yet")
        }
    }

    /**
     * Only the transition points are refreshed; the image and the toolbar keep whatever an earlier
     * Content bound.
     */
    private fun bindUpdateTransitions(transitions: SlidePreviewViewModel.UpdateTransitions) {
        when(transitions.slide.slideType) {
            Slide.Type.PHOTO -> bindPhotoViewerTransitions(transitions.transitions)
            Slide.Type.SPHERE_360 -> bindSphereViewerTransitions(transitions.transitions)
            else -> throw IllegalArgumentException("SlideType ${transitions.slide.slideType} is not supported yet")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGeneralContent(content: SlidePreviewViewModel.Content) {
        // Only an empty title falls back to the default string, so a title of " " is shown as is.
        requireView().findViewById<TextView>(R.id.toolbarTitle).text =
                content.slide.title.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.draft_slide_title_default)
        // The add menu is shown only when there are at least two slides and the app type is
        // PORTALS. For example, totalSlideCount 1 hides it whatever the app type. INVISIBLE keeps
        // its layout space.
        requireView().findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu).visibility =
                when {
                    content.totalSlideCount <= 1 -> View.INVISIBLE
                    ApplicationComponent.get().buildInfo().appType == BuildInfo.AppType.PORTALS -> View.VISIBLE
                    else -> View.INVISIBLE
                }
        // With 3 slides, index 0 hides prev and index 2 hides next; with a single slide both
        // buttons are hidden.
        requireView().findViewById<ImageView>(R.id.prevSlideBtn).visibility = if (content.slideIndex == 0) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.nextSlideBtn).visibility = if (content.slideIndex == content.totalSlideCount - 1) View.INVISIBLE else View.VISIBLE
    }

    private fun bindPhotoViewer(bitmap: Bitmap, transitions: List<Pair<TransitionDraft, Bitmap>>) {
        requireView().findViewById<View>(R.id.slideLoading).visibility = View.GONE
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).visibility = View.VISIBLE
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).setImageBitmap(bitmap)
        bindPhotoViewerTransitions(transitions)
    }

    private fun bindPhotoViewerTransitions(transitions: List<Pair<TransitionDraft, Bitmap>>) {
        // Each draft transition is converted, and toMap links it to its thumbnail bitmap; if two
        // converted transitions are equal, the later bitmap wins. The first list passed to
        // setPoints is always empty here.
        val pairs = transitions.map { pair -> Pair(pair.first.toSlideTransition(), pair.second) }
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).setPoints(emptyList(), pairs.map { it.first }, pairs.toMap())
    }

    /**
     * Hides both the spinner and the photo viewer and leaves drawing the points to
     * bindSphereViewerTransitions.
     */
    protected open fun bindSphereViewer(slide: SlideDraft, transitions: List<Pair<TransitionDraft, Bitmap>>) {
        requireView().findViewById<View>(R.id.slideLoading).visibility = View.GONE
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).visibility = View.GONE
        bindSphereViewerTransitions(transitions)
        requireView().findViewById<View>(R.id.slideLoading).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is kept so onDestroyView can dispose it. Each tapped point index
        // becomes a TransitionIndexClicked action, and stream errors are only logged.
        photoViewerDisposable = requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).pointIndexClicked.subscribe(
                { viewActions.accept(SlidePreviewViewAction.TransitionIndexClicked(it)) },
                { Timber.e(it) }
        )
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).addPointAllowed = false
        requireView().findViewById<TextView>(R.id.toolbarTitle).setOnClickListener {
            // The action is sent only when preventDoubleClick returns false; the other click
            // handlers in this method use the same guard.
            if(!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(SlidePreviewViewAction.ShowSlideDetails)
            }
        }
        requireView().findViewById<ImageView>(R.id.nextSlideBtn).setOnClickListener {
            if(!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(SlidePreviewViewAction.NextSlideClick)
            }
        }
        requireView().findViewById<ImageView>(R.id.prevSlideBtn).setOnClickListener {
            if(!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(SlidePreviewViewAction.PrevSlideClick)
            }
        }
        // Expanding fades the overlay in, and collapsing fades it out and also makes it
        // non-clickable again.
        requireView().findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu).onExpanded = {
            requireView().findViewById<ViewWithDottedCross>(R.id.fabContainerOverlay).animateToShow()
        }
        requireView().findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu).onCollapsed = {
            requireView().findViewById<ViewWithDottedCross>(R.id.fabContainerOverlay).animateToInvisible()
            requireView().findViewById<ViewWithDottedCross>(R.id.fabContainerOverlay).isClickable = false
        }
        requireView().findViewById<FloatingActionButton>(R.id.addSlideTransition).setOnClickListener {
            if(!AndroidUtils.preventDoubleClick()) {
                // lastBoundSlide is null while loading and after the view is destroyed, so a click
                // on the add-transition button at those times is ignored.
                val draft = lastBoundSlide ?: return@setOnClickListener
                val center = when(draft.slideType) {
                    // For a photo, the viewer's current center becomes a vector with z fixed at
                    // 0.0; a sphere slide asks getSphereViewerCenterVector instead.
                    Slide.Type.PHOTO -> requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).getCurCenter().let { PointVector(it.x.toDouble(), it.y.toDouble(), 0.0) }
                    Slide.Type.SPHERE_360 -> getSphereViewerCenterVector()
                    else -> throw IllegalArgumentException("impossible case for now")
                }
                viewActions.accept(SlidePreviewViewAction.AddTransition(pointVector = center))
            }
        }
        // The icon is replaced only when a context exists and the drawable resolves; otherwise the
        // button keeps its current icon.
        context?.let { ctx -> AppCompatResources.getDrawable(ctx, R.drawable.ic_add_transition) }?.let { drawable ->
            requireView().findViewById<FloatingActionButton>(R.id.addSlideTransition).setIconDrawable(drawable)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu, so only this fragment's menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.menu_post_preview, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The details item sends the same action as tapping the toolbar title, and the result
        // still falls through to super.
        if (item.itemId == R.id.menu_slide_details) {
            viewActions.accept(SlidePreviewViewAction.ShowSlideDetails)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The add menu is collapsed before state is saved whenever the view exists.
        view?.findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu)?.collapse()
        super.onSaveInstanceState(outState)
    }

    /**
     * Disposing here stops point taps on the old view from reaching viewActions once the view is
     * gone.
     */
    override fun onDestroyView() {
        lastBoundSlide = null
        photoViewerDisposable?.dispose()
        super.onDestroyView()
    }

    private fun resetViewers() {
        // Passing null to setImageURI clears the viewer's current image.
        requireView().findViewById<PhotoViewWithPoints>(R.id.photoViewer).setImageURI(null)
    }

    /**
     * The thumbnail size depends on the slide type: photo and sphere read separate dimension
     * resources, and other types throw.
     */
    override fun transitionPreviewSizePx(slide: SlideDraft): Int = when(slide.slideType) {
        Slide.Type.PHOTO -> resources.getDimensionPixelSize(R.dimen.slide_transition_thumb_photo)
        Slide.Type.SPHERE_360 -> resources.getDimensionPixelSize(R.dimen.slide_transition_thumb_sphere)
        else -> throw IllegalArgumentException("impossible case for now")
    }

    override fun showSlideTransitionAlert(slideId: String, transitionIndex: Int) {
        // checkNotNull throws IllegalStateException if the fragment has no context when the
        // presenter asks for the dialog.
        val builder = AlertDialog.Builder(checkNotNull(context))

        builder.setTitle(R.string.post_preview_transition_menu_title)
        builder.setMessage(R.string.post_preview_transition_menu_body)
        // The positive button switches to slideId and the negative button deletes the transition
        // at transitionIndex; cancelling the dialog sends no action.
        builder.setPositiveButton(R.string.post_preview_transition_menu_switch_to_slide) { _, _ ->
            viewActions.accept(SlidePreviewViewAction.SwitchToSlide(slideId))
        }
            .setNegativeButton(R.string.post_preview_transition_menu_delete_transition) { _, _ ->
            viewActions.accept(SlidePreviewViewAction.DeleteTransition(transitionIndex))
        }
            .setCancelable(true)

        builder.show()
    }

    private var photoViewerDisposable: Disposable? = null

    override fun onBackPressed(): Boolean {
        // An expanded add menu takes the back press: it is collapsed and the event is consumed.
        // Otherwise the decision goes to the OnBackPressHandler default.
        if (requireView().findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu).isExpanded) {
            requireView().findViewById<CustomFloatingActionsMenu>(R.id.addToSlideMenu).collapse()
            return true
        }

        return super<OnBackPressHandler>.onBackPressed()
    }

    /**
     * Only the component is carried over, which lets createPresenter use the same component after
     * the fragment is recreated.
     */
    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    data class Snapshot(val component: SlidePreviewComponent)

    // region Sphere viewer

    protected open fun bindSphereViewerTransitions(transitions: List<Pair<TransitionDraft, Bitmap>>) {
        throw NullPointerException()
    }

    protected open fun getSphereViewerCenterVector(): PointVector {
        throw NullPointerException()
    }

    // endregion

    companion object
}
