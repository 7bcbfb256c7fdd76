// Stand-in for io.denison:typedvalue (KeyValueDelegate): the key-value store a TypedValue reads and writes,
// with only the calls the app's values make, plus the key-change stream that asObservable needs.
package io.denison.typedvalue

import io.reactivex.Observable

interface KeyValueDelegate {
    fun contains(key: String): Boolean
    fun remove(key: String)

    fun getString(key: String, defaultValue: String): String
    fun putString(key: String, value: String)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)

    fun getLong(key: String, defaultValue: Long): Long
    fun putLong(key: String, value: Long)

    /** Emits the key of every value written or removed after subscription. */
    fun keyChanges(): Observable<String>
}
