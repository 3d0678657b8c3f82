// Stand-in for Google Play services (not served): the result of a call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
