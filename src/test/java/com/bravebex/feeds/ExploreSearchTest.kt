/*
 * Tests the Explore tab and the search screen it opens, against a backend shared by the class's
 * tests, so each test finds its own tag, title or author by value rather than counting results.
 * openExplore switches to the Explore tab and returns its view; search checks walk the pager's
 * users tab (page 0) and tags tab (page 1). Text is typed by setting the search field and then
 * settling, and some checks run inside backendDown, where requests fail.
 */
package com.bravebex.feeds

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bravebex.R
import com.bravebex.explore.item.ExploreHashtagItemView
import com.bravebex.explore.item.ExplorePostView
import com.bravebex.explore.item.ExploreSearchView
import com.bravebex.explore.item.ExploreTitleView
import com.bravebex.feed.FeedFragment
import com.bravebex.home.HomeFragment
import com.bravebex.search.item.SearchHashtagItemView
import com.bravebex.search.root.RootSearchFragment
import com.bravebex.users.item.UserListItemVIew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ExploreSearchTest : FeedsAppTest() {

    private val green = 0xff22aa66.toInt()

    private fun openExplore(): View {
        val home = router.currentScreen() as HomeFragment
        click(home.requireView().findViewById(R.id.itemExplore))
        // The tab's fragment is found by its tag, "EXPLORE", in HomeFragment's child fragments.
        return home.childFragmentManager.findFragmentByTag("EXPLORE")!!.requireView()
    }

    @Test
    fun exploreShowsPopularTagsAndPostsMoreOpensThePopularFeed() {
        publish(signIn("explore-author"), "explore post", tags = listOf("alpinex"), colors = listOf(green))
        signInApp(signIn("explorer-me"))
        launch()
        val explore = openExplore()

        // The tag published just above must appear among the shown popular tags, and at least one
        // post must be shown.
        assertTrue(shown<ExploreHashtagItemView>(explore).any { it.text.toString().contains("alpinex") })
        assertTrue(shown<ExplorePostView>(explore).isNotEmpty())

        // Finds the one title row reading popular_posts and clicks its more button, which opens
        // the popular feed on top as an overlay.
        click(shown<ExploreTitleView>(explore).single { it.findViewById<TextView>(R.id.title).text.toString() == string(R.string.popular_posts) }
            .findViewById(R.id.moreButton))
        assertTrue(top() is FeedFragment)
        assertNotNull(textView(top()!!.requireView(), string(R.string.popular)))
        assertTrue(visibleText(top()!!.requireView()).contains("explore post"))

        // Back closes the popular feed, leaving Explore for its search entry.
        router.back()
        settle()
        click(shown<ExploreSearchView>(explore).single())
        assertTrue(top() is RootSearchFragment)
    }

    @Test
    fun searchListsMatchingUsersAndTagsAndATagOpensItsFeed() {
        val author = signIn("searched-author")
        publish(author, "searchable post", tags = listOf("zebrax", "zorrox"), colors = listOf(green))
        signInApp(signIn("searcher-me"))
        launch()
        click(shown<ExploreSearchView>(openExplore()).single())
        val search = top()!!.requireView()
        val pager = search.findViewById<ViewPager>(R.id.pager)

        // An empty query lists nothing in either tab.
        assertTrue(shown<UserListItemVIew>(search).isEmpty())
        // Page 1 is the tags tab, page 0 the users tab.
        pager.currentItem = 1
        settle()
        assertTrue(shown<SearchHashtagItemView>(search).isEmpty())

        // A query matching nothing shows each tab's empty message.
        search.findViewById<EditText>(R.id.searchView).setText("qqqnomatch")
        // A query matching nothing in either tab.
        settle()
        assertNotNull(textView(search, string(R.string.empty_search_tags)))
        pager.currentItem = 0
        settle()
        assertNotNull(textView(search, string(R.string.empty_search_users)))

        search.findViewById<EditText>(R.id.searchView).setText(author.name)
        settle()
        pager.currentItem = 0
        settle()
        // Searching the author's display name lists exactly that one user.
        assertEquals(listOf(author.name), shown<UserListItemVIew>(search).map { it.findViewById<TextView>(R.id.username).text.toString() })

        // Typed at 60 ms a key, the text present once typing pauses is the query.
        listOf("z", "ze", "zeb").forEach {
            // Sets three texts 60 ms apart; only one tag, zebrax, is listed afterwards, though "z"
            // would also match zorrox, so only the last text was searched.
            search.findViewById<EditText>(R.id.searchView).setText(it)
            Thread.sleep(60)
        }
        settle()
        pager.currentItem = 1
        settle()
        val tag = shown<SearchHashtagItemView>(search).single().findViewById<TextView>(R.id.tagView)
        assertEquals("zebrax", tag.text.toString())
        // Tapping the tag opens its feed as an overlay, with the tagged post in it.
        click(tag)
        assertTrue(top() is FeedFragment)
        assertTrue(visibleText(top()!!.requireView()).contains("searchable post"))

        // With the backend down, the cached tags of another query are not shown for this one.
        router.back()
        // Back from the tag feed to the search screen kept its view.
        settle()
        backendDown {
            // "mab" has not been searched before, so nothing cached matches it; the tags tab must
            // show the error and no rows left from the "zeb" results.
            search.findViewById<EditText>(R.id.searchView).setText("mab")
            settle()
            assertNotNull(textView(search, string(R.string.error_search_tags)))
            assertTrue(shown<SearchHashtagItemView>(search).isEmpty())
        }
    }
}
