// Stand-in for Realm (io.realm.RealmObject): base class of the models. Its own state is not copied by
// the store (fields are read only from subclasses) and is transient, so Gson skips it too.
package io.realm

abstract class RealmObject : RealmModel {

    @Transient
    @Volatile
    internal var deletedFromRealm = false

    /** False once the object was deleted from the store (deleteAllFromRealm, deleteAll). */
    val isValid: Boolean
        get() = !deletedFromRealm
}
