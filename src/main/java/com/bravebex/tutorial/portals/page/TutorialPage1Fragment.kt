/*
 * Shows a two-room tutorial page whose picture, portal preview and labels switch between a living
 * room and a kitchen each time the portal preview is tapped. The current room lives in the state
 * field, and changeState writes it and redraws all four views. The base class passes a saved
 * Snapshot to restoreStateFromSnapshot before the layout is inflated, and onViewCreated then
 * redraws from the restored value.
 */
package com.bravebex.tutorial.portals.page

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.bravebex.feature.tutorial.portals.R
import com.bravebex.mvp.MvpView
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.utils.AndroidUtils

class TutorialPage1Fragment: BaseMvpFragment<MvpView, BasePresenter<MvpView>, TutorialPage1Fragment.Snapshot>(), MvpView {
    override val layoutId: Int = R.layout.fr_tutorial_1

    override fun createPresenter() = BasePresenter<MvpView>()

    companion object {
        fun create() = TutorialPage1Fragment()
    }

    /**
     * Starts in the living room unless a snapshot replaces it before the view is created.
     */
    private var state: State = State.LIVING_ROOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SimpleDraweeView>(R.id.previewPortalImage)
            .setOnClickListener {
                // Tapping toggles the room only when preventDoubleClick() returns false, so taps
                // it rejects leave the state unchanged.
                if (!AndroidUtils.preventDoubleClick()) {
                    changeState(
                        when (state) {
                            State.LIVING_ROOM -> State.KITCHEN
                            State.KITCHEN -> State.LIVING_ROOM
                        }
                    )
                }
            }
        // Restore runs before the layout exists, so the views are set from state here.
        changeState(state)
    }

    /**
     * Stores the new room, then redraws every view from it. requireView() throws when no view
     * exists, so this only works between onViewCreated and onDestroyView. For example, KITCHEN
     * sets the kitchen picture and title, while the portal label shows the living-room name.
     */
    fun changeState(state: State) {
        this.state = state


        with(requireView().findViewById<SimpleDraweeView>(R.id.roomImage)) {
            val resource = when (state) {
                State.LIVING_ROOM -> R.drawable.image_tutorial_1_living
                State.KITCHEN -> R.drawable.image_tutorial_1_kitchen
            }
            setImageURI(resource.toFrescoLocalResourceUrl(), null)
        }

        with(requireView().findViewById<SimpleDraweeView>(R.id.previewPortalImage)) {
            val resource = when (state) {
                State.LIVING_ROOM -> R.drawable.image_tutorial_1_living_portal
                State.KITCHEN -> R.drawable.image_tutorial_1_kitchen_portal
            }
            setImageURI(resource.toFrescoLocalResourceUrl(), null)
        }

        // The portal label names the room on the other side of the portal
        with(requireView().findViewById<TextView>(R.id.portalText)) {
            val text = when (state) {
                State.LIVING_ROOM -> R.string.tutorial_screen_1_room_kitchen
                State.KITCHEN -> R.string.tutorial_screen_1_room_living
            }

            setText(text)
        }

        with(requireView().findViewById<TextView>(R.id.roomTitle)) {
            val text = when (state) {
                State.LIVING_ROOM -> R.string.tutorial_screen_1_room_living
                State.KITCHEN -> R.string.tutorial_screen_1_room_kitchen
            }

            setText(text)
        }
    }

    /**
     * Turns a drawable id into a Fresco local-resource Uri whose path is the id in decimal, so id
     * 42 gives path "42". This lets SimpleDraweeView load bundled drawables.
     */
    fun Int.toFrescoLocalResourceUrl(): Uri {
        return (Uri.Builder())
            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
            .path(toString())
            .build()
    }

    /**
     * Saves the current room so a recreated page reopens on the same one.
     */
    override fun takeSnapshot(): Snapshot? {
        return Snapshot(state)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        state = snapshot.state
    }

    data class Snapshot(val state: State)

    enum class State {
        LIVING_ROOM,
        KITCHEN,
    }
}
