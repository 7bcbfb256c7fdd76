/*
 * Loads one slide by id and binds it to a SlideView, either as a single photo bitmap or as sphere
 * tiles with sector angles, along with preview bitmaps for its transitions. Attaching the view
 * starts the load for the slide's type and subscribes to view actions, which reload data, open the
 * cardboard viewer or resolve clicked points. All subscriptions end on detach. Each successful
 * load replaces loadedSlide, which the action handlers read.
 */
package com.bravebex.post.slide

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.bravebex.api.model.Slide
import com.bravebex.api.model.slide.SlideTransition
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.post.di.PostFeatureExternalNavigator
import com.bravebex.repository.impl.SlideRepository
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import io.reactivex.Maybe
import io.reactivex.rxkotlin.Maybes
import timber.log.Timber

class SlidePresenter(
    private val context: Application,
    private val externalNavigator: PostFeatureExternalNavigator,
    private val initialData: SlideInitialData,
    private val sphereSplitterAlgorithm: IImageSplitterAlgorithm,
    private val slideRepository: SlideRepository
) : BasePresenter<SlideView>() {

    /**
     * Starts as the initial slide, so actions that arrive before any query completes use that
     * slide's data.
     */
    private var loadedSlide: Slide = initialData.slide

    override fun attachView(view: SlideView) {
        super.attachView(view)
        // Bound before the asynchronous queries start, so the view shows loading until a content
        // model arrives.
        view.bindTo(SlideViewModel.Loading)
        // One value serves as both width and height, so transition previews are square.
        val expectedTransitionSize = view.transitionPreviewSizePx()
        val expectedTransitionSizePair = expectedTransitionSize to expectedTransitionSize
        // The type comes from the initial data, not the queried slide, and any other type throws
        // inside attachView.
        when (initialData.slide.type) {
            Slide.Type.PHOTO -> bindPhotoModel(expectedTransitionSizePair)
            Slide.Type.SPHERE_360 -> bindSphereModel(expectedTransitionSizePair)
            else -> throw IllegalArgumentException("invalid slide type ${initialData.slide.type}")
        }

        subscribeUntilDetach(
            view.viewActions,
            ::handleViewAction
        ) { Timber.w(it) }
    }

    fun bindPhotoModel(expectedTransitionSize: Pair<Int, Int>) {
        // The photo bitmap and the transition map must both emit for anything to be bound; if
        // either completes empty, nothing is bound and the view keeps whatever it showed. A null
        // sourceUrl fails checkNotNull and is only logged.
        subscribeUntilDetach(
            slideRepository.querySlide(initialData.slide.id)
                .flatMapMaybe { slide ->
                    Maybes.zip(
                        ImageUtils.loadImage(
                            context,
                            checkNotNull(slide.sourceUrl),
                            maxImageSize(slide)
                        ),
                        prepareSlideTransitions(slide, expectedTransitionSize)
                    ) { bitmap, transitions ->
                        loadedSlide = slide
                        SlideViewModel.PhotoContent(slide, bitmap, transitions)
                    }
                },
            { view?.bindTo(it) },
            { Timber.e(it) }
        )
    }

    fun bindSphereModel(expectedTransitionSize: Pair<Int, Int>) {
        subscribeUntilDetach(
            slideRepository.querySlide(initialData.slide.id)
                .flatMapMaybe { slide ->
                    prepareSlideTransitions(slide, expectedTransitionSize)
                        .map { slide to it }
                }
                .map { (slide, transitions) ->
                    val sphereData = checkNotNull(slide.grid)
                    // Set before the tiles are parsed, so a failure after this point still leaves
                    // loadedSlide refreshed.
                    loadedSlide = slide
                    val imagesUri: List<Uri> = sphereData.tiles.map {
                        Uri.parse(it.imageUrl)
                    }
                    // Angles are computed from the original image size, not from the number of
                    // tiles.
                    val sectorAngles = sphereSplitterAlgorithm.calculateImageSectors(
                        sphereData.originalImageWidth,
                        sphereData.originalImageHeight
                    )
                    // Carries both the loaded preview bitmaps and the slide's full transition
                    // list.
                    SlideViewModel.SphereContent(
                        imagesUri,
                        sectorAngles,
                        sphereSplitterAlgorithm,
                        slide.comments,
                        transitions,
                        slide.transitions
                    )
                },
            { view?.bindTo(it) },
            { Timber.e(it) }
        )
    }

    fun prepareSlideTransitions(
        slide: Slide,
        expectedTransitionSize: Pair<Int, Int>
    ): Maybe<Map<SlideTransition, Bitmap>> {
        // Zipping an empty list of Maybes completes without a value, which would make the callers
        // emit nothing, so no transitions yields an explicit empty map.
        return if (slide.transitions.isEmpty()) {
            Maybe.just(emptyMap())
        } else {
            // Each transition is paired with its preview. If any preview completes empty or fails,
            // the whole map does too.
            slide.transitions
                .map { transition ->
                    Maybe.zip(
                        Maybe.just(transition),
                        ImageUtils.loadImage(
                            context,
                            transition.previewUrl,
                            expectedTransitionSize,
                            expectedTransitionSize
                        )
                    ) { t, bitmap ->
                        TransitionBitmap(t, bitmap)
                    }
                }.let {
                    // The iterable zip delivers an untyped array, hence the cast. LinkedHashMap
                    // keeps the slide's transition order, and equal transitions collapse to the
                    // last one.
                    Maybe.zip(it) { result ->
                        result.fold(LinkedHashMap<SlideTransition, Bitmap>(maxOf(result.size, 16))) {
                            acc, value ->
                            acc.apply { acc[(value as TransitionBitmap).transition] = value.bitmap }
                        }
                    }
                }
        }
    }

    fun handleViewAction(action: SlideViewAction) {
        when (action) {
            SlideViewAction.ReloadDataRequested -> reloadData()
            SlideViewAction.ShowCardboardClick -> {
                // A tiled 360° slide has no sourceUrl; its preview is the whole panorama.
                externalNavigator.showCardboard(loadedSlide.sourceUrl ?: loadedSlide.previewUrl)
            }
            is SlideViewAction.SlidePointIndexClicked -> {
                // Points are resolved against the most recently loaded slide.
                slidePointClicked(loadedSlide, action.pointIndex)
            }
        }
    }

    fun reloadData() {
        subscribeUntilDetach(
            slideRepository.querySlide(initialData.slide.id),
            {
                // Later point clicks index into this refreshed slide.
                loadedSlide = it
                // Only comments and transitions are pushed, and images are not reloaded.
                view?.bindTo(SlideViewModel.ContentUpdated(it.comments, it.transitions))
            },
            { Timber.e(it) }
        )
    }

    fun slidePointClicked(slide: Slide, pointIndex: Int) {
        val commentsCount = slide.comments.size
        // Point indices cover the comments first, then the transitions
        if (pointIndex < commentsCount + slide.transitions.size) {
            if (pointIndex < commentsCount) {
                // Null entries are skipped without notifying the view.
                slide.comments[pointIndex]?.let { view?.onSlidePointClicked(it) }
            } else {
                slide.transitions[pointIndex - commentsCount]?.let { view?.onSlideTransitionClicked(it) }
            }
        }
    }

    /**
     * Only the photo path calls this. The sphere branch covers the type the when expression
     * accepts.
     */
    fun maxImageSize(slide: Slide): Pair<Int, Int> {
        return when (slide.type) {
            Slide.Type.PHOTO -> MAX_IMAGE_SIZE_PHOTO
            Slide.Type.SPHERE_360 -> MAX_IMAGE_SIZE_SPHERE
            else -> throw IllegalArgumentException("Impossible case for now")
        }
    }

    private data class TransitionBitmap(
        val transition: SlideTransition,
        val bitmap: Bitmap
    )

    private companion object {
        /**
         * Width to height. The sphere limit keeps a 2:1 panorama ratio.
         */
        private val MAX_IMAGE_SIZE_PHOTO = 1920 to 1920
        private val MAX_IMAGE_SIZE_SPHERE = 2880 to 1440
    }
}
