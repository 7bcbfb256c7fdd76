/*
 * Renders one slide row from an AddTransitionItemModel and reports taps on it as SlideClicked
 * actions on a shared relay. Rows are inflated through create, which also stores the relay. A tap
 * can only be handled after create has run, because the click listener reads viewActions.
 */
package com.bravebex.upload.addtransition.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.api.model.Slide
import com.bravebex.feature.upload.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.upload.addtransition.AddTransitionViewAction
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

internal class AddTransitionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ItemView<AddTransitionItemModel> {

    /**
     * Set only by create. A view inflated any other way would throw on its first click, because
     * this lateinit property is still unset.
     */
    private lateinit var viewActions: PublishRelay<AddTransitionViewAction>

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<AddTransitionViewAction>): AddTransitionItemView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The cast assumes the layout's root element is this class. Passing false for
            // attachToRoot leaves attaching the view to the caller.
            val view = inflater
                .inflate(R.layout.item_add_transition, parent, false) as AddTransitionItemView
            view.viewActions = viewActions
            return view
        }
    }

    override fun bindTo(model: AddTransitionItemModel) {
        // Decodes the preview at no more than 480x480, which limits the memory each row uses.
        val request = ImageRequestBuilder.newBuilderWithSource(model.previewUri)
            .setResizeOptions(ResizeOptions(480, 480))
            .build()

        findViewById<SimpleDraweeView>(R.id.thumb).apply {
            controller = Fresco.newDraweeControllerBuilder()
                .setOldController(controller)
                .setImageRequest(request)
                .build()
        }

        // Only 360 spheres and 2D photos have icons. Any other slide type makes bindTo throw.
        val iconRes = when (model.slideType) {
            Slide.Type.SPHERE_360 -> R.drawable.ic_slide_type_360
            Slide.Type.PHOTO -> R.drawable.ic_slide_type_2d
            else -> throw IllegalArgumentException("Unsupported slideType: ${model.slideType}")
        }

        findViewById<ImageView>(R.id.viewTypeIcon)
                .setImageResource(iconRes)

        findViewById<TextView>(R.id.slideTitle)
            .text = model.slideTitle.takeIf { it.isNotEmpty() } ?: context.getString(R.string.draft_slide_title_default)

        findViewById<ImageView>(R.id.selectedMarker)
            .visibility = if (model.selected) View.VISIBLE else View.INVISIBLE

        // The listener is replaced on each bind, so a click sends the slide id of the most
        // recently bound model.
        setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(AddTransitionViewAction.SlideClicked(model.slideId))
            }
        }
    }
}
