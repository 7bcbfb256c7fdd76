/*
 * Fragment screen that shows a slide's image or sphere flag, title and description, and turns what
 * the user enters into view actions for a presenter. The presenter comes from a
 * SlideDetailsComponent that must be assigned before createPresenter runs, and the component is
 * saved in and restored from a Snapshot. The presenter pushes a model through bindTo, which picks
 * a bindContent overload that stores the model. Save clicks and back presses then read the current
 * field values and emit Save or BackPressed on viewActions. dismiss sets a flag so that later back
 * presses leave the screen instead of being reported.
 */
package com.bravebex.upload.slidedetails

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.BuildInfo
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

open class SlideDetailsFragment : BaseMvpFragment<SlideDetailsView, SlideDetailsPresenter, SlideDetailsFragment.Snapshot>(), SlideDetailsView, OnBackPressHandler {

    @get:LayoutRes
    override val layoutId = R.layout.fr_slide_details

    /**
     * Public so it can be assigned from outside; it must be set before createPresenter or
     * restoreStateFromSnapshot reads it, otherwise reading this lateinit property throws.
     */
    lateinit var component: SlideDetailsComponent

    /**
     * Last model passed to bindContent; the Save handler switches on it to choose how the preview
     * uri is produced, so a click before any bind would throw.
     */
    private lateinit var model: SlideDetailsViewModel

    override val viewActions: PublishRelay<SlideDetailsViewAction> = PublishRelay.create()

    /**
     * Becomes true only in dismiss and is never reset, so once it is set every later back press
     * goes to the default handler.
     */
    private var forcedDismiss = false

    override fun createPresenter(): SlideDetailsPresenter {
        return component.presenter()
    }

    /**
     * The when covers the two model kinds, and each bindContent overload both stores the model and
     * fills the views.
     */
    override fun bindTo(model: SlideDetailsViewModel) {
        when (model) {
            is SlideDetailsViewModel.PhotoContent -> bindContent(model)
            is SlideDetailsViewModel.SphereContent -> bindContent(model)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The slide type block is shown only for the PORTALS app type; in other builds the switch
        // stays hidden, but bindContent still sets it, so its value still reaches Save and
        // BackPressed.
        requireView().findViewById<ConstraintLayout>(R.id.slideTypeBlock).setVisibility(
            if(ApplicationComponent.get().buildInfo().appType == BuildInfo.AppType.PORTALS)
                View.VISIBLE else View.GONE
        )

        requireView().findViewById<FloatingActionButton>(R.id.saveBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(!AndroidUtils.preventDoubleClick()) {
                    // Photos use their own uri as the preview. Spheres rely on
                    // sphereSnapshotSingle, whose default fails, so only an error is logged and no
                    // Save is sent.
                    when(model) {
                        is SlideDetailsViewModel.PhotoContent -> Single.just((model as SlideDetailsViewModel.PhotoContent).imageUri)
                        is SlideDetailsViewModel.SphereContent -> sphereSnapshotSingle(model as SlideDetailsViewModel.SphereContent)
                    }
                    .map { previewUri ->
                        val title = requireView().findViewById<EditText>(R.id.slideTitle).text.toString()
                        val desc = requireView().findViewById<EditText>(R.id.slideDescription).text.toString()
                        // The switch, not the model type, decides isSphere; for example, a photo
                        // model whose switch the user turned on is saved with isSphere true.
                        val isSphere = requireView().findViewById<SwitchCompat>(R.id.slideTypeSwitcher).isChecked

                        // The fields are read only after the preview Single succeeds, so an
                        // asynchronous override of sphereSnapshotSingle captures the text as it is
                        // then, not at the click.
                        FieldsInfo(title, desc, previewUri, isSphere)
                    }
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = {
                            viewActions.accept(SlideDetailsViewAction.Save(it.title, it.desc, it.previewUri, it.isSphere))
                        }
                    )
                }
            }

        })
    }


    /**
     * Photo overload: shows the 2D image view, loads the uri through Fresco, turns the sphere
     * switch off and copies title and description into the editors.
     */
    open fun bindContent(model: SlideDetailsViewModel.PhotoContent) {
        this.model = model

        requireView().findViewById<SimpleDraweeView>(R.id.image2d).visibility = View.VISIBLE

        // Asks Fresco to decode the image resized to about 960 by 960 pixels rather than at full
        // size.
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(model.imageUri)
            .setResizeOptions(
                ResizeOptions(960, 960)
            )
            .build()

        // Passing the current controller as the old one lets Fresco reuse it when the view is
        // bound again.
        var controller = Fresco.newDraweeControllerBuilder()
            .setOldController(requireView().findViewById<SimpleDraweeView>(R.id.image2d).getController())
            .setImageRequest(imageRequest)
            .build()

        requireView().findViewById<SimpleDraweeView>(R.id.image2d).setController(
            controller
        )

        requireView().findViewById<SwitchCompat>(R.id.slideTypeSwitcher).isChecked = false

        requireView().findViewById<EditText>(R.id.slideTitle).setText(model.title)
        requireView().findViewById<EditText>(R.id.slideDescription).setText(model.description)
    }

    /**
     * Sphere overload loads no image, hides the 2D view and turns the switch on.
     */
    open fun bindContent(model: SlideDetailsViewModel.SphereContent) {
        this.model = model

        requireView().findViewById<SimpleDraweeView>(R.id.image2d).visibility = View.GONE

        requireView().findViewById<SwitchCompat>(R.id.slideTypeSwitcher).isChecked = true

        requireView().findViewById<EditText>(R.id.slideTitle).setText(model.title)
        requireView().findViewById<EditText>(R.id.slideDescription).setText(model.description)
    }


    /**
     * The flag is set before the back press is triggered, so if that press reaches this handler,
     * onBackPressed falls through to the default instead of emitting BackPressed again.
     */
    override fun dismiss() {
        forcedDismiss = true
        activity?.onBackPressed()
    }


    // Back presses go to the presenter unless the screen is being dismissed on purpose
    override fun onBackPressed(): Boolean =
        if(!forcedDismiss) {
            // Sends the current title, description and switch state; returning true marks the
            // press as handled, so the screen stays until dismiss is called.
            viewActions.accept(SlideDetailsViewAction.BackPressed(
                requireView().findViewById<EditText>(R.id.slideTitle).text.toString(),
                requireView().findViewById<EditText>(R.id.slideDescription).text.toString(),
                requireView().findViewById<SwitchCompat>(R.id.slideTypeSwitcher).isChecked
            ))
            true
        } else {
            // The explicit super qualifier selects OnBackPressHandler's own implementation.
            super<OnBackPressHandler>.onBackPressed()
        }


    /**
     * Only the component is kept, so the presenter can come from the same component after restore;
     * the field text is not part of the snapshot.
     */
    override fun takeSnapshot() : Snapshot =
        Snapshot(component)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Produces the preview image uri for a sphere slide
    open fun sphereSnapshotSingle(content: SlideDetailsViewModel.SphereContent): Single<Uri> =
        Single.error(UnsupportedOperationException())



    /**
     * Value that takeSnapshot produces and restoreStateFromSnapshot receives; it lets component be
     * assigned again after the fragment is recreated.
     */
    data class Snapshot(
        val component: SlideDetailsComponent
    )


    /**
     * Groups the values read at Save time before they are copied into SlideDetailsViewAction.Save.
     */
    private data class FieldsInfo(
        val title: String,
        val desc: String,
        val previewUri: Uri,
        val isSphere: Boolean
    )

    companion object


}
