// Stand-in for Realm (io.realm.Realm), whose native library does not load on a desktop JVM: one
// process-wide in-memory store, objects kept per class. Stored objects are the store's own copies;
// queries return them, so changing their fields inside a transaction changes the stored data, and
// copyFromRealm hands out detached copies. Transactions hold one lock; there is no rollback, so
// changes made before an exception in executeTransaction stay.
package io.realm

import android.content.Context
import java.io.Closeable

class Realm private constructor() : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    /** Runs [transaction] under the store lock, then notifies the change listeners. */
    fun executeTransaction(transaction: Transaction) {
        RealmStore.withLock { transaction.execute(this) }
        RealmStore.notifyListeners()
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    /**
     * Stores a copy of [realmObject] and of the objects it holds (fields and RealmList elements, each
     * in its own class). An object whose class has a @PrimaryKey and whose key is already stored
     * overwrites the stored object's fields; otherwise it is added. Returns the stored object.
     * Throws IllegalArgumentException when the class of [realmObject] has no @PrimaryKey.
     */
    fun <E : RealmModel> copyToRealmOrUpdate(realmObject: E): E =
        RealmStore.withLock { RealmStore.copyToStore(realmObject) }

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> =
        RealmStore.withLock { objects.map { RealmStore.copyToStore(it) } }

    /** A deep copy, detached from the store. */
    fun <E : RealmModel> copyFromRealm(realmObject: E): E =
        RealmStore.withLock { RealmStore.detach(realmObject) }

    fun <E : RealmModel> copyFromRealm(realmObjects: Iterable<E>): List<E> =
        RealmStore.withLock { realmObjects.map { RealmStore.detach(it) } }

    /** Empties the store. */
    fun deleteAll() = RealmStore.deleteAll()

    /** Drops this handle's change listeners; the stored data stays. */
    override fun close() {
        RealmStore.removeListeners(this)
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
        }

        /** A new handle on the one store. */
        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()
    }
}
