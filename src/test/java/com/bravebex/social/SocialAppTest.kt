/*
 * Base helpers for social jobs that drive the launched app under Robolectric. api() sends a raw
 * backend call and parses the reply as JSON, turning an empty body into the literal null first.
 * The navigation helpers build on each other: ownProfile launches signed in and taps the profile
 * tab, and followersTab moves that profile to its second page. The other helpers find views by
 * type or text and tap spans, dialog buttons and row children. Each action ends with settle so the
 * next lookup sees the new screen.
 */
package com.bravebex.social

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bravebex.R
import com.bravebex.app.AppTest
import com.bravebex.profile.RootProfileFragment
import com.bravebex.users.UserListFragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import org.robolectric.shadows.ShadowDialog

/** Helpers for the social jobs: raw backend calls, a signed-in start, and taps on rows and dialogs. */
abstract class SocialAppTest : AppTest() {

    private val gson = Gson()

    fun api(method: String, path: String, session: Session? = null, body: Any? = null): JsonElement {
        return gson.fromJson(call(method, path, session, body).ifEmpty { "null" }, JsonElement::class.java)
    }

    /**
     * Comments on the post itself, with no slide or point.
     */
    fun comment(session: Session, postId: String, text: String) = api("POST", "comments", session, mapOf("portId" to postId, "text" to text))

    /** Signs the app in as AuthInteractor does after a login, then starts it from the launcher. */
    fun launchAs(session: Session) {
        signInApp(session)
        launch()
    }

    fun tab(id: Int) = click(router.currentScreen()!!.requireView().findViewById(id))

    /** Starts the app as [session] on its own profile's tab. */
    fun ownProfile(session: Session): RootProfileFragment {
        launchAs(session)
        tab(R.id.itemProfile)
        // single() fails unless the profile tab hosts exactly one RootProfileFragment.
        return router.currentScreen()!!.childFragmentManager.fragments.filterIsInstance<RootProfileFragment>().single()
    }

    /** Opens [session]'s own profile on its followers tab. */
    fun followersTab(session: Session): UserListFragment {
        val profile = ownProfile(session)
        // Page 1 is taken as the followers page; setting currentItem switches pages without a
        // swipe.
        profile.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        settle()
        // The first attached UserListFragment is taken as the followers list.
        return profile.childFragmentManager.fragments.filterIsInstance<UserListFragment>().first()
    }

    /**
     * Depth-first search; the children of a view that matches are not searched, so a match nested
     * in a match is not returned.
     */
    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The shown rows of a list that contain [text]. */
    fun rows(root: View, text: String): List<View> {
        // Only the first shown RecyclerView is used, so when several lists are visible the order
        // of the view tree decides.
        val recycler = views(root, androidx.recyclerview.widget.RecyclerView::class.java).first { it.isShown }
        // Rows are the recycler's attached children, so only rows bound on screen are searched.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { row -> visibleText(row).any { text in it } }
    }

    fun text(fragment: Fragment) = visibleText(fragment.requireView()).joinToString("\n")

    fun clickIn(row: View, id: Int) = click(row.findViewById(id))

    fun clickSpan(view: TextView, part: String) {
        val text = view.text as Spanned
        // Picks the first clickable span whose covered text contains part; part "fjords" matches a
        // span over "#fjords". It throws when no span matches.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).contains(part) }
            .onClick(view)
        settle()
    }

    fun confirm() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        settle()
    }

    fun refresh(fragment: Fragment) {
        val layout = views(fragment.requireView(), SwipeRefreshLayout::class.java).first()
        // mListener is private to SwipeRefreshLayout, so reflection calls the listener directly,
        // as a pull-to-refresh would, without a gesture.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** Scrolls a list to its end, as a user does to load more. */
    fun scrollToEnd(fragment: Fragment) {
        val recycler = views(fragment.requireView(), androidx.recyclerview.widget.RecyclerView::class.java).first { it.isShown }
        // The list jumps to its last adapter position; an adapter with no items passes -1.
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
        settle()
    }

    fun back() {
        router.back()
        settle()
    }
}
