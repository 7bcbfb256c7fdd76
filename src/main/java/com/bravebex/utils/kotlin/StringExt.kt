package com.bravebex.utils.kotlin

/**
 * A mention of the user in the form that ClickableTextView turns into a link to the profile.
 */
fun prepareUserComment(userId: String, userName: String) = "@[$userName](portby://user/$userId)"
