// Stand-in for Realm (io.realm.RealmConfiguration): it holds nothing, since the in-memory store has
// no file, no schema and no migration.
package io.realm

class RealmConfiguration private constructor() {

    class Builder {
        fun deleteRealmIfMigrationNeeded(): Builder = this

        fun build(): RealmConfiguration = RealmConfiguration()
    }
}
