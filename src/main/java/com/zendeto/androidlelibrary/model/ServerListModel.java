package com.zendeto.androidlelibrary.model;

import java.util.List;

/**
 * The server list as assets/serverlist.json and the InfoServerResponse setting hold it.
 */
public class ServerListModel {
    private List<ServerInfoModel> serverInfoModel;

    public List<ServerInfoModel> getServerInfoModel() {
        return serverInfoModel;
    }
}
