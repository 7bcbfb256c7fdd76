/*
 * Renders the profile app bar and turns its clicks into ProfileView.ViewAction values on a relay
 * that observeViewActions exposes. A Content model must be bound through bindTo or fillData before
 * any click, because the handlers read the lateinit appBarModel for the follow state and menu
 * flags. Follow clicks emit FollowUser, after a confirm dialog when already followed; the overflow
 * menu emits Logout or opens a report list that emits ReportUser.
 */
package com.bravebex.profile.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.bravebex.feature.profile.R
import com.bravebex.profile.ProfileView
import com.bravebex.profile.ProfileView.ViewAction.FollowUser
import com.bravebex.profile.ProfileView.ViewAction.Logout
import com.bravebex.profile.ProfileView.ViewAction.ReportUser
import com.bravebex.ui.view.AppBar
import com.bravebex.utils.AndroidUtils
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.view_profile_appbar.view.*

class ProfileAppBar : AppBar {

    constructor(context: Context, attributeSet: AttributeSet)
            : super(context, attributeSet)

    // A PublishRelay has no error or completion events and delivers only to current subscribers,
    // so actions fired before subscription are dropped.
    private val appBarActions = PublishRelay.create<ProfileView.ViewAction>()
    private lateinit var appBarModel: ProfileAppbarModel.Content

    init {
        inflate(context, R.layout.view_profile_appbar, this)
        hideViews()
        val onFollowClick = OnClickListener {
            // Both follow buttons share this gate: a click proceeds only if preventDoubleClick
            // returns false and followAppBarBtn is not fully transparent, even when followBtn was
            // tapped.
            if (AndroidUtils.preventDoubleClick().not() && followAppBarBtn.alpha > 0) {
                if (appBarModel.isFollowed) { // ask for confirm to unfollow
                    val dialog = MaterialDialog(context)
                    dialog.title(R.string.unfollow)
                    dialog.message(R.string.unfollow_confirm)
                    dialog.positiveButton(R.string.yes) {
                        // Here the presenter receives isFollowed = true, meaning unfollow;
                        // cancelling the dialog emits nothing.
                        appBarActions.accept(FollowUser(appBarModel.isFollowed))
                    }
                    dialog.negativeButton(R.string.cancel)
                    dialog.show()
                } else { // just follow
                    appBarActions.accept(FollowUser(appBarModel.isFollowed))
                }
            }

        }
        followAppBarBtn.setOnClickListener(onFollowClick)
        followBtn.setOnClickListener(onFollowClick)
        moreBtn.setOnClickListener {
            if (AndroidUtils.preventDoubleClick().not()) {
                val popup = PopupMenu(checkNotNull(context), moreBtn)
                popup.menuInflater.inflate(R.menu.menu_profile, popup.menu)
                val report = popup.menu.findItem(R.id.menu_report)
                // fillData hides moreBtn when both flags are false, so this popup is not reached
                // with every entry hidden.
                report.isVisible = appBarModel.showReport
                val logout = popup.menu.findItem(R.id.menu_logout)
                logout.isVisible = appBarModel.showLogout
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_logout -> appBarActions.accept(Logout)
                        R.id.menu_report -> showReportDialog()
                    }
                    // Returning true marks every item click as handled, including ids not matched
                    // above.
                    return@setOnMenuItemClickListener true
                }
                popup.show()
            }
        }
    }

    fun observeViewActions(): Observable<ProfileView.ViewAction> = appBarActions

    fun showReportDialog() {
        val context = checkNotNull(context)
        val dialog = MaterialDialog(context)
        dialog.title(R.string.menu_report)
        // The selected entry's text from R.array.report_reasons becomes the ReportUser reason.
        dialog.listItemsSingleChoice(R.array.report_reasons) { _, _, text ->
            appBarActions.accept(ReportUser(text.toString()))
        }
        dialog.show()
    }

    fun bindTo(model: ProfileAppbarModel) {
        when (model) {
            is ProfileAppbarModel.Content -> fillData(model)
            is ProfileAppbarModel.Empty -> hideViews()
        }
    }

    fun fillData(appBarModel: ProfileAppbarModel.Content) {
        this.appBarModel = appBarModel
        expandedTitle.text = appBarModel.userName
        collapsedTitle.text = appBarModel.userName
        // The overflow button shows when at least one of its two menu entries would be visible.
        moreBtn.visibility = if (appBarModel.showLogout || appBarModel.showReport) View.VISIBLE else View.GONE
        followAppBarBtn.visibility = if (appBarModel.showFollow) View.VISIBLE else View.GONE
        // Both follow buttons get the same visibility; only followAppBarBtn shows the follow state
        // through isSelected.
        followBtn.visibility = if (appBarModel.showFollow.not()) View.GONE else View.VISIBLE
        followAppBarBtn.isSelected = appBarModel.isFollowed
    }

    fun hideViews() {

    }

    fun setCollapsingProgress() {

    }
}
