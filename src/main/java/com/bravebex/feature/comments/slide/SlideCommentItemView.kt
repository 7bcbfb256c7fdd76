package com.bravebex.feature.comments.slide

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.backends.pipeline.Fresco
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.User
import com.bravebex.api.model.slide.SlideComment
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.DateUtils
import com.jakewharton.rxrelay2.PublishRelay

import kotlinx.android.synthetic.main.item_slide_comment.view.*

class SlideCommentItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
): ConstraintLayout(context, attrs), ItemView<SlideComment> {

    // Only create() sets this; a view inflated any other way throws on its first click.
    private lateinit var viewActions: PublishRelay<ViewAction>

    override fun bindTo(model: SlideComment, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun bindTo(model: SlideComment) {
        // Passing the old controller lets Fresco reuse it when a recycled row is rebound.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(model.authorUserId, User.AvatarType.SMALL))
            .setOldController(avatar.controller)
            .build()
        avatar.controller = controller
        author.text = model.authorUserName
        text.bindTo(model.text, hashtagClicked = { viewActions.accept(ViewAction.OnHashtagClick(it)) })
        // A missing creation time is passed as 0 ms.
        date.text = DateUtils.timeSinceNow(context, model.createdAt?.time ?: 0)
        reply.visibility = View.GONE
        // Delete appears only for the user's own comments that are not permanent.
        delete.visibility = if (!model.permanent && model.self) View.VISIBLE else View.GONE

        author.setOnClickListener {
            // An action is emitted only when AndroidUtils.preventDoubleClick() returns false.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ViewAction.OnUserClick(model.authorUserId, model.authorUserName))
            }
        }

        avatar.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ViewAction.OnUserClick(model.authorUserId, model.authorUserName))
            }
        }

        delete.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                // Deletion is emitted only after the user confirms; cancelling emits nothing.
                MaterialDialog(context).show {
                    message(text = this@SlideCommentItemView.context.getString(R.string.confirm_delete_comment))
                    positiveButton(R.string.ok) {
                        viewActions.accept(ViewAction.OnDeleteCommentClick(model.slideId, model.pointId, model.id))
                    }
                    negativeButton(R.string.cancel)
                }
            }
        }

        // Taps on the author, avatar and delete views go to their own listeners; the rest of the
        // row opens the comment.
        setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(ViewAction.OnSlideCommentClick(model))
            }
        }
    }

    sealed class ViewAction {
        data class OnHashtagClick(val tag: String? = null): ViewAction()
        data class OnUserClick(val userId: String, val username: String): ViewAction()
        data class OnDeleteCommentClick(val slideId: String, val pointId: String, val commentId: String): ViewAction()
        data class OnSlideCommentClick(val comment: SlideComment): ViewAction()
    }

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<ViewAction>, maxLines: Int? = null): SlideCommentItemView {
            // The cast requires the layout root to be this class; attachToRoot is false so the
            // parent can attach the row itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_slide_comment, parent, false) as SlideCommentItemView
            view.viewActions = viewActions
            // With null, the layout's own line limit applies; with 2, the text stops at two lines
            // ending in an ellipsis.
            maxLines?.let {
                view.text.maxLines = it
                view.text.ellipsize = TextUtils.TruncateAt.END
            }
            return view
        }
    }
}
