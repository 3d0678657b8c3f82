// Stand-in for Google Play services (not served): reports the services as available.
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The shared instance. */
    public static GoogleApiAvailability a() {
        return INSTANCE;
    }

    /** Whether Play services are available on the device: ConnectionResult.SUCCESS here. */
    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
