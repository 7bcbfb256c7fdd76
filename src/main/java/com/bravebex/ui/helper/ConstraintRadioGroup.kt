/*
 * Makes the RadioButtons referenced by this ConstraintHelper act as one radio group, so they can
 * be placed freely in a ConstraintLayout. Before each layout the referenced RadioButtons are
 * collected, given a shared check listener, and set to the stored selection. When the user checks
 * a button, setSelection runs with notification, which unchecks the others and emits the id on a
 * relay. Calls made from code emit only when asked to.
 */
package com.bravebex.ui.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ConstraintRadioGroup constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintHelper(context, attrs) {

    private val radioButtons = mutableListOf<RadioButton>()
    /**
     * True while setSelection changes isChecked itself, so the listener does not call setSelection
     * again for those changes.
     */
    private var ignoreSelections = false
    private val selectionsStream = PublishRelay.create<Int>()
    private val childCheckChangeListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            if (!ignoreSelections && isChecked) {
                setSelection(compoundButton.id, true)
            }
        }

    var currentSelectedViewId = View.NO_ID
        private set

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        mUseViewMeasure = false
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)
        // The list is rebuilt on every pre-layout pass. Referenced ids that are missing, or that
        // are not RadioButtons, are skipped.
        radioButtons.clear()
        for (iView in mIds) {
            val radioButton = container.getViewById(iView) as? RadioButton
            if (radioButton != null) {
                radioButtons.add(radioButton)
                radioButton.setOnCheckedChangeListener(childCheckChangeListener)
            }
        }
        // Reapplies the stored id without notifying, so buttons found on this pass match it. NO_ID
        // unchecks them all.
        setSelection(currentSelectedViewId)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        // The helper itself takes no space in the layout
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.width = 0
        params.height = 0
    }

    fun observeSelection(): Observable<Int> {
        return selectionsStream
    }

    fun setSelection(@IdRes viewId: Int, notifyObservers: Boolean = false) {
        // Suppress the check listener while the buttons are updated programmatically
        ignoreSelections = true
        radioButtons.forEach {
            it.isChecked = it.id == viewId
        }
        ignoreSelections = false
        currentSelectedViewId = viewId
        // NO_ID is recorded but is not emitted.
        if (notifyObservers && viewId != View.NO_ID) {
            selectionsStream.accept(viewId)
        }
    }

    private companion object
}
