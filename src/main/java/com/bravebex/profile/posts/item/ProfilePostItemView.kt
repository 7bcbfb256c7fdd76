/*
 * Shows one post in the profile posts list as its first slide's preview image and its title, and
 * turns taps into actions. The view must be built by create, which inflates the layout, casts the
 * root to this class and stores the relay that receives every action. bindTo defers its work with
 * post, so the preview's width and height are available to size the decode. A tap emits
 * OnPostClicked, and a long press by the post's author opens a confirmation dialog before OnDelete
 * is emitted.
 */
package com.bravebex.profile.posts.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.feature.profile.R
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.profile.posts.ProfilePostsAction
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_profile_post.view.*

class ProfilePostItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ItemView<ProfilePostItemModel> {
    // Shared with the list's owner; both the click and the delete events of this item are pushed
    // here.
    private lateinit var viewActions: PublishRelay<ProfilePostsAction>

    companion object {
        fun create(
            parent: ViewGroup,
            viewActions: PublishRelay<ProfilePostsAction>
        ): ProfilePostItemView =
            ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.item_profile_post,
                parent,
                false
            ) as ProfilePostItemView).apply {
                this.viewActions = viewActions
            }
    }

    override fun bindTo(model: ProfilePostItemModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun bindTo(model: ProfilePostItemModel) {
        post {
            val post = model.post

            // Only the first slide supplies the preview; with no slides the controller is cleared,
            // so a reused view doesn't keep showing an earlier post's image.
            val slide = post.slides.getOrNull(0)
            if (slide != null) {
                // Resizing to the view's own size means the image is decoded no larger than it is
                // shown.
                val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(slide.previewUrl))
                    .setResizeOptions(
                        ResizeOptions(
                            preview.width,
                            preview.height
                        )
                    ).build()
                // Passing the old controller lets Fresco reuse it instead of building a new one on
                // each bind.
                preview.controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(preview.controller)
                    .build()
            } else {
                preview.controller = null
            }

            postTitle.text = post.title
            // A title such as "  " is blank, so the text view is removed from the layout.
            postTitle.visibility = if (post.title.isBlank()) View.GONE else View.VISIBLE
            preview.setOnClickListener {
                if (AndroidUtils.preventDoubleClick().not()) {
                    viewActions.accept(ProfilePostsAction.OnPostClicked(post))
                }
            }
            preview.setOnLongClickListener {
                // Only the author of the post may delete it
                if (model.post.authorUserId == CorePreferencesComponent.get().appPreferences().userId) {
                    MaterialDialog(context).apply {
                        title(R.string.port_delete)
                        message(R.string.port_delete_confirm)
                        positiveButton(R.string.yes) {
                            viewActions.accept(ProfilePostsAction.OnDelete(model.post.id))
                        }
                        negativeButton(R.string.cancel)
                    }.show()
                }
                // Returning true consumes the long press even when no dialog is shown, so no tap
                // action follows it.
                true
            }
        }
    }
}
