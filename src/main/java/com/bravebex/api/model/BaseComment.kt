/*
 * Common contract for comment types: each exposes its string identifier through getID.
 */
package com.bravebex.api.model

interface BaseComment {
    fun getID(): String
}
