/* Stand-in for the sign-in SDK's MAPFuture (not served by any registry): the stand-in answers at once, so get() never blocks. */
package com.amazon.identity.auth.device.api;

public class MAPFuture<T> {

    private final T mResult;

    MAPFuture(T result) {
        mResult = result;
    }

    public T get() {
        return mResult;
    }
}
