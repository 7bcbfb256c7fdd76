/*
 * Backs the draft preferences with the app's default shared preferences, wrapped in one delegate
 * that the post draft value reads and writes.
 */
package com.bravebex.api.preferences

import android.app.Application
import android.preference.PreferenceManager

import com.bravebex.api.preferences.value.PostDraftValue

import io.denison.typedvalue.delegate.PreferenceDelegate

class DraftPreferencesImpl(app: Application) : DraftPreferences {
    companion object {
        private const val PREF_POST_DRAFT = "KEY_POST_DRAFT"
    }

    private val delegate = app.run { PreferenceDelegate(PreferenceManager.getDefaultSharedPreferences(this)) }

    /**
     * Built on first access, so one value object bound to the fixed key is reused.
     */
    override val postDraft by lazy { PostDraftValue(delegate, PREF_POST_DRAFT) }
}
