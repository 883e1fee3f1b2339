package com.zendeto.androidlelibrary.model;

/**
 * One entry of the server list: id (the Prefix_Index the app stores), name shown, base url.
 */
public class ServerInfoModel {
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
