/*
 * Renders one explore post as a clickable tile that shows the preview image of the post's first
 * slide. create inflates the layout and injects the shared relay. bindTo stores the post and swaps
 * the Fresco controller. A click sends PostClicked with the most recently bound post into that
 * relay.
 */
package com.bravebex.explore.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.bravebex.api.model.Post
import com.bravebex.explore.ExploreViewAction
import com.bravebex.feature.explore.R
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class ExplorePostView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(
    context,
    attrs
), ItemView<ExploreItemModel.PostModel> {

    /**
     * Set by create right after inflation; the click listener reads it only when a tap happens, so
     * it is already assigned by then.
     */
    lateinit var viewActions: PublishRelay<ExploreViewAction>
    /**
     * Assigned in bindTo; a click before the first bind would throw, because the lateinit property
     * is still unset.
     */
    lateinit var post: Post

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener {
            if(!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ExploreViewAction.PostClicked(post))
            }
        }
    }

    override fun bindTo(model: ExploreItemModel.PostModel) {
        post = model.post
        // The preview is only loaded when the first slide is present
        post.slides.getOrNull(0)?.let { slide ->
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(findViewById<SimpleDraweeView>(R.id.preview).controller)
                .setUri(Uri.parse(slide.previewUrl))
                .build()
            // The builder was given the current controller as the old one, so Fresco can reuse it
            // when this row is recycled for another post.
            findViewById<SimpleDraweeView>(R.id.preview).controller = draweeController
        } ?: run {
            // Clearing the controller when slides is empty stops a recycled row from still showing
            // the previous post's preview.
            findViewById<SimpleDraweeView>(R.id.preview).controller = null
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<ExploreViewAction>): ExplorePostView =
            ((parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_explore_post, parent, false) as ExplorePostView)
                .apply {
                    this.viewActions = viewActions
                }
    }
}
