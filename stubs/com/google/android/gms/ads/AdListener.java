// Stand-in for Google Mobile Ads (not served): the events of an ad; each does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad failed to load with the given error code. */
    public void a(int errorCode) {
    }

    /** The ad opened. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }

    /** The user left the application through the ad. */
    public void d() {
    }
}
