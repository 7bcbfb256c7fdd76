// Stand-in for com.jetradar:permissions (MrButler): Rx access to runtime permissions through a
// PermissionsActivityDelegate; log receives a line for each check and request.
package com.jetradar.permissions

import io.reactivex.Single

class MrButler(
    private val delegate: PermissionsActivityDelegate,
    private val log: (String) -> Unit
) {

    /** The permission's state now, without asking: PermissionGranted or PermissionDenied. */
    fun checkSingle(permission: String): Single<PermissionResult> =
        delegate.check(listOf(permission))
            .map { it.first() }
            .doOnSuccess { log("check $permission: $it") }

    /** Asks for the permission if it is not granted; PermissionGranted or PermissionDenied. */
    fun requestSingle(permission: String): Single<PermissionResult> =
        delegate.request(listOf(permission))
            .map { it.first() }
            .doOnSubscribe { log("request $permission") }
            .doOnSuccess { log("request $permission: $it") }

    /** Asks for every permission not granted; true when all of them are granted. */
    fun request(vararg permissions: String): Single<Boolean> =
        delegate.request(permissions.toList())
            .doOnSubscribe { log("request ${permissions.joinToString()}") }
            .doOnSuccess { log("request ${permissions.joinToString()}: $it") }
            .map { results -> results.all { it is PermissionGranted } }
}
