/*
 * Post being composed: title, description, tour flag, tags and a growable list of slide drafts.
 */
package com.bravebex.api.model.draft

data class PostDraft(
        val title: String = "",
        val description: String = "",
        val isTour: Boolean = false,
        val tags: List<String> = ArrayList(),
        val slides: MutableList<SlideDraft> = ArrayList()
)
