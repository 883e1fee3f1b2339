/*
 * Runs two server requests on AsyncTask's thread-pool executor: one fetches a device's serial,
 * MAC, model and hardware version, the other posts a MAC address for assignment. Each task builds
 * a parameter map from the stored token and the URL-encoded user name, and takes the base URL from
 * the stored prefix index. It then calls callGetDeviceSerialNumber on a new ApiCallbackImpl.
 * onPostExecute parses the JSON reply and reports progress with onUpdate, then onSuccess or
 * onFailure. A null result triggers no callback. Both tasks read the context stored by the
 * constructor.
 */
package com.zendeto.androidlelibrary.networkUtils.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.model.NewDeviceInfoModel;
import com.zendeto.androidlelibrary.networkUtils.ApiCallbackImpl;
import com.zendeto.androidlelibrary.webservice.ICallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SerialNumberManager {

    private static final String TAG = SerialNumberManager.class.getName();
    /**
     * Read from background threads by both inner tasks to look up preferences and the base URL.
     */
    private Context context = null;

    public SerialNumberManager(Context context, HarborCredentials user) {
        this.context = context;
    }

    /**
     * The lock only covers creating and starting the task, so calls that overlap still run their
     * requests in parallel on the pool.
     */
    public synchronized void getDeviceSerial(String deviceType, String isForNewFactorySetup, ICallback<NewDeviceInfoModel, Throwable> callback) {
        new AsyncGetDeviceSerial(deviceType, isForNewFactorySetup, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateDeviceSerial(final String macAddress, String serialNumberPrefix, final ICallback<JSONObject, Throwable> callback) {
        new AsyncUpdateDeviceSerial(macAddress, serialNumberPrefix, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AsyncUpdateDeviceSerial extends AsyncTask<Void, Void, HttpModel> {
        private ICallback<JSONObject, Throwable> callback;
        private String macAddress;
        private String serialNumberPrefix;

        AsyncUpdateDeviceSerial(final String macAddress, String serialNumberPrefix, final ICallback<JSONObject, Throwable> callback) {
            this.macAddress = macAddress;
            this.serialNumberPrefix = serialNumberPrefix;
            this.callback = callback;
            // Fires on the calling thread during construction, so the caller sees this progress
            // message before the request starts.
            this.callback.onUpdate("Updating assigned true for :" + macAddress);
        }

        @Override
        protected HttpModel doInBackground(Void... params) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("bdToken", SPreferences.getBdToken(context));
            hashMap.put("userName", Utils.getURLEncode(SPreferences.getUserName(context)));
            // When no prefix is given, the key is left out of the request entirely rather than
            // sent empty.
            if (serialNumberPrefix != null) {
                hashMap.put("serialNumberPrefix", serialNumberPrefix);
            }
            hashMap.put("MacAddress", macAddress);
            String baseUrl = Config.getBaseURL(context, SPreferences.getPrefix_Index(context));
            ApiCallbackImpl apiCallback = new ApiCallbackImpl(baseUrl, context);
            // Uses the same endpoint call as the serial lookup; only the parameters (MacAddress
            // and an optional prefix) distinguish an update from a fetch.
            return apiCallback.callGetDeviceSerialNumber(baseUrl, hashMap);
        }

        @Override
        protected void onPostExecute(HttpModel result) {
            super.onPostExecute(result);
            // A null result produces neither onSuccess nor onFailure, so the caller gets no
            // completion signal.
            if (result != null) {
                if (result.isSuccess()) {
                    try {
                        // A body that is not a valid JSON object throws here and is reported below
                        // through onUpdate and then onFailure.
                        JSONObject jsonObject = new JSONObject(result.getResponse());
                        callback.onSuccess(jsonObject);
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        callback.onUpdate("Invalid serial number information");
                        callback.onFailure(e);
                    }
                } else {
                    callback.onUpdate(macAddress + " assignment failed in updating the DB");
                    callback.onFailure(result.getException());
                }
            }
        }
    }

    private class AsyncGetDeviceSerial extends AsyncTask<Void, Void, HttpModel> {
        private ICallback<NewDeviceInfoModel, Throwable> callback;
        private String deviceType;
        private String isForNewFactorySetup;

        AsyncGetDeviceSerial(final String deviceType, final String isForNewFactorySetup,
                             final ICallback<NewDeviceInfoModel, Throwable> callback) {
            this.deviceType = deviceType;
            this.isForNewFactorySetup = isForNewFactorySetup;
            this.callback = callback;
        }

        @Override
        protected HttpModel doInBackground(Void... params) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("bdToken", SPreferences.getBdToken(context));
            hashMap.put("userName", Utils.getURLEncode(SPreferences.getUserName(context)));
            hashMap.put("deviceType", deviceType);
            // Passed as a string; onPostExecute compares it with "true" to decide whether the
            // requested deviceType overrides the server's model and version.
            hashMap.put("isForNewFactorySetup", isForNewFactorySetup);
            String baseUrl = Config.getBaseURL(context, SPreferences.getPrefix_Index(context));
            ApiCallbackImpl apiCallback = new ApiCallbackImpl(baseUrl, context);
            return apiCallback.callGetDeviceSerialNumber(baseUrl, hashMap);
        }

        @Override
        protected void onPostExecute(HttpModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.isSuccess()) {
                    callback.onUpdate("Parsing smart device serial list");
                    try {
                        NewDeviceInfoModel newDeviceInfoModel = new NewDeviceInfoModel();
                        // A missing DeviceType, Major, Minor, LabelSerialNumber or MacAddress key
                        // makes the getter throw, which the catch reports as a failure.
                        JSONObject jsonObject = new JSONObject(result.getResponse());
                        // By default the model is the server's DeviceType with "10" appended, e.g.
                        // DeviceType "ABC" gives "ABC10".
                        String model = "" + jsonObject.getString("DeviceType") + "10";
                        int major = jsonObject.getInt("Major");
                        int minor = jsonObject.getInt("Minor");
                        // If isForNewFactorySetup is null, this throws NullPointerException, which
                        // the catch below turns into a failure.
                        if(isForNewFactorySetup.equals("true")){
                            int index = 0;
                            int counter = 8;
                            // In factory setup, the model becomes the first eight characters of
                            // the requested deviceType; a shorter string throws
                            // StringIndexOutOfBoundsException, which is reported as a failure.
                            model = deviceType.substring(index, counter);

                            int length = deviceType.length();

                            if ((deviceType.indexOf("") > -1 || deviceType.indexOf("") > -1) && length > counter) {
                                // The last two characters become the major and minor digits and
                                // the rest becomes the model, e.g. "ABCDEFGH12" gives model
                                // "ABCDEFGH", major 1, minor 2. A non-digit there throws
                                // NumberFormatException.
                                model = deviceType.substring(0, length - 2);
                                major = Integer.parseInt(deviceType.substring(length - 2, length - 1));
                                minor = Integer.parseInt(deviceType.substring(length - 1, length));
                            }
                        }
                        newDeviceInfoModel.Model = model;
                        newDeviceInfoModel.HwMajor = major;
                        newDeviceInfoModel.HwMinor = minor;
                        // The serial and MAC always come from the server reply, even when factory
                        // setup replaces the model and version.
                        newDeviceInfoModel.SerialNumber = jsonObject.getString("LabelSerialNumber");
                        newDeviceInfoModel.MacAddress = jsonObject.getString("MacAddress");
                        callback.onSuccess(newDeviceInfoModel);
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);

                        callback.onUpdate("Invalid serial number information");
                        callback.onFailure(e);
                    }
                } else {
                    callback.onUpdate("Could not download smart device serial list");
                    callback.onFailure(result.getException());
                }
            }
        }
    }
}
