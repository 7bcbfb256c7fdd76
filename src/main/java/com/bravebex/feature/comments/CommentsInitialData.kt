package com.bravebex.feature.comments

interface CommentsInitialData {
    /**
     * Mirrors CommentsView.requestNewComment, which focuses the send button and opens the
     * keyboard.
     */
    val requestNewComment: Boolean
}
