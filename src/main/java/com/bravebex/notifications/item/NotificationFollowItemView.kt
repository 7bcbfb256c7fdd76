/*
 * Renders one follow notification row in the same way as the comment row, with no post preview.
 * The author avatar is loaded through Fresco and the row shows the author name and relative date.
 * The text is the notification_followed string filled with prepareUserComment of the target user.
 * Author and avatar taps, and user taps inside the text, are pushed into the PublishRelay that
 * create assigns. As with the comment row, viewActions is lateinit and is read by every callback,
 * so create must set it before those callbacks run.
 */
package com.bravebex.notifications.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.Notification
import com.bravebex.api.model.User
import com.bravebex.feature.notifications.R
import com.bravebex.notifications.NotificationsViewAction
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.DateUtils
import com.bravebex.utils.kotlin.prepareUserComment
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_notification_follow.view.*

class NotificationFollowItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemView<Notification> {

    lateinit var viewActions: PublishRelay<NotificationsViewAction>

    override fun bindTo(model: Notification) {
        avatar.controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(model.authorUserId, User.AvatarType.SMALL))
            .setOldController(avatar.controller)
            .build()
        author.text = model.authorUserName
        // A null createdAt falls back to 0 so a date is always shown.
        date.text = DateUtils.timeSinceNow(context, model.createdAt?.time ?: 0)

        // The target user's id and name go through prepareUserComment before being inserted into
        // the resource string; the resulting text is what bindTo parses for user taps.
        val comment = context.getString(R.string.notification_followed, prepareUserComment(model.targetUserId, model.targetUserName))
        // Hashtag handler is left at its default; only user mentions are handled
        text.bindTo(comment, userClicked = { viewActions.accept(NotificationsViewAction.OnUserClicked(it, "")) })

        // This row has only two tap targets, author and avatar, both guarded against double clicks
        // and both opening the author.
        author.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnUserClicked(model.authorUserId, model.authorUserName))
            }
        }
        avatar.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnUserClicked(model.authorUserId, model.authorUserName))
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<NotificationsViewAction>): NotificationFollowItemView {
            // The view is inflated without attaching it to parent, and the cast fails unless the
            // layout root is NotificationFollowItemView.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_notification_follow, parent, false)
                .let { it as NotificationFollowItemView }
                .apply {
                    this.viewActions = viewActions
                }
        }
    }
}
