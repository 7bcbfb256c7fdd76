// Stand-in for Realm (io.realm.RealmConfiguration): values are kept but change nothing, since the
// in-memory store has no file, no schema and no migration.
package io.realm

class RealmConfiguration private constructor(
    internal val realmFileName: String,
    internal val schemaVersion: Long,
    internal val deleteRealmIfMigrationNeeded: Boolean
) {

    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var deleteRealmIfMigrationNeeded = false

        fun name(filename: String): Builder = apply { name = filename }

        fun schemaVersion(schemaVersion: Long): Builder = apply { this.schemaVersion = schemaVersion }

        fun deleteRealmIfMigrationNeeded(): Builder = apply { deleteRealmIfMigrationNeeded = true }

        fun build(): RealmConfiguration =
            RealmConfiguration(name, schemaVersion, deleteRealmIfMigrationNeeded)
    }
}
