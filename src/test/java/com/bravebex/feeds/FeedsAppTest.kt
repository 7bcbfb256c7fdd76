package com.bravebex.feeds

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravebex.app.AppTest
import com.bravebex.backend.BackendServer
import com.bravebex.preferences.di.CorePreferencesComponent
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowToast

/** Helpers for the feed, explore and search job tests. */
abstract class FeedsAppTest : AppTest() {

    val prefs get() = CorePreferencesComponent.get().appPreferences()

    /** The backend's answer code for a GET, as another client sees it. */
    fun status(path: String, session: Session): Int = OkHttpClient().newCall(
        Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer ${session.token}").build()
    ).execute().use { it.code() }

    fun body(path: String, session: Session): String = OkHttpClient().newCall(
        Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer ${session.token}").build()
    ).execute().use { it.body()!!.string() }

    /** Stops the backend for [block], then starts a fresh one on the same port. */
    fun backendDown(block: () -> Unit) {
        val port = backend.port
        backend.stop()
        try {
            block()
        } finally {
            backend = BackendServer(port).start()
        }
    }

    fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** The shown text view whose text is exactly [text]. */
    fun textView(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    inline fun <reified T : View> shown(root: View): List<T> = views(root).filterIsInstance<T>().filter { it.isShown }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun string(id: Int, vararg args: Any): String = router.currentScreen()!!.getString(id, *args)
}
