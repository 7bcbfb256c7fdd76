/*
 * Marker type for the Firebase tracker; it declares no members.
 */
package com.bravebex.analytics.network

interface FirebaseTracker
