/*
 * Supplies the list of servers a user can pick from. fetchServerList tries the network first
 * through ServerConfigApiCallbackImpl at the current base URL. A reply holding a server list is
 * saved as JSON in SPreferences and handed to the callback. Any error, unusable reply or lack of
 * network falls back to sendOfflineList instead. getOfflineList reads that saved JSON when present
 * and the bundled asset otherwise, so the last good server reply is still used after a restart.
 */
package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.model.ServerInfoModel;
import com.zendeto.androidlelibrary.model.ServerListModel;
import com.zendeto.androidlelibrary.networkUtils.ApiCallback;
import com.zendeto.androidlelibrary.networkUtils.serverConfig.ServerConfigApiCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class ServerConfig {

    public static final String PRODUCTION_URL = "https://prod.platform-a.example/";
    public static final String OEM_PRODUCTION_URL = "https://oem-eu.platform-a.example/";
    public static final String OEM_QA_URL = "https://oem-qa.platform-a.example/";
    public static final String SWIRE_PRODUCTION_URL = "https://prod.platform-c.example/";
    public static final String SWIRE_QA_URL = "https://qa.platform-c.example/";
    public static final String TECHNICIAN_URL = "https://hub.platform-d.example/";
    /**
     * Mutable base for fetchServerList; it starts equal to PRODUCTION_URL and is read once per
     * fetch when the API helper is built, so setBaseUrl affects only fetches started after it.
     */
    private static String BASE_SERVER_URL = "https://prod.platform-a.example/";

    /**
     * Bundled asset read by getOfflineList when no server reply has been saved;
     * getOfflineListStage0 reads its own asset and never the saved reply.
     */
    private static final String SERVER_LIST_FILE = "serverlist.json";
    private static final String SERVER_LIST_FILE_STAGE_0 = "serverlist_stage_0.json";

    /**
     * Every path in this class that reaches the callback passes a non-null list, possibly empty.
     */
    public interface ServerListCallBack {
        void getServerList(List<ServerInfoModel> serverInfoList);
    }

    public static void setBaseUrl(String strBaseUrl){
        BASE_SERVER_URL = strBaseUrl;
    }

    public synchronized static void fetchServerList(final Context context, final ServerListCallBack serverListCallBack) {
        try {
            ServerConfigApiCallbackImpl serverConfigApiCallback = new ServerConfigApiCallbackImpl(BASE_SERVER_URL, context);

            // Without a network the server is not contacted at all, and the offline list is
            // delivered at once.
            if (Utils.isNetworkAvailable(context))
                serverConfigApiCallback.getServerInfo(new ApiCallback<ServerListModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request falls back to the saved or bundled list rather than
                        // leaving the caller without an answer.
                        sendOfflineList(context, serverListCallBack);
                    }

                    @Override
                    public void onResponse(Response<ServerListModel> response) {
                        try {
                            // A reply is used only when callback, context, response and body are
                            // all present and the body holds a server list; any other case, or an
                            // exception while saving, drops through to the offline list below.
                            if (serverListCallBack != null && context != null && response != null && response.body() != null) {
                                final ServerListModel serverListModel = response.body();
                                if (serverListModel.getServerInfoModel() != null) {
                                    // Saving the whole model before notifying means a later
                                    // getOfflineList returns this same list, even offline.
                                    SPreferences.setInfoServerResponse(context, new Gson().toJson(serverListModel));
                                    serverListCallBack.getServerList(serverListModel.getServerInfoModel());
                                    // Returning here skips the offline fallback below, so on this
                                    // path the callback is called once.
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        sendOfflineList(context, serverListCallBack);
                    }
                });
            else {
                sendOfflineList(context, serverListCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors while building the helper or checking the network also end in the offline
            // list.
            sendOfflineList(context, serverListCallBack);
        }
    }

    private static void sendOfflineList(final Context context, final ServerListCallBack serverListCallBack) {
        // With no callback there is nothing to deliver to, and a null context would only give
        // getOfflineList an empty result.
        if (context == null || serverListCallBack == null) return;
        try {
            serverListCallBack.getServerList(getOfflineList(context));
        } catch (Exception e) {
            e.printStackTrace();
            if (serverListCallBack != null) {
                // getOfflineList catches its own errors, so this branch is reached mainly when the
                // callback itself throws; it is then called again with an empty list.
                serverListCallBack.getServerList(new ArrayList<ServerInfoModel>());
            }
        }
    }

    public synchronized static List<ServerInfoModel> getOfflineList(final Context context) {
        try {
            if (context != null) {
                final JSONObject jsonObject;
                // A missing or empty saved reply means no successful fetch has been stored yet, so
                // the bundled asset is parsed instead.
                if (TextUtils.isEmpty(SPreferences.getInfoServerResponse(context))) {
                    jsonObject = new JSONObject(Utils.getTextFromAssets(context, SERVER_LIST_FILE));
                } else {
                    jsonObject = new JSONObject(SPreferences.getInfoServerResponse(context));
                }
                // Parsing into JSONObject first makes malformed text throw, which the catch turns
                // into an empty list; the same model class reads both the saved and the bundled
                // form.
                final ServerListModel serverListModel = new Gson().fromJson(jsonObject.toString(), ServerListModel.class);
                if (serverListModel != null && serverListModel.getServerInfoModel() != null) {
                    return serverListModel.getServerInfoModel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null context, a missing list or any parse failure all end in a new empty list, never
        // null.
        return new ArrayList<>();
    }

    public synchronized static List<ServerInfoModel> getOfflineListStage0(final Context context) {
        try {
            if (context != null) {

                // The saved response is the regular list, so stage 0 always comes from its asset.
                final JSONObject jsonObject = new JSONObject(Utils.getTextFromAssets(context, SERVER_LIST_FILE_STAGE_0));
                final ServerListModel serverListModel = new Gson().fromJson(jsonObject.toString(), ServerListModel.class);
                if (serverListModel != null && serverListModel.getServerInfoModel() != null) {
                    return serverListModel.getServerInfoModel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Maps each server to its name in list order, so three servers give a three-element array. A
     * null list gives null, and a null element makes getName throw, which is caught and also gives
     * null.
     */
    public synchronized static String[] getServerNameList(List<ServerInfoModel> serverInfoModels) {
        if (serverInfoModels == null) return null;
        try {
            final String[] strings = new String[serverInfoModels.size()];
            for (int i = 0; i < serverInfoModels.size(); i++) {
                strings[i] = serverInfoModels.get(i).getName();
            }
            return strings;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
