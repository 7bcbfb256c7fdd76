// Stand-in for Realm (io.realm.RealmQuery): conditions and sort order over the objects of one class,
// read from their fields by reflection (names as declared in the models, e.g. "id", "source", "tour").
// Conditions are ANDed. Sorting is stable; null counts as the smallest value, so nulls come first in
// ASCENDING and last in DESCENDING.
package io.realm

import java.lang.reflect.Field

class RealmQuery<E : RealmModel> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>
) {
    private val conditions = mutableListOf<(E) -> Boolean>()
    private var order: Comparator<E>? = null

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = equalToValue(fieldName, value)

    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = equalToValue(fieldName, value)

    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> = apply {
        val field = RealmStore.field(clazz, fieldName)
        val ascending = Comparator<E> { a, b ->
            @Suppress("UNCHECKED_CAST")
            compareValues(field.get(a) as Comparable<Any>?, field.get(b) as Comparable<Any>?)
        }
        val next = if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed()
        // A later sort breaks ties left by the earlier ones.
        order = order?.then(next) ?: next
    }

    fun findAll(): RealmResults<E> = RealmResults(realm, this)

    fun findFirst(): E? = evaluate().firstOrNull()

    /** The matching stored objects, in store (insertion) order unless sorted. */
    internal fun evaluate(): List<E> = RealmStore.withLock {
        val rows = RealmStore.rows(clazz).filter { row -> conditions.all { it(row) } }
        order?.let { rows.sortedWith(it) } ?: rows
    }

    private fun equalToValue(fieldName: String, value: Any?): RealmQuery<E> = apply {
        val field: Field = RealmStore.field(clazz, fieldName)
        conditions += { row -> field.get(row) == value }
    }
}
