/*
 * Renders one post comment as a list row, binding the avatar, author name, relative date and
 * linkified text, and showing the delete icon only for the viewer's own comments. Each user
 * interaction becomes a CommentViewAction pushed onto the PublishRelay handed in by create, so the
 * row never navigates or deletes anything itself. Instances must come from create, because the
 * click handlers set up in bindTo read the lateinit relay, and reading it unassigned throws. Every
 * click on author, avatar, reply or delete first passes a double-click guard, and delete also asks
 * for confirmation in a dialog before it emits.
 */
package com.bravebex.feature.comments.post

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
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.PostComment
import com.bravebex.api.model.User
import com.bravebex.feature.comments.CommentViewAction
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.view.ClickableTextView
import com.bravebex.ui.view.UsernameTextView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.DateUtils
import com.jakewharton.rxrelay2.PublishRelay
import com.afollestad.materialdialogs.MaterialDialog

class PostCommentItemView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs), ItemView<PostComment> {

    /**
     * Assigned once in create before any bind; every event from this row leaves through it.
     */
    private lateinit var commentViewActions: PublishRelay<CommentViewAction>

    /**
     * Partial updates fall back to the ItemView default; no payload is inspected here.
     */
    override fun bindTo(model: PostComment, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    /**
     * Views are looked up on every call, and listeners are reassigned each time, so a recycled row
     * always reports the ids of the model it currently shows.
     */
    override fun bindTo(model: PostComment) {
        val avatar = findViewById<SimpleDraweeView>(R.id.avatar)
        // Passing the old controller lets Fresco reuse it when the row is recycled instead of
        // starting from scratch.
        avatar.controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider()
                .userAvatarUri(model.authorUserId, User.AvatarType.SMALL))
            .setOldController(avatar.controller)
            .build()
        val authorTextView = findViewById<UsernameTextView>(R.id.author)
        authorTextView.text = model.authorUserName
        val dateView = findViewById<TextView>(R.id.date)
        // A missing createdAt falls back to 0L, the epoch, so a null timestamp still yields a date
        // text instead of failing.
        dateView.text = DateUtils.timeSinceNow(context, model.createdAt?.time ?: 0L)
        val textView = findViewById<ClickableTextView>(R.id.text)
        // Hashtag and mention spans emit their own actions; a mention click carries only the user
        // id string, with an empty user name.
        textView.bindTo(model.text,
            hashtagClicked = { hashtag: String ->
                commentViewActions.accept(CommentViewAction.OnHashtagClick(hashtag))
            },
            userClicked = { user: String ->
                commentViewActions.accept(CommentViewAction.OnUserClick(userId = user, userName = ""))
            })
        val replyView = findViewById<ImageView>(R.id.reply)
        replyView.visibility = View.GONE
        val deleteView = findViewById<ImageView>(R.id.delete)
        // Delete is offered only when model.self is true.
        deleteView.visibility = if (model.self) View.VISIBLE else View.GONE

        authorTextView.setOnClickListener {
            // When the guard returns true the click is dropped; the same check opens every
            // listener below.
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }
            commentViewActions.accept(CommentViewAction.OnUserClick(model.authorUserId, model.authorUserName))
        }
        avatar.setOnClickListener {
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }
            commentViewActions.accept(CommentViewAction.OnUserClick(model.authorUserId, model.authorUserName))
        }

        replyView.setOnClickListener {
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }
            commentViewActions.accept(CommentViewAction.OnReplyClick(model.id))
        }

        deleteView.setOnClickListener {
            if (AndroidUtils.preventDoubleClick()) {
                return@setOnClickListener
            }
            // OnDeleteClick is emitted only from the positive button; cancelling emits nothing.
            MaterialDialog(context).apply {
                message(
                    text = this@PostCommentItemView.context.getString(R.string.confirm_delete_comment)
                )
                positiveButton(R.string.ok) {
                    commentViewActions.accept(CommentViewAction.OnDeleteClick(model.id))
                }
                negativeButton(R.string.cancel)
            }.show()
        }
    }

    companion object {
        /**
         * Inflates without attaching to parent so the list attaches the row itself; the cast
         * requires the layout root to be this class, and the relay is injected before any bind.
         */
        fun create(parent: ViewGroup,
                   commentViewActions: PublishRelay<CommentViewAction>): PostCommentItemView {
            return (LayoutInflater.from(parent.context)
                .inflate(R.layout.item_post_comment, parent, false) as PostCommentItemView)
                .apply {
                    this.commentViewActions = commentViewActions
                }
        }
    }
}
