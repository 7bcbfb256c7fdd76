// Stand-in for io.denison:typedvalue (TypedValue): one typed value stored under a key of a KeyValueDelegate.
package io.denison.typedvalue

import io.reactivex.Observable

abstract class TypedValue<T>(
    protected val delegate: KeyValueDelegate,
    protected val key: String,
    protected val defaultValue: T
) {
    abstract fun get(): T

    abstract fun set(value: T)

    open fun isSet(): Boolean = delegate.contains(key)

    open fun remove() = delegate.remove(key)

    /** The current value on subscription, then the value again each time the key is written or removed. */
    fun asObservable(): Observable<T> = Observable.defer {
        delegate.keyChanges()
            .filter { it == key }
            .map { get() }
            .startWith(get())
    }
}
