/*
 * Identifies which post to show and whether a stored copy may be used.
 */
package com.bravebex.post

data class PostScreenInitialData(val postId: String, val canUseCached: Boolean)
