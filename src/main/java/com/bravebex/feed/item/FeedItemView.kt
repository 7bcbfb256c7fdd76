/*
 * Binds one feed post to a reusable row showing the avatar, relative date, first-slide preview
 * with location and type badge, title, like and comment counts, hashtags, description and up to
 * three latest comments. Rows come from the companion create, which inflates the layout and hands
 * in the shared relay. That relay has to be set before any click fires, because each click handler
 * pushes a FeedViewAction into it instead of acting on its own. Reporting and deleting go through
 * a popup menu and then a dialog before an action is emitted.
 */
package com.bravebex.feed.item

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.Post
import com.bravebex.api.model.Slide
import com.bravebex.api.model.User
import com.bravebex.feature.feed.R
import com.bravebex.feed.FeedViewAction
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.ui.recycler.ItemView
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.DateUtils
import com.bravebex.utils.NumUtils
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.item_post.view.*

class FeedItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemView<FeedItemModel> {

    // Set only by create; a row inflated another way would throw
    // UninitializedPropertyAccessException on its first click, since handlers read this lazily.
    private lateinit var viewActions: PublishRelay<FeedViewAction>

    override fun bindTo(model: FeedItemModel) {
        // Binding runs later on the view's message queue, so by then the preview may have a
        // measured width and height for resizing.
        post {
            val post = model.post
            with(avatar) {
                val avatarUri = NetworkComponent.get().avatarProvider().userAvatarUri(post.authorUserId, User.AvatarType.SMALL)
                // Passing the old controller lets Fresco reuse it when the recycled row is
                // rebound.
                controller = Fresco.newDraweeControllerBuilder()
                        .setUri(avatarUri)
                        .setOldController(avatar.controller)
                        .build()
            }

            // A missing createdAt is passed as 0 rather than hiding the date.
            date.text = DateUtils.timeSinceNow(context, post.createdAt?.time ?: 0)

            val slides = post.slides
            val firstSlide = slides.getOrNull(0)
            // Overridden just below when a slide exists, so the group ends up visible only for a
            // first slide whose locationName is non-null.
            locationGroup.visibility = if (firstSlide == null) View.GONE else View.VISIBLE
            if (firstSlide != null) {
                location.text = firstSlide.locationName ?: ""
                locationGroup.visibility = if (firstSlide.locationName != null) View.VISIBLE else View.GONE
                val uri = Uri.parse(firstSlide.previewUrl)
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                with(preview) {
                    // Before layout both sizes are 0; the request is then built without
                    // ResizeOptions and decodes at full size.
                    if (width != 0 && height != 0) {
                        requestBuilder.resizeOptions = ResizeOptions(width, height)
                    }
                }

                val request = requestBuilder.build()
                preview.controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(preview.controller)
                        .build()

                val slideType = firstSlide.type
                // Only 360 and photo slides map to an icon; any other type throws
                // IllegalArgumentException from the posted block.
                val iconRes = when (slideType) {
                    Slide.Type.SPHERE_360 -> R.drawable.ic_slide_type_360
                    Slide.Type.PHOTO -> R.drawable.ic_slide_type_2d
                    else -> throw IllegalArgumentException("Unsupported slideType: $slideType")
                }

                previewType.visibility = if (model.showSlideType) View.VISIBLE else View.GONE
                // The icon is set even when showSlideType hides the badge.
                previewType.setImageResource(iconRes)
            } else {
                // Clears the image so a recycled row with no slides doesn't keep the previous
                // post's preview.
                preview.controller = null
            }

            postTitle.text = post.title
            postTitle.visibility = if (post.title.isNotBlank()) View.VISIBLE else View.GONE

            // Selected state mirrors whether the current user liked the post.
            likeIcon.isSelected = post.isLiked

            likeCount.text = resources.getString(R.string.likes_count, NumUtils.toShortNum(post.likesCount))
            // The text is formatted through NumUtils.toShortNum but hidden entirely when the count
            // is 0.
            likeCount.visibility = if (post.likesCount > 0) View.VISIBLE else View.GONE

            hashtags.visibility = if (post.tags.isNotEmpty()) View.VISIBLE else View.GONE

            commentCount.text = resources.getString(R.string.comments_count, NumUtils.toShortNum(post.commentsCount))
            commentsGroup.visibility = if (post.commentsCount > 0) View.VISIBLE else View.GONE

            // Clicking the name emits the author's id and name together.
            username.bindTo(post.authorUserName) {
                viewActions.accept(FeedViewAction.OnUsernameClicked(post.authorUserId, post.authorUserName))
            }

            hashtags.visibility = if (post.tags.isNotEmpty()) View.VISIBLE else View.GONE
            hashtags.bindTo(post.tags, hashtagClicked = { hashtag ->
                viewActions.accept(FeedViewAction.OnHashtagClicked(hashtag))
            })

            description.visibility = if (post.description.isNotEmpty()) View.VISIBLE else View.GONE

            // Here the clicked username fills the first argument, where the other calls pass
            // authorUserId, and the name argument is empty.
            description.bindTo(post.description,{ hashtag ->
                viewActions.accept(FeedViewAction.OnHashtagClicked(hashtag))
            }, { username ->
                viewActions.accept(FeedViewAction.OnUsernameClicked(username, ""))
            }
            )

            // Emptied first so rebinding a recycled row doesn't stack comment views; with 5
            // comments, only the first 3 in list order are shown.
            latestComments.removeAllViews()
            val commentViewsRefs = post.comments
                    .take(3)
                    .map {  comment ->
                        val commentView = FeedCommentItemView.create(latestComments)
                        commentView.bindTo(
                                comment.authorUserId,
                                comment.authorUserName,
                                comment.text,
                                { hashtag ->
                                    viewActions.accept(FeedViewAction.OnHashtagClicked(hashtag))
                                },
                                { username ->
                                    viewActions.accept(FeedViewAction.OnUsernameClicked(username, ""))
                                }
                        )
                        commentView
                    }

            // Views are all built and bound before any is attached.
            commentViewsRefs.forEach { latestComments.addView(it) }

            // The popup is rebuilt on each click; like every handler here, it proceeds only when
            // AndroidUtils.preventDoubleClick() returns false.
            postMenu.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    val popup = PopupMenu(context, postMenu)
                    val inflater = popup.menuInflater
                    inflater?.inflate(R.menu.menu_post, popup.menu)
                    popup.setOnMenuItemClickListener { menuItem ->
                        when {
                            menuItem?.itemId == R.id.menu_report -> showReportDialog(post)
                            menuItem?.itemId == R.id.menu_delete -> showDeleteDialog(post)
                        }
                        // Every item click is reported as handled, including ids other than report
                        // and delete.
                        true
                    }

                    // The user id is read at click time, so it reflects the current login rather
                    // than the one at bind time.
                    val myUserId = CorePreferencesComponent.get().appPreferences().userId

                    // Only the author may delete a post; everybody else may report it
                    popup.menu.findItem(R.id.menu_report).isVisible = post.authorUserId != myUserId
                    // Exactly one of report or delete is visible, since the two conditions are
                    // complementary.
                    popup.menu.findItem(R.id.menu_delete).isVisible = post.authorUserId == myUserId
                    popup.show()
                }
            }

