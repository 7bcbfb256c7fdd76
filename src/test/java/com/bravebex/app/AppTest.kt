/*
 * Base class for Robolectric tests that run the whole app from its launch intent against a
 * BackendServer. The companion starts one server per test class and sets the "backend.url" system
 * property to its base URL before any test launches the app; each test starts with an empty Realm.
 * The UI half launches MainActivity, settles the main looper and reads shown text; the HTTP half
 * seeds the backend as another client would: signIn yields a Session, follow and publish act for
 * it, and signInApp writes the preferences a login would. Seeding calls and signInApp run before
 * launch in the tests that use them, so the first screens load that data.
 */
package com.bravebex.app

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravebex.app.di.ApplicationComponent
import com.bravebex.backend.BackendServer
import com.bravebex.portby.MainActivity
import com.bravebex.preferences.di.CorePreferencesComponent
import com.bravebex.preferences.model.AccountInfo
import com.bravebex.preferences.model.AuthProvider
import com.bravebex.preferences.model.AuthState
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream

/**
 * Runs the app as the launcher starts it, against the backend stand-in in this process. The data
 * the tests need goes in through the backend's own endpoints.
 */
abstract class AppTest {

    companion object {
        /**
         * One server for the whole test class, so posts and users made by one test are still there
         * in the next.
         */
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer(0).start()
            System.setProperty("backend.url", backend.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val http = OkHttpClient()
    private val gson = Gson()

    @Before
    fun clearLocalData() {
        // Deletes every Realm object before each test, so data stored locally by an earlier test's
        // app run does not show up in the next.
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    /** Runs the main looper until the app's background work and its results have settled. */
    fun settle(rounds: Int = 30) = repeat(rounds) {
        // Each round runs what is queued on the main looper, then the sleep gives background
        // threads time to post results for the next round; 30 rounds wait at least 600 ms.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // setup() takes the activity through create, start and resume, then settle lets the first
        // screen finish loading.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }
    }

    /**
     * A getter, so the router is looked up anew on each use rather than captured once.
     */
    val router get() = ApplicationComponent.get().appRouter()

    /** The overlay on top, else the root screen. */
    fun top(): Fragment? = router.currentOverlay() ?: router.currentScreen()

    /**
     * Walks the tree depth first; a view that is not shown hides its whole subtree, and blank
     * texts are dropped, so buttons and edit fields count too as TextView subclasses.
     */
    fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        // Kept as a list of one so that filter can drop a blank text.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    fun click(view: View) {
        view.performClick()
        settle()
    }

    // --- The backend's endpoints, as another client would call them ---

    data class Session(val token: String, val userId: String, val name: String)

    /** Calls the backend; a body that is no RequestBody goes as JSON. */
    fun call(method: String, path: String, session: Session? = null, body: Any? = null): String {
        /**
         * A null body gives a bodyless request, as GET and DELETE need; anything else that is not
         * a RequestBody is serialised by Gson.
         */
        val request = Request.Builder().url(backend.baseUrl + path).method(method, body?.let { it as? RequestBody ?: json(it) })
        /**
         * The same Bearer header the app sends after its own login.
         */
        session?.let { request.header("Authorization", "Bearer ${it.token}") }
        /**
         * A non-2xx answer throws IllegalStateException naming method, path and code, which fails
         * the calling test; a missing body reads as an empty string.
         */
        http.newCall(request.build()).execute().use { response ->
            check(response.isSuccessful) { "$method $path: ${response.code()}" }
            return response.body()?.string() ?: ""
        }
    }

    private fun json(value: Any) = RequestBody.create(MediaType.parse("application/json"), gson.toJson(value))

    fun signIn(socialToken: String): Session {
        // Provider and social token travel in the query; OkHttp requires a body on POST, so an
        // empty JSON object is sent. The answer holds token and a user object with id and
        // displayName.
        val answer = gson.fromJson(call("POST", "auth?provider=facebook&token=$socialToken", body = json(emptyMap<String, String>())), JsonObject::class.java)
        val user = answer.getAsJsonObject("user")
        return Session(answer.get("token").asString, user.get("id").asString, user.get("displayName").asString)
    }

    /** Signs the app in as AuthInteractor does after a login, without the Auth screen. */
    fun signInApp(session: Session) = CorePreferencesComponent.get().appPreferences().run {
        // Marks the tutorial as seen and stores the same token and Authorized state a real login
        // would, so the next launch opens signed in.
        tutorialShowed.set(true)
        authToken.set(session.token)
        authState.set(AuthState.Authorized(AccountInfo(id = session.userId, name = session.name), AuthProvider.FACEBOOK))
    }

    /**
     * Makes session's user follow userId, so that user's posts appear in session's feed.
     */
    fun follow(session: Session, userId: String) {
        call("POST", "users/$userId/follows", session, json(emptyMap<String, String>()))
    }

    /**
     * A solid-colour PNG, 64 x 32 by default; PNG is lossless, so the quality argument has no
     * effect.
     */
    private fun png(color: Int, width: Int = 64, height: Int = 32): ByteArray =
        ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()

    /**
     * Sends the credentials' form fields as multipart parts followed by the file, to the
     * credentials' URL turned into a path below the backend's base URL.
     */
    private fun upload(credentials: JsonObject, fields: JsonObject, file: ByteArray) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.entrySet().forEach { body.addFormDataPart(it.key, it.value.asString) }
        body.addFormDataPart("file", "image.png", RequestBody.create(MediaType.parse("image/png"), file))
        call("POST", credentials.get("url").asString.removePrefix(backend.baseUrl), body = body.build())
    }

    /** Uploads one slide's preview and source: a photo, or a 360° panorama cut into two tiles. Returns (sourceId, previewId). */
    fun uploadSlide(session: Session, color: Int, sphere: Boolean): Pair<String, String> {
        // The same image serves as preview and, for a flat photo, as source.
        val image = png(color)
        // For a panorama, a 64 x 32 original with textureSize 32 and countX 2 by countY 1 gives
        // two 32 x 32 tiles; a flat photo declares only its byte size.
        val source = if (sphere) mapOf(
            "mimeType" to "image/png", "type" to "photo360",
            "grid" to mapOf("version" to "v1", "originalImageWidth" to 64, "originalImageHeight" to 32,
                "textureSize" to 32, "countX" to 2, "countY" to 1, "fileSizes" to listOf(image.size, image.size))
        ) else mapOf("mimeType" to "image/png", "type" to "photo", "size" to image.size)
        // One request asks for credentials for both the preview, declared as a plain photo, and
        // the source.
        val credentials = gson.fromJson(call("POST", "slide/upload_credentials", session,
            json(mapOf("preview" to mapOf("mimeType" to "image/png", "type" to "photo", "size" to image.size), "source" to source))),
            JsonObject::class.java)
        val preview = credentials.getAsJsonObject("preview")
        upload(preview, preview.getAsJsonObject("formData"), image)
        val sourceCredentials = credentials.getAsJsonObject("source")
        if (sphere) {
            // One upload for each entry of tilesFormData, each a 32 x 32 tile in the same colour,
            // all to the source's URL.
            sourceCredentials.getAsJsonArray("tilesFormData").forEach { upload(sourceCredentials, it.asJsonObject, png(color, 32, 32)) }
        } else {
            upload(sourceCredentials, sourceCredentials.getAsJsonObject("formData"), image)
        }
        // Both media ids come from the credentials, not from the uploads.
        return sourceCredentials.get("mediaId").asString to preview.get("mediaId").asString
    }

    /** The id of the newest post of [session]'s user, as the backend lists it. */
    fun newestPost(session: Session): String =
        gson.fromJson(call("GET", "ports?offset=0&limit=1&latestComments=0&filter=author:${session.userId},isTour:false", session), JsonArray::class.java)[0]
            .asJsonObject.get("_id").asString

    /** Publishes a post with one slide a colour: a photo, or a 360° panorama cut into two tiles. */
    fun publish(session: Session, title: String, tags: List<String> = emptyList(), colors: List<Int>, sphere: Boolean = false): String {
        // One uploaded slide per colour, each with the post's title as its slide title, which the
        // post screen later shows.
        val slides = colors.map { color ->
            val (sourceId, previewId) = uploadSlide(session, color, sphere)
            mapOf("sourceId" to sourceId, "previewId" to previewId, "title" to title, "description" to "", "transitions" to emptyList<Any>())
        }
        call("POST", "ports", session, json(mapOf("title" to title, "description" to "", "isTour" to false, "tags" to tags, "slides" to slides)))
        // The create call's answer is not read; the id comes from listing the author's newest
        // non-tour post, which throws if the list is empty.
        return newestPost(session)
    }
}
