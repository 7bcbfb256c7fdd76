/*
 * Shows the editable details of a post (tour switch, title, description, hashtags) over its image
 * and turns user input into view actions for the presenter. The presenter drives it through bindTo
 * with a Content model, which fills the fields and wires the submit button to emit Save in EDIT
 * mode or Upload in PUBLISH mode; it also calls showLoading, showPublishStatus,
 * showEmptyTitleWarning and dismiss. Back presses are caught and sent as BackPressed with the
 * current field values until dismiss sets forcedDismiss. The component must be set by create or
 * restored from a Snapshot before createPresenter runs.
 */
package com.bravebex.upload.postdetails

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravebex.feature.upload.R
import com.bravebex.navigation.OnBackPressHandler
import com.bravebex.ui.base.BaseMvpFragment
import com.bravebex.ui.view.LoadingDialog
import com.bravebex.upload.postdetails.PostDetailsInitialData.EDIT
import com.bravebex.upload.postdetails.PostDetailsInitialData.PUBLISH
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay

internal class PostDetailsFragment :
        BaseMvpFragment<PostDetailsView, PostDetailsPresenter, PostDetailsFragment.Snapshot>(),
        PostDetailsView,
        OnBackPressHandler {

    /**
     * Current field values read by getFieldsInfo, shared by submit and back-press handling.
     */
    private data class FieldsInfo(
            val isTour: Boolean,
            val title: String,
            val desc: String,
            val tags: List<String>
    )

    /**
     * Set only by create or restoreStateFromSnapshot; reading it before either throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: PostDetailsComponent

    /**
     * Stream of every user action this view emits.
     */
    override val viewActions: PublishRelay<PostDetailsViewAction> = PublishRelay.create()
    /**
     * When true, the next back press goes to the default handler instead of being turned into a
     * BackPressed action.
     */
    private var forcedDismiss = false
    private var lastUsedMode: PostDetailsInitialData? = null

    override val layoutId: Int = R.layout.fr_port_details

    override fun createPresenter(): PostDetailsPresenter = component.presenter()

    override fun bindTo(model: PostDetailsViewModel) = when (model) {
        is PostDetailsViewModel.Content -> bindContent(model)
    }

    private fun bindContent(model: PostDetailsViewModel.Content) {
        lastUsedMode = model.mode
        requireView().findViewById<TextView>(R.id.toolbarTitle).setText(when (model.mode) {
            EDIT -> R.string.port_details_title_edit
            PUBLISH -> R.string.port_details_title_publish
        })
        // Passing the old controller lets Fresco reuse it on rebinds, and the 960x960 resize
        // option keeps large images from being decoded at full size.
        requireView().findViewById<SimpleDraweeView>(R.id.image).controller =
                Fresco
                        .newDraweeControllerBuilder()
                        .setOldController(requireView().findViewById<SimpleDraweeView>(R.id.image).controller)
                        .setImageRequest(
                                ImageRequestBuilder
                                        .newBuilderWithSource(model.imageUri)
                                        .setResizeOptions(ResizeOptions(960, 960))
                                        .build()
                        ).build()

        requireView().findViewById<SwitchCompat>(R.id.tourSwitcher).isChecked = model.isTour
        requireView().findViewById<EditText>(R.id.portTitle).setText(model.title)
        requireView().findViewById<EditText>(R.id.portDescription).setText(model.description)
        // Tags are shown as hashtags joined by spaces, so ["sea", "sunset"] becomes "#sea #sunset"
        // and an empty list gives an empty field.
        requireView().findViewById<EditText>(R.id.portTags).setText(model.tags.takeIf { it.isNotEmpty() }?.joinToString(" ") { "#$it" }.orEmpty())

        requireView().findViewById<View>(R.id.submitBtn).setOnClickListener {
            // A click that preventDoubleClick flags is ignored, so one tap does not send two
            // actions.
            if (AndroidUtils.preventDoubleClick()) return@setOnClickListener
            getFieldsInfo().let { info ->
                viewActions.accept(when (model.mode) {
                    EDIT -> PostDetailsViewAction.Save(info.isTour, info.title, info.desc, info.tags)
                    PUBLISH -> PostDetailsViewAction.Upload(info.isTour, info.title, info.desc, info.tags)
                })
            }
        }
    }

    override fun showLoading(visible: Boolean) {
        LoadingDialog.applyVisibility(childFragmentManager, visible)
    }

    override fun showPublishStatus(isSuccess: Boolean) {
        when (isSuccess) {
            // checkNotNull throws IllegalStateException if the fragment is no longer attached to a
            // context.
            true -> AlertDialog.Builder(checkNotNull(context)).apply {
                setTitle(R.string.port_details_publish_success_title)
                setMessage(R.string.port_details_publish_success_msg)
                // The button and cancelling the dialog both lead to notifyPublishSuccessConfirmed,
                // so the presenter hears of the confirmation either way.
                setPositiveButton(R.string.port_details_publish_success_action_btn, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        notifyPublishSuccessConfirmed()
                    }
                })
                setCancelable(true)
                setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(di: DialogInterface?) {
                        notifyPublishSuccessConfirmed()
                    }
                })
            }.show()
            false -> AlertDialog.Builder(checkNotNull(context)).apply {
                setTitle(R.string.port_details_publish_failure_title)
                setMessage(R.string.port_details_publish_failure_msg)
                // A null listener means the failure dialog just closes and sends no action.
                setPositiveButton(R.string.port_details_publish_failure_action_btn, null)
                setCancelable(true)
            }.show()
        }
    }

    private fun notifyPublishSuccessConfirmed() {
        // PublishSuccessConfirmed reaches the relay on the main thread 500 ms after the dialog is
        // answered.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                viewActions.accept(PostDetailsViewAction.PublishSuccessConfirmed)
            }
        }, 500)
    }

    override fun dismiss() {
        // The flag must be set before onBackPressed so the back press triggered here is passed to
        // the default handling.
        forcedDismiss = true
        activity?.onBackPressed()
    }

    override fun showEmptyTitleWarning() {
        Toast.makeText(checkNotNull(context), R.string.port_details_publish_warning_empty_title, Toast.LENGTH_LONG).show()
    }

    override fun onBackPressed(): Boolean {
        if (forcedDismiss) {
            return super<OnBackPressHandler>.onBackPressed()
        }
        // Hand the current field values to the presenter instead of closing right away
        getFieldsInfo().let { info ->
            viewActions.accept(PostDetailsViewAction.BackPressed(info.isTour, info.title, info.desc, info.tags))
        }
        // Returning true reports the press as handled, leaving the screen open.
        return true
    }

    private fun getFieldsInfo(): PostDetailsFragment.FieldsInfo {
        return FieldsInfo(
                isTour = requireView().findViewById<SwitchCompat>(R.id.tourSwitcher).isChecked,
                title = requireView().findViewById<EditText>(R.id.portTitle).text.toString(),
                desc = requireView().findViewById<EditText>(R.id.portDescription).text.toString(),
                tags = requireView().findViewById<EditText>(R.id.portTags).text.toString().toLowerCase().let {
                    // Text is lowercased and split on "#", so "#Sea #sunset" gives ["sea",
                    // "sunset"]; words with no "#" between them stay one tag, as "sea sunset".
                    it.split("#").map { it.trim() }.filter { it.isNotEmpty() }
                }
        )
    }

    /**
     * The component survives in the snapshot so the same presenter graph is reused after
     * recreation.
     */
    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(component: PostDetailsComponent) =
                PostDetailsFragment().apply { this.component = component }
    }

    data class Snapshot(val component: PostDetailsComponent)
}
