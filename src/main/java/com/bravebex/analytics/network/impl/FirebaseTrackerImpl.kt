/*
 * Wraps FirebaseAnalytics and fetches its app instance ID asynchronously when the tracker is
 * created.
 */
package com.bravebex.analytics.network.impl

import com.bravebex.analytics.network.FirebaseTracker
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrackerImpl(private val firebase: FirebaseAnalytics) : FirebaseTracker {

    /**
     * Stays null until the fetch succeeds, and remains null if the fetch fails.
     */
    private var appInstanceId: String? = null

    init {
        firebase.appInstanceId
                .addOnSuccessListener(object : OnSuccessListener<String> {
                    override fun onSuccess(appId: String?) {
                        appInstanceId = appId
                    }
                })
    }
}
