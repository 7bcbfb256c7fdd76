package com.bravebex.notifications.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bravebex.api.model.Notification
import com.bravebex.feature.notifications.R
import com.bravebex.notifications.NotificationsViewAction
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.utils.kotlin.prepareUserComment
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_notification_like.view.*

/**
 * Row for a like: bound as a comment row (avatar, author, date, post preview), with what was liked as its text.
 */
class NotificationLikeItemView(context: Context, attrs: AttributeSet) : NotificationCommentItemView(context, attrs) {

    override fun bindTo(model: Notification) {
        super.bindTo(model)
        // A like on the current user's own post reads "your port"; otherwise the post author is
        // mentioned, and tapping the mention opens that profile.
        val currentUserId = CorePreferencesComponent.get().appPreferences().userId
        val liked = if (model.postAuthorId == currentUserId) {
            context.getString(R.string.liked_port)
        } else {
            context.getString(R.string.liked_user_port, prepareUserComment(model.postAuthorId, model.postAuthorName))
        }
        text.bindTo(liked, userClicked = { viewActions.accept(NotificationsViewAction.OnUserClicked(it, "")) })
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
