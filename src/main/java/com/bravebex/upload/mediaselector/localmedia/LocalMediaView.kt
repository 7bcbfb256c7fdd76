/*
 * Screen contract: the presenter binds states, listens to viewActions, and reports granted
 * permission requests.
 */
package com.bravebex.upload.mediaselector.localmedia

import com.bravebex.mvp.MvpView
import io.reactivex.Observable

interface LocalMediaView: MvpView {
    fun bindTo(viewModel: LocalMediaViewModel)
    val viewActions: Observable<LocalMediaViewAction>

    fun onPermissionGranted(isGranted: Boolean)
}
