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
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.DateUtils
import com.bravebex.utils.kotlin.prepareUserComment
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_notification_like.view.*

/**
 * Row for a like: the author's avatar and name, what was liked, and the post preview.
 */
class NotificationLikeItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemView<Notification> {

    // Assigned only by create(). Taps on a view inflated any other way throw.
    lateinit var viewActions: PublishRelay<NotificationsViewAction>

    override fun bindTo(model: Notification) {
        avatar.controller = Fresco.newDraweeControllerBuilder()
            .setUri(NetworkComponent.get().avatarProvider().userAvatarUri(model.authorUserId, User.AvatarType.SMALL))
            .setOldController(avatar.controller)
            .build()
        preview.controller = Fresco.newDraweeControllerBuilder()
            .setUri(model.postPreviewUrl)
            .setOldController(preview.controller)
            .build()
        author.text = model.authorUserName
        // A missing createdAt falls back to 0, so the time shown counts from the epoch.
        date.text = DateUtils.timeSinceNow(context, model.createdAt?.time ?: 0L)

        // A like on the current user's own post reads "your port"; otherwise the post author is
        // mentioned, and tapping the mention opens that profile.
        val currentUserId = CorePreferencesComponent.get().appPreferences().userId
        val liked = if (model.postAuthorId == currentUserId) {
            context.getString(R.string.liked_port)
        } else {
            context.getString(R.string.liked_user_port, prepareUserComment(model.postAuthorId, model.postAuthorName))
        }
        text.bindTo(liked, userClicked = { viewActions.accept(NotificationsViewAction.OnUserClicked(it, "")) })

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
        preview.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(NotificationsViewAction.OnPostClicked(model))
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<NotificationsViewAction>): NotificationLikeItemView {
            // The layout root must be this class; the parent attaches the view.
            return (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_notification_like, parent, false)
                .let { it as NotificationLikeItemView }
                .apply {
                    this.viewActions = viewActions
                }
        }
    }
}
