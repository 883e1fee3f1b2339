package com.zendeto.androidlelibrary.networkUtils.serverConfig;

import com.zendeto.androidlelibrary.model.ServerListModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * The server list, served as the file the app also ships in its assets.
 */
public interface ServerConfigApiInterface {

    @GET("serverlist.json")
    Observable<Response<ServerListModel>> getServerInfo();
}
