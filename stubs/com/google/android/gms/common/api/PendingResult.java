// Stand-in for Google Play services (not served): a call's result, handed to its callback as soon
// as one is set (the stand-in answers at once).
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
