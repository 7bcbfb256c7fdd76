// Stand-in for Realm (io.realm.annotations.Ignore): the field is neither copied by the store nor queryable.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
