package com.bravebex.ui.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.bravebex.ui.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Blocking progress dialog; the companion's shared flag allows at most one to be shown at a time,
 * across all fragment managers.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(checkNotNull(context)).apply {
            message(R.string.loading)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Not cancelable, so back presses and outside taps leave it open until it is dismissed in
        // code, as hide does.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the flag on dismissal lets the next show call display a fresh dialog; it stays
        // set across a configuration change, where the dialog is recreated.
        if (activity?.isChangingConfigurations != true) {
            SHOWN.compareAndSet(true, false)
        }
        super.onDismiss(dialog)
    }

    companion object {
        private val SHOWN = AtomicBoolean()

        fun applyVisibility(fm: FragmentManager, visible: Boolean) =
            if (visible) {
                show(fm)
            } else {
                hide(fm)
            }

        fun show(fm: FragmentManager) {
            // A second show while the flag is set does nothing.
            if (SHOWN.compareAndSet(false, true)) {
                LoadingDialog().show(fm, "javaClass")
            }
        }

        fun hide(fm: FragmentManager) {
            // Looks up the dialog by the tag that show used. Dismissing with state loss allowed
            // means this still works after the host has saved its state.
            if (SHOWN.get()) {
                // A show still pending is run first so its dialog is found; only the main thread
                // may run it, and callers also hide from background threads.
                if (Looper.myLooper() == Looper.getMainLooper()) fm.executePendingTransactions()
                val fragment =
                    fm.findFragmentByTag("javaClass") as LoadingDialog?
                fragment?.dismissAllowingStateLoss()
            }
        }
    }
}
