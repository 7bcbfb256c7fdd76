/*
 * Turns hashtags and mention links in text into clickable spans. Two flags, read from XML in init
 * and settable later, choose what is searched, and they are consulted on each bindTo. With mention
 * search on, each "@[name]" followed by a parenthesized user link is first rewritten to "@name".
 * Spans are then set on the rewritten text. Hashtag clicks report the tag without its '#', and
 * mention clicks report the user id.
 */
package com.bravebex.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bravebex.ui.R
import com.bravebex.ui.util.ClickSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

open class ClickableTextView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var searchHashtags: Boolean = false
    var searchUsernames: Boolean = false

    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.ClickableTextView)) {
            searchHashtags = getBoolean(R.styleable.ClickableTextView_show_hashtags, false)
            searchUsernames = getBoolean(R.styleable.ClickableTextView_show_usernames, false)

            recycle()
        }

        // Spans only receive taps when a movement method like this one routes touch events to
        // them.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun bindTo(
        text: CharSequence,
        hashtagClicked: (tag: String) -> Unit = {},
        userClicked: (username: String) -> Unit = {}
    ) {
        setText(prepareClickableText(text, hashtagClicked, userClicked))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun prepareClickableText(
        text: CharSequence,
        hashtagClicked: (tag: String) -> Unit,
        usernameClicked: (username: String) -> Unit
    ): SpannableString {
        return when {
            text.isEmpty() -> SpannableString.valueOf("")
            // Without mention search the text is not rewritten, and only hashtags may be spanned.
            !searchUsernames -> {
                SpannableString(text).apply {
                    if (searchHashtags) {
                        getTags(this).forEach {
                            // prefixSize 1 makes the span "#cats" report "cats" to the callback.
                            setSpan(
                                ClickSpan(
                                    context,
                                    hashtagClicked,
                                    prefixSize = 1
                                ),
                                it.first, it.second, 0
                            )
                        }
                    }
                }
            }
            else -> {
                // Links are collected as a set, so identical mentions appear once; the replace
                // below still rewrites every copy.
                val usernameList = getUsernameLinks(text)
                var preparedText = text.toString()
                usernameList.forEach {
                    // For example, "hi @[Ann](...user/42)" becomes "hi @Ann". This runs before the
                    // spannable is built, so span offsets refer to the shortened text.
                    preparedText = preparedText.replace(it.link, "@${it.username}")
                }

                SpannableString(preparedText).apply {
                    if (searchHashtags) {
                        getTags(this).forEach {
                            setSpan(
                                ClickSpan(
                                    context,
                                    hashtagClicked,
                                    prefixSize = 1
                                ),
                                it.first, it.second, 0
                            )
                        }
                    }
                    if (searchUsernames) {
                        usernameList.forEach { usernameModel ->
                            var start: Int = indexOf("@${usernameModel.username}", 0)
                            // Visits every occurrence of "@name"; indexOf returns -1 once no
                            // further match exists.
                            while (start < length && start != -1) {
                                // The end is the name length plus one for '@', so "@Ann" at index
                                // 3 ends at 7.
                                var end = start + usernameModel.username.length + 1
                                // Because the id is passed as the click value, ClickSpan reports
                                // it instead of the span text, and prefixSize has no effect.
                                setSpan(
                                    ClickSpan(
                                        context,
                                        usernameClicked,
                                        usernameModel.userId,
                                        prefixSize = 1
                                    ), start, end, 0
                                )
                                // Searching from end moves past the current match, so the loop
                                // always advances.
                                start = indexOf("@${usernameModel.username}", end)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getTags(sequence: CharSequence): MutableList<Pair<Int, Int>> {
        val result = mutableListOf<Pair<Int, Int>>()
        // Matches '#' followed by word characters: "#a-b" yields the span "#a", and a lone '#'
        // yields nothing.
        val matcher: Matcher = Pattern.compile("#\\w+").matcher(sequence)
        while (matcher.find()) {
            result.add(matcher.start() to matcher.end())
        }
        return result
    }

    private fun getUsernameLinks(sequence: CharSequence): Set<Username> {

        val resultSet = mutableSetOf<Username>()
        val deeplinkMatcher: Matcher = deeplinkPattern.matcher(sequence)

        while (deeplinkMatcher.find()) {

            deeplinkMatcher.group().let { username ->

                var usernameName = ""
                var userId = ""

                usernamePattern.matcher(username).apply {
                    // find() succeeds here because every deeplink match contains an "@[...]" part;
                    // otherwise group() would throw.
                    find()
                }.run {
                    group()
                }.run {
                    // Drops "@[" and "]": for "@[Ann]" (length 6), the range 2..4 gives "Ann".
                    substring(2..length - 2)
                }.also {
                    usernameName = it
                }

                userIdPattern.matcher(username).apply {
                    find()
                }.run {
                    group()
                }.run {
                    // The greedy match runs to the end of the link, so "user/42)" (length 8) with
                    // range 5..6 gives "42".
                    substring(5..length - 2)
                }.also {
                    userId = it
                }

                resultSet.add(Username(username, usernameName, userId))
            }
        }

        return resultSet
    }

    private companion object {
        /**
         * Lazy quantifiers keep one match from spanning two mentions in the same text.
         */
        private val deeplinkPattern = Pattern.compile("@\\[.+?\\]\\(portby://user/.+?\\)")
        private val usernamePattern = Pattern.compile("@\\[.+?\\]")
        private val userIdPattern = Pattern.compile("(user/.+)")
    }

    // Data-class equality lets the result set drop repeated links.
    private data class Username(val link: String, val username: String, val userId: String)
}
