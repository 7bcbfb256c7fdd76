/*
 * Abstract comments screen that shows comments in a RecyclerView and turns user input into Rx
 * streams for its presenter. Subclasses supply the adapter. The presenter reads viewActions and
 * loadMoreObservable, and drives the screen through bindTo, showMessage, showLoading and
 * requestNewComment. Pressing send emits the typed text as a new-comment action, while
 * pull-to-refresh or list paging emits offsets to load from.
 */
package com.bravebex.feature.comments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bravebex.api.model.BaseComment
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.decoration.DividerItemDecoration
import com.bravebex.ui.view.AppBar
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.getDrawable
import com.bravebex.utils.kotlin.hideKeyboard
import com.bravebex.utils.kotlin.showKeyboard
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fr_comments.*

abstract class CommentsFragment<DataModel : BaseComment, S : Any>
    constructor() :
    BaseMvpFragment<CommentsView, CommentsPresenter<DataModel>, S>(),
    CommentsView {

    override val layoutId = R.layout.fr_comments
    // PublishRelay passes each action only to the subscribers present at that moment and has no
    // error or completion events, so nothing can end the stream.
    override val viewActions = PublishRelay.create<CommentViewAction>()

    lateinit var adapter: CommentsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so that the lateinit adapter is already set if
        // bindTo runs during that call; reading it while unassigned throws.
        adapter = createAdapter()
        super.onViewCreated(view, savedInstanceState)
        recyclerView.apply {
            setHasFixedSize(false)
            itemAnimator = null
            // A single span makes the grid a one-column vertical list.
            layoutManager = GridLayoutManager(context, 1)
            adapter = this@CommentsFragment.adapter
            addItemDecoration(
                DividerItemDecoration(
                    1,
                    recyclerView.getDrawable(R.drawable.item_list_divider_default)
                )
            )
        }

        send.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                newComment.apply {
                    // Read before text.clear() below; swapping that order would send an empty
                    // comment.
                    val commentText = text.toString()
                    viewActions.accept(CommentViewAction.OnNewCommentAdded(commentText))
                    hideKeyboard()
                    text.clear()
                }
            }
        }
    }

    override fun setUpAppBar(activity: AppCompatActivity, appBar: AppBar) {
        super.setUpAppBar(activity, appBar)
        appBar.setTitle(getString(R.string.comments_title))
    }

    override fun requestNewComment() {
        // The listener removes itself, so the keyboard opens only on the first focus change after
        // this request.
        newComment.setOnFocusChangeListener { _, _ ->
            newComment.setOnFocusChangeListener(null)
            newComment.showKeyboard()
        }
        newComment.requestFocus()
    }

    override fun bindTo(model: CommentsViewModel) {
        adapter.updateData(model)

        // Jumps to the newest item, which is last; with 10 items it scrolls to position 9. This is
        // skipped while a pull-to-refresh is running.
        if (!swipeRefreshLayout.isRefreshing) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        // Every bind stops the refresh spinner, including the bind that follows a pull-to-refresh.
        swipeRefreshLayout.isRefreshing = false
    }

    abstract fun createAdapter(): CommentsAdapter

    override fun showMessage(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(visible: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, visible)
    }

    // Pull-to-refresh restarts loading from offset 0
    override fun loadMoreObservable(): Observable<Int> =
        Observable.merge(
            recyclerView.moreObservable(),
            swipeRefreshLayout.refreshes()
                .subscribeOn(AndroidSchedulers.mainThread())
                .map { 0 }
        )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
