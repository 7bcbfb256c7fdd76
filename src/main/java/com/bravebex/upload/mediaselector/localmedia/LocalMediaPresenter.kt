/*
 * Drives the local media picker screen: on attach it checks storage permissions, then shows either
 * the not-granted state or media files loaded through the interactor, and it reacts to actions the
 * view emits. The loaded list is cached in content so that selection changes can rebuild item
 * models without reloading. Every state reaches the view through bindTo, and all subscriptions end
 * on detach.
 */
package com.bravebex.upload.mediaselector.localmedia

import com.bravebex.api.model.MediaFile
import com.bravebex.mvp.presenter.BasePresenter
import com.bravebex.upload.mediaselector.localmedia.item.LocalMediaItemModel
import com.bravebex.utils.BuildInfo
import com.jetradar.permissions.MrButler
import com.jetradar.permissions.PermissionDenied
import io.reactivex.rxkotlin.Singles
import timber.log.Timber

class LocalMediaPresenter(
    private val buildInfo: BuildInfo,
    private val initialData: LocalMediaScreenInitialData,
    private val mrButler: MrButler,
    private val interactor: LocalMediaInteractor
) : BasePresenter<LocalMediaView>() {

    /**
     * Null until the first load succeeds; onSelectedFilesChanged needs it and only logs an error
     * while it is null.
     */
    private var content: List<MediaFile>? = null

    override fun attachView(view: LocalMediaView) {
        super.attachView(view)

        // The zipped result is true only when both read and write come back as PermissionDenied
        // with shouldShowRequestPermissionRationale false; any other mix, including a grant, falls
        // through to loading content.
        Singles.zip(
            mrButler.checkSingle(android.Manifest.permission.READ_EXTERNAL_STORAGE),
            mrButler.requestSingle(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) { read, write ->
            val readPermissionNotGranted = (read as? PermissionDenied)
                ?.let { !it.shouldShowRequestPermissionRationale } ?: false

            ((write as? PermissionDenied)
                ?.let { !it.shouldShowRequestPermissionRationale } ?: false)
                    && readPermissionNotGranted
        }.subscribeUntilDetach(
            onSuccess = {
                if(it == true) {
                    view.bindTo(LocalMediaViewModel.PermissionNotGranted)
                } else {
                    reloadContent()
                }
            },
            onError = Timber::e
        )

        view.viewActions.subscribeUntilDetach(onNext = {
            handleViewAction(it)
        })
    }

    private fun handleViewAction(action: LocalMediaViewAction) {
        when(action) {
            // Both a grant and a retry reload from the interactor, which also clears the current
            // selection.
            LocalMediaViewAction.PermissionGranted -> reloadContent()
            LocalMediaViewAction.RetryContentLoad -> reloadContent()
            LocalMediaViewAction.RequestPermission -> requestPermission()
            is LocalMediaViewAction.SelectedFilesChanged -> onSelectedFilesChanged(action.selection)
        }
    }

    /**
     * Rebuilds every cached item, marking those in the selection as selected; the blocked flag
     * still comes from the initial data.
     */
    private fun onSelectedFilesChanged(selection: Set<MediaFile>) {
        content?.map {
                content ->
            content.toItemModel(selection.contains(content))
        }?.also {
            showContent(it)
        } ?: Timber.tag(this::class.java.simpleName).e(
            "Get SelectedFilesChanged event while SphereContent not observed yet"
        )
    }

    private fun reloadContent() {
        // Loading is bound before the request so the view shows progress; on failure ContentError
        // replaces it and any previously cached list stays in content.
        view?.bindTo(LocalMediaViewModel.Loading)

        interactor.getMediaFiles()
            .subscribeUntilDetach({
                content = it
                // A fresh load starts every item unselected.
                showContent(content!!.map {
                    content ->

                    content.toItemModel(false)
                })
            },
            {
                view?.bindTo(LocalMediaViewModel.ContentError)
                Timber.e(it)
            })
    }

    /**
     * Items whose uri was passed in as already selected are marked blocked. The file type is shown
     * depending only on the app type.
     */
    private fun MediaFile.toItemModel(selected: Boolean) =
        LocalMediaItemModel(
            mediaFile = this,
            showFileType = buildInfo.appType == BuildInfo.AppType.PORTALS,
            blocked = initialData.alreadySelectedFiles.contains(uri),
            selected = selected
        )

    private fun showContent(items: List<LocalMediaItemModel>) {
        view?.bindTo(
            if(items.isEmpty()) {
                LocalMediaViewModel.ContentEmpty
            } else {
                LocalMediaViewModel.Content(items)
            }
        )
    }

    /**
     * Only a grant calls onPermissionGranted(true); a refusal changes nothing on screen.
     */
    private fun requestPermission() {
        mrButler.request(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribeUntilDetach(
            onSuccess = {
                if(it) {
                    view?.onPermissionGranted(true)
                }
            },
            onError = Timber::e
        )

    }
}
