// Stand-in for Realm (io.realm.Sort): the order given to RealmQuery.sort.
package io.realm

enum class Sort {
    ASCENDING,
    DESCENDING
}
