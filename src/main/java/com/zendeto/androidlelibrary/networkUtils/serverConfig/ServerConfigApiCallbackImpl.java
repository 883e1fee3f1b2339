/*
 * Fetches the server list over the network. The constructor obtains the ApiClient for the context
 * and sets it up with the given URL. getServerInfo then builds the observable call from
 * ServerConfigApiInterface and passes it, with the caller's callback, to the client to subscribe.
 */
package com.zendeto.androidlelibrary.networkUtils.serverConfig;

import android.content.Context;

import com.zendeto.androidlelibrary.model.ServerListModel;
import com.zendeto.androidlelibrary.networkUtils.ApiCallback;
import com.zendeto.androidlelibrary.networkUtils.ApiClient;

import io.reactivex.Observable;

import retrofit2.Response;

/*
 * This api callback class uses retrofit2 with RXJava observable to make asynchronous call to server.
 *
 * */
public class ServerConfigApiCallbackImpl {
    private ApiClient apiClient=null;

    public ServerConfigApiCallbackImpl(String url, Context context) {

        apiClient = ApiClient.getInstance(context);
        // Sets up the client for this URL before getServerInfo asks it to create a service, so
        // this constructor must run before any request.
        apiClient.create2(url);
    }

    public void getServerInfo(ApiCallback apiCallback) {

        Observable<Response<ServerListModel>> observable =   apiClient.createService2(ServerConfigApiInterface.class).getServerInfo();

        apiClient.addObserver(observable,apiCallback);
    }

}
