// Stand-in for io.denison:typedvalue (delegate.PreferenceDelegate): values kept in SharedPreferences.
package io.denison.typedvalue.delegate

import android.content.SharedPreferences
import io.denison.typedvalue.KeyValueDelegate
import io.reactivex.Observable

class PreferenceDelegate(private val preferences: SharedPreferences) : KeyValueDelegate {

    override fun contains(key: String): Boolean = preferences.contains(key)

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    override fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    override fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /** Android calls the listener on the main thread; the listener is held here, as SharedPreferences keeps it weakly. */
    override fun keyChanges(): Observable<String> = Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
