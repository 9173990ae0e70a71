package com.jalmebex.lib.html.listener;

import com.jalmebex.lib.html.exception.ApiException;

/**
 * Receives each answer on the main thread, with the method name set when its request was made.
 */
public interface HttpOnNextListener {
    void onNext(String result, String method);

    void onError(ApiException e, String method);
}
