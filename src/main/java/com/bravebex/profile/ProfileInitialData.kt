/*
 * Holds the id and name of the user whose profile is shown.
 */
package com.bravebex.profile

data class ProfileInitialData(
    val userId: String,
    val userName: String
)
