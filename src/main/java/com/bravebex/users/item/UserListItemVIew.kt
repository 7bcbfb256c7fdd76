/*
 * Renders one user row in a list and turns taps on it into UserListAction events. The create
 * factory inflates the row layout and gives it the shared PublishRelay. This must happen before
 * any tap, because every click listener pushes into that relay. bindTo fills the avatar, name and
 * post count from the model. It shows follow or unfollow from the follow state, and hides both on
 * the signed-in user's own row. Every tap passes through the app-wide double-click guard, and
 * unfollowing asks for confirmation first.
 */
package com.bravebex.users.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.User
import com.bravebex.feature.users.R
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.view.UsernameTextView
import com.bravebex.users.UserListAction
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

class UserListItemVIew(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    ItemView<UserListItemModel> {

    /**
     * Set only by create; a row inflated some other way and then tapped would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewActions: PublishRelay<UserListAction>


    override fun bindTo(model: UserListItemModel) {
        val user = model.user
        val imageView = findViewById<SimpleDraweeView>(R.id.avatar)
        imageView.apply {
            // Passing the old controller lets Fresco reuse it when a recycled row is bound again.
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(
                    NetworkComponent.get().avatarProvider().userAvatarUri(
                        user.userId,
                        User.AvatarType.SMALL
                    )
                )
                .setOldController(imageView.controller)
                .build()
            setController(controller)
        }
        findViewById<UsernameTextView>(R.id.username).text =
            user.userName
        findViewById<TextView>(R.id.postCount).text =
            context.getString(R.string.post_count, user.postsCount)
        // A user with zero posts gets no count line at all, and GONE also frees its layout space.
        findViewById<TextView>(R.id.postCount).visibility =
            if (user.postsCount == 0) View.GONE else View.VISIBLE

        // When userId equals currentUserId, both conditions below are false, so follow and
        // unfollow are both GONE on the user's own row.
        val currentUserId = CorePreferencesComponent.get().appPreferences().userId
        findViewById<Button>(R.id.follow).visibility =
            if (!user.isFollowed && user.userId != currentUserId) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.unfollow).visibility =
            if (user.isFollowed && user.userId != currentUserId) View.VISIBLE else View.GONE

        // The avatar and the name both emit OnUserClicked, so either target opens the same user.
        findViewById<SimpleDraweeView>(R.id.avatar).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick())
                viewActions.accept(UserListAction.OnUserClicked(user))
        }
        findViewById<UsernameTextView>(R.id.username).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick())
                viewActions.accept(UserListAction.OnUserClicked(user))
        }

        // Both buttons call followAction, which reads isFollowed itself to decide whether a
        // confirmation is needed.
        findViewById<Button>(R.id.follow).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                followAction(user)
            }
        }

        findViewById<Button>(R.id.unfollow).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick())
                followAction(user)
        }
    }

    /**
     * Both branches emit FollowAction for the same user. For a followed user it is sent only from
     * the dialog's positive button, and cancel emits nothing.
     */
    fun followAction(user: User) {
        if (user.isFollowed) {
            MaterialDialog(context).show {
                title(R.string.unfollow)
                message(R.string.unfollow_confirm)
                positiveButton(R.string.yes) {
                    viewActions.accept(UserListAction.FollowAction(user))
                }
                negativeButton(R.string.cancel)
            }
        } else {
            viewActions.accept(UserListAction.FollowAction(user))
        }
    }

    companion object {
        /**
         * attachToRoot is false, so the parent does not add the view yet. The cast only succeeds
         * if the layout's root element is this view class.
         */
        fun create(parent: ViewGroup, viewActions: PublishRelay<UserListAction>): UserListItemVIew {
            return (LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_list, parent, false) as UserListItemVIew).apply {
                this.viewActions = viewActions
            }
        }
    }
}
