/*
 * Runs the upload screen that builds a post from chosen images, using DraftPreferences as the
 * draft store shared with the screens the router opens over it. On attach it loads the stored
 * draft and shows its slides, or opens the media selector when there are none. Each view action
 * then either navigates or changes the slide list. Each chosen image is loaded, cut into a grid of
 * tiles, and each tile is stored as its own image; the tiles and grid data become a SlideDraft.
 * Added, deleted and reordered slides are written back to preferences before the view is told.
 */
package com.bravebex.upload

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast

import com.bravebex.api.model.MediaFile
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.network.data.Upload
import com.bravebex.api.preferences.DraftPreferences
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.upload.mediaselector.MediaSelectorResult
import com.bravebex.utils.BuildInfo
import com.bravebex.utils.ImageUtils
import com.bravebex.utils.splitter.IImageSplitterAlgorithm
import com.bravebex.utils.splitter.ImageSplitter

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import timber.log.Timber

class UploadPresenter(
    private val buildInfo: BuildInfo,
    private val context: Application,
    private val uploadRouter: UploadScreenRouter,
    private val alg: IImageSplitterAlgorithm,
    private val draftPreferences: DraftPreferences
) : BasePresenter<UploadView>() {

    /**
     * Assigned in attachView before any subscription can use it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draft: PostDraft

    init {
        // Clearing the stored draft here makes each new presenter begin with an empty post, so the
        // first attach normally falls back to a new PostDraft.
        draftPreferences.postDraft.remove()
    }

    override fun attachView(view: UploadView) {
        super.attachView(view)

        // With nothing stored, for example right after init cleared it, a fresh empty PostDraft is
        // used.
        draft = draftPreferences.postDraft.get() ?: PostDraft()

        view.setPortTitle(draft.title)

        subscribeUntilDetach(view.readyToShow, onNext = {
            // Overlays over this screen save newer drafts; the screen shows the stored one.
            draft = draftPreferences.postDraft.get() ?: draft
            view.setPortTitle(draft.title)
            if (draft.slides.isEmpty()) {
                // An empty draft opens the selector at once, so a new post starts at media
                // selection.
                showNewSlidesSelector()
            } else {
                // The second argument tells the view whether the app type is PORTALS.
                view.bindTo(
                    UploadViewModel.Content(
                        draft.slides,
                        buildInfo.appType == BuildInfo.AppType.PORTALS
                    )
                )
            }
        })
        subscribeUntilDetach(view.viewActions, onNext = { action ->
            // Read again so a change made here keeps what the overlays saved meanwhile.
            draft = draftPreferences.postDraft.get() ?: draft
            handleViewAction(action)
        })
    }

    private fun handleViewAction(action: UploadViewAction) =
        when (action) {
            // Preview always opens at the first slide.
            UploadViewAction.PreviewPost -> uploadRouter.showSlidePreview(0)
            UploadViewAction.AddSlide -> showNewSlidesSelector()
            UploadViewAction.EditPostDetails -> uploadRouter.showEditPortDetails()
            UploadViewAction.PublishPost -> uploadRouter.showPublishPort()
            is UploadViewAction.OpenSlide -> uploadRouter.showSlidePreview(slideIndex(action.slideMediaUri))
            is UploadViewAction.EditSlideDetails -> uploadRouter.showEditSlideDetails(slide(action.slideMediaUri))
            is UploadViewAction.ReorderSlides -> reorderSlide(action.fromPos, action.toPos)
            is UploadViewAction.DeleteSlide -> {
                // The first, unconfirmed action only shows an alert; the slide is removed only
                // when an action arrives with confirmed set.
                if (action.confirmed) {
                    deleteSlide(action.slideMediaUri)
                } else {
                    view?.showDeleteSlideAlert(action.slideMediaUri)
                }
            }
            is UploadViewAction.DeletePost -> {
                // A post with no slides is deleted without asking.
                if (action.confirmed || draft.slides.isEmpty()) {
                    deletePost()
                } else {
                    view?.showDeletePostAlert()
                }
            }
        }

    private fun showNewSlidesSelector() {
        // The selector gets the media URIs already in the draft.
        subscribeUntilDetach(
            uploadRouter.requestMediaSelectorForResult(draft.slides.map { it.mediaFileUri }),
            { result ->
                when (result) {
                    // Picking nothing when slides already exist leaves the draft and screen as
                    // they are.
                    MediaSelectorResult.Nothing -> {
                        if (draft.slides.isEmpty()) {
                            // nothing selected and no slides: just exit and reset postDraft
                            draftPreferences.postDraft.remove()
                            view?.dismiss()
                        }
                    }

                    is MediaSelectorResult.Content -> {
                        // Tiling runs on the computation scheduler and results come back on the
                        // main thread; the loading indicator is shown on subscribe and hidden
                        // after the stream ends.
                        subscribeUntilDetach(
                            addNewSlides(result.selection)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { view?.showLoading(true) }
                                .doAfterTerminate { view?.showLoading(false) },
                            { newSlides ->
                                draft.slides.addAll(newSlides)

                                // Saved before binding so screens opened later read the new
                                // slides.
                                draftPreferences.postDraft.set(draft)

                                view?.showLoading(false)
                                view?.bindTo(
                                    UploadViewModel.AddSlides(
                                        newSlides, buildInfo.appType == BuildInfo.AppType.PORTALS
                                    )
                                )
                            }, Timber::e)
                    }

                }
            },
            Timber::e)
    }

    private fun deleteSlide(uri: Uri) {
        // Slides are matched by media URI, and only the first match is removed.
        val toDelete = draft.slides.find { it.mediaFileUri == uri }
        toDelete?.let { slideToDelete ->
            draft.slides.remove(slideToDelete)
            // Transitions in the remaining slides that point at the removed slide's id are dropped
            // so none refers to a missing slide.
            for (slide in draft.slides) {
                slide.transitions.removeAll { it.slideId == slideToDelete.id }
            }

            draftPreferences.postDraft.set(draft)
            view?.bindTo(UploadViewModel.DeleteSlide(slideToDelete))

            // delete last slide and call slide selector to add new one
            if (draft.slides.isEmpty()) {
                // After a 500 ms pause the selector opens again; if the user then picks nothing,
                // the Nothing branch clears the draft and dismisses the screen.
                subscribeUntilDetach(
                    Single.timer(500, TimeUnit.MILLISECONDS, Schedulers.io()),
                    {
                        showNewSlidesSelector()
                    })
            }
        } ?: showToast("Error! Can't find slide to delete!")
    }

    private fun deletePost() {
        // With the stored draft gone, the next attach starts from an empty post.
        draftPreferences.postDraft.remove()
        view?.dismiss()
    }

    private fun addNewSlides(list: List<MediaFile>): Maybe<List<SlideDraft>> {
        val slidesToAdd = list
            .map { mediaFile -> createSlideDraft(mediaFile) }
        // Maybe.zip completes empty if any source completes empty, so one image that yields no
        // slide means none of the selection is added and the success callback does not run;
        // filterIsInstance casts the zipped Object array back to SlideDraft.
        return Maybe.zip(slidesToAdd) { array ->
            array
                .filterIsInstance<SlideDraft>()
        }
    }

    // split the image into a grid of tiles stored as separate images
    private fun createSlideDraft(slide: MediaFile): Maybe<SlideDraft> {
        return ImageUtils.loadImage(context, slide.uri).flatMap { img ->
            val sectors = alg.calculateImageSectors(img.width, img.height)

            // Both lists are filled with countX * countY nulls so the splitter callback can write
            // by tile index; a 3 by 2 grid gives six slots, 0 to 5.
            val tileSizes = ArrayList<Long?>(sectors.countX * sectors.countY)
            for (i in 0 until sectors.countX * sectors.countY) tileSizes.add(null)
            val tiles = ArrayList<Uri?>(sectors.countX * sectors.countY)
            for (i in 0 until sectors.countX * sectors.countY) tiles.add(null)

            // The random prefix plus the tile index gives each stored tile a distinct name within
            // this image and across images.
            val storeName = UUID.randomUUID().toString()
            ImageSplitter().split(
                sectors,
                img
            ) { index: Int, part: Bitmap ->
                ImageUtils.insertImage(context, part, "$storeName.$index")
                    ?.run {
                        // A tile whose insert returns null stays null, and then the image yields
                        // no slide.
                        tiles[index] = first
                        // first is the stored tile's URI and third its size; second is not used
                        // here.
                        tileSizes[index] = third
                    }
            }

            // A missing tile would shift the later tiles in the grid, so the image yields no slide.
            if (tiles.any { it == null }) {
                // The bitmap is recycled on this exit too, since no slide will hold it.
                img.recycle()
                return@flatMap Maybe.empty<SlideDraft>()
            }

            // The grid data copies the sector geometry so the tiles can be placed back together.
            val grid = Upload.GridMetaInfo(
                originalImageWidth = sectors.originalImageWidth,
                originalImageHeight = sectors.originalImageHeight,
                textureSize = sectors.textureSize,
                countX = sectors.countX,
                countY = sectors.countY,
                fileSizes = tileSizes.filterNotNull()
            )

            // Every tile is already stored at this point, so the bitmap is freed; the slide keeps
            // only tile URIs.
            img.recycle()

            Maybe.just(
                SlideDraft(
                    slide,
                    sectors,
                    tiles.filterNotNull(),
                    grid
                )
            )
        }
    }

    private fun showToast(msg: String) {
        // Uses the Application context, so the toast does not depend on a live activity.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    // storage stuff
    private fun reorderSlide(fromPos: Int, toPos: Int) {
        // The slide is moved as the adapter moves its item; an index out of range throws.
        draft.slides.add(toPos, draft.slides.removeAt(fromPos))

        // Saved right after the move so other screens see the new order.
        draftPreferences.postDraft.set(draft)

        // The view gets the same positions. For example, slides [A, B, C] with fromPos 0 and toPos
        // 2: removeAt(0) takes A, leaving [B, C], and add(2, A) gives [B, C, A].
        view?.bindTo(UploadViewModel.ReorderSlide(fromPos, toPos))
    }

    // helpers
    private fun slide(mediaFileUri: Uri?) = draft.slides.first { it.mediaFileUri == mediaFileUri }

    /**
     * Returns -1 when no slide has that URI.
     */
    private fun slideIndex(mediaFileUri: Uri?) = draft.slides.indexOfFirst {
        it.mediaFileUri == mediaFileUri
    }
}
