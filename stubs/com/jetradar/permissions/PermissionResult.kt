// Stand-in for com.jetradar:permissions (MrButler): what one permission came back as.
package com.jetradar.permissions

sealed class PermissionResult {
    abstract val permission: String
}

class PermissionGranted(override val permission: String) : PermissionResult() {
    override fun toString() = "PermissionGranted($permission)"
}

/** Denied; shouldShowRequestPermissionRationale is false when Android will not ask again or has not asked yet. */
class PermissionDenied(
    override val permission: String,
    val shouldShowRequestPermissionRationale: Boolean
) : PermissionResult() {
    override fun toString() = "PermissionDenied($permission, rationale=$shouldShowRequestPermissionRationale)"
}
