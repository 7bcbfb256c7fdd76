// Stand-in for com.amitshekhar.android:android-networking (AndroidNetworking): the app only initializes it and
// makes no request through it, so initialize does nothing.
package com.androidnetworking;

import android.content.Context;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
    }
}
