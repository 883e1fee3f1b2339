package com.zendeto.androidlelibrary.networkUtils;

import retrofit2.Response;

/**
 * Receives the outcome of a call that ApiClient.addObserver runs.
 */
public interface ApiCallback<T> {
    void onComplete();

    void onError(Throwable e);

    void onResponse(Response<T> response);
}
