/*
 * Performs the two blocking network calls of a localization update. getLocalization asks the
 * server for language info and wraps the status, body text or exception in an HttpModel.
 * downloadLocalizationFile saves the file at a given URL into a Language folder under the app's
 * external files directory and records its path in SPreferences. Both build their services from
 * the ApiClient that the constructor points at the given base URL. Because execute runs on the
 * calling thread, callers must keep these calls off the main thread.
 */
package com.zendeto.androidlelibrary.localization.webservice;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.FileUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.networkUtils.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Response;

public class LanguageApiCallbackImpl {
    private static final String TAG = LanguageApiCallbackImpl.class.getSimpleName();
    private ApiClient apiClient;

    public LanguageApiCallbackImpl(String strBaseUrl, Context context) {
        apiClient = ApiClient.getInstance(context);
        // create runs before any service is built, so the services made below use this base URL.
        apiClient.create(strBaseUrl);
    }

    public HttpModel getLocalization(String strUrl, Map<String, String> query) {
        HttpModel responseObj = new HttpModel();
        responseObj.setUrl(strUrl);
        try {
            LanguageApiInterface mLocalizationService = apiClient.createService(LanguageApiInterface.class);
            // Passes three 120000 ms timeouts, two minutes each, through getTimeoutHeader; execute
            // blocks until a reply or a failure.
            Response<ResponseBody> response = mLocalizationService.getLanguage(apiClient.getTimeoutHeader(120000L, 120000L, 120000L), query).execute();

            if (response != null) {
                responseObj.setStatusCode(response.code());

                // Retrofit gives a null body for a non-2xx reply, so only the status code is
                // recorded then; callers must check the status, not just the text.
                if (response.body() != null) {
                    responseObj.setResponse(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are returned inside the model instead of being thrown.
            responseObj.setException(e);
        }
        return responseObj;
    }

    public boolean downloadLocalizationFile(Context context, String strUrl) {
        // Starts true and is cleared by each failure branch below.
        boolean isFileDownloaded = true;
        FileOutputStream fOut = null;
        File file = null;

        try {
            Response<ResponseBody> response = apiClient.createService(LanguageApiInterface.class).downloadFile(strUrl).execute();

            if (response.isSuccessful() && response.body() != null) {
                try {
                    // The file keeps the last path segment of the URL, so a URL ending in
                    // /lang/en.json is saved as en.json.
                    String strFileName = strUrl
                            .substring(strUrl.lastIndexOf('/') + 1, strUrl.length());

                    String strLanguageFolder = context.getExternalFilesDir(null) + File.separator + "Language/";

                    // mkdir creates only the last folder and its result is ignored; if the folder
                    // is missing, creating or opening the file throws and the catch marks the
                    // download as failed.
                    new File(strLanguageFolder).mkdir();

                    file = new File(strLanguageFolder + strFileName);
                    file.createNewFile();

                    fOut = new FileOutputStream(file);
                    // bytes() reads the whole body into memory before writing it.
                    IOUtils.write(response.body().bytes(), fOut);
                    MyBugfender.Log.d(TAG, "DownloadedLanguageFile => " + file.getAbsolutePath() , MyBugfender.LogType.NONE);

                    // The path is saved only after the write has succeeded.
                    SPreferences.setLanguagePath(context, file.getAbsolutePath());
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                    // On any failure the file is passed to FileUtils.deleteFile and the result
                    // becomes false.
                    FileUtils.deleteFile(file, null);
                    isFileDownloaded = false;
                } finally {
                    // A failure to close does not change the download result
                    try {
                        if (fOut != null) fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                isFileDownloaded = false;
            }
        } catch (IOException e) {
            // An IOException from execute means no reply arrived, so there is nothing to save.
            isFileDownloaded = false;
            e.printStackTrace();
        }
        return isFileDownloaded;
    }
}
