/*
 * Declares the Retrofit endpoints: four form-encoded POSTs, where the header map carries the
 * timeout headers and the field map becomes the request body, plus a streaming GET for firmware
 * files. Paths come from ApiConstants.URL and resolve against the client's base URL.
 */
package com.selberex.stocksensor.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * It specify the method and adds annotation which tells interface where hit a request.
 */
public interface StockSensorApiInterface {

    @FormUrlEncoded
    @POST(ApiConstants.URL.LOGIN)
    Call<ResponseBody> callLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> loginRequestBody);

    @FormUrlEncoded
    @POST(ApiConstants.URL.WHITE_LIST_DEVICES)
    Call<ResponseBody> getWhiteListDevices(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> whiteListDevicesReqBody);

    @FormUrlEncoded
    @POST(ApiConstants.URL.UNASSIGNED_LIST)
    Call<ResponseBody> getUnassignedDevices(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> unassignedList);

    @FormUrlEncoded
    @POST(ApiConstants.URL.SMART_DEVICE_TYPE)
    Call<ResponseBody> callSmartDeviceType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> smartDeviceTypeReqBody);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@HeaderMap Map<String, String> headers,@Url String url);

}
