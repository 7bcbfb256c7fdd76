/*
 * Shows local media in a two-column grid and connects the screen to its presenter. User and
 * permission events go out as LocalMediaViewAction values on viewActions, and each state the
 * presenter binds goes to the adapter. The component must be set through create or restored from a
 * snapshot before createPresenter reads it.
 */
package com.bravebex.upload.mediaselector.localmedia

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.api.model.MediaFile
import com.bravebex.feature.upload.R
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.recycler.GridRecyclerView
import com.jakewharton.rxrelay2.PublishRelay

class LocalMediaFragment : BaseMvpFragment<LocalMediaView, LocalMediaPresenter,
        LocalMediaFragment.Snapshot>(),
    LocalMediaView {
    override val layoutId: Int = R.layout.fr_local_media
    override val viewActions =
        PublishRelay.create<LocalMediaViewAction>()
    /**
     * lateinit, so reading it before create or restoreStateFromSnapshot throws.
     */
    private lateinit var component: LocalMediaComponent
    private lateinit var mediaAdapter: LocalMediaAdapter
    /**
     * Not saved in the snapshot, so each new fragment instance plays the entry animation again on
     * its first content.
     */
    private var needLayoutAnimation: Boolean = true

    override fun createPresenter(): LocalMediaPresenter {
        return component.presenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is built before super.onViewCreated, so the lateinit exists for anything the
        // base class triggers there.
        mediaAdapter = LocalMediaAdapter(
            resources, viewActions
        )
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GridRecyclerView>(R.id.recyclerView).setHasFixedSize(false)
        // With no item animator, diff updates apply without change animations, and the one-off
        // layout animation is the only motion.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
        requireView().findViewById<GridRecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(
                context,
                2
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // This delegates to the adapter, so placeholders fill the row and media
                        // items sit two per row.
                        return mediaAdapter.spanSize(position)
                    }
                }
            }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mediaAdapter
    }

    override fun bindTo(model: LocalMediaViewModel) {
        mediaAdapter.updateData(model)
        // Loading and error states do not use up the animation, which runs only the first time
        // content is shown.
        if (needLayoutAnimation && model is LocalMediaViewModel.Content) {
            runLayoutAnimation()
            needLayoutAnimation = false
        }
    }

    fun runLayoutAnimation() {
        val controller =
            AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.layout_animation_slide_from_bottom
            )

        requireView().findViewById<GridRecyclerView>(R.id.recyclerView)
            .layoutAnimation = controller
        requireView().findViewById<GridRecyclerView>(R.id.recyclerView)
            .scheduleLayoutAnimation()
    }

    fun setSelectedFiles(selection: Set<MediaFile>) {
        // The selection is forwarded as an action on the relay rather than handled here.
        viewActions.accept(LocalMediaViewAction.SelectedFilesChanged(selection))
    }

    override fun onPermissionGranted(isGranted: Boolean) {
        // A denied permission is sent as a content retry, so the presenter loads again.
        viewActions.accept(if (isGranted) LocalMediaViewAction.PermissionGranted else LocalMediaViewAction.RetryContentLoad)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot {
        return Snapshot(
            component
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Carries the component across view recreation, so the same presenter source is reused.
     */
    data class Snapshot(val component: LocalMediaComponent)

    companion object {
        fun create(component: LocalMediaComponent): LocalMediaFragment =
            LocalMediaFragment().apply {
                this.component = component
            }
    }
}
