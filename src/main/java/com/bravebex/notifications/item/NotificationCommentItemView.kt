/*
 * Renders one comment notification row: Fresco loads the author's small avatar and the post
 * preview, text views show the author name, the relative date and the comment text, and taps
 * become NotificationsViewAction values pushed into a shared PublishRelay. Rows are built through
 * create, which inflates the layout and then sets viewActions. Since viewActions is lateinit and
 * every listener and text callback reads it, bindTo's callbacks only work once create has run.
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
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_notification_comment.view.*

open class NotificationCommentItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemView<Notification> {

    lateinit var viewActions: PublishRelay<NotificationsViewAction>

    override fun bindTo(model: Notification) {
        // Passing the current controller as the old one lets Fresco reuse it when a recycled row
        // is rebound, instead of starting from nothing each bind.
        avatar.controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(model.authorUserId, User.AvatarType.SMALL))
            .setOldController(avatar.controller)
            .build()
        preview.controller = Fresco.newDraweeControllerBuilder()
            .setUri(model.postPreviewUrl)
            .setOldController(preview.controller)
            .build()
        author.text = model.authorUserName
        // A missing createdAt is passed as 0L, so the row still gets a date string rather than
        // failing on null.
        date.text = DateUtils.timeSinceNow(context, model.createdAt?.time ?: 0L)
        // Hashtag taps and user taps inside the text go to the relay; user taps carry only the id
        // from the text, with an empty name.
        text.bindTo(context.getString(R.string.notification_comment, model.text),
            { viewActions.accept(NotificationsViewAction.OnHashtagClicked(it)) },
            { viewActions.accept(NotificationsViewAction.OnUserClicked(it, "")) })

        author.setOnClickListener {
            // When preventDoubleClick returns true the tap is dropped; author and avatar both send
            // the same OnUserClicked action.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnUserClicked(model.authorUserId, model.authorUserName))
            }
        }
        avatar.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnUserClicked(model.authorUserId, model.authorUserName))
            }
        }
        preview.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnPostClicked(model))
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<NotificationsViewAction>): NotificationCommentItemView {
            // The view is inflated with attachToRoot false, so parent supplies only layout params;
            // the cast requires the layout's root to be this class.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_notification_comment, parent, false)
                .let { it as NotificationCommentItemView }
                .apply {
                    this.viewActions = viewActions
                }
        }
    }
}
