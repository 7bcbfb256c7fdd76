// Stand-in for Realm's storage engine: the in-memory tables behind io.realm.Realm, with the reflective
// copying and the change listeners. Not part of Realm's API.
package io.realm

import android.os.Handler
import android.os.Looper
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object RealmStore {

    private val lock = ReentrantLock()
    private val tables = HashMap<Class<*>, MutableList<RealmModel>>()
    private val fieldCache = HashMap<Class<*>, List<Field>>()
    private val listeners = mutableListOf<Listener>()

    private class Listener(val realm: Realm, val handler: Handler, val onCommit: () -> Unit)

    fun <T> withLock(block: () -> T): T = lock.withLock(block)

    @Suppress("UNCHECKED_CAST")
    fun <E : RealmModel> rows(clazz: Class<E>): List<E> =
        withLock { tables[clazz]?.toList() as List<E>? ?: emptyList() }

    /** Persisted fields: non-static, non-transient, not @Ignore, declared below RealmObject. */
    fun fields(clazz: Class<*>): List<Field> = withLock {
        fieldCache.getOrPut(clazz) {
            generateSequence<Class<*>>(clazz) { it.superclass }
                .takeWhile { it != RealmObject::class.java && it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter {
                    !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) &&
                        !it.isAnnotationPresent(Ignore::class.java)
                }
                .onEach { it.isAccessible = true }
                .toList()
        }
    }

    fun field(clazz: Class<*>, name: String): Field =
        fields(clazz).firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("Invalid field name: '$name' in ${clazz.simpleName}")

    /**
     * Neither this, delete nor deleteAll checks for an open write transaction, so writes made
     * outside executeTransaction succeed in this stub, unlike Realm, which throws
     * IllegalStateException when managed data is changed outside a write transaction.
     */
    fun <E : RealmModel> copyToStore(realmObject: E): E = withLock {
        requireNotNull(primaryKey(realmObject.javaClass)) {
            "A RealmObject with no @PrimaryKey cannot be updated: ${realmObject.javaClass.simpleName}"
        }
        @Suppress("UNCHECKED_CAST")
        manage(realmObject, IdentityHashMap()) as E
    }

    fun <E : RealmModel> detach(realmObject: E): E = withLock {
        @Suppress("UNCHECKED_CAST")
        detach(realmObject, IdentityHashMap()) as E
    }

    fun delete(objects: Iterable<RealmModel>) = withLock {
        for (obj in objects) {
            tables[obj.javaClass]?.removeAll { it === obj }
            (obj as? RealmObject)?.deletedFromRealm = true
        }
    }

    fun deleteAll() = withLock {
        tables.values.forEach { table -> table.forEach { (it as? RealmObject)?.deletedFromRealm = true } }
        tables.clear()
    }

    fun addListener(realm: Realm, onCommit: () -> Unit) {
        val looper = checkNotNull(Looper.myLooper()) {
            "Realm change listeners need a thread with a Looper"
        }
        withLock { listeners += Listener(realm, Handler(looper), onCommit) }
    }

    fun removeListeners(realm: Realm) = withLock { listeners.removeAll { it.realm === realm } }

    /** Posts each listener to its own looper; one closed in the meantime is skipped. */
    fun notifyListeners() {
        for (listener in withLock { listeners.toList() }) {
            listener.handler.post {
                if (withLock { listeners.any { it === listener } }) listener.onCommit()
            }
        }
    }

    private fun manage(obj: RealmModel, seen: IdentityHashMap<RealmModel, RealmModel>): RealmModel {
        seen[obj]?.let { return it }
        val clazz = obj.javaClass
        val table = tables.getOrPut(clazz) { ArrayList() }
        if (table.any { it === obj }) return obj
        val key = primaryKey(clazz)
        val existing = key?.let { field ->
            val value = field.get(obj)
            table.firstOrNull { field.get(it) == value }
        }
        val target = existing ?: newInstance(clazz)
        seen[obj] = target
        for (field in fields(clazz)) {
            field.set(target, copyValue(field.get(obj)) { manage(it, seen) })
        }
        if (existing == null) table += target
        return target
    }

    private fun detach(obj: RealmModel, seen: IdentityHashMap<RealmModel, RealmModel>): RealmModel {
        seen[obj]?.let { return it }
        val target = newInstance(obj.javaClass)
        seen[obj] = target
        for (field in fields(obj.javaClass)) {
            field.set(target, copyValue(field.get(obj)) { detach(it, seen) })
        }
        return target
    }

    private fun copyValue(value: Any?, copyModel: (RealmModel) -> RealmModel): Any? = when (value) {
        is RealmModel -> copyModel(value)
        is RealmList<*> -> RealmList<Any?>().apply {
            value.forEach { add(copyValue(it, copyModel)) }
        }
        else -> value
    }

    private fun primaryKey(clazz: Class<*>): Field? =
        fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    private fun newInstance(clazz: Class<out RealmModel>): RealmModel =
        clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
}
