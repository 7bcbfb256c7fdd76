/*
 * Floating panel listing the comments of one slide point, with add-comment and cancel buttons. It
 * must be built through create, which inflates the layout, sets the action relay and the adapter,
 * and prepares the RecyclerView; binding before that would reach uninitialised lateinit fields.
 * Binding Loading hides both buttons and shows the placeholder. Binding Content reveals the
 * buttons, passes the comments to the adapter and attaches click listeners that send screen
 * actions.
 */
package com.bravebex.post.floating_slide_comments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.feature.post.R
import com.bravebex.post.PostViewAction
import com.bravebex.ui.recycler.ItemView
import com.bravebex.ui.recycler.decoration.DividerItemDecoration
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.animateToShow
import com.bravebex.utils.kotlin.getDrawable
import com.jakewharton.rxrelay2.PublishRelay

internal class FloatingSlideCommentsView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs), ItemView<FloatingSlideCommentsViewModel> {

    /**
     * Set only in create and used by every bind.
     */
    private lateinit var commentsAdapter: FloatingSlideCommentsAdapter

    private lateinit var viewActions: PublishRelay<PostViewAction>

    override fun bindTo(model: FloatingSlideCommentsViewModel, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    override fun bindTo(model: FloatingSlideCommentsViewModel) {
        @Suppress("ktlint:standard:no-blank-line-before-rbrace")
        when (model) {
            is FloatingSlideCommentsViewModel.Loading -> bindLoading(model)

            is FloatingSlideCommentsViewModel.Content -> bindContent(model)
        }
    }

    fun bindLoading(loading: FloatingSlideCommentsViewModel.Loading) {
        // The buttons are gone while loading, so no add or cancel action can be sent before
        // comments arrive.
        findViewById<TextView>(R.id.addCommentBtn).visibility = View.GONE
        findViewById<TextView>(R.id.cancelBtn).visibility = View.GONE

        commentsAdapter.updateData(loading)
    }

    fun bindContent(model: FloatingSlideCommentsViewModel.Content) {
        findViewById<TextView>(R.id.addCommentBtn).animateToShow()
        findViewById<TextView>(R.id.cancelBtn).animateToShow()

        commentsAdapter.updateData(model)

        // Listeners are reattached on each Content bind, so the captured model carries the current
        // slidePointId.
        findViewById<TextView>(R.id.addCommentBtn).setOnClickListener {
            // The click is dropped whenever preventDoubleClick returns true.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(
                    PostViewAction.PostContentViewAction.ShowAllSlidePointCommentsClick(model.slidePointId, true),
                )
            }
        }

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(
                    PostViewAction.PostContentViewAction.HideFloatingCommentsClick,
                )
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, viewActions: PublishRelay<PostViewAction>): FloatingSlideCommentsView {
            // Inflating with the parent but attachToRoot false gives the view the parent's layout
            // params without adding it. The cast succeeds only if the layout's root is this class.
            val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.view_floating_slide_comments,
                parent,
                false,
            ) as FloatingSlideCommentsView

            view.viewActions = viewActions
            // The adapter gets the same relay, so item clicks and button clicks reach the screen
            // through one stream.
            view.commentsAdapter = FloatingSlideCommentsAdapter(viewActions)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

            // With no item animator, diff updates are applied without change animations.
            recyclerView.itemAnimator = null
            // A one-column grid lays the items out as a vertical list.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 1)
            recyclerView.adapter = view.commentsAdapter
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    orientation = RecyclerView.VERTICAL,
                    divider = recyclerView.getDrawable(R.drawable.item_list_divider_default),
                ),
            )

            return view
        }
    }
}
