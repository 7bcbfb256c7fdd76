/*
 * Hosts the upload screen: a two-column grid of slides with an ItemTouchHelper, a submit button, a
 * tappable app bar and an options menu, all of which turn input into UploadViewAction values on
 * viewActions for the presenter. The presenter answers through the UploadView methods, which bind
 * the adapter, set the title, show confirmation and loading dialogs or dismiss the screen. An
 * inner container holds a media selector placed by the screen router, which this fragment points
 * at its child fragment manager in onViewCreated and clears in onDestroyView. The feature
 * component is set by create and carried across recreation through Snapshot.
 */
package com.bravebex.upload

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.SimpleItemTouchHelperCallback
import com.bravebex.ui.view.AppBar
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.upload.di.DaggerUploadFeatureComponent
import com.bravebex.upload.di.UploadFeatureComponent
import com.bravebex.upload.di.UploadFeatureDependencies
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import kotlinx.android.synthetic.main.fr_upload.*

internal class UploadFragment : BaseMvpFragment<UploadView, UploadPresenter, UploadFragment.Snapshot>(),
    UploadView,
    OnBackPressHandler {

    @LayoutRes
    override val layoutId: Int = R.layout.fr_upload

    // Every input of this fragment and its adapter ends up here; a PublishRelay delivers only to
    // current subscribers, so actions sent while the presenter is not subscribed are dropped.
    override val viewActions = PublishRelay.create<UploadViewAction>()

    // BehaviorRelay replays its latest value to a new subscriber, so a presenter that subscribes
    // after onStart still receives the start signal.
    override val readyToShow: BehaviorRelay<Any> = BehaviorRelay.create()

    // Must be set before the presenter is created, by create for a new fragment or by
    // restoreStateFromSnapshot after recreation; reading it earlier throws.
    lateinit var component: UploadFeatureComponent

    private lateinit var adapter: UploadAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    // Null when the inner container is empty; the options menu and back handling both use it to
    // decide whether the child covers the screen.
    val childFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.innerFragmentContainer)

    // Set only by dismiss, so that the next back press handled here goes to the base class instead
    // of asking to delete the post.
    private var forcedDismiss = false

    // An overlay closing over this screen shows it again, with what the overlay saved.
    private val overlayClosed = FragmentManager.OnBackStackChangedListener {
        // Runs on every back-stack change but emits only while this fragment is last in the
        // manager's list, so changes with an overlay still on top stay silent.
        if (requireFragmentManager().fragments.lastOrNull() == this) readyToShow.accept(Unit)
    }

    override fun createPresenter(): UploadPresenter = component.presenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = UploadAdapter(resources, viewActions)
        super.onViewCreated(view, savedInstanceState)
        // The router adds and removes the selector through this manager and container id, so both
        // must be set before the presenter asks for a selector.
        component.uploadScreenRouter().fragmentManager = childFragmentManager
        component.uploadScreenRouter().fragmentContainerId = R.id.innerFragmentContainer
        // A selector restored with the activity has lost the caller of its result; the presenter
        // opens a new one when the post has no slides.
        if (savedInstanceState != null) component.uploadScreenRouter().removeChildFragment()
        // Paired with the removal in onDestroyView, so the listener never outlives the view.
        requireFragmentManager().addOnBackStackChangedListener(overlayClosed)

        with(recyclerView) {
            setHasFixedSize(false)
            // Two columns; setHasFixedSize(false) lets the grid re-measure as the slide count
            // changes.
            layoutManager = GridLayoutManager(this@UploadFragment.context, 2)
            adapter = this@UploadFragment.adapter
        }

        val callback = SimpleItemTouchHelperCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        // Touch gestures on the grid reach the adapter through the callback.
        itemTouchHelper.attachToRecyclerView(recyclerView)

        submitBtn.setOnClickListener {
            // The action is sent only when preventDoubleClick returns false, so a quick second tap
            // does not publish twice.
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(UploadViewAction.PublishPost)
            }
        }
    }

    override fun setUpAppBar(activity: AppCompatActivity, appBar: AppBar) {
        super.setUpAppBar(activity, appBar)
        appBar.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(UploadViewAction.EditPostDetails)
            }
        }

        appBar.setTitle(R.string.draft_port_title_default)
    }

    override fun onStart() {
        super.onStart()
        readyToShow.accept(Unit)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_upload, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val fragment = childFragment
        // A child already being removed counts as gone, so the menu comes back while its removal
        // is still in progress.
        val noChildFragment = fragment == null || fragment.isRemoving

        (0 until menu.size()).forEach {
            // All items share one visibility: hidden while a child covers the screen, shown
            // otherwise.
            menu.getItem(it).isVisible = noChildFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_preview_post -> viewActions.accept(UploadViewAction.PreviewPost)
            R.id.menu_add_slide -> viewActions.accept(UploadViewAction.AddSlide)
            R.id.menu_post_details -> viewActions.accept(UploadViewAction.EditPostDetails)
            R.id.menu_publish_post -> viewActions.accept(UploadViewAction.PublishPost)
            // false asks the presenter to confirm first; the alert's OK then sends
            // DeletePost(true).
            R.id.menu_delete_post -> viewActions.accept(UploadViewAction.DeletePost(false))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindTo(model: UploadViewModel) {
        adapter.updateData(model)
    }

    override fun setPortTitle(title: String) {
        appBar?.let { toolbar ->
            val titleToSet = if (title.isEmpty()) {
                // An empty title, for example a post not yet named, shows the default draft title
                // instead.
                getString(R.string.draft_port_title_default)
            } else {
                title
            }

            toolbar.title = titleToSet
        }
    }

    override fun showDeleteSlideAlert(slideMediaUri: Uri) {
        // Throws IllegalStateException if the fragment is no longer attached.
        val context = checkNotNull(context)
        AlertDialog.Builder(context).apply {
            setTitle(R.string.draft_delete_slide_alert_title)
            setMessage(R.string.draft_delete_slide_alert_body)
            setPositiveButton(R.string.ok) { _, _ ->
                viewActions.accept(UploadViewAction.DeleteSlide(slideMediaUri, true))
            }
            setNegativeButton(R.string.cancel, null)
            setCancelable(true)
        }.show()
    }

    override fun showDeletePostAlert() {
        val context = checkNotNull(context)
        AlertDialog.Builder(context)
            .apply {
                setTitle(R.string.draft_delete_post_alert_title)
                setMessage(R.string.draft_delete_post_alert_body)
                setPositiveButton(R.string.ok) { _, _ ->
                    viewActions.accept(UploadViewAction.DeletePost(true))
                }
                setNegativeButton(R.string.cancel, null)
                setCancelable(true)
            }
            .show()
    }

    override fun showLoading(visible: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, visible)
    }

    override fun dismiss() {
        // Marks the back press as forced, so that when it reaches onBackPressed here the delete
        // prompt is skipped and the base class handles it.
        forcedDismiss = true
        activity?.onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        val fragment = childFragment
        // A child first gets its own handler; if it has none or returns false, the router removes
        // it and the menu is rebuilt so its items show again. With no child, an unforced back
        // sends DeletePost(false) and returns true instead of leaving; only after dismiss does it
        // fall through to the base class.
        return when {
            fragment != null -> {

                if (fragment !is OnBackPressHandler || !fragment.onBackPressed()) {
                    component.uploadScreenRouter().removeChildFragment()
                    activity?.invalidateOptionsMenu()
                }
                true
            }
            !forcedDismiss -> {
                viewActions.accept(UploadViewAction.DeletePost(false))
                true
            }
            else             -> super.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Cleared so the router stops adding or removing fragments in this view's child manager
        // once the view is gone.
        component.uploadScreenRouter().fragmentManager = null
        requireFragmentManager().removeOnBackStackChangedListener(overlayClosed)
        super.onDestroyView()
    }

    // Only the component is carried, so a recreated fragment builds its presenter and router from
    // the same component.
    override fun takeSnapshot(): Snapshot {
        return Snapshot(component)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    data class Snapshot(val component: UploadFeatureComponent)

    companion object {
        fun create(dependencies: UploadFeatureDependencies): UploadFragment {
            val fragment = UploadFragment()
            // A new component is built for each screen created here, from the dependencies the
            // caller supplies.
            fragment.component = DaggerUploadFeatureComponent.builder()
                .uploadFeatureDependencies(dependencies)
                .build()
            return fragment
        }
    }

}
