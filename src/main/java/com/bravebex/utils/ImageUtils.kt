/*
 * Loads images through the Fresco image pipeline and processes bitmaps: there is a callback-based
 * loader and an RxJava Maybe-based loader, each taking a URL string or a Uri, and the string forms
 * parse the string and delegate. The Maybe loader can cap the decode size with ResizeOptions and
 * then force an exact size with resizeBitmap. Bitmaps can also be saved as JPEG files in app
 * storage or rendered from drawable resources.
 */
package com.bravebex.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.internal.CountingOutputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.reactivex.Maybe
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import timber.log.Timber

object ImageUtils {
    fun loadImage(context: Context, url: String, action: (Bitmap) -> Unit) {
        val imageUri = Uri.parse(url)
        loadImage(context, imageUri, action)
    }

    /**
     * Runs action only when the load succeeds with a non-null bitmap, on whatever thread delivers
     * the result, because CallerThreadExecutor is used. Failures are only logged. The bitmap is
     * passed without copying, so it is only guaranteed valid while action runs.
     */
    fun loadImage(context: Context, uri: Uri, action: (Bitmap) -> Unit) {
        val imagePipeline = Fresco.getImagePipeline()
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(false)
            .build()
        val dataSource = imagePipeline.fetchDecodedImage(request, context)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                val exception = source.failureCause
                Timber.e(exception, "Unable to load image")
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                bitmap?.let(action)
            }
        }, CallerThreadExecutor.getInstance())
    }

    fun loadImage(
        context: Context,
        url: String,
        maxSizePx: Pair<Int, Int>? = null,
        resizePx: Pair<Int, Int>? = null,
        autoCloseable: Boolean = false
    ): Maybe<Bitmap> {
        val imageUri = Uri.parse(url)
        return loadImage(context, imageUri, maxSizePx, resizePx, autoCloseable)
    }

    /**
     * The work is deferred so that each subscription builds and fetches a fresh request. Failures
     * and null bitmaps complete empty instead of signalling an error.
     */
    fun loadImage(
        context: Context,
        uri: Uri,
        maxSizePx: Pair<Int, Int>? = null,
        resizePx: Pair<Int, Int>? = null,
        autoCloseable: Boolean = false
    ): Maybe<Bitmap> {
        return Maybe.defer {
            val imagePipeline = Fresco.getImagePipeline()
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            // Example: (800, 600) becomes ResizeOptions(800, 600, 800f), so the larger side is the
            // maximum bitmap size.
            maxSizePx?.let {
                requestBuilder.setResizeOptions(
                    ResizeOptions(
                        it.first,
                        it.second,
                        max(it.first, it.second).toFloat()
                    )
                )
            }
            val request = requestBuilder.build()
            val dataSource = imagePipeline.fetchDecodedImage(request, context)
            Maybe.create { subscriber ->
                dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(source: DataSource<CloseableReference<CloseableImage>>) {
                        val exception = source.failureCause
                        Timber.e(exception, "Unable to load image")
                        subscriber.onComplete()
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        bitmap?.let { originBitmap ->
                            var postProcessBitmap = originBitmap
                            // Skipped when the decoded size already matches, e.g. resizePx (100,
                            // 100) on a 100x100 bitmap.
                            resizePx?.let {
                                if (postProcessBitmap.width != it.first || postProcessBitmap.height != it.second) {
                                    postProcessBitmap = resizeBitmap(postProcessBitmap, it.first, it.second)
                                }
                            }
                            // The pipeline's bitmap is only guaranteed during this callback, so an
                            // unresized result is copied unless autoCloseable is set. A resized
                            // result is already a new bitmap.
                            if (!autoCloseable && postProcessBitmap == originBitmap) {
                                postProcessBitmap = originBitmap.copy(originBitmap.config, originBitmap.isMutable)
                            }
                            subscriber.onSuccess(postProcessBitmap)
                        } ?: subscriber.onComplete()
                    }
                }, CallerThreadExecutor.getInstance())
            }
        }
    }

    /**
     * Writes source as a quality-90 JPEG to filesDir/<fileName>.jpg, replacing any existing file,
     * and returns its file Uri, its MIME type and the byte count from CountingOutputStream. use
     * closes the stream even if compress throws. Any exception is logged and yields null.
     */
    fun insertImage(context: Context, source: Bitmap, fileName: String): Triple<Uri, String, Long>? {
        val targetPath = "${context.filesDir}${File.separator}$fileName.jpg"
        return try {
            val fos = CountingOutputStream(FileOutputStream(targetPath))
            val size = fos.use { stream ->
                source.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                stream.count
            }
            Triple(Uri.fromFile(File(targetPath)), "image/jpeg", size)
        } catch (e: Exception) {
            Timber.e(e, "Failed to save image: $fileName")
            null
        }
    }

    /**
     * Renders a drawable resource at its intrinsic size into a new ARGB_8888 bitmap. checkNotNull
     * throws IllegalStateException if no drawable resolves. Before Lollipop the drawable is
     * wrapped and mutated first.
     */
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        var drawable: Drawable = checkNotNull(ContextCompat.getDrawable(context, drawableId))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate()
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Scales each axis independently onto a new bitmap with the source's config, so aspect ratio
     * is not kept: 200x100 to 100x100 scales x by 0.5 and y by 1.0. With recycle set, the source
     * must not be used afterwards.
     */
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int, recycle: Boolean = false): Bitmap {
        val scaledBitmap = Bitmap.createBitmap(width, height, bitmap.config)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        val canvas = Canvas(scaledBitmap)
        canvas.drawBitmap(bitmap, Matrix().also {
            it.postScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        }, paint)
        if (recycle && bitmap != scaledBitmap) bitmap.recycle()
        return scaledBitmap
    }

}
