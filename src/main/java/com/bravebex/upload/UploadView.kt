package com.bravebex.upload

import android.net.Uri

import com.bravebex.mvp.MvpView

import io.reactivex.Observable

interface UploadView: MvpView {
    /**
     * Emits on every start of the view and when an overlay over it closes.
     */
    val readyToShow: Observable<Any>
    val viewActions: Observable<UploadViewAction>

    fun bindTo(model: UploadViewModel)
    fun setPortTitle(title: String)
    fun dismiss()
    /**
     * The URI identifies the slide to delete once the user confirms.
     */
    fun showDeleteSlideAlert(slideMediaUri: Uri)
    fun showDeletePostAlert()
    fun showLoading(visible: Boolean)
}
