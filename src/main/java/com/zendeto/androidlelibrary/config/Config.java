package com.zendeto.androidlelibrary.config;

import android.content.Context;

import com.zendeto.androidlelibrary.model.ServerInfoModel;

public class Config {

    /**
     * The url of the server list entry whose id is prefixIndex, ending in "/"; "" when no entry
     * has that id.
     */
    public static String getBaseURL(Context context, int prefixIndex) {
        for (ServerInfoModel serverInfoModel : ServerConfig.getOfflineList(context)) {
            if (serverInfoModel != null && serverInfoModel.getId() == prefixIndex && serverInfoModel.getUrl() != null) {
                String url = serverInfoModel.getUrl().trim();
                return url.endsWith("/") ? url : url + "/";
            }
        }
        return "";
    }
}
