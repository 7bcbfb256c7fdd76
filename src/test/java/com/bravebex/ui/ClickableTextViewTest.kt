/*
 * Unit tests of ClickableTextView's link handling. With hashtag and username search on, bindTo
 * turns the mention markup from prepareUserComment into @name. It adds spans for mentions and
 * hashtags, and clicking a span passes the tag or the user id to the matching callback. The second
 * test turns off username search.
 */
package com.bravebex.ui

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import org.robolectric.RuntimeEnvironment
import com.bravebex.ui.view.ClickableTextView
import com.bravebex.utils.kotlin.prepareUserComment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClickableTextViewTest {

    private val view = ClickableTextView(RuntimeEnvironment.getApplication()).apply {
        searchHashtags = true
        searchUsernames = true
    }

    @Test
    fun mentionsBecomeNamesAndBothKindsOfLinkAreClickable() {
        val tags = mutableListOf<String>()
        val users = mutableListOf<String>()
        view.bindTo("hi ${prepareUserComment("42", "bob")} see #sea-view", { tags += it }, { users += it })
        val text = view.text as Spanned
        // The mention for id 42 and name bob shows as @bob; the id survives only inside the span.
        assertEquals("hi @bob see #sea-view", text.toString())
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        // The hashtag span stops at the hyphen, so #sea-view links only #sea, and its callback
        // gets sea without the #.
        assertEquals(listOf("@bob", "#sea"), spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        spans.forEach { it.onClick(view) }
        assertEquals(listOf("sea"), tags)
        assertEquals(listOf("42"), users)
    }

    @Test
    fun withoutUsernamesOnlyHashtagsAreSpanned() {
        view.searchUsernames = false
        val text = view.prepareClickableText("#one and #two", {}, {})
        assertEquals(2, text.getSpans(0, text.length, ClickableSpan::class.java).size)
        // Empty input gives empty text.
        assertEquals("", view.prepareClickableText("", {}, {}).toString())
    }
}
