/*
 * Keeps one OkHttp client with two Retrofit instances over it: create and createService serve
 * plain calls, and create2 and createService2 serve Gson-decoded calls returning RxJava
 * observables, which addObserver runs on an io thread. A call's timeouts travel as the three
 * request headers named below, which the interceptor reads and strips before sending. Each create
 * method must run before its createService, since both Retrofit fields start null. Calling it
 * again changes the base url only for services made afterwards.
 */
package com.zendeto.androidlelibrary.networkUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services the app calls: create/createService for plain calls, create2/
 * createService2 for calls observed through RxJava (addObserver).
 */
public class ApiClient {

    /**
     * Request headers, in milliseconds, that the interceptor below turns into the timeouts of
     * that one call; they are not sent.
     */
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * Made once by getInstance, where synchronized keeps two threads from building two clients.
     */
    private static ApiClient apiClient = null;

    private final OkHttpClient okHttpClient;
    /**
     * Without a converter factory, services of this instance can only use body types Retrofit
     * converts on its own, such as ResponseBody, and return Call.
     */
    private Retrofit retrofit = null;
    private Retrofit retrofit2 = null;

    /**
     * The interceptor field below is set by its initializer before this body runs, so the client
     * never gets a null interceptor.
     */
    private ApiClient() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(timeoutInterceptor).build();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * A header that is missing or empty keeps the client's own timeout for that phase. A value too
     * large for an int, such as a long from getTimeoutHeader above Integer.MAX_VALUE, throws
     * NumberFormatException.
     */
    private final Interceptor timeoutInterceptor = chain -> {
        Request request = chain.request();
        Interceptor.Chain timedChain = chain;
        String connectTimeout = request.header(CONNECT_TIMEOUT);
        String readTimeout = request.header(READ_TIMEOUT);
        String writeTimeout = request.header(WRITE_TIMEOUT);
        if (!TextUtils.isEmpty(connectTimeout)) {
            timedChain = timedChain.withConnectTimeout(Integer.parseInt(connectTimeout), TimeUnit.MILLISECONDS);
        }
        if (!TextUtils.isEmpty(readTimeout)) {
            timedChain = timedChain.withReadTimeout(Integer.parseInt(readTimeout), TimeUnit.MILLISECONDS);
        }
        if (!TextUtils.isEmpty(writeTimeout)) {
            timedChain = timedChain.withWriteTimeout(Integer.parseInt(writeTimeout), TimeUnit.MILLISECONDS);
        }
        // The three headers are removed here, so only the timed chain sees them and the server
        // does not.
        return timedChain.proceed(request.newBuilder()
                .removeHeader(CONNECT_TIMEOUT).removeHeader(READ_TIMEOUT).removeHeader(WRITE_TIMEOUT).build());
    };

    public void create(String baseUrl) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public void create2(String baseUrl) {
        retrofit2 = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService2(Class<T> service) {
        return retrofit2.create(service);
    }

    /**
     * The timeout headers of one call, in milliseconds.
     */
    public Map<String, String> getTimeoutHeader(long connectTimeout, long readTimeout, long writeTimeout) {
        Map<String, String> headers = new HashMap<>();
        headers.put(CONNECT_TIMEOUT, Long.toString(connectTimeout));
        headers.put(READ_TIMEOUT, Long.toString(readTimeout));
        headers.put(WRITE_TIMEOUT, Long.toString(writeTimeout));
        return headers;
    }

    /**
     * Runs the call on an io thread and hands its outcome to apiCallback there.
     */
    public <T> void addObserver(Observable<Response<T>> observable, final ApiCallback<T> apiCallback) {
        // There is no observeOn, so every callback runs on the io thread and UI work must be moved
        // to the main thread.
        observable.subscribeOn(Schedulers.io()).subscribe(new Observer<Response<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<T> response) {
                // Any HTTP status, error codes included, arrives here as a Response; onError gets
                // failures such as no connection.
                apiCallback.onResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                apiCallback.onError(e);
            }

            @Override
            public void onComplete() {
                apiCallback.onComplete();
            }
        });
    }
}
