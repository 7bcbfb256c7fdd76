// Stand-in for Realm (io.realm.RealmList): a plain ArrayList; the store copies its elements with the
// object that holds it.
package io.realm

class RealmList<E> : ArrayList<E>()
