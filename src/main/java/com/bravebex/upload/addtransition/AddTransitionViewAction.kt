/*
 * User intents from the add-transition screen, handled one by one in the presenter's exhaustive
 * `when`.
 */
package com.bravebex.upload.addtransition

sealed class AddTransitionViewAction {
    data class LeaveScreen(val confirmed: Boolean) : AddTransitionViewAction()
    data class SlideClicked(val slideId: String) : AddTransitionViewAction()
    object DoneClicked : AddTransitionViewAction()
}
