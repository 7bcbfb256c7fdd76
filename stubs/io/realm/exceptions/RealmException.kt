// Stand-in for Realm (io.realm.exceptions.RealmException).
package io.realm.exceptions

class RealmException(detailMessage: String) : RuntimeException(detailMessage)
