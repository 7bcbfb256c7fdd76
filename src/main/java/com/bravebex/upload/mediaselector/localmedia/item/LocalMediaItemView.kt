/*
 * Shows one local media item as a list cell and reports taps. create inflates the view and
 * attaches the shared action relay. bindTo loads a downsized thumbnail and sets icon and overlay
 * visibility from the model. A tap then emits ItemClicked with the bound file.
 */
package com.bravebex.upload.mediaselector.localmedia.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.api.model.MediaFile
import com.bravebex.feature.upload.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.upload.mediaselector.localmedia.LocalMediaViewAction
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_local_media.view.*

class LocalMediaItemView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ItemView<LocalMediaItemModel> {

    // Assigned only in create, so a tap on a view built any other way throws here as
    // uninitialized.
    private lateinit var viewActions: PublishRelay<LocalMediaViewAction>

    override fun bindTo(model: LocalMediaItemModel) {
        // Decodes the thumbnail at about 480 by 480 pixels rather than at full size.
        val imageRequest =
            ImageRequestBuilder.newBuilderWithSource(model.mediaFile.uri)
                .setResizeOptions(
                    ResizeOptions(480, 480)
                )
                .build()

        // Passing the old controller lets Fresco reuse it when the view is rebound.
        thumb.controller =
            Fresco.newDraweeControllerBuilder()
                .setOldController(thumb.controller)
                .setImageRequest(imageRequest)
                .build()
        // Every file that is not a Photo gets the 360 icon.
        val fileTypeResId = when(model.mediaFile) {
            is MediaFile.Photo -> R.drawable.ic_slide_type_2d
            else -> R.drawable.ic_slide_type_360
        }
        viewTypeIcon.setImageResource(fileTypeResId)
        viewTypeIcon.isVisible = model.showFileType

        // Blocked implies marked: blocked=true with selected=false shows both the marker and the
        // overlay.
        selectedMarker.isVisible = model.selected || model.blocked
        blockedOverlay.isVisible = model.blocked
        // Each bind replaces the listener, and blocked items still emit, carrying the flag.
        setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(
                    LocalMediaViewAction.ItemClicked(
                        model.mediaFile,
                        model.blocked
                    )
                )
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<LocalMediaViewAction>
        ) : LocalMediaItemView {
            // Inflated without attaching to parent, and the layout root must be a
            // LocalMediaItemView or the cast fails.
            val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_local_media, parent, false) as LocalMediaItemView
            view.viewActions = viewActions
            return view
        }
    }
}
