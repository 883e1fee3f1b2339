/*
 * Wraps the Retrofit service in blocking calls that each return an HttpModel for the caller to
 * inspect. The constructor points the ApiClient at the base URL chosen by a prefix index and
 * builds the service proxy. Every request method then records the full URL, executes the call on
 * the calling thread, and stores the status code and body text, or the IOException. Because
 * execute() blocks, these methods must run off the Android main thread, as the background service
 * does.
 */
package com.selberex.stocksensor.network;

import com.selberex.stocksensor.main.StockSensor;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.networkUtils.ApiClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * It provides implementation where api interface method are getting called.
 */
public class StockSensorApiCallBackImpl {

    private ApiClient apiClient = ApiClient.getInstance(StockSensor.getInstance());
    private StockSensorApiInterface apiInterface;

    /**
     * The prefix index selects the base URL that every request from this instance is sent to.
     */
    public StockSensorApiCallBackImpl(int prefixIndex) {
        apiClient.create(Config.getBaseURL(StockSensor.getInstance(), prefixIndex));
        apiInterface = apiClient.createService(StockSensorApiInterface.class);
    }

    public HttpModel callLogin(String baseUrl, Map<String, String> params) {
        HttpModel responseModel = new HttpModel();
        // baseUrl only feeds this recorded URL; the request itself goes to the base URL set in the
        // constructor.
        responseModel.setUrl(baseUrl + ApiConstants.URL.LOGIN);
        try {
            // All three timeout arguments use 120000, the same values every method in this class
            // passes.
            Response<ResponseBody> response = apiInterface.callLogin(apiClient.getTimeoutHeader(
                    120000L, 120000L,
                    120000L), params)
                    .execute();

            responseModel.setStatusCode(response.code());
            // Retrofit leaves body() null for non-2xx responses, so for errors only the status
            // code is recorded; string() consumes the body, which can be read only once.
            if (response.body() != null)
                responseModel.setResponse(response.body().string());

        } catch (IOException e) {
            e.printStackTrace();
            // A network failure is kept in the model instead of being thrown, so callers must
            // check the model rather than catch.
            responseModel.setException(e);
        }
        // The filled model goes through Utils.getHttpModel, and that call's result, not
        // responseModel itself, is returned.
        return Utils.getHttpModel(StockSensor.getInstance(), responseModel);
    }

    public HttpModel getWhiteListDevices(String baseUrl, Map<String, String> params) {
        HttpModel responseModel = new HttpModel();
        responseModel.setUrl(baseUrl + ApiConstants.URL.WHITE_LIST_DEVICES);
        try {
            Response<ResponseBody> response = apiInterface.getWhiteListDevices(apiClient.getTimeoutHeader(
                    120000L, 120000L,
                    120000L), params)
                    .execute();

            responseModel.setStatusCode(response.code());
            if (response.body() != null)
                responseModel.setResponse(response.body().string());

        } catch (IOException e) {
            e.printStackTrace();
            responseModel.setException(e);
        }
        return Utils.getHttpModel(StockSensor.getInstance(), responseModel);
    }

    public HttpModel getUnassignedDevices(String baseURL, Map<String, String> params) {
        HttpModel responseModel = new HttpModel();
        responseModel.setUrl(baseURL + ApiConstants.URL.UNASSIGNED_LIST);
        try {
            Response<ResponseBody> response = apiInterface.getUnassignedDevices(apiClient.getTimeoutHeader(
                    120000L, 120000L,
                    120000L), params)
                    .execute();

            responseModel.setStatusCode(response.code());
            if (response.body() != null)
                responseModel.setResponse(response.body().string());

        } catch (IOException e) {
            e.printStackTrace();
            responseModel.setException(e);
        }
        return Utils.getHttpModel(StockSensor.getInstance(), responseModel);
    }

    public HttpModel callSmartDeviceType(String baseURL, Map<String, String> params) {
        HttpModel responseModel = new HttpModel();
        responseModel.setUrl(baseURL + ApiConstants.URL.SMART_DEVICE_TYPE);
        try {
            Response<ResponseBody> response = apiInterface.callSmartDeviceType(apiClient.getTimeoutHeader(
                    120000L, 120000L,
                    120000L), params)
                    .execute();

            responseModel.setStatusCode(response.code());
            if (response.body() != null)
                responseModel.setResponse(response.body().string());

        } catch (IOException e) {
            e.printStackTrace();
            responseModel.setException(e);
        }
        return Utils.getHttpModel(StockSensor.getInstance(), responseModel);
    }

    /**
     * Returns the raw streaming body so the caller can write it to disk, and the caller must close
     * it. Null means either an IOException or a non-2xx response.
     */
    public ResponseBody downloadFile(String url) {
        try {
            Response<ResponseBody> response = apiInterface.downloadFile(apiClient.getTimeoutHeader(
                    120000L, 120000L,
                    120000L), url)
                    .execute();

            return response.body();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