            avatar.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnUsernameClicked(post.authorUserId, post.authorUserName))
                }
            }

            preview.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnPostClicked(post))
                }
            }

            likeIcon.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnAddLikeClicked(post))
                }
            }

            commentIcon.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnAddCommentClicked(post))
                }
            }

            likeCount.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnShowLikesClicked(post))
                }
            }

            commentCount.setOnClickListener {
                if (!AndroidUtils.preventDoubleClick()) {
                    viewActions.accept(FeedViewAction.OnShowCommentsClicked(post))
                }
            }
        }
    }

    fun showReportDialog(post: Post) {
        // A null context throws IllegalStateException instead of opening the dialog.
        MaterialDialog(this.context ?: throw IllegalStateException("Required value was null.")).show {
            title(R.string.menu_report)
            // The chosen reason's text, not its index, is sent along with the post.
            listItemsSingleChoice(R.array.report_reasons) { _, _, text ->
                viewActions.accept(FeedViewAction.OnReportPost(post, text.toString()))
            }
        }
    }

    fun showDeleteDialog(post: Post) {
        MaterialDialog(context).show {
            title(R.string.port_delete)
            message(R.string.port_delete_confirm)
            // Only the positive button emits OnDeletePost; cancel emits nothing.
            positiveButton(R.string.yes) {
                viewActions.accept(FeedViewAction.OnDeletePost(post))
            }
            negativeButton(R.string.cancel)
        }
    }

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<FeedViewAction>): FeedItemView {
            // Inflated with attachToRoot false so the recycler can attach it; the cast requires
            // item_post's root element to be a FeedItemView.
            val inflater: LayoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: FeedItemView = inflater.inflate(R.layout.item_post, parent, false) as FeedItemView
            // Every row made here shares the caller's relay, so one subscriber receives actions
            // from all rows.
            view.viewActions = viewActions
            return view
        }
    }
}
