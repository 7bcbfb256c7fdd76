// Stand-in for io.denison:typedvalue (delegate.MapDelegate): values kept in memory, for the life of the instance.
package io.denison.typedvalue.delegate

import io.denison.typedvalue.KeyValueDelegate
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class MapDelegate : KeyValueDelegate {

    private val values = ConcurrentHashMap<String, Any>()
    private val changes = PublishSubject.create<String>().toSerialized()

    private fun put(key: String, value: Any) {
        values[key] = value
        changes.onNext(key)
    }

    override fun contains(key: String): Boolean = values.containsKey(key)

    override fun remove(key: String) {
        values.remove(key)
        changes.onNext(key)
    }

    override fun getString(key: String, defaultValue: String): String = values[key] as? String ?: defaultValue

    override fun putString(key: String, value: String) = put(key, value)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    override fun putBoolean(key: String, value: Boolean) = put(key, value)

    override fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    override fun putLong(key: String, value: Long) = put(key, value)

    override fun keyChanges(): Observable<String> = changes
}
