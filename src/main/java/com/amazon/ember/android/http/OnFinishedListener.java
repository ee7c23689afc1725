package com.amazon.ember.android.http;

import com.android.volley.VolleyError;

/**
 * Optional set of methods to be called when request you make succeed or errors out
 *
 * @param <T>
 *         Your returning custom type
 */

public interface OnFinishedListener<T> {
    /**
     * Receives the parsed response, which may be null when the body was empty.
     */
    public void onSuccess(T response);

    public void onError(VolleyError error);
}
