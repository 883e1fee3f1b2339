/*
 * Runs on its worker thread, one intent at a time, a login-and-sync job whose stages are chosen by
 * boolean extras. The stages are login, a paged whitelist download and a paged unassigned-device
 * download, each written into SQLite; the last stage hands off to SmartDeviceTypeBackgroundService
 * and advances the static LoginActivity.loginActivity. Order matters: login stores the user id and
 * token in SPreferences, and the later page requests and deletes read them back. Page numbers,
 * page counts and a shared retry counter live in fields that each stage resets. canStop() is
 * checked between stages and before each page is stored, so destroying the service or setting the
 * persisted stop flag ends the job early. When the progress extra is set, a dialog on the login
 * screen is shown, updated and closed, always through runOnUiThread.
 */
package com.selberex.stocksensor.services;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.common.AppInfoUtils;
import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.main.LoginActivity;
import com.selberex.stocksensor.network.ApiConstants;
import com.selberex.stocksensor.network.StockSensorApiCallBackImpl;
import com.selberex.stocksensor.receiver.NetworkUtil;
import com.torneren.location.GetLocationUtils;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.DefaultPassword;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.ServerConfig;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.model.ServerInfoModel;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeConfigModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An IntentService queues intents and passes them one by one to onHandleIntent on a single worker
 * thread. The credential, page and retry fields are therefore rewritten by each intent and are not
 * shared between two intents running at once.
 */
public class BackgroundService extends IntentService {
    private static final String WAKELOCK_TAG = "BackgroundService:WakeLock";
    private static final String TAG = "BackgroundService";

    /**
     * Callers fill in these extra keys. Each boolean stage flag is read with a default of false,
     * so an intent that leaves one out skips that stage.
     */
    public static final String EXTRA_LOGIN_ENABLE = "extra_login_enable";
    public static final String EXTRA_WHITELIST_ENABLED = "extra_whitelist_enabled";
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";
    public static final String EXTRA_USERNAME = "extra_UserName";
    public static final String EXTRA_PASSWORD = "extra_Password";
    public static final String EXTRA_SMART_DEVICE_TYPE_ENABLE = "extra_smart_device_type_enable";
    public static final String EXTRA_SHOW_PROGRESS_DIALOG_ENABLE = "extra_show_progress_dialog_enable";
    public static final String EXTRA_UNASSIGNED_ENABLED = "extra_unassined_enabled";
    /**
     * Prefix_Index selects the server. It is passed to Config.getBaseURL and to the API callback,
     * and moveToNextPage matches it against ServerInfoModel ids.
     */
    private int Prefix_Index = 0;
    private String UserName = null;
    private String Password = null;
    /**
     * Every dialog call (show, message, dismiss, alerts on failure) and the final moveToNextPage
     * run only when this flag is true.
     */
    private boolean showProgressDialog = false;
    /**
     * onDestroy sets this flag, and canStop() reads it. Once it is set, any later page is refused
     * and the stages return.
     */
    private boolean stopService = false;

    //wake lock to prevent device go to sleep while downloading files
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * onCreate runs on the main thread, so this handler posts Runnables to the main looper, not to
     * the worker thread.
     */
    private Handler handler = null;
    /**
     * Rebuilt for each intent from Prefix_Index, and again inside getLoginResponse, so requests
     * always go to the currently selected server.
     */
    private StockSensorApiCallBackImpl stockSensorApiCallBack = null;
    /**
     * The request sends the page number as it stands. Callers set it to 1 before the first
     * request, and it is advanced only after a page has been stored. The page count is taken from
     * the response to page 1.
     */
    private int WhiteListDevicesPageNumber = 1;
    private int WhiteListDevicesPageCount = 0;

    private int unassignedDevicesPageNumber = 1;
    private int unassignedDevicesPageCount = 0;
    // a failed page is fetched again at most this many times in a row
    private static final int MAX_PAGE_RETRIES = 3;
    /**
     * Both download stages share this counter. It is reset at the start of each stage and after
     * every stored page, so MAX_PAGE_RETRIES limits consecutive failures of one page, not failures
     * over the whole download.
     */
    private int pageRetries = 0;

    /**
     * Created, updated and dismissed only inside Runnables posted to the login activity's UI
     * thread.
     */
    private ProgressDialog progressDialog = null;

