/*
 * Renders one upload list row from an UploadItemModel and turns its clicks into UploadViewAction
 * events. create inflates the row and hands it the shared relay. bindTo then loads a downsized
 * preview, picks the slide type icon and wires listeners on the title, the delete button and the
 * whole row. Each listener pushes an action keyed by the row's media URI.
 */
package com.bravebex.upload.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.api.model.Slide
import com.bravebex.feature.upload.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.upload.UploadViewAction
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_upload.view.*

class UploadItemView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ItemView<UploadItemModel> {

    // Assigned only in create; the listeners read it at click time, so a click on a row built any
    // other way throws.
    private lateinit var viewActions: PublishRelay<UploadViewAction>

    override fun bindTo(model: UploadItemModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun bindTo(model: UploadItemModel) {
        // Decoding is capped at 480x480, so large previews are not decoded at full size.
        val request = ImageRequestBuilder
            .newBuilderWithSource(model.previewUri)
            .setResizeOptions(ResizeOptions(480, 480))
            .build()
        thumb.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(thumb.controller)
            .setImageRequest(request)
            .build()

        // Only PHOTO and SPHERE_360 are accepted; any other type makes binding throw.
        viewTypeIcon.setImageResource(
            when (model.slideType) {
                Slide.Type.PHOTO -> R.drawable.ic_slide_type_2d
                Slide.Type.SPHERE_360 -> R.drawable.ic_slide_type_360
                else -> throw IllegalArgumentException("Unsupported slideType: ${model.slideType}")
            }
        )
        viewTypeIcon.isVisible = model.showSlideType
        slideTitle.text = model.slideTitle.takeIf { it.isNotEmpty() } ?: ""

        slideTitle.setOnClickListener {
            // preventDoubleClick gates each listener, and the action is sent only when it returns
            // false.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(UploadViewAction.EditSlideDetails(model.mediaUri))
            }
        }

        deleteBtn.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(UploadViewAction.DeleteSlide(model.mediaUri, false))
            }
        }

        // A tap anywhere else on the row opens the slide.
        setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(UploadViewAction.OpenSlide(model.mediaUri))
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<UploadViewAction>
        ) : UploadItemView {
            return ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_upload, parent, false) as UploadItemView)
                .apply {
                    this.viewActions = viewActions
                }
        }
    }
}
