/*
 * Shows a two-column grid of transitions and sends each user input as an action on viewActions for
 * the presenter to handle. The presenter updates the screen through bindTo, showLeaveScreenAlert
 * and dismiss. Back presses are held back until dismiss has been called, so the presenter decides
 * whether to leave. The component is kept in Snapshot across recreation, and createPresenter takes
 * the presenter from it.
 */
package com.bravebex.upload.addtransition

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.utils.AndroidUtils
import com.bravebex.utils.kotlin.animateToInvisible
import com.bravebex.utils.kotlin.animateToShow
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.fr_add_transition.*

class AddTransitionFragment : BaseMvpFragment<AddTransitionView, AddTransitionPresenter, AddTransitionFragment.Snapshot>(),
    AddTransitionView, OnBackPressHandler {
    override val layoutId: Int = R.layout.fr_add_transition
    // The adapter and both Done buttons push into this relay, so every input reaches the presenter
    // through one stream.
    override val viewActions = PublishRelay.create<AddTransitionViewAction>()

    private lateinit var component: AddTransitionComponent
    // Set only by dismiss. It lets the next back press leave the screen instead of being turned
    // into LeaveScreen(false).
    private var forcedDismiss = false
    // Starts true, so the slide-in layout animation runs on the first bind only and later updates
    // redraw without it.
    private var needLayoutAnimation: Boolean = true

    private lateinit var transitionsAdapter: AddTransitionsAdapter

    override fun createPresenter(): AddTransitionPresenter = component.presenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindTo uses transitionsAdapter, so the adapter is assigned before the base class setup
        // runs.
        transitionsAdapter = AddTransitionsAdapter(viewActions)
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = transitionsAdapter
        doneBtn.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(AddTransitionViewAction.DoneClicked)
            }
        }
        doneFab.setOnClickListener {
            if (!AndroidUtils.preventDoubleClick()) {
                viewActions.accept(AddTransitionViewAction.DoneClicked)
            }
        }
    }

    override fun bindTo(model: AddTransitionViewModel) {
        // Content is the only state this screen handles. Any other model type throws
        // ClassCastException here.
        val content = model as AddTransitionViewModel.Content
        transitionsAdapter.updateData(model)
        if (needLayoutAnimation) {
            runLayoutAnimation()
            needLayoutAnimation = false
        }
        // The Done button and the FAB both follow hasSelection, so Done can only be sent when a
        // transition is selected.
        doneBtn.isEnabled = content.hasSelection
        if (content.hasSelection) {
            doneFab.animateToShow()
        } else {
            doneFab.animateToInvisible()
        }
    }

    private fun runLayoutAnimation() {
        val animController = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_from_bottom)
        recyclerView.layoutAnimation = animController
        recyclerView.scheduleLayoutAnimation()
    }

    // Save sends DoneClicked and Leave sends LeaveScreen(true). Cancelling the dialog sends
    // nothing, so the user stays on the screen.
    override fun showLeaveScreenAlert() {
        val dialog = AlertDialog.Builder(checkNotNull(context))
            .setTitle(R.string.add_transition_leave_screen_alert_title)
            .setMessage(R.string.add_transition_leave_screen_alert_body)
            .setPositiveButton(R.string.save) {_, _ ->
                viewActions.accept(AddTransitionViewAction.DoneClicked)
            }
            .setNegativeButton(R.string.leave) {_, _ ->
                viewActions.accept(AddTransitionViewAction.LeaveScreen(true))
            }
            .setCancelable(true)
            .create()

        dialog.show()
    }

    override fun dismiss() {
        // The flag must be set before onBackPressed is called. Otherwise the back press would be
        // caught again and sent back to the presenter.
        forcedDismiss = true
        val activity = activity
        activity?.onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        // When the presenter has not asked to dismiss, the press is consumed by returning true,
        // and only LeaveScreen(false) is sent.
        if (!forcedDismiss) {
            viewActions.accept(AddTransitionViewAction.LeaveScreen(false))
            return true
        }
        return super<OnBackPressHandler>.onBackPressed()
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        // Restores the component so that createPresenter has a source after the fragment is
        // recreated.
        component = snapshot.component
    }

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    data class Snapshot(val component: AddTransitionComponent)

    companion object {

        /**
         * Sets the lateinit component; a new instance needs it before createPresenter is called.
         */
        fun create(component: AddTransitionComponent): AddTransitionFragment =
            AddTransitionFragment().apply {
                this.component = component
            }
    }
}
