// Stand-in for Realm (io.realm.RealmChangeListener): called with the refreshed results after a commit.
package io.realm

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}
