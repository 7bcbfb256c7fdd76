package com.bravebex.uploadjobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.R
import com.bravebex.api.di.NetworkComponent
import com.bravebex.api.model.draft.PostDraft
import com.bravebex.app.AppTest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Rows of the device's image store, as MediaStore.Images answers them. */
class FakeMediaStore : ContentProvider() {
    companion object { val rows = mutableListOf<ContentValues>() }
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += ContentValues(values); return Uri.withAppendedPath(uri, rows.size.toString())
    }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(projection).apply {
            rows.filter { args == null || it.getAsString(MediaStore.MediaColumns.MIME_TYPE) in args }
                .sortedByDescending { it.getAsLong("datetaken") }
                .forEach { row -> addRow(projection!!.map { row.get(it) }) }
        }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** Signs the app in, puts images on the device and opens the upload screen from Home. */
abstract class UploadJobTest : AppTest() {
    /** Fresco on the JVM: Java memory chunks instead of its native library. */
    @org.junit.Before fun javaFresco() {
        com.facebook.drawee.backends.pipeline.Fresco.shutDown()
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER)
            .experiment().setNativeCodeDisabled(true).build())
    }

    val app get() = RuntimeEnvironment.getApplication()
    val draft: PostDraft? get() = NetworkComponent.get().draftPreferences().postDraft.get()

    fun signedIn(token: String): Session = signIn(token).also { signInApp(it) }

    /** Writes a PNG of that size and adds it to the media store; returns its file uri. */
    fun deviceImage(name: String, color: Int, width: Int, height: Int): Uri {
        if (FakeMediaStore.rows.isEmpty()) Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val file = File(app.cacheDir, "$name.png")
        FileOutputStream(file).use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.path); put(MediaStore.Images.Media.WIDTH, width)
            put(MediaStore.Images.Media.HEIGHT, height); put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put("datetaken", FakeMediaStore.rows.size.toLong())
        })
        return Uri.fromFile(file)
    }

    fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Home's upload button, as the user taps it; returns the upload screen. */
    fun openUpload(): Fragment {
        launch()
        click(router.currentScreen()!!.requireView().findViewById(R.id.uploadButton))
        return top()!!
    }

    /** Selects every image of the selector's first tab and adds them as slides. */
    fun addAllAsSlides(upload: Fragment) {
        upload.child()!!.childFragmentManager.fragments.first().items().forEach { click(it) }
        click(upload.child()!!.requireView().findViewById(com.bravebex.feature.upload.R.id.submitBtn))
        settle(100)
    }

    /** Opens the upload screen with device images of those sizes added as slides. */
    fun withSlides(token: String, vararg sizes: Pair<Int, Int>): Fragment {
        signedIn(token)
        grantStorage()
        sizes.forEachIndexed { i, (w, h) -> deviceImage("$token$i", 0xFF204080.toInt() + i * 0x3000, w, h) }
        return openUpload().also { addAllAsSlides(it) }
    }

    /** The server's list of that user's posts, as JSON. */
    fun postsOf(session: Session): String = call("GET", "ports?offset=0&limit=5&latestComments=0&filter=author:${session.userId}", session)

    fun Fragment.child(): Fragment? = childFragmentManager.findFragmentById(com.bravebex.feature.upload.R.id.innerFragmentContainer)

    fun View.find(id: Int): View = findViewById(id)

    /** The item views of the list with that id, in order. */
    fun Fragment.items(id: Int = com.bravebex.feature.upload.R.id.recyclerView): List<View> =
        requireView().findViewById<RecyclerView>(id).let { list -> list.measure(0, 0); list.layout(0, 0, 1080, 4000); (0 until list.childCount).map { list.getChildAt(it) } }

    fun textsOf(f: Fragment) = visibleText(f.requireView() as ViewGroup)

    override fun toString() = javaClass.simpleName

    fun clearStore() { FakeMediaStore.rows.clear() }
}
