package com.bravebex.postjobs

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bravebex.R
import com.bravebex.app.AppTest
import com.bravebex.post.PostFragment
import com.bravebex.post.slide.SlideFragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.gson.Gson
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers of the post jobs: sign-in without the Auth screen, seeding through the backend, taps. */
abstract class PostJobTest : AppTest() {

    private val gson = Gson()

    /** Fresco on the JVM: Java memory chunks instead of its native library. */
    @Before
    fun javaFresco() {
        val app = RuntimeEnvironment.getApplication()
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).experiment().setNativeCodeDisabled(true).build())
    }

    fun serverPost(id: String, session: Session? = null): JsonObject = gson.fromJson(call("GET", "ports/$id", session), JsonObject::class.java)

    /** A point with its first comment, as the app adds one; returns the point id. */
    fun addPoint(session: Session, postId: String, slideId: String, position: List<Double>, text: String): String =
        gson.fromJson(call("POST", "comments", session, mapOf("portId" to postId, "slideId" to slideId,
            "point" to mapOf("position" to position), "text" to text)), JsonObject::class.java)
            .getAsJsonObject("comment").get("pointId").asString

    /**
     * Two slides (photo or 360°): the first has a transition to the second at [transitionAt];
     * the first slide carries [location] (name, lat, lon) when given. Returns the post id.
     */
    fun publishTour(session: Session, title: String, sphere: Boolean, transitionAt: List<Double>, location: Map<String, Any>? = null): String {
        val sources = listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()).map { uploadSlide(session, it, sphere) }
        val slides = sources.mapIndexed { i, (sourceId, previewId) ->
            mapOf("sourceId" to sourceId, "previewId" to previewId, "title" to "$title ${i + 1}", "description" to "",
                "transitions" to if (i == 0) listOf(mapOf("sourceId" to sources[1].first, "position" to transitionAt)) else emptyList<Any>()) +
                if (i == 0 && location != null) mapOf("location" to location) else emptyMap()
        }
        call("POST", "ports", session, mapOf("title" to title, "description" to "", "isTour" to false, "tags" to emptyList<String>(), "slides" to slides))
        return newestPost(session)
    }

    fun slideIds(postId: String): List<String> = serverPost(postId).getAsJsonArray("slides").map { it.asJsonObject.get("_id").asString }

    /** Launches the app signed in and opens the newest post of the home feed by its preview. */
    fun openFromFeed(session: Session): PostFragment {
        signInApp(session)
        launch()
        click(router.currentScreen()!!.requireView().findViewById<View>(R.id.preview))
        return waitFor("the post screen") { (top() as? PostFragment)?.takeIf { slide(it)?.isResumed == true } }
    }

    fun slide(post: PostFragment): SlideFragment? = post.childFragmentManager.findFragmentById(R.id.slideContainer) as? SlideFragment

    fun <T : Any> waitFor(what: String, seconds: Int = 10, probe: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            probe()?.let { return it }
            pass()
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Lets 100 ms of the app's clock pass (animations, delayed posts) and settles. */
    fun pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        settle(3)
    }

    fun text(post: PostFragment): List<String> = visibleText(post.requireView())

    fun assertShown(post: PostFragment, vararg texts: String) = texts.forEach { t ->
        waitFor<List<String>>("'$t' on screen") { text(post).takeIf { it.any { s -> s.contains(t) } } }
    }

    /** A tap (down, up, then the double-tap window) or, with [long], a long press at (x, y). */
    fun touch(view: View, x: Float, y: Float, long: Boolean = false) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        settle()
    }

    fun assertContains(list: List<String>, text: String) = assertTrue("$text in $list", list.any { it.contains(text) })
}

inline fun <reified T : View> viewsOf(root: View): List<T> = viewsOf(root, T::class.java)

fun <T : View> viewsOf(root: View, type: Class<T>): List<T> = listOfNotNull(root.takeIf { type.isInstance(it) }?.let(type::cast)) +
    ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsOf(g.getChildAt(it), type) } } ?: emptyList())
