/*
 * Downloads the device type list from the server, keeps the records for three serial number
 * prefixes in the local SQLite table, and fetches their firmware files into app storage.
 * onHandleIntent reads credentials and the prefix index from the intent and builds the API
 * wrapper. Only when the enable flag is set does it call getSmartDeviceTypeResponse and, on status
 * 200, setSmartDeviceTypeResponse, which saves rows and calls downloadFile for each firmware URL.
 * These steps share the user name, prefix index and wrapper held in fields, so the wrapper must be
 * built before either helper runs. Every path ends in stopSelf.
 */
package com.selberex.stocksensor.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.network.ApiConstants;
import com.selberex.stocksensor.network.StockSensorApiCallBackImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartDeviceTypeBackgroundService extends IntentService {

    /**
     * Same key strings that SmartDeviceTypeReceiver uses when it forwards the broadcast.
     */
    public static final String EXTRA_USERNAME = "extra_UserName";
    public static final String EXTRA_PASSWORD = "extra_Password";
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";
    public static final String EXTRA_SMARTDEVICETYPE_ENABLE = "extra_SmartDeviceType_Enable";

    /**
     * Only server records whose serial number prefix equals one of these, ignoring case, are
     * stored and downloaded.
     */
    public static final String SERIAL_NUMBER_PREFIX_SBC_SS = "SBC-SS1011";
    public static final String SERIAL_NUMBER_PREFIX_SBC_SI  = "SBC-SI1011";
    public static final String SERIAL_NUMBER_PREFIX_SBC_SG  = "SBC-SG1011";

    private static final String TAG = SmartDeviceTypeBackgroundService.class.getName();

    private SPreferences mSPreferences;

    /**
     * Overwritten from every intent in onHandleIntent, with a missing string extra becoming null
     * and a missing index becoming 0.
     */
    private String UserName = null;
    private String Password = null;
    private int Prefix_Index = 0;

    private boolean stopService = false;
    /**
     * Rebuilt for every intent with that intent's prefix index; it stays null until the first
     * intent is handled.
     */
    private StockSensorApiCallBackImpl stockSensorApiCallBack = null;

    public SmartDeviceTypeBackgroundService() {
        super(SmartDeviceTypeBackgroundService.class.getName());
        // With redelivery on, Android restarts the service and passes the last intent again if the
        // process is killed before onHandleIntent returns.
        setIntentRedelivery(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopService = false;
        MyBugfender.Log.d(TAG, "SmartDeviceTypeBackgroundService onCreate!", Log.INFO);
    }

    /**
     * Runs on the IntentService worker thread one intent at a time, so the blocking network calls
     * and file writes here stay off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        MyBugfender.Log.d(TAG, "SmartDeviceTypeBackgroundService Started!", Log.INFO);

        if (intent != null) {
            try {
                UserName = intent.getStringExtra(EXTRA_USERNAME);
                Password = intent.getStringExtra(EXTRA_PASSWORD);
                Prefix_Index = intent.getIntExtra(EXTRA_PREFIX_INDEX, 0);
                // An exception here is only printed, and processing goes on to the second block
                // with whatever values the fields then hold.
                stockSensorApiCallBack = new StockSensorApiCallBackImpl(Prefix_Index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Without the enable flag nothing is fetched, and the service goes straight to
                // stopping.
                if (intent.getBooleanExtra(EXTRA_SMARTDEVICETYPE_ENABLE, false)) {
                    // Publishes this intent's credentials through the static
                    // Common.harborCredentials field before the request is made.
                    Common.harborCredentials = new HarborCredentials(UserName, Password, Prefix_Index);

                    HttpModel httpModel = getSmartDeviceTypeResponse();
                    // Any status other than 200 stops the service here without parsing; a false
                    // result from setSmartDeviceTypeResponse does the same.
                    if (httpModel.getStatusCode() == 200) {
                        if (!setSmartDeviceTypeResponse(httpModel)) {
                            stopSelf();
                            return;
                        }
                    } else {
                        stopSelf();
                        return;
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        MyBugfender.Log.d(TAG, "SmartDeviceTypeBackgroundService Stopping!");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyBugfender.Log.d(TAG, "SmartDeviceTypeBackgroundService onDestroy!", Log.INFO);
        stopService = true;
    }

    /**
     * Builds the form fields for the list request: the stored token, the URL-encoded user name,
     * AsArray 0, limit 1000 and action list. It then posts them through the wrapper; the base URL
     * passed is only recorded in the returned model.
     */
    synchronized private HttpModel getSmartDeviceTypeResponse() {
        Map<String, String> smartDeviceType = new HashMap<String, String>();
        smartDeviceType.put(ApiConstants.SMART_DEVICE_TYPE_REQ_KEY.BD_TOKEN, SPreferences.getBdToken(getApplicationContext()));
        smartDeviceType.put(ApiConstants.SMART_DEVICE_TYPE_REQ_KEY.USERNAME, Utils.getURLEncode(UserName));
        smartDeviceType.put(ApiConstants.SMART_DEVICE_TYPE_REQ_KEY.AS_ARRAY, "0");
        smartDeviceType.put(ApiConstants.SMART_DEVICE_TYPE_REQ_KEY.LIMIT, "1000");
        smartDeviceType.put(ApiConstants.SMART_DEVICE_TYPE_REQ_KEY.ACTION, "list");

        return stockSensorApiCallBack.callSmartDeviceType(Config.getBaseURL(this, Prefix_Index), smartDeviceType);
    }

    /**
     * Returns false only when an exception is thrown while parsing or saving. An empty response, a
     * body without a records key or a null records value all return true with nothing stored.
     */
    synchronized private boolean setSmartDeviceTypeResponse(HttpModel httpModel) {
        boolean isSuccess = true;
        try {
            if (!TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject jSmartDeviceTypes = new JSONObject(httpModel.getResponse());
                if ((jSmartDeviceTypes.has("records") && !jSmartDeviceTypes.isNull("records"))) {
                    JSONArray array = jSmartDeviceTypes.getJSONArray("records");
                    try {
                        Gson gsonSD = Common.getGsonBuilder(false);
                        Type sqLiteSmartDeviceTypeListType = new TypeToken<ArrayList<SqLiteSmartDeviceTypeModel>>() {
                        }.getType();
                        // ZIP firmware URLs and STM firmware URLs are collected separately and
                        // fetched only after every record is processed, ZIP files first.
                        ArrayList<String> listDownloadUrls = new ArrayList<>();
                        ArrayList<String> listSTMDownloadUrls = new ArrayList<>();

                        ArrayList<SqLiteSmartDeviceTypeModel> sqLiteSmartDeviceTypesList = gsonSD.fromJson(array.toString(), sqLiteSmartDeviceTypeListType);
                        if (sqLiteSmartDeviceTypesList != null) {
                            for (int i = 0; i < sqLiteSmartDeviceTypesList.size(); i++) {
                                SqLiteSmartDeviceTypeModel sqLiteSmartDeviceTypeModel = sqLiteSmartDeviceTypesList.get(i);
                                // A record with a null serial number prefix throws here, which
                                // aborts the remaining records, skips all queued downloads and
                                // makes the method return false.
                                if (sqLiteSmartDeviceTypeModel.getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_SBC_SS)
                                        || sqLiteSmartDeviceTypeModel.getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_SBC_SI)
                                        || sqLiteSmartDeviceTypeModel.getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_SBC_SG)) {

                                    String sModifiedOn = sqLiteSmartDeviceTypeModel.getModifiedOn();
                                    int iSmartDeviceTypeId = sqLiteSmartDeviceTypeModel.getSmartDeviceTypeId();
                                    String sName = sqLiteSmartDeviceTypeModel.getName();
                                    boolean bHasCabinetHealth = sqLiteSmartDeviceTypeModel.getHasCabinetHealth();
                                    boolean bHasPowerSensor = sqLiteSmartDeviceTypeModel.getHasPowerSensor();
                                    boolean bHasGPS = sqLiteSmartDeviceTypeModel.getHasGPS();
                                    boolean bHasVision = sqLiteSmartDeviceTypeModel.getHasVision();
                                    String sReference = sqLiteSmartDeviceTypeModel.getReference();
                                    String sSerialNumberPrefix = sqLiteSmartDeviceTypeModel.getSerialNumberPrefix();
                                    int iHwMajor = sqLiteSmartDeviceTypeModel.getHwMajor();
                                    int iHwMinor = sqLiteSmartDeviceTypeModel.getHwMinor();
                                    float fLatestFirmware = Utils.getFirmwareVersionWithoutZero(sqLiteSmartDeviceTypeModel.getLatestFirmware());
                                    String sCreatedOn = sqLiteSmartDeviceTypeModel.getCreatedOn();
                                    String sFileName = sqLiteSmartDeviceTypeModel.getFileName();
                                    float fLatestSTMFirmware = sqLiteSmartDeviceTypeModel.getLatestSTMFirmware();
                                    String sSTMFileName = sqLiteSmartDeviceTypeModel.getSTMFileName();
                                    String sMacAddressFrom = sqLiteSmartDeviceTypeModel.getMacAddressFrom();
                                    String sMacAddressTo = sqLiteSmartDeviceTypeModel.getMacAddressTo();
                                    String sZIPFileName = sqLiteSmartDeviceTypeModel.getZIPFileName();

                                    // Both URLs are the base URL for the prefix index plus
                                    // Firmware/ and the file name. For example, a ZIP name X.zip
                                    // gives a URL ending in Firmware/X.zip, from which
                                    // downloadFile later takes X.zip as the file name. The STM URL
                                    // is built even without vision support, but it is only queued
                                    // when the record has it.
                                    String sDownloadURL = Config.getBaseURL(this, Prefix_Index) + "Firmware/" + sZIPFileName;
                                    String sSTMDownloadURL = Config.getBaseURL(this, Prefix_Index) + "Firmware/" + sSTMFileName;

                                    SqLiteSmartDeviceTypeModel localSqLiteSmartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
                                    // Looks up the existing local row by serial number prefix;
                                    // when several rows share it, only the first is used.
                                    List<SqLiteSmartDeviceTypeModel> localsqLiteSmartDeviceTypeModelList = localSqLiteSmartDeviceTypeModel.load(this, " SerialNumberPrefix = ?", new String[]{sSerialNumberPrefix});

                                    if (localsqLiteSmartDeviceTypeModelList.size() > 0) {
                                        localSqLiteSmartDeviceTypeModel = localsqLiteSmartDeviceTypeModelList.get(0);
                                        // The server's type id is written and saved at once,
                                        // before the ModifiedOn check, so the local row gets the
                                        // current id even when nothing else changes.
                                        localSqLiteSmartDeviceTypeModel.setSmartDeviceTypeId(iSmartDeviceTypeId);
                                        localSqLiteSmartDeviceTypeModel.save(this);

                                        // A missing local ModifiedOn, or one different from the
                                        // server's, counts as a change; the comparison is exact
                                        // string equality.
                                        if (localSqLiteSmartDeviceTypeModel.getModifiedOn() == null
                                                || !localSqLiteSmartDeviceTypeModel.getModifiedOn().equals(sModifiedOn)) {
                                            //update sm cooler
                                            localSqLiteSmartDeviceTypeModel.setId(iSmartDeviceTypeId);
                                            localSqLiteSmartDeviceTypeModel.setSmartDeviceTypeId(iSmartDeviceTypeId);
                                            localSqLiteSmartDeviceTypeModel.setName(sName);
                                            localSqLiteSmartDeviceTypeModel.setHasCabinetHealth(bHasCabinetHealth);
                                            localSqLiteSmartDeviceTypeModel.setHasPowerSensor(bHasPowerSensor);
                                            localSqLiteSmartDeviceTypeModel.setHasGPS(bHasGPS);
                                            localSqLiteSmartDeviceTypeModel.setHasVision(bHasVision);
                                            localSqLiteSmartDeviceTypeModel.setReference(sReference);
                                            localSqLiteSmartDeviceTypeModel.setSerialNumberPrefix(sSerialNumberPrefix);
                                            localSqLiteSmartDeviceTypeModel.setHwMajor(iHwMajor);
                                            localSqLiteSmartDeviceTypeModel.setHwMinor(iHwMinor);
                                            localSqLiteSmartDeviceTypeModel.setLatestFirmware(fLatestFirmware);
                                            localSqLiteSmartDeviceTypeModel.setCreatedOn(sCreatedOn);
                                            localSqLiteSmartDeviceTypeModel.setModifiedOn(sModifiedOn);
                                            localSqLiteSmartDeviceTypeModel.setFileName(sFileName);
                                            // A record without vision support stores 0 and an
                                            // empty STM file name, whatever the server sent.
                                            localSqLiteSmartDeviceTypeModel.setLatestSTMFirmware((bHasVision) ? fLatestSTMFirmware : 0);
                                            localSqLiteSmartDeviceTypeModel.setSTMFileName((bHasVision) ? sSTMFileName : "");
                                            localSqLiteSmartDeviceTypeModel.setMacAddressFrom(sMacAddressFrom);
                                            localSqLiteSmartDeviceTypeModel.setMacAddressTo(sMacAddressTo);
                                            localSqLiteSmartDeviceTypeModel.setZIPFileName(sZIPFileName);

                                            localSqLiteSmartDeviceTypeModel.save(this);

                                            // For a changed record the ZIP file is fetched right
                                            // away instead of being queued, while its STM file, if
                                            // any, waits for the later loop.
                                            downloadFile(sDownloadURL);

                                            if (bHasVision && fLatestSTMFirmware != 0.0f) {
                                                listSTMDownloadUrls.add(sSTMDownloadURL);
                                            }
                                        } else {
                                            // An unchanged record still gets its ZIP file
                                            // downloaded again.
                                            String sDirPath = this.getExternalFilesDir(null) + File.separator
                                                + "StockSensorSmartCooler" + File.separator;
                                            String sDownloadFilePath = sDirPath + Utils.GetModifiedHexFileName(sZIPFileName, true);
                                            downloadFile(sDownloadURL);

                                            if (bHasVision && fLatestSTMFirmware != 0.0f) {
                                                // The STM file is queued only when no file exists at
                                                // this path. The path is derived from the ZIP file
                                                // name with GetModifiedHexFileName(..., false) and a
                                                // .bin suffix, not from the STM file name.
                                                String sSTMFileSavePath = sDirPath + Utils.GetModifiedHexFileName(sZIPFileName, false) + ".bin";
                                                File fileSTM = new File(sSTMFileSavePath);
                                                if (!fileSTM.exists())
                                                    listSTMDownloadUrls.add(sSTMDownloadURL);
                                            }
                                        }
                                    } else {
                                        // save sm cooler
                                        localSqLiteSmartDeviceTypeModel.setId(iSmartDeviceTypeId);
                                        // A prefix with no local row is inserted with every field
                                        // from the server, and both of its files are queued.
                                        localSqLiteSmartDeviceTypeModel.setSmartDeviceTypeId(iSmartDeviceTypeId);
                                        localSqLiteSmartDeviceTypeModel.setName(sName);
                                        localSqLiteSmartDeviceTypeModel.setHasCabinetHealth(bHasCabinetHealth);
                                        localSqLiteSmartDeviceTypeModel.setHasPowerSensor(bHasPowerSensor);
                                        localSqLiteSmartDeviceTypeModel.setHasGPS(bHasGPS);
                                        localSqLiteSmartDeviceTypeModel.setHasVision(bHasVision);
                                        localSqLiteSmartDeviceTypeModel.setReference(sReference);
                                        localSqLiteSmartDeviceTypeModel.setSerialNumberPrefix(sSerialNumberPrefix);
                                        localSqLiteSmartDeviceTypeModel.setHwMajor(iHwMajor);
                                        localSqLiteSmartDeviceTypeModel.setHwMinor(iHwMinor);
                                        localSqLiteSmartDeviceTypeModel.setLatestFirmware(fLatestFirmware);
                                        localSqLiteSmartDeviceTypeModel.setCreatedOn(sCreatedOn);
                                        localSqLiteSmartDeviceTypeModel.setModifiedOn(sModifiedOn);
                                        localSqLiteSmartDeviceTypeModel.setFileName(sFileName);
                                        localSqLiteSmartDeviceTypeModel.setLatestSTMFirmware((bHasVision) ? fLatestSTMFirmware : 0);
                                        localSqLiteSmartDeviceTypeModel.setSTMFileName((bHasVision) ? sSTMFileName : "");
                                        localSqLiteSmartDeviceTypeModel.setMacAddressFrom(sMacAddressFrom);
                                        localSqLiteSmartDeviceTypeModel.setMacAddressTo(sMacAddressTo);
                                        localSqLiteSmartDeviceTypeModel.setZIPFileName(sZIPFileName);

                                        localSqLiteSmartDeviceTypeModel.save(this);

                                        listDownloadUrls.add(sDownloadURL);

                                        if (bHasVision && fLatestSTMFirmware != 0.0f) {
                                            listSTMDownloadUrls.add(sSTMDownloadURL);
                                        }
                                    }
                                }
                            }
                        }

                        // Each downloadFile call handles its own errors, so one failed file does
                        // not stop the rest.
                        for (String sFileUrl : listDownloadUrls) {
                            downloadFile(sFileUrl);
                        }

                        for (String sFileUrl : listSTMDownloadUrls) {
                            downloadFile(sFileUrl);
                        }

                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        isSuccess = false;
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Streams one file from the URL into the StockSensorSmartCooler folder under the app's
     * external files directory. It returns true only when more than zero bytes were written. The
     * file name is the URL's last path segment passed through GetModifiedHexFileName(..., true),
     * so an existing file of that name is overwritten.
     */
    private synchronized boolean downloadFile(String fileUrl) {
        boolean isDownloadSuccess = false;
        try {
            ResponseBody responseBody = stockSensorApiCallBack.downloadFile(fileUrl);

            if (responseBody != null) {
                InputStream inputStream = responseBody.byteStream();
                File downloadFile = null;
                FileOutputStream fileOutputStream = null;
                try {
                    String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);

                    String directoryName = this.getExternalFilesDir(null) + File.separator
                            + "StockSensorSmartCooler" + File.separator;

                    File dirs = new File(directoryName);
                    // mkdir creates only the last folder level and returns false without error
                    // when the folder already exists, so repeated downloads reuse it.
                    dirs.mkdir();

                    downloadFile = new File(directoryName + Utils.GetModifiedHexFileName(fileName, true));

                    downloadFile.createNewFile();
                    // Opening the stream truncates any earlier copy, so a re-download replaces the
                    // old file rather than appending to it.
                    fileOutputStream = new FileOutputStream(downloadFile);
                    int read = 0;
                    byte[] buffer = new byte[4096];
                    int fileSize = 0;

                    // Copies in 4096-byte chunks until read returns -1. fileSize sums the bytes
                    // written, so an empty body leaves the result false.
                    while (true) {
                        if ((read = inputStream.read(buffer)) == -1) {
                            break;
                        }

                        fileOutputStream.write(buffer, 0, read);

                        fileSize += read;
                    }
                    MyBugfender.Log.d(TAG, "FileSize => " + fileSize + " | DownloadFile => " + downloadFile.getAbsolutePath(), Log.DEBUG);

                    if (fileSize > 0)
                        isDownloadSuccess = true;

                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);

                    // A partial file is deleted on any error during the copy, so no truncated
                    // firmware stays on disk.
                    if (downloadFile != null && downloadFile.exists())
                        downloadFile.delete();

                    isDownloadSuccess = false;
                } finally {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                    // Closing the response body also releases the network stream that inputStream
                    // reads from.
                    responseBody.close();
                }
            }
        } catch (Exception e) {
            // Errors outside the copy, such as a failure to close, are only printed, and the
            // result keeps whatever value was set before.
            e.printStackTrace();
        }
        return isDownloadSuccess;
    }
}
