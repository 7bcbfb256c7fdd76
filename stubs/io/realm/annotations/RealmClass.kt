// Stand-in for Realm (io.realm.annotations.RealmClass): a marker; the in-memory store needs nothing from it.
package io.realm.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmClass
