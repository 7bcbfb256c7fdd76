/*
 * Builds avatar image URIs by appending a user path and the lowercased type name to platformUrl,
 * so platformUrl must end with a slash.
 */
package com.bravebex.api.avatar

import android.net.Uri

import com.bravebex.api.model.User

class AvatarProvider(@JvmField val platformUrl: String) {

    fun userAvatarUri(userId: String, type: User.AvatarType = User.AvatarType.NORMAL): Uri =
        Uri.parse("${platformUrl}users/$userId/avatar?type=${type.name.toLowerCase()}")

}