    public BackgroundService() {
        super(BackgroundService.class.getName());
        // With redelivery off, an intent that was being handled when the process died is not
        // delivered again, and onHandleIntent does not see it a second time.
        this.setIntentRedelivery(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A fresh instance starts not stopped. Only this instance's onDestroy sets the flag.
        stopService = false;
        MyBugfender.Log.d(TAG, "BackgroundService onCreate!");
        handler = new Handler(Looper.myLooper());
        //get powerManager service
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //Create a wake lock for this Service
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
        // acquired for each intent, released once in onDestroy
        wakeLock.setReferenceCounted(false);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        MyBugfender.Log.d(TAG, "BackgroundService Started!");
        // A null intent runs no stage at all.
        if (intent != null) {
            if (wakeLock != null) {
                //Acquire wake lock before executing business logic which can take some time
                wakeLock.acquire();
                MyBugfender.Log.d(TAG, "BackgroundService wakeLock.acquire!");
            }

            // Credentials are published to Common.harborCredentials before any stage runs. If
            // reading them throws, the error is only printed and the stages go on with whatever
            // the fields held.
            try {
                UserName = intent.getStringExtra(EXTRA_USERNAME);
                Password = intent.getStringExtra(EXTRA_PASSWORD);
                Prefix_Index = intent.getIntExtra(EXTRA_PREFIX_INDEX, 0);
                Common.harborCredentials = new HarborCredentials(UserName, Password, Prefix_Index);

                stockSensorApiCallBack = new StockSensorApiCallBackImpl(Prefix_Index);
            }catch (Exception e){
                e.printStackTrace();
            }

            // showProgress posts the dialog creation to the UI thread, so the dialog may not exist
            // yet when the first progress messages are posted.
            showProgressDialog = intent.getBooleanExtra(EXTRA_SHOW_PROGRESS_DIALOG_ENABLE,false);
            if(showProgressDialog){
                showProgress();
            }

            // Login stage. A 200 response goes to setLoginResponse, which shows its own alert when
            // the server reports failure. Any other status shows a credentials alert for 401 and a
            // connection alert otherwise. Both failure paths end the whole job.
            if (intent.getBooleanExtra(EXTRA_LOGIN_ENABLE,false)) {
                HttpModel httpModel = getLoginResponse();
                if(httpModel.getStatusCode() == 200){
                    boolean success = setLoginResponse(httpModel);
                    if(!success){
                        dismissProgress();
                        // stopSelf() without a start id ends the service even if more intents are
                        // queued. The return skips all remaining stages of this intent.
                        stopSelf();
                        return;
                    }
                }else{
                    if(showProgressDialog){
                        dismissProgress();
                        if (httpModel.getStatusCode() == 401) {
                            Common.showAlertDialog(LoginActivity.loginActivity, "Please correct username/password.", null, false);
                        } else {
                            Common.showAlertDialog(LoginActivity.loginActivity, "Cannot connect to server, please try again.", null, false);
                        }
                    }
                    stopSelf();
                    return;
                }
            }

            // Whitelist stage. Page 1 is fetched first. If the response has no pageCount key, the
            // stage is skipped without any alert. Otherwise page 1 is stored, which also clears
            // the old whitelist rows.
            if (intent.getBooleanExtra(EXTRA_WHITELIST_ENABLED,false)) {
                try {
                    WhiteListDevicesPageNumber = 1;
                    pageRetries = 0;
                    HttpModel httpModel = getWhiteListDevicesResponse();
                    if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
                        JSONObject hGetJsonResponse = new JSONObject(httpModel.getResponse());
                        if (hGetJsonResponse.has("pageCount")) {
                            if (WhiteListDevicesPageNumber == 1) {
                                WhiteListDevicesPageCount = hGetJsonResponse.optInt("pageCount");
                            }

                            boolean success = setWhiteListDevicesResponse(httpModel);
                            // The loop fetches and stores the page held in
                            // WhiteListDevicesPageNumber and advances only after a store succeeds.
                            // It ends after the page numbered pageCount; with pageCount 3 it exits
                            // once the number reaches 4. It is skipped entirely when pageCount is
                            // 0 or 1.
                            while (success && WhiteListDevicesPageNumber <= WhiteListDevicesPageCount && WhiteListDevicesPageCount > 1) {
                                if(setWhiteListDevicesResponse(getWhiteListDevicesResponse())){
                                    WhiteListDevicesPageNumber++;
                                }else{
                                    success = false;
                                    break;
                                }
                            }

                            // A failed page, after its retries, alerts in dialog mode and ends the
                            // job. An exception thrown elsewhere in this stage is only logged, and
                            // processing continues to the next stage.
                            if (!success) {
                                if(showProgressDialog){
                                    dismissProgress();
                                    Common.showAlertDialog(LoginActivity.loginActivity, "Issue occur while getting WhiteListDevices.", null, false);
                                }
                                stopSelf();
                                return;
                            }
                        }
                    }
                }catch(Exception e){
                    MyBugfender.Log.e(TAG, e);
                }
            }

            // canStop() is true if the service was destroyed or the persisted stop flag is set.
            // Checking it here keeps a stopped job from starting the unassigned download.
            if(canStop()){
                dismissProgress();
                stopSelf();
                return;
            }

            // Unassigned-device stage. It follows the same page-1-then-loop pattern as the
            // whitelist stage, but each failure path alerts and returns directly. A missing
            // pageCount key skips the stage without any alert.
            if (intent.getBooleanExtra(EXTRA_UNASSIGNED_ENABLED,false)) {
                try {
                    unassignedDevicesPageNumber = 1;
                    pageRetries = 0;
                    HttpModel httpModel = getUnassignedDevicesResponse();
                    if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
                        JSONObject hGetJsonResponse = new JSONObject(httpModel.getResponse());
                        if (hGetJsonResponse.has("pageCount")) {
                            if (unassignedDevicesPageNumber == 1) {
                                unassignedDevicesPageCount = hGetJsonResponse.optInt("pageCount");
                            }
                            if(setUnassignedDevicesResponse(httpModel)){
                                // The loop starts from page number 1 and advances after each
                                // stored page. A page count of 0 or 1 skips it.
                                while (unassignedDevicesPageNumber <= unassignedDevicesPageCount && unassignedDevicesPageCount > 1) {
                                    if(setUnassignedDevicesResponse(getUnassignedDevicesResponse())){
                                        unassignedDevicesPageNumber++;
                                    }else{
                                        if(showProgressDialog){
                                            dismissProgress();
                                            Common.showAlertDialog(LoginActivity.loginActivity, "Issue occur while getting UnassignedDevices.", null, false);
                                        }
                                        stopSelf();
                                        return;
                                    }
                                }
                                Log.e(TAG, "onHandleIntent: while");
                            }else{
                                if(showProgressDialog){
                                    dismissProgress();
                                    Common.showAlertDialog(LoginActivity.loginActivity, "Issue occur while getting UnassignedDevices.", null, false);
                                }
                                stopSelf();
                                return;
                            }
                        }
                    }
                }catch(Exception e){
                    MyBugfender.Log.e(TAG, e);
                }
            }

            // This check repeats the one between earlier stages, so a stop set during the
            // unassigned download prevents the hand-off that follows.
            if(canStop()){
                Log.e(TAG, "onHandleIntent: canStop() after Unassigned download");
                dismissProgress();
                stopSelf();
                return;
            }

            Log.e(TAG, "onHandleIntent: EXTRA_SMART_DEVICE_TYPE_ENABLE => " + intent.getBooleanExtra(EXTRA_SMART_DEVICE_TYPE_ENABLE,false));
            // The final stage is posted to the main-thread handler. There the network is checked
            // and SmartDeviceTypeBackgroundService is started with the same credentials, server
            // index and flag taken from the captured intent. With no network, only a log entry is
            // written.
            if (intent.getBooleanExtra(EXTRA_SMART_DEVICE_TYPE_ENABLE,false)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        boolean isConnected = NetworkUtil.CheckNetwork(getApplicationContext());
                        if (isConnected) {
                            MyBugfender.Log.d(TAG, "SmartDeviceTypeBackgroundService");
                            Intent bgServiceIntent = new Intent(Intent.ACTION_SYNC, null,
                                    getApplicationContext(), SmartDeviceTypeBackgroundService.class);
                            bgServiceIntent.putExtra(SmartDeviceTypeBackgroundService.EXTRA_USERNAME, intent.getStringExtra(BackgroundService.EXTRA_USERNAME));
                            bgServiceIntent.putExtra(SmartDeviceTypeBackgroundService.EXTRA_PASSWORD, intent.getStringExtra(BackgroundService.EXTRA_PASSWORD));
                            bgServiceIntent.putExtra(SmartDeviceTypeBackgroundService.EXTRA_PREFIX_INDEX, intent.getIntExtra(BackgroundService.EXTRA_PREFIX_INDEX, 0));
                            bgServiceIntent.putExtra(SmartDeviceTypeBackgroundService.EXTRA_SMARTDEVICETYPE_ENABLE, intent.getBooleanExtra(BackgroundService.EXTRA_SMART_DEVICE_TYPE_ENABLE,false));
                            getApplicationContext().startService(bgServiceIntent);
                        } else {
                            MyBugfender.Log.d(TAG, "Not connected to Internet in SmartDeviceTypeBackgroundService");
                        }

                    }
                });
                // In dialog mode, with the login screen still alive, this stage also saves the
                // session and moves the login screen forward. Without the smart-device-type extra,
                // none of this happens.
                if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()){
                    moveToNextPage();
                }
            }

        }
    }

    /**
     * Builds the request for the page in WhiteListDevicesPageNumber. The token comes from
     * SPreferences, where setLoginResponse stored it, and the Wi-Fi MAC address goes in the
     * gateway-MAC key. The method is synchronized on the service, like the other request and store
     * methods.
     */
    private synchronized HttpModel getWhiteListDevicesResponse() {
        showProgressMessage("Request for WhiteListDevice Page : " + WhiteListDevicesPageNumber);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put(ApiConstants.WHITELIST_REQ_KEY.BD_TOKEN, SPreferences.getBdToken(this));
        queryParam.put(ApiConstants.WHITELIST_REQ_KEY.USERNAME, UserName);
        queryParam.put(ApiConstants.WHITELIST_REQ_KEY.G_W_MAC, Utils.getWIFIMacAddress(this));
        queryParam.put(ApiConstants.WHITELIST_REQ_KEY.PAGE_NUMBER, Integer.toString(WhiteListDevicesPageNumber));
        return stockSensorApiCallBack.getWhiteListDevices(Config.getBaseURL(this, Prefix_Index), queryParam);
    }

    /**
     * Stores one whitelist page. It returns true when the page is stored or when the server
     * reports no pages. It returns false when the job is stopping, when the database write fails,
     * or when the retries are used up. Unreadable JSON, or an empty response that carries an
     * exception, triggers a refetch of the same page number.
     */
    private synchronized boolean setWhiteListDevicesResponse(HttpModel httpModel) {
        if(canStop()){
            return false;
        }
        if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
            try {
                JSONObject hGetJsonResponse = new JSONObject(httpModel.getResponse());
                // The page count is only updated from page 1. A later page reporting a different
                // count does not change how many pages are fetched.
                if (hGetJsonResponse.has("pageCount")) {
                    if (WhiteListDevicesPageNumber == 1) {
                        WhiteListDevicesPageCount = hGetJsonResponse.optInt("pageCount");
                    }
                }

                SqLiteWhiteListDeviceModel whiteListDevice = new SqLiteWhiteListDeviceModel();
                // Page 1 clears the whole local whitelist, so the download replaces the list
                // rather than merging into it. Later pages only add rows. A response carrying an
                // exception does not clear anything.
                if (WhiteListDevicesPageNumber == 1 && httpModel.getException() == null) {
                    whiteListDevice.delete(this);
                }
                // When the count is 0 or less, the table cleared by page 1 is left empty and the
                // call reports success.
                if (WhiteListDevicesPageCount <= 0) {
                    return true;
                }
                showProgressMessage("WhiteListDevices Successfully Downloaded Page " + WhiteListDevicesPageNumber + "/" + WhiteListDevicesPageCount);

                if (hGetJsonResponse.has("whitelist") && !hGetJsonResponse.isNull("whitelist")) {
                    JSONArray deviceList = hGetJsonResponse.optJSONArray("whitelist");
                    List<String> columnList = new ArrayList<>();
                    SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(this);
                    try {
                        db.beginTransaction();
                        // A single compiled INSERT OR REPLACE statement is reused for every row. A
                        // row that matches an existing key replaces it instead of failing the
                        // page.
                        SQLiteStatement sqLiteStatement = db.compileStatement("INSERT OR REPLACE into WhiteListDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,PasswordFlag,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,CoolerId,LastRecordEventTime,ShippingId,AccessToken) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

                        for (int index = 0; index < deviceList.length(); index++) {
                            JSONArray deviceJSON = deviceList.optJSONArray(index);
                            // the first row holds the column names
                            if (index == 0) {
                                // Header names are gathered into columnList. The row fields below
                                // are still read by fixed position, so the server's column order
                                // must match these indexes.
                                for (int columnIndex = 0; columnIndex < deviceJSON.length(); columnIndex++) {
                                    columnList.add(deviceJSON.optString(columnIndex, ""));
                                }
                            } else {
                                // Each later row is itself an array. Positions 0 to 20 map to the
                                // model fields in order, and a missing or non-numeric integer
                                // falls back to 0 through optInt.
                                int smartDeviceId = deviceJSON.optInt(0);
                                int smartDeviceTypeId = deviceJSON.optInt(1);
                                String serialNumber = deviceJSON.optString(2, "");
                                String macAddress = deviceJSON.optString(3, "");
                                String iBeaconUuid = deviceJSON.optString(4, "");
                                int iBeaconMajor = deviceJSON.optInt(5);
                                int iBeaconMinor = deviceJSON.optInt(6);
                                String eddystoneUid = deviceJSON.optString(7, "");
                                String eddystoneNameSpace = deviceJSON.optString(8, "");
                                String eddystoneURL = deviceJSON.optString(9, "");
                                String primarySASToken = deviceJSON.optString(10, "");
                                String secondrySASToken = deviceJSON.optString(11, "");
                                // Position 12 falls back to the library's default password instead
                                // of an empty string, so every stored row has a password value.
                                String defaultPassword = deviceJSON.optString(12, DefaultPassword.PWD_DEFAULT.getPassword());
                                String passwordGroup1 = deviceJSON.optString(13, "");
                                String passwordGroup2 = deviceJSON.optString(14, "");
                                String passwordGroup3 = deviceJSON.optString(15, "");
                                String passwordGroup4 = deviceJSON.optString(16, "");
                                String passwordGroup5 = deviceJSON.optString(17, "");
                                String CoolerId = deviceJSON.optString(18, "");
                                String LastRecordEventTime = deviceJSON.optString(19, "");
                                String accessToken = deviceJSON.optString(20, "");

                                SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = new SqLiteWhiteListDeviceModel();
                                sqLiteWhiteListDeviceModel.setSmartDeviceId(smartDeviceId);
                                sqLiteWhiteListDeviceModel.setSmartDeviceTypeId(smartDeviceTypeId);
                                sqLiteWhiteListDeviceModel.setSerialNumber(serialNumber);
                                sqLiteWhiteListDeviceModel.setMacAddress(macAddress);
                                sqLiteWhiteListDeviceModel.setIBeaconUuid(iBeaconUuid);
                                sqLiteWhiteListDeviceModel.setIBeaconMajor(iBeaconMajor);
                                sqLiteWhiteListDeviceModel.setIBeaconMinor(iBeaconMinor);
                                sqLiteWhiteListDeviceModel.setEddystoneUid(eddystoneUid);
                                sqLiteWhiteListDeviceModel.setEddystoneNameSpace(eddystoneNameSpace);
                                sqLiteWhiteListDeviceModel.setEddystoneURL(eddystoneURL);
                                sqLiteWhiteListDeviceModel.setPrimarySASToken(primarySASToken);
                                sqLiteWhiteListDeviceModel.setSecondrySASToken(secondrySASToken);
                                // Every downloaded whitelist row is stored with PasswordFlag 0,
                                // whatever the server sent.
                                sqLiteWhiteListDeviceModel.setPasswordFlag(0);
                                sqLiteWhiteListDeviceModel.setDefaultPassword(defaultPassword);
                                sqLiteWhiteListDeviceModel.setPasswordGroup1(passwordGroup1);
                                sqLiteWhiteListDeviceModel.setPasswordGroup2(passwordGroup2);
                                sqLiteWhiteListDeviceModel.setPasswordGroup3(passwordGroup3);
                                sqLiteWhiteListDeviceModel.setPasswordGroup4(passwordGroup4);
                                sqLiteWhiteListDeviceModel.setPasswordGroup5(passwordGroup5);
                                sqLiteWhiteListDeviceModel.setCoolerId(CoolerId);
                                sqLiteWhiteListDeviceModel.setLastRecordEventTime(LastRecordEventTime);
                                sqLiteWhiteListDeviceModel.setAccessToken(accessToken);
                                sqLiteWhiteListDeviceModel.saveStatement(sqLiteStatement);
                            }
                        }
                        // The rows of this page are committed only when every row was saved. An
                        // exception skips this call, so endTransaction in finally rolls the whole
                        // page back.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        // Database failures return false directly, without the refetch used for
                        // bad responses, because this return comes before the outer catch.
                        return false;
                    } finally {
                        db.endTransaction();
                    }
                }

                if (WhiteListDevicesPageNumber == WhiteListDevicesPageCount) {

                } else if (WhiteListDevicesPageNumber != WhiteListDevicesPageCount
                        && WhiteListDevicesPageNumber != 0 && WhiteListDevicesPageCount != 0) {

                }

                // A stored page resets the counter, so the next page gets its own three retries.
                pageRetries = 0;
                return true;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                // The counter is compared before it is incremented, and && stops at the first
                // false. Values 0, 1 and 2 each allow a refetch, so a page gets at most three
                // retries (four attempts) before false is returned.
                return pageRetries++ < MAX_PAGE_RETRIES && setWhiteListDevicesResponse(getWhiteListDevicesResponse());
            }
        } else if(httpModel != null && Utils.isNetworkAvailable(this) && httpModel.getException() != null && pageRetries++ < MAX_PAGE_RETRIES){
            return setWhiteListDevicesResponse(getWhiteListDevicesResponse());
        }
        return false;
    }

    /**
     * Builds the request for the page in unassignedDevicesPageNumber. The progress text includes
     * the total once a page count greater than 0 is known from an earlier response.
     */
    private synchronized HttpModel getUnassignedDevicesResponse() {
        if (unassignedDevicesPageCount == 0) {
            showProgressMessage("Request for UnassignedDevices Page : " + unassignedDevicesPageNumber);
        } else {
            showProgressMessage("Request for UnassignedDevices Page :  " + unassignedDevicesPageNumber + "/" + unassignedDevicesPageCount);
        }

        Map<String, String> queryParam = new HashMap<>();
        queryParam.put(ApiConstants.UNASSIGNED_REQ_KEY.BD_TOKEN, SPreferences.getBdToken(this));
        queryParam.put(ApiConstants.UNASSIGNED_REQ_KEY.USERNAME, UserName);
        queryParam.put(ApiConstants.UNASSIGNED_REQ_KEY.PAGE_NUMBER, Integer.toString(unassignedDevicesPageNumber));

        // When a sentOn value was saved by an earlier full download, it is sent as LAST_SENT_ON.
        // That way the server receives the time it reported at the end of the previous sync.
        if (!TextUtils.isEmpty(SPreferences.getLastSentOn(this))) {
            queryParam.put(ApiConstants.UNASSIGNED_REQ_KEY.LAST_SENT_ON, SPreferences.getLastSentOn(this));
        }

        return stockSensorApiCallBack.getUnassignedDevices(Config.getBaseURL(this, Prefix_Index), queryParam);
    }

    /**
     * Stores one unassigned-device page. First it removes local rows the server now lists as
     * linked, along with rows belonging to other users. Then it replaces the page's rows. Return
     * values and retries follow the same rules as the whitelist page, except that an empty
     * response on page 1 is not retried.
     */
    private synchronized boolean setUnassignedDevicesResponse(HttpModel httpModel) {
        if(canStop()){
            return false;
        }

        try {
            if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject hGetJsonResponse = new JSONObject(httpModel.getResponse());
                if (hGetJsonResponse.has("pageCount")) {
                    if (unassignedDevicesPageNumber == 1) {
                        unassignedDevicesPageCount = hGetJsonResponse.optInt("pageCount");
                    }
                }

                int recordCount = 0;
                if (hGetJsonResponse.has("recordCount")) {
                    recordCount = hGetJsonResponse.optInt("recordCount");
                }

                SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(this);
                SqLiteUnassignedDeviceModel unassignedDeviceModel = new SqLiteUnassignedDeviceModel();
                // The number of local rows decides whether any deleting is needed. With an empty
                // table, both cleanup blocks below are skipped.
                long recordAvailable = unassignedDeviceModel.count(this);

                JSONArray linkedDevicesArray = null;
                if (recordAvailable > 0 && hGetJsonResponse.has("linkedDevices") && !hGetJsonResponse.isNull("linkedDevices")) {
                    try {
                        linkedDevicesArray = hGetJsonResponse.optJSONArray("linkedDevices");
                        String deviceIds = "";
                        if(linkedDevicesArray != null && linkedDevicesArray.length() > 0){
                            StringBuilder idList = new StringBuilder();
                            for (int index = 0; index < linkedDevicesArray.length(); index++) {
                                // Each linked id is trimmed and parsed as a long. Entries that do
                                // not parse are logged and left out. For example, ["12", " 7",
                                // "x"] gives "12,7". Only numbers therefore enter the IN list.
                                String id = linkedDevicesArray.optString(index, "").trim();
                                try {
                                    long smartDeviceId = Long.parseLong(id);
                                    if (idList.length() > 0) {
                                        idList.append(",");
                                    }
                                    idList.append(smartDeviceId);
                                } catch (NumberFormatException e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            }
                            deviceIds = idList.toString();
                        }
                        if(!TextUtils.isEmpty(deviceIds)){
                            db.execSQL("DELETE FROM UnassignedDevice WHERE SmartDeviceId IN (" + deviceIds + ")");
                        }
                        // Rows saved under a different user id than the one stored at login are
                        // removed, so the table keeps only the current user's devices. Any
                        // exception in this cleanup is logged, and the page is still stored.
                        db.execSQL("DELETE FROM UnassignedDevice WHERE UserId <> " + SPreferences.getUserId(this));

                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }

                // With no pages and no records reported, there is nothing to insert. The cleanup
                // above still applies.
                if (unassignedDevicesPageCount <= 0 && recordCount <= 0) {
                    return true;
                }

                // recordsCount is the raw array length, header row included. Only a missing or
                // empty devices array leaves it at 0.
                int recordsCount = 0;
                if (hGetJsonResponse.has("devices") && !hGetJsonResponse.isNull("devices")) {
                    JSONArray devices = hGetJsonResponse.optJSONArray("devices");
                    recordsCount = devices.length();
                    try {
                        // Before inserting, existing rows whose ids appear in this page are
                        // deleted. Row 0 is the header and is skipped. Ids are joined with a
                        // leading comma that substring(1) drops, so rows 5 and 9 give "5,9".
                        if (recordAvailable > 0) {
                            String deviceIds = "";
                            for (int index = 0; index < devices.length(); index++) {
                                if (index != 0) {
                                    JSONArray deviceJSON = devices.optJSONArray(index);
                                    deviceIds += "," + deviceJSON.optInt(0);
                                }
                            }
                            if(!TextUtils.isEmpty(deviceIds)){
                                db.execSQL("DELETE FROM UnassignedDevice WHERE SmartDeviceId IN (" + deviceIds.substring(1) + ")");
                            }
                        }

                        // The inserts for one page share a single transaction. Any exception rolls
                        // back the inserts and returns false, without a retry.
                        db.beginTransaction();
                        SQLiteStatement sqLiteStatement = db.compileStatement("INSERT OR REPLACE into UnassignedDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,UserId,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,LastRecordEventTime,ShippingId,AccessToken,StaticMac) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);");

                        // the first row holds the column names
                        for (int index = 0; index < devices.length(); index++) {
                            if (index != 0) {
                                JSONArray deviceJSON = devices.optJSONArray(index);
                                SqLiteUnassignedDeviceModel sqLiteUnassignedDeviceModel = new SqLiteUnassignedDeviceModel();
                                sqLiteUnassignedDeviceModel.setSmartDeviceId(deviceJSON.optInt(0));
                                sqLiteUnassignedDeviceModel.setSmartDeviceTypeId(deviceJSON.optInt(1));
                                sqLiteUnassignedDeviceModel.setSerialNumber(deviceJSON.optString(2, ""));
                                sqLiteUnassignedDeviceModel.setMacAddress(deviceJSON.optString(3, ""));
                                sqLiteUnassignedDeviceModel.setIBeaconUuid(deviceJSON.optString(4, ""));
                                sqLiteUnassignedDeviceModel.setIBeaconMajor(deviceJSON.optInt(5));
                                sqLiteUnassignedDeviceModel.setIBeaconMinor(deviceJSON.optInt(6));
                                sqLiteUnassignedDeviceModel.setEddystoneUid(deviceJSON.optString(7, ""));
                                sqLiteUnassignedDeviceModel.setEddystoneNameSpace(deviceJSON.optString(8, ""));
                                sqLiteUnassignedDeviceModel.setEddystoneURL(deviceJSON.optString(9, ""));
                                sqLiteUnassignedDeviceModel.setPrimarySASToken(deviceJSON.optString(10, ""));
                                sqLiteUnassignedDeviceModel.setSecondrySASToken(deviceJSON.optString(11, ""));
                                // The owner comes from the stored user id, not from the row. This
                                // is the value the UserId cleanup above compares against.
                                sqLiteUnassignedDeviceModel.setUserId(SPreferences.getUserId(this));
                                sqLiteUnassignedDeviceModel.setDefaultPassword(deviceJSON.optString(12, DefaultPassword.PWD_DEFAULT.getPassword()));
                                sqLiteUnassignedDeviceModel.setPasswordGroup1(deviceJSON.optString(13, ""));
                                sqLiteUnassignedDeviceModel.setPasswordGroup2(deviceJSON.optString(14, ""));
                                sqLiteUnassignedDeviceModel.setPasswordGroup3(deviceJSON.optString(15, ""));
                                sqLiteUnassignedDeviceModel.setPasswordGroup4(deviceJSON.optString(16, ""));
                                sqLiteUnassignedDeviceModel.setPasswordGroup5(deviceJSON.optString(17, ""));
                                // Positions 18 and 19 are read as shipping id and static MAC. The
                                // whitelist uses those positions for different fields, so the two
                                // layouts differ from position 18 on.
                                sqLiteUnassignedDeviceModel.setShippingId(deviceJSON.optString(18, ""));
                                sqLiteUnassignedDeviceModel.setStaticMac(deviceJSON.optString(19, ""));
                                sqLiteUnassignedDeviceModel.saveStatement(sqLiteStatement);
                            }
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        return false;
                    } finally {
                        db.endTransaction();
                    }
                }
                showProgressMessage("UnassignedDevices Successfully Downloaded Page " + unassignedDevicesPageNumber + "/" + unassignedDevicesPageCount);

                // sentOn is saved only after the last page, and only when that page had a devices
                // array. A count of 1 saves it right after page 1. Stopping partway therefore
                // leaves the previous value in place.
                if (recordsCount == 0) {
                } else if (unassignedDevicesPageNumber == unassignedDevicesPageCount) {
                    if (hGetJsonResponse.has("sentOn")) {
                        SPreferences.setLastSentOn(this, hGetJsonResponse.optString("sentOn"));
                    }
                } else if (unassignedDevicesPageNumber != unassignedDevicesPageCount
                        && unassignedDevicesPageNumber != 0 && unassignedDevicesPageCount != 0) {

                }

                // A successful page resets the shared retry counter, as in the whitelist store.
                pageRetries = 0;
                return true;
            }
        }catch (Exception e){
            MyBugfender.Log.e(TAG, e);
            // Unreadable JSON refetches the same page number. The retry limit works as in the
            // whitelist store: at most three retries in a row.
            return pageRetries++ < MAX_PAGE_RETRIES && setUnassignedDevicesResponse(getUnassignedDevicesResponse());
        }

        if(httpModel != null && Utils.isNetworkAvailable(this) && httpModel.getException() != null){
            // Empty responses are retried only for pages after the first. A page-1 failure returns
            // false at once.
            if(unassignedDevicesPageNumber > 1 && pageRetries++ < MAX_PAGE_RETRIES){
                return setUnassignedDevicesResponse(getUnassignedDevicesResponse());
            }
        }

        return false;
    }

    /**
     * onDestroy releases the wake lock and swallows any Throwable so that teardown always
     * finishes. It then marks the service stopped, so canStop() refuses further pages, and closes
     * the dialog if one is showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyBugfender.Log.d(TAG, "BackgroundService onDestroy!");
        //Release wake lock
        if (wakeLock != null) {
            try {
                wakeLock.release();
                MyBugfender.Log.d(TAG, "BackgroundService wakeLock.release()!");
            } catch (Throwable th) {
                //ignored
            }
        }

        stopService = true;
        dismissProgress();
    }

    /**
     * Builds the login request: user name as the BD id, password, Wi-Fi MAC, a registration flag
     * of false, a limit of 1, and an app-info JSON that includes the current latitude and
     * longitude text.
     */
    private synchronized HttpModel getLoginResponse() {
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.BD_ID, UserName);
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.PASSWORD, Password);
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.G_W_MAC, Utils.getWIFIMacAddress(this));
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.G_W_REG_FLAG, "false");
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.LIMIT, "1");
        queryParam.put(ApiConstants.LOGIN_REQ_KEY.APP_INFO, AppInfoUtils.getJsonString(this, GetLocationUtils.getLatitudeText(this), GetLocationUtils.getLongitudeText(this)));

        // The callback is rebuilt here, so login uses the current Prefix_Index even if the earlier
        // construction failed.
        stockSensorApiCallBack = new StockSensorApiCallBackImpl(Prefix_Index);
        return stockSensorApiCallBack.callLogin(Config.getBaseURL(this, Prefix_Index), queryParam);
    }


    /**
     * Applies a login response. It returns true only when the JSON has success true. A false
     * success shows an alert in dialog mode. A missing key, an empty body or a parse error returns
     * false without any alert.
     */
    private synchronized boolean setLoginResponse(HttpModel httpModel) {
        try {
            if (!TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject hGetJsonResponse = new JSONObject(httpModel.getResponse());
                if (hGetJsonResponse.has("success")) {
                    if (hGetJsonResponse.optBoolean("success")) {
                        if (hGetJsonResponse.has("roleName")) {
                            SPreferences.setRoleName(this, hGetJsonResponse.optString("roleName"));
                        }
                        Common.harborCredentials = new HarborCredentials(UserName, Password, Prefix_Index);
                        // Clearing the persisted stop flag here lets canStop() pass for the
                        // download stages that follow in the same intent.
                        SPreferences.setIsStop(this, false);

                        // The single HasConfigurationModule value grants or revokes all three
                        // module access flags together. It defaults to false when absent.
                        boolean HasConfigurationModule = false;
                        if (hGetJsonResponse.has("HasConfigurationModule")) {
                            HasConfigurationModule = hGetJsonResponse.optBoolean("HasConfigurationModule");
                        }

                        // userId and bdToken are written even when the response omits them. This
                        // replaces whatever an earlier login stored with 0 and a blank token.
                        Integer userId = 0;
                        String bdToken = "";
                        if (hGetJsonResponse.has("userId")) {
                            userId = hGetJsonResponse.optInt("userId");
                            if (userId == null) {
                                userId = 0;
                            }
                        }
                        if (hGetJsonResponse.has("bdToken")) {
                            bdToken = hGetJsonResponse.optString("bdToken");
                        }
                        SPreferences.setUserId(this, userId);
                        SPreferences.setFactorySetupModuleAccess(this, HasConfigurationModule);
                        SPreferences.setProvisionDeviceModuleAccess(this, HasConfigurationModule);
                        SPreferences.setDeviceDiagnosticsModuleAccess(this, HasConfigurationModule);
                        SPreferences.setLastLogin(this);
                        SPreferences.setBdToken(this, bdToken);

                        if (hGetJsonResponse.has("isLimitLocation")) {
                            SPreferences.setIsLimitLocation(this, hGetJsonResponse.optBoolean("isLimitLocation"));
                        }
                        // The smart-device-type table is emptied and rebuilt from this response,
                        // so types dropped by the server disappear locally.
                        SqLiteSmartDeviceTypeConfigModel smartDeviceTypeConfigTable = new SqLiteSmartDeviceTypeConfigModel();
                        smartDeviceTypeConfigTable.delete(this);
                        if (hGetJsonResponse.has("smartDeviceTypeConfig") && !hGetJsonResponse.isNull("smartDeviceTypeConfig")) {
                            JSONArray smartDeviceTypeConfig = hGetJsonResponse.optJSONArray("smartDeviceTypeConfig");
                            for (int index = 0; index < smartDeviceTypeConfig.length(); index++) {
                                JSONObject smartDeviceTypeFeatureObject = smartDeviceTypeConfig.optJSONObject(index);
                                int smartDeviceTypeId = smartDeviceTypeFeatureObject.optInt("SmartDeviceTypeId");
                                String smartDeviceType = smartDeviceTypeFeatureObject.optString("SmartDeviceType");
                                int clientId = smartDeviceTypeFeatureObject.optInt("ClientId");
                                String client = smartDeviceTypeFeatureObject.optString("Client");
                                String reference = smartDeviceTypeFeatureObject.optString("Reference");
                                String serialNumberPrefix = smartDeviceTypeFeatureObject.optString("SerialNumberPrefix");
                                int hwMajor = smartDeviceTypeFeatureObject.optInt("HwMajor");
                                int hwMinor = smartDeviceTypeFeatureObject.optInt("HwMinor");
                                // A missing LatestFirmware becomes 0, narrowed from double to
                                // float.
                                float latestFirmware = (float) smartDeviceTypeFeatureObject.optDouble("LatestFirmware", 0);

                                JSONObject smartDeviceTypeConfigObject = smartDeviceTypeFeatureObject.optJSONObject("SmartDeviceTypeConfig");
                                // The nested config object is stored as its JSON text, or as an
                                // empty string when absent.
                                String configuration = smartDeviceTypeConfigObject != null ? smartDeviceTypeConfigObject.toString() : "";

                                SqLiteSmartDeviceTypeConfigModel smartDeviceTypeConfigModel = new SqLiteSmartDeviceTypeConfigModel();
                                // Because the table was just emptied, this lookup finds a row only
                                // when the array repeats a type and client pair. In that case the
                                // later entry replaces the earlier one.
                                List<SqLiteSmartDeviceTypeConfigModel> smartDeviceTypeConfigModelList = smartDeviceTypeConfigModel.load(this, " SmartDeviceTypeId = ?  AND ClientId = ?", new String[]{Integer.toString(smartDeviceTypeId), Integer.toString(clientId)});
                                if (smartDeviceTypeConfigModelList.size() > 0) {
                                    smartDeviceTypeConfigModelList.get(0).delete(this);
                                }

                                smartDeviceTypeConfigModel = new SqLiteSmartDeviceTypeConfigModel();
                                smartDeviceTypeConfigModel.setSmartDeviceTypeId(smartDeviceTypeId);
                                smartDeviceTypeConfigModel.setSmartDeviceType(smartDeviceType);
                                smartDeviceTypeConfigModel.setClientId(clientId);
                                smartDeviceTypeConfigModel.setClient(client);
                                smartDeviceTypeConfigModel.setReference(reference);
                                smartDeviceTypeConfigModel.setSerialNumberPrefix(serialNumberPrefix);
                                smartDeviceTypeConfigModel.setHwMajor(hwMajor);
                                smartDeviceTypeConfigModel.setHwMinor(hwMinor);
                                smartDeviceTypeConfigModel.setLatestFirmware(latestFirmware);
                                smartDeviceTypeConfigModel.setConfiguration(configuration);
                                smartDeviceTypeConfigModel.save(this);
                            }
                        }
                        return true;
                    } else {
                        // This alert runs before returning false. In that case onHandleIntent then
                        // calls dismissProgress again and stops the service.
                        if (showProgressDialog) {
                            dismissProgress();
                            Common.showAlertDialog(LoginActivity.loginActivity, "Cannot connect to server, please try again.", null, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    /**
     * Posts the dismissal to the login activity's UI thread. The dialog itself is checked there,
     * so a dialog not yet created or already closed is left alone.
     */
    private void dismissProgress(){
        if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()){
            LoginActivity.loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Creates the dialog on the UI thread. The activity is checked again inside run because it may
     * finish between posting and running. The dialog cannot be cancelled by back or by an outside
     * touch, so it stays up until the service dismisses it.
     */
    private void showProgress(){
        try {
            if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
                LoginActivity.loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()){
                                progressDialog = new ProgressDialog(LoginActivity.loginActivity);
                                progressDialog.setMessage("Please Wait");
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(false);
                                progressDialog.setCanceledOnTouchOutside(false);
                                // requestWindowFeature must come before show(), which is why the
                                // title is removed before the dialog is displayed.
                                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the dialog text and logs it, but only once the dialog is showing. Messages posted
     * before showProgress has run are dropped.
     */
    private void showProgressMessage(final String message){
        if(!TextUtils.isEmpty(message) && LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()){
            LoginActivity.loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(progressDialog != null && progressDialog.isShowing()){
                            MyBugfender.Log.d(TAG, "" + message);
                            progressDialog.setMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Saves the session for later use: the user name and password (empty values keep the stored
     * ones), the server index, and the name and URL of the first offline server whose id equals
     * Prefix_Index. It then closes the dialog and asks the login activity to move on, on the UI
     * thread.
     */
    private void moveToNextPage(){
        if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
            if (!TextUtils.isEmpty(UserName)) {
                SPreferences.setUserName(this, UserName);
            }
            if (!TextUtils.isEmpty(Password)) {
                SPreferences.setPassword(this, Password);
            }
            SPreferences.setPrefix_Index(this, Prefix_Index);
            List<ServerInfoModel> serverInfoList = ServerConfig.getOfflineList(this);
            if (serverInfoList != null) {
                for (ServerInfoModel serverInfoModel : serverInfoList) {
                    if (serverInfoModel.getId() == Prefix_Index) {
                        SPreferences.setServerName(this, "" + serverInfoModel.getName());
                        SPreferences.setServerURL(this, "" + serverInfoModel.getUrl());
                        break;
                    }
                }
            }

            LoginActivity.loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (LoginActivity.loginActivity != null) {
                            LoginActivity.loginActivity.moveToNextPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Combines this instance's destroyed flag with the persisted stop flag. The persisted flag can
     * come from outside the service and is cleared again by a successful login.
     */
    private boolean canStop(){
        if(stopService || SPreferences.getIsStop(this))
            return true;

        return false;
    }

}
