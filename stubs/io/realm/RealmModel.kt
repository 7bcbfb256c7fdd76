// Stand-in for Realm (io.realm.RealmModel): the marker interface of stored classes.
package io.realm

interface RealmModel
