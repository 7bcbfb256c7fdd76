// Stand-in for com.jetradar:permissions (PermissionsActivityDelegate): asks Android for runtime permissions through
// the attached activity and hands back Android's answer. The activity calls attach, detach and forwards
// onRequestPermissionsResult; requests wait for their answer across activity recreation.
package com.jetradar.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

class PermissionsActivityDelegate {

    private var activity: Activity? = null
    private var nextRequestCode = REQUEST_CODE_BASE
    private val pending = HashMap<Int, SingleEmitter<List<PermissionResult>>>()

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val emitter = pending.remove(requestCode) ?: return
        val activity = activity
        emitter.onSuccess(permissions.mapIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                PermissionGranted(permission)
            } else {
                PermissionDenied(
                    permission,
                    activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                )
            }
        })
    }

    /** The state of each permission now, without asking. */
    internal fun check(permissions: List<String>): Single<List<PermissionResult>> = Single.fromCallable {
        val activity = requireActivity()
        permissions.map { permission -> current(activity, permission) }
    }.subscribeOn(AndroidSchedulers.mainThread())

    /** Asks Android for the permissions not yet granted and answers with the state of all of them. */
    internal fun request(permissions: List<String>): Single<List<PermissionResult>> = Single.create<List<PermissionResult>> { emitter ->
        val activity = requireActivity()
        val missing = permissions.filter { current(activity, it) !is PermissionGranted }
        if (missing.isEmpty()) {
            emitter.onSuccess(permissions.map { PermissionGranted(it) })
            return@create
        }
        val requestCode = nextRequestCode++
        if (nextRequestCode > REQUEST_CODE_MAX) nextRequestCode = REQUEST_CODE_BASE
        pending[requestCode] = emitter
        emitter.setCancellable { pending.remove(requestCode) }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }.map { answered ->
        // Permissions granted before the request keep their grant; the others are what Android answered, or, when
        // Android answered nothing (a request interrupted by another one), their state now.
        permissions.map { permission -> answered.firstOrNull { it.permission == permission } ?: current(requireActivity(), permission) }
    }.subscribeOn(AndroidSchedulers.mainThread())

    private fun requireActivity(): Activity =
        activity ?: throw IllegalStateException("No activity attached to PermissionsActivityDelegate")

    private fun current(activity: Activity, permission: String): PermissionResult =
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionGranted(permission)
        } else {
            PermissionDenied(permission, ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }

    private companion object {
        // Request codes passed to requestPermissions must fit in the lower 16 bits.
        const val REQUEST_CODE_BASE = 0x4D00
        const val REQUEST_CODE_MAX = 0x4DFF
    }
}
