/*
 * Loads the device's media files for the screen. The query type comes from the screen type in the
 * initial data, with photos, panoramas or all media each mapping to its own repository query. The
 * result is a Single that runs the query when subscribed.
 */
package com.bravebex.upload.mediaselector.localmedia

import com.bravebex.api.model.MediaFile
import com.bravebex.upload.mediaselector.MediaScreenType
import io.reactivex.Single

class LocalMediaInteractor (
    private val initialData: LocalMediaScreenInitialData,
    private val localMediaRepository: LocalMediaRepository
) {
    /**
     * The when has no else branch, so it must name every MediaScreenType value to compile.
     */
    fun getMediaFiles(): Single<List<MediaFile>> = when (initialData.screenType) {
        MediaScreenType.LocalPhotos ->
            localMediaRepository.queryMediaFiles(
                LocalMediaRepository.MediaFileQueryType.Photo
            )
        MediaScreenType.LocalPano ->
            localMediaRepository.queryMediaFiles(
                LocalMediaRepository.MediaFileQueryType.Pano
            )
        MediaScreenType.LocalAll ->
            localMediaRepository.queryMediaFiles(
                LocalMediaRepository.MediaFileQueryType.All
            )
    }
}
