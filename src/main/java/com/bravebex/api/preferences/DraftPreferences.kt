/*
 * Exposes the saved post draft as a single typed preference value.
 */
package com.bravebex.api.preferences

import com.bravebex.api.preferences.value.PostDraftValue

interface DraftPreferences {
    val postDraft: PostDraftValue
}
