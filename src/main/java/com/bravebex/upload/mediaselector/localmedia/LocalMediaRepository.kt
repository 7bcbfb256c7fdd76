/*
 * Reads JPEG and PNG images from the MediaStore images table, newest first by datetaken, and turns
 * each row that has a file path into a MediaFile. Each row is classed as a Sphere or a Photo by
 * its aspect ratio, and the query type decides which kinds are kept. The query runs only when
 * subscribed, on the io scheduler.
 */
package com.bravebex.upload.mediaselector.localmedia

import android.app.Application
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.bravebex.api.model.MediaFile
import com.bravebex.utils.BuildInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class LocalMediaRepository(
    private val application: Application,
    private val buildInfo: BuildInfo
) {

    /**
     * All keeps both kinds, Photo keeps only non-sphere rows, and Pano keeps only sphere rows.
     */
    enum class MediaFileQueryType {
        All,
        Photo,
        Pano
    }

    fun queryMediaFiles(queryType: MediaFileQueryType): Single<List<MediaFile>> =
        Single.defer {
            val mediaFileList = mutableListOf<MediaFile>()
            
            val sources = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
            )
            val where = MediaStore.MediaColumns.MIME_TYPE + " in (?,?)"
            val args = arrayOf("image/jpeg", "image/png")
            val order =  "datetaken DESC"

            val cursor: Cursor? = application.contentResolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sources, where, args, order)

            // Column indexes follow the projection order: 0 is the path, 1 the width and 2 the
            // height. A null cursor yields an empty list.
            while (cursor?.moveToNext() == true) {
                val path = cursor.getString(0)
                val width = cursor.getInt(1)
                val height = cursor.getInt(2)

                path?.let {
                    val file = File(it)
                    val uri = Uri.fromFile(file)
                    // Uses integer division, so 4000x2000 gives 2 and counts as a sphere, while
                    // 3999x2000 gives 1 and does not; the positive checks run first, so a zero
                    // height never reaches the division. Outside PORTALS no row is a sphere.
                    val isSphere = buildInfo.appType == BuildInfo.AppType.PORTALS
                            && width > 0
                            && height > 0
                            && (width / height) >= 2

                    val media = when {
                        isSphere
                                && (queryType == MediaFileQueryType.All
                                || queryType == MediaFileQueryType.Pano) ->
                            MediaFile.Sphere(uri)

                        !isSphere
                                && (queryType == MediaFileQueryType.All
                                || queryType == MediaFileQueryType.Photo) ->
                            MediaFile.Photo(uri)

                        else -> null
                    }

                    media?.let {
                        mediaFileList.add(it)
                    }
                }
            }

            cursor?.close()

            Single.just<List<MediaFile>>(mediaFileList)
        }.subscribeOn(Schedulers.io())
}
