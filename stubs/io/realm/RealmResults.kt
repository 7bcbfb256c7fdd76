// Stand-in for Realm (io.realm.RealmResults): a read-only list of the stored objects a query matched.
// It is a snapshot taken by findAll, refreshed before each change listener call.
package io.realm

class RealmResults<E : RealmModel> internal constructor(
    private val realm: Realm,
    private val query: RealmQuery<E>
) : AbstractList<E>() {

    @Volatile
    private var rows: List<E> = query.evaluate()

    override val size: Int
        get() = rows.size

    override fun get(index: Int): E = rows[index]

    /** Removes these objects from the store; true if there were any. */
    fun deleteAllFromRealm(): Boolean {
        val deleted = rows
        RealmStore.delete(deleted)
        rows = emptyList()
        return deleted.isNotEmpty()
    }

    /**
     * After every committed transaction the query runs again and [listener] gets these results, on
     * the looper of the calling thread, until the Realm is closed.
     */
    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        RealmStore.addListener(realm) {
            rows = query.evaluate()
            listener.onChange(this)
        }
    }
}
