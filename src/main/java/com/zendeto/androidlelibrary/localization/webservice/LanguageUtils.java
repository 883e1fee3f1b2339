/*
 * Keeps the app's localization file up to date. getLocalizationFile reads the token and server
 * index from SPreferences and asks the server for the latest language version. When that version
 * is newer than the stored one, it downloads the file, saves the new version and reloads Language
 * from it. Language must already hold a context, or every call returns false. The instance methods
 * are synchronized on the single instance, so updates run one at a time.
 */
package com.zendeto.androidlelibrary.localization.webservice;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    /**
     * Replaced on every update call; DownloadLocalizationFile reads it, so it must be set before
     * that call, as getLocalizationFile does.
     */
    private LanguageApiCallbackImpl mLanguageApiCallback;

    /**
     * LanguageUtils instance.
     */
    private static LanguageUtils languageUtils;

    /**
     * Return the single LanguageUtils instance from application
     */
    public static LanguageUtils getInstance() {
        // Creates the instance on first use; the inner check stops two threads that both passed
        // the outer check from each making one.
        try {
            if (languageUtils == null) {
                synchronized (LanguageUtils.class) {
                    if (languageUtils == null) {
                        languageUtils = new LanguageUtils();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languageUtils;
    }

    public synchronized boolean getLocalizationFile() {
        if (Language.getContext() == null) return false;

        final String strBdToken = SPreferences.getBdToken(Language.getContext());
        final int prefix_index = SPreferences.getPrefix_Index(Language.getContext());

        return getLocalizationFile(
                strBdToken,
                prefix_index);
    }

    public synchronized boolean getLocalizationFile(String strBdToken, int prefix_index) {
        if (Language.getContext() == null) return false;

        try {
            Map<String, String> query = new HashMap<>();
            query.put("bdToken", strBdToken);
            query.put("appId", Language.getAPPId(Language.getAppId()));

            // The same base URL serves both as the start of the request URL and as the API
            // client's base.
            String strUrl = Config.getBaseURL(Language.getContext(), prefix_index) + getURL();
            mLanguageApiCallback = new LanguageApiCallbackImpl(Config.getBaseURL(Language.getContext(), prefix_index), Language.getContext());
            HttpModel localizationObj = mLanguageApiCallback.getLocalization(strUrl, query);
            // Only HTTP 200 is read; any other status or a transport failure falls through to the
            // final false.
            if (localizationObj != null && localizationObj.getStatusCode() == HttpURLConnection.HTTP_OK) {
                JSONObject serverResponse = new JSONObject(localizationObj.getResponse());
                // A reply without success set to true logs its message and returns false.
                if (serverResponse.optBoolean("success")) {
                    // A missing version reads as 0, which is never newer than a stored version of
                    // 0 or more, so nothing is downloaded then.
                    final int languageVersion = serverResponse.optInt("version", 0);

                    // For example, with 3 stored, server version 4 triggers a download, while 3 or
                    // 2 skips it and returns true because the local file is current.
                    if (languageVersion > SPreferences.getLanguageVersion(Language.getContext())) {
                        boolean isDownloadedLanguageFile = DownloadLocalizationFile(Language.getContext(), serverResponse.optString("fileUrl"));

                        if (isDownloadedLanguageFile) {
                            // The version is saved only after a good download, so a failed
                            // download is tried again on the next call.
                            SPreferences.setLanguageVersion(Language.getContext(), languageVersion);

                            //Reload Language from downloaded
                            Language.getInstance().reload(Language.getContext(), Language.getLocalizationFileName(Language.getAppId()));

                            return true;
                        }

                        MyBugfender.Log.d(TAG, "Language file not download", MyBugfender.LogType.ALL);
                        return false;
                    }

                    MyBugfender.Log.d(TAG, "Language file version same which downloaded", MyBugfender.LogType.ALL);
                    // Here true means the file is already current, not that a download happened.
                    return true;
                }
                MyBugfender.Log.w(TAG, serverResponse.optString("message"), MyBugfender.LogType.QA);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    private synchronized boolean DownloadLocalizationFile(Context context, String strUrl) {
        if (context == null) return false;
        // The URL comes from the fileUrl field of the server reply, and the downloaded file's path
        // is stored by the callback helper.
        return mLanguageApiCallback.downloadLocalizationFile(
                context,
                strUrl);
    }


    private static String getURL() {
        return "Controllers/mobilev2/get/localization";
    }
}
