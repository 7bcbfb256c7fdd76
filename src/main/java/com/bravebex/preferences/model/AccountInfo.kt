/*
 * Holds an account id and an optional display name for an authorized user.
 */
package com.bravebex.preferences.model

data class AccountInfo(
    val id: String,
    val name: String?
)
