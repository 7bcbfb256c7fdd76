/*
 * Wraps Realm reads and writes as RxJava sources. Each query helper picks a Looper when it is
 * called. It subscribes and unsubscribes on that looper, so the Realm is opened, queried and
 * closed on one thread. At teardown it quits the looper unless it is the main one. Results are
 * handed out as detached copies, so they stay usable after the Realm closes.
 */
package com.bravebex.utils.kotlin

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.exceptions.RealmException

/**
 * Nothing runs until subscription, and use closes the given Realm once the transaction commits or
 * fails, so the instance cannot be reused afterwards.
 */
fun Realm.transaction(action: (Realm) -> Unit): Completable {
    return Completable.fromAction {
        use { realm -> realm.executeTransaction { action(realm) } }
    }
}

/**
 * Inserts the object or overwrites the stored one with the same primary key; the default Realm is
 * obtained when save is called, not when it is subscribed.
 */
fun <T : RealmObject> T.save(realm: Realm = Realm.getDefaultInstance()): Completable =
    realm.transaction { it.copyToRealmOrUpdate(this@save) }

fun <T : RealmModel> Class<T>.delete(
    realm: () -> Realm = { Realm.getDefaultInstance() },
    query: (RealmQuery<T>) -> Unit
): Completable {
    val looper = getLooper()

    // Defer opens the Realm only at subscription, on the looper's thread; doFinally then quits a
    // background looper after completion, error or disposal.
    return Completable.defer {
        realm().transaction {
            it.where(this@delete)
                .also(query)
                .findAll()
                .deleteAllFromRealm()
        }
    }.doFinally { looper?.takeIf { Looper.getMainLooper() != it }?.quit() }
        .subscribeOn(AndroidSchedulers.from(looper))
        .unsubscribeOn(AndroidSchedulers.from(looper))
}

fun <T : RealmObject> Class<T>.queryFirst(
    realm: () -> Realm = { Realm.getDefaultInstance() },
    query: (RealmQuery<T>) -> Unit = {}
): Single<T> {
    val looper = getLooper()

    return Single.create<T> { emitter ->
        val realm = realm()
        val realmQuery = realm.where(this@queryFirst).also(query)
        val obj: T? = realmQuery.findFirst()?.takeIf { it.isValid }

        // The detached copy is taken here, before the disposable below closes the Realm.
        val copyFromRealm = obj?.let {
            realm.copyFromRealm(it)
        }

        // Runs after success, error or disposal, so the Realm is closed whichever way the Single
        // ends.
        emitter.setDisposable(Disposables.fromAction {
            realm.close()
            // Quits only a per-call background looper and never the main looper.
            looper?.takeIf { Looper.getMainLooper() != it }?.quit()
        })

        // An empty match becomes an error; the message shows the query lambda's string form, not
        // the query conditions.
        copyFromRealm?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(RealmException("no items for $query"))
    }
        .subscribeOn(AndroidSchedulers.from(looper))
        .unsubscribeOn(AndroidSchedulers.from(looper))
}

fun <T : RealmModel> Class<T>.latestSnapshot(
    realm: () -> Realm = { Realm.getDefaultInstance() },
    query: (RealmQuery<T>) -> Unit = {},
    orderBy: String? = null,
    sortOrder: Sort = Sort.DESCENDING
): Single<List<T>> {
    val looper = getLooper()

    return Single.create<List<T>> { emitter ->
        val realm = realm()
        // Zero matches still give an empty list, which is emitted as a success.
        val data: List<T>? = realm
            .where(this@latestSnapshot)
            .also(query)
            .let { realmQuery ->
                orderBy?.let {
                    // Without orderBy, results keep Realm's default order.
                    realmQuery.sort(it, sortOrder).findAll()
                } ?: realmQuery.findAll()
            }
            ?.let { realm.copyFromRealm(it) }

        emitter.setDisposable(Disposables.fromAction {
            realm.close()
            looper?.takeIf { Looper.getMainLooper() != it }?.quit()
        })

        data?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(RealmException("no items for $query"))
    }.subscribeOn(AndroidSchedulers.from(looper))
        .unsubscribeOn(AndroidSchedulers.from(looper))
}

fun <T : RealmModel> Class<T>.firstObservable(
    realm: () -> Realm = { Realm.getDefaultInstance() },
    query: (RealmQuery<T>) -> Unit = {}
): Observable<T> {
    val looper = getLooper()

    return Observable.create<T> { emitter ->
        val realm = realm()
        realm
            .where(this@firstObservable)
            .also(query)
            .findAll()
            .apply {
                // Change listeners need a looper thread. Each later change emits a fresh detached
                // copy of the first row, and a result set that becomes empty emits nothing.
                addChangeListener { updatedData ->
                    if (!emitter.isDisposed) {
                        updatedData.firstOrNull()?.let {
                            val value = realm.copyFromRealm(it)
                            emitter.onNext(value)
                        }
                    }
                }
            }
            .first()
            .let {
                // Disposal closes the Realm and quits a background looper; the isDisposed check
                // above drops notifications that arrive after that.
                emitter.setDisposable(Disposables.fromAction {
                    realm.close()
                    looper?.takeIf { Looper.getMainLooper() != it }?.quit()
                })

                it?.let {
                    emitter.onNext(realm.copyFromRealm(it))
                } ?: emitter.onError(RealmException("no items for $query"))
            }
    }
        .subscribeOn(AndroidSchedulers.from(looper))
        .unsubscribeOn(AndroidSchedulers.from(looper))
}


// Main looper when called from the main thread, otherwise the looper of a newly started background thread.
fun getLooper() = if (Looper.getMainLooper() == Looper.myLooper()) {
    Looper.getMainLooper()
} else {
    // Each off-main call starts its own thread; HandlerThread.getLooper waits until that thread's
    // looper is ready.
    BackgroundThread().apply { start() }.looper
}
