/*
 * Uploads a post draft in two phases. First, for each slide, it requests upload credentials from
 * PortbyApi, posts the preview and either the source image or the sphere tiles as multipart forms
 * through OkHttp, and writes the returned server ids back into the draft's slide list. After every
 * slide succeeds, it sends a copy of the draft in which each transition's slideId is replaced by
 * the target slide's source server id. Slides that already hold both ids are skipped, so calling
 * uploadPost again repeats only unfinished slides.
 */
package com.bravebex.upload.postdetails

import android.net.Uri

import com.bravebex.api.model.Slide
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.api.model.draft.SlideDraft
import com.bravebex.api.network.PortbyApi
import com.bravebex.api.network.data.Upload
import com.bravebex.utils.FileUtils

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class PostDetailsInteractor(
    private val portbyApi: PortbyApi,
    private val okHttpClient: OkHttpClient
) {

    fun uploadPost(postDraft: PostDraft): Completable {
        // Upload files to servers
        val slides = postDraft.slides
        // Each result replaces slides[i] in the caller's mutable list, so ids from successful
        // slides stay on the draft even if another slide fails.
        val uploadSlideFilesCompletables = slides.mapIndexed { i, slideDraft ->
            getSlideServerIds(slideDraft).doOnSuccess { (sourceId, previewId) ->
                slides[i] = slideDraft.copy(
                    previewServerId = previewId,
                    sourceServerId = sourceId
                )
            }.toCompletable()
        }
        // merge subscribes to all slide uploads at once and fails on the first error. The defer
        // makes the copy and the id rewrite run only after the merge completes, when the slides
        // hold their server ids; building them earlier would make modifyTransitionsIds throw.
        return Completable.merge(uploadSlideFilesCompletables)
            // Actual post upload
            .andThen(Completable.defer {
                // Transitions are copied too, so rewriting their ids leaves the live draft as it is
                // and a retry still finds its slides by id.
                val postDraft = postDraft.copy(slides = postDraft.slides.map { slide ->
                    slide.copy(transitions = slide.transitions.mapTo(ArrayList()) { it.copy() })
                }.toMutableList())
                // This mutates the copy's transition objects, which is why they are copied first.
                modifyTransitionsIds(postDraft)
                portbyApi.uploadPost(postDraft)
            })
    }

    fun photoSlideUploadCredentials(slideDraft: SlideDraft) =
        portbyApi.photoSlideUploadCredentials(
            previewMimeType = FileUtils.mimeType(slideDraft.previewFileUri),
            previewSize = FileUtils.fileSize(slideDraft.previewFileUri),
            mimeType = FileUtils.mimeType(slideDraft.mediaFileUri),
            size = FileUtils.fileSize(slideDraft.mediaFileUri)
        )

    /**
     * The mime type is fixed to image/jpeg. A missing gridMetaInfo throws IllegalStateException
     * here, when the call is made, rather than inside the returned stream.
     */
    fun sphereSlideUploadCredentials(slideDraft: SlideDraft) =
        portbyApi.sphereSlideUploadCredentials(
            previewMimeType = FileUtils.mimeType(slideDraft.previewFileUri),
            previewSize = FileUtils.fileSize(slideDraft.previewFileUri),
            type = slideDraft.slideType,
            mimeType = "image/jpeg",
            grid = checkNotNull(slideDraft.gridMetaInfo)
        )

    fun uploadSlideImages(
        previewUri: Uri,
        sourceUri: Uri,
        photoSlideUploadCredentials: Upload.PhotoSlideUploadCredentialsResponse
    ): Single<Pair<String, String>> {
        // zip waits for both uploads. The lambda swaps the order so the pair is (sourceId,
        // previewId), which matches the destructuring in uploadPost.
        return Singles.zip(
            uploadSlideSingleImage("preview", previewUri, photoSlideUploadCredentials.preview),
            uploadSlideSingleImage("source", sourceUri, photoSlideUploadCredentials.source)
        ) { previewId, sourceId -> sourceId to previewId }
    }

    fun uploadSlideImages(
        previewUri: Uri,
        tileUris: List<Uri>,
        sphereSlideUploadCredentials: Upload.SphereSlideUploadCredentialsResponse
    ): Single<Pair<String, String>> {
        return Singles.zip(
            uploadSlideSingleImage("preview", previewUri, sphereSlideUploadCredentials.preview),
            uploadSlideTiles("source", tileUris, sphereSlideUploadCredentials.source)
        ) { previewId, sourceId -> sourceId to previewId }
    }

    fun uploadSlideSingleImage(
        imageName: String,
        imageUri: Uri,
        credentials: Upload.PhotoUploadCredentials
    ): Single<String> {
        // Only POST with multipart/form-data is supported; anything else becomes an error Single
        // instead of a thrown exception.
        return if (
            credentials.method == "POST" &&
            credentials.enctype == "multipart/form-data"
        ) {
            // defer is needed because uploadImage runs the HTTP call synchronously when invoked;
            // with defer, that call happens at subscription on the io scheduler.
            Single.defer {
                uploadImage(
                    credentials.url,
                    credentials.mediaId,
                    credentials.formData,
                    imageName,
                    imageUri
                )
            }
                .subscribeOn(Schedulers.io())
        } else {
            Single.error(UnsupportedOperationException("Can't handle method=${credentials.method} & enctype=${credentials.enctype}"))
        }
    }

    fun uploadSlideTiles(
        imageName: String,
        tileUris: List<Uri>,
        credentials: Upload.SphereUploadCredentials
    ): Single<String> {
        // Each tile is sent with the form data at its own index, so the two counts must match. A
        // mismatch gives the same error message as a wrong method or enctype.
        return if (
            credentials.method == "POST" &&
            credentials.enctype == "multipart/form-data" &&
            credentials.tilesFormData.size == tileUris.size
        ) {
            Single.defer {
                // Tile parts are named imageName plus index, for example source0 and source1, and
                // each upload is subscribed on io so they can run in parallel.
                val uploadImageSingles = tileUris.mapIndexed { i, uri ->
                    uploadImage(
                        credentials.url,
                        credentials.mediaId,
                        credentials.tilesFormData[i],
                        imageName + i,
                        uri
                    ).subscribeOn(Schedulers.io())
                }
                // All tiles share one mediaId, so the result is that id, emitted once every tile
                // upload has succeeded.
                Single.zip(uploadImageSingles) { credentials.mediaId }
            }.subscribeOn(Schedulers.io())
        } else {
            Single.error(UnsupportedOperationException("Can't handle method=${credentials.method} & enctype=${credentials.enctype}"))
        }
    }

    fun uploadImage(
        url: String,
        mediaId: String,
        formData: Map<String, String>,
        imageName: String,
        imageUri: Uri
    ): Single<String> {
        // The credential fields come first, followed by the file under the name "file" with no
        // filename. Its content type comes from FileUtils.mimeType, and the bytes are read from
        // imageUri.path, so the Uri must point to a local file path.
        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)
        formData.forEach { (key, value) -> multipartBuilder.addFormDataPart(key, value) }
        multipartBuilder.addFormDataPart(
            "file",
            null,
            RequestBody.create(
                MediaType.parse(FileUtils.mimeType(imageUri)), File(imageUri.path)
            )
        )
        val requestBody = multipartBuilder.build()

        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(requestBody)
        val request = requestBuilder.build()

        // execute blocks until the response arrives, and use closes the response. On success the
        // id comes from the credentials, not from the response body.
        return okHttpClient.newCall(request).execute().use { response ->
            if (response.isSuccessful) Single.just(mediaId) else Single.error(
                IOException(
                    "SlideImageUpload, response: ${response.body()}"
                )
            )
        }
    }

    fun getSlideServerIds(slideDraft: SlideDraft): Single<Pair<String, String>> {
        // If both ids are present, the slide is reused without any network call. The pair order
        // matches uploadSlideImages.
        if (slideDraft.sourceServerId != null && slideDraft.previewServerId != null) {
            return Single.just(checkNotNull(slideDraft.sourceServerId) to checkNotNull(slideDraft.previewServerId))
        }
        // An unsupported slide type throws immediately instead of returning an error Single. This
        // exception escapes uploadPost while it builds its list of uploads.
        return when (slideDraft.slideType) {
            Slide.Type.PHOTO -> {
                photoSlideUploadCredentials(slideDraft).flatMap { credentials ->
                    uploadSlideImages(
                        slideDraft.previewFileUri,
                        slideDraft.mediaFileUri,
                        credentials
                    )
                }
            }
            Slide.Type.SPHERE_360 -> {
                sphereSlideUploadCredentials(slideDraft).flatMap { credentials ->
                    uploadSlideImages(
                        slideDraft.previewFileUri,
                        checkNotNull(slideDraft.tileUris),
                        credentials
                    )
                }
            }
            else -> throw IllegalArgumentException("invalid slide upload type ${slideDraft.slideType}")
        }
    }

    fun modifyTransitionsIds(postDraft: PostDraft) {
        for (slideDraft in postDraft.slides) {
            for (transitionDraft in slideDraft.transitions) {
                // Example: a transition with slideId "a", pointing at a slide whose id is "a" and
                // whose sourceServerId is "s1", becomes "s1". If no slide has that id, first
                // throws NoSuchElementException; if that slide has no source id yet, an
                // IllegalStateException is thrown.
                transitionDraft.slideId = postDraft.slides.first {
                    it.id == transitionDraft.slideId
                }
                    .sourceServerId
                    ?: throw IllegalStateException("Updating transition slideId while Slide credentials not uploaded yet")
            }
        }
    }
}
