package com.bravebex.analytics

/**
 * Marker interface with no members and no behaviour of its own.
 */
interface Analytics
