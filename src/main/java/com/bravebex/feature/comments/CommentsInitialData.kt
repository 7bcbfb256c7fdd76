package com.bravebex.feature.comments

interface CommentsInitialData {
    /**
     * Mirrors CommentsView.requestNewComment, which focuses the new comment field and opens the
     * keyboard.
     */
    val requestNewComment: Boolean
}
