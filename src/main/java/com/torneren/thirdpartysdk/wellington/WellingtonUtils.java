/*
 * Runs one data download from a cooler over Bluetooth through the SCS SDK, stores the result as an
 * encrypted JSON file and reports the outcome to a WellingtonCallback. onCreate must run first to
 * set the context, a main-looper handler, the callback and the SCSCommunication instance. Connect
 * resets all per-session state, registers this object as the cooler's callback, arms a connection
 * timeout and submits one track request. SDK callbacks then fill coolerJsonObject and advance
 * LastEventsAndStatsTimestamp. A request completion, a disconnect after a block read, an
 * out-of-range error or the timeout ends the session: data is saved if a block was read, the
 * cooler is released and the callback is told the result.
 */
package com.torneren.thirdpartysdk.wellington;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.torneren.thirdpartysdk.general.OtherDeviceModel;
import com.torneren.thirdpartysdk.wellington.callback.WellingtonCallback;
import com.torneren.thirdpartysdk.wellington.sqlite.SqLiteWellingtonModel;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.encryption.AdvancedEncryptionStandard;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;
import com.wdtl.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.wdtl.scs.scscommunicationsdk.SCSCommunication;
import com.wdtl.scs.scscommunicationsdk.SCSCooler;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerCapabilities;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerInfo;
import com.wdtl.scs.scscommunicationsdk.SCSException;
import com.wdtl.scs.scscommunicationsdk.SCSScannedBluetoothDevice;
import com.wdtl.scs.scscommunicationsdk.SCSStoreHours;
import com.wdtl.scs.scscommunicationsdk.SCSTrackCoolerCallback;
import com.wdtl.scs.scscommunicationsdk.SCSTrackRequestBuilder;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Implements the SDK track callback so the cooler that Connect picks reports straight back to this
 * instance; one instance serves one session at a time, since Connect resets every per-session
 * field.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class WellingtonUtils implements SCSTrackCoolerCallback {
    private final static String TAG = WellingtonUtils.class.getName();
    /**
     * Passed as the authorisation argument of every track request built in Connect.
     */
    private static final String AUTHORISATION_KEY = "00112233445566778899AABBCCDDEEFF"; // A 32 digit Hex Key
    /**
     * Milliseconds between arming timeoutDisconnect in Connect and it firing, unless
     * onSCSCoolerConnected or Disconnect removes it first.
     */
    private static final int CONNECTION_TIMEOUT_DURATION = 10000;
    // Flags selecting which data is requested from the cooler
    private static final boolean readRawClock = true;
    private static final boolean readCoolerInfo = true;
    private static final boolean readBeaconConfiguration = true;
    private static final boolean readEventsAndStatistics = true;
    private static final boolean storeHours = false;
    private WellingtonCallback wellingtonCallback = null;
    private Context context = null;
    private SCSCommunication scsCommunication;
    private SCSCooler selectedSCSCooler;
    private SmartDevice smartDevice = null;
    /**
     * Set only by saveDownload once the file and row are written; reported to the callback as the
     * download result and cleared by Connect and by the timeout.
     */
    private boolean isDataDownloaded = false;
    /**
     * Collects the info, beacon and events/statistics sections of the current session; Connect
     * replaces it with an empty object so sessions never mix.
     */
    private JSONObject coolerJsonObject = new JSONObject();
    /**
     * Events/statistics cutoff: loaded from the whitelist row in Connect, advanced by the two
     * events/statistics callbacks, and written back to the whitelist only when saveDownload
     * succeeds.
     */
    private long LastEventsAndStatsTimestamp = 0L;
    /**
     * True until the first non-null cooler info arrives; both info callbacks check it, so only the
     * first info of a session is written into the JSON.
     */
    private boolean NoSCSCoolerInfo = true;
    /**
     * Starts true each session, so any report made before onSCSCoolerConnected counts as a
     * failure; cleared on connect and set again by the timeout and by request status 1 or 5.
     */
    private boolean IsConnectionFailed = true;
    /**
     * Set by onSCSCoolerDisconnected and cleared by Connect.
     */
    private boolean IsConnectedFalseCalled = false;
    /**
     * Set by a READING_BLOCK cooler event; it gates saving, and AllDataDownload clears it before
     * saving.
     */
    private boolean IsSingle_Reading_Block = false;
    /**
     * Bound to the main looper in onCreate, so timeoutDisconnect runs on the main thread; stays
     * null if onCreate was not called or failed before that line.
     */
    private Handler mHandler;

    /**
     * Must run before Connect: without it scsCommunication and mHandler stay null, and Connect
     * falls straight through to callConnectionState. Exceptions are printed and swallowed, leaving
     * whichever fields were set before the failure.
     */
    public void onCreate(Context context, WellingtonCallback wellingtonCallback) {
        try {
            MyBugfender.Log.d(TAG, "onCreate", MyBugfender.LogType.QA);
            this.context = context;
            mHandler = new Handler(context.getApplicationContext().getMainLooper());
            this.wellingtonCallback = wellingtonCallback;
            // Obtained through SCSUtils; its version string appears in Connect's first log line.
            scsCommunication = SCSUtils.getInstance(context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null when the model or its nested wellington model is absent, which Connect treats
     * the same as an invalid device.
     */
    private SCSScannedBluetoothDevice getSCSScannedBluetoothDevice(OtherDeviceModel otherDeviceModel) {
        return otherDeviceModel != null && otherDeviceModel.getWellingtonDeviceModel() != null ?
                otherDeviceModel.getWellingtonDeviceModel().getFoundBluetoothDevice() : null;
    }

    /**
     * Starts one session. It either submits a track request and returns, leaving the outcome to
     * SDK callbacks or the timeout, or falls through to callConnectionState, which reports right
     * away.
     */
    public void Connect(SmartDevice smartDevice, SqLiteWhiteListDeviceModel whitelistSqLiteModel) {
        MyBugfender.Log.d(TAG, "Connect" + (scsCommunication != null ?
                        " Wellington SDK V : " + scsCommunication.getSCSVersionInfo()
                        :
                        " Name: " + (smartDevice != null ? smartDevice.getName() : "")),
                MyBugfender.LogType.QA);

        try {
            // A null or empty saved time means events and statistics are requested from 0; a saved
            // "12345" gives a cutoff of 12345.
            if (!TextUtils.isEmpty(whitelistSqLiteModel.getLastRecordEventTime())) {
                LastEventsAndStatsTimestamp = Long.parseLong(whitelistSqLiteModel.getLastRecordEventTime());
            } else {
                LastEventsAndStatsTimestamp = 0L;
            }
            // The flags are reset to a failed, nothing-downloaded state before any request, so an
            // early report from this session cannot carry the previous session's result.
            this.smartDevice = smartDevice;
            isDataDownloaded = false;
            NoSCSCoolerInfo = true;
            IsConnectionFailed = true;
            IsConnectedFalseCalled = false;
            IsSingle_Reading_Block = false;
            coolerJsonObject = new JSONObject();

            // Every failed check from here on falls through to callConnectionState at the end of
            // the method.
            if (scsCommunication != null && smartDevice != null) {
                SCSScannedBluetoothDevice bluetoothDevice = getSCSScannedBluetoothDevice(this.smartDevice.getOtherDeviceModel());
                if (bluetoothDevice != null && bluetoothDevice.isValid()) {

                    // Retrieve the SCSCooler object from the bluetooth device
                    selectedSCSCooler = scsCommunication.getSCSCooler(bluetoothDevice);

                    if (selectedSCSCooler != null) {
                        // Registers this instance so the SDK's connection, data and completion
                        // callbacks arrive here; Disconnect unregisters it.
                        selectedSCSCooler.registerCallback(this);
                        if (mHandler != null) {
                            // Drops any timeout still pending from an earlier session, so it
                            // cannot report against this one, and starts this session's timeout.
                            mHandler.removeCallbacks(timeoutDisconnect);
                            mHandler.postDelayed(timeoutDisconnect, CONNECTION_TIMEOUT_DURATION);
                        }

                        // Log the Signal Strength
                        MyBugfender.Log.d(TAG, "Wellington Connect RSSI = > " + selectedSCSCooler.getRssi() + " | Wellington Connect LastEventsAndStatsTimestamp = > " + LastEventsAndStatsTimestamp, MyBugfender.LogType.NONE);

                        // The request carries the authorisation key and the current time in epoch
                        // milliseconds, a value that is the same whatever time zone the Calendar
                        // uses.
                        SCSTrackRequestBuilder requestBuilder =
                                new SCSTrackRequestBuilder
                                        (AUTHORISATION_KEY, Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis(), false, 0);

                        // Each section is requested only when its constant flag is true; with the
                        // flags as set, all four are requested.
                        if (readRawClock) {
                            requestBuilder.requestSCSCoolerRawTimestamp();
                        }

                        if (readCoolerInfo) {
                            requestBuilder.requestSCSCoolerInfo();
                        }

                        if (readBeaconConfiguration) {
                            requestBuilder.requestSCSCoolerBeaconConfig();
                        }

                        if (readEventsAndStatistics) {
                            // Uses the cutoff loaded above; the events/statistics callbacks
                            // advance it and saveDownload persists it for the next session.
                            requestBuilder.requestSCSCoolerEventsAndStats(LastEventsAndStatsTimestamp);
                        }

                        selectedSCSCooler.submitRequest(requestBuilder.build());
                        // Returning here skips the report below; the outcome now comes only from
                        // callbacks or the timeout.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callConnectionState();
    }

    /**
     * Stops the pending timeout and releases the cooler. callConnectionState calls it before every
     * report and onDestroy calls it on teardown; selectedSCSCooler is kept, so a repeated call
     * acts on the same cooler again.
     */
    private void Disconnect() {
        MyBugfender.Log.d(TAG, "Disconnect", MyBugfender.LogType.QA);

        try {
            // Remove remaining Handler callbacks
            if (mHandler != null) {
                mHandler.removeCallbacks(timeoutDisconnect);
                MyBugfender.Log.d(TAG, "Disconnect removeCallbacks timeoutDisconnect", MyBugfender.LogType.NONE);
            }

            //removing registered callback
            if (selectedSCSCooler != null) {
                selectedSCSCooler.unRegisterCallback();
                selectedSCSCooler.disconnectIfIdle();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only tears the session down; nothing is reported to the callback.
     */
    public void onDestroy() {
        Disconnect();
    }

    // region SCSCallbackInterface

    private Runnable timeoutDisconnect = new Runnable() {
        @Override
        public void run() {
            // Fires 10 s after Connect unless onSCSCoolerConnected removed it first, forcing a
            // report of failure with no download. Once connected, the rest of the download has no
            // timeout.
            MyBugfender.Log.d(TAG, "timeoutDisconnect", MyBugfender.LogType.ALL);
            IsConnectionFailed = true;
            isDataDownloaded = false;
            callConnectionState();
        }
    };

    @Override
    public void onSCSCoolerConnected(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onSCSCoolerConnected", MyBugfender.LogType.QA);
        // Connecting alone disarms the timeout; the session then ends through request completion,
        // a disconnect after a block read, or an out-of-range error.
        if (mHandler != null) {
            mHandler.removeCallbacks(timeoutDisconnect);
            MyBugfender.Log.d(TAG, "onSCSCoolerConnected removeCallbacks timeoutDisconnect", MyBugfender.LogType.NONE);
        }
        IsConnectionFailed = false;
    }

    @Override
    public void onSCSCoolerDisconnected(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onSCSCoolerDisconnected", MyBugfender.LogType.QA);
        IsConnectedFalseCalled = true;
        // A disconnect ends the session only if a block was being read: the data gathered so far
        // is saved and the result reported. Otherwise the session waits for onSCSRequestComplete.
        if (IsSingle_Reading_Block) {
            AllDataDownload();
            callConnectionState();
        }
    }

    @Override
    public void onCoolerInfoRetrieved(SCSCoolerInfo scsCoolerInfo) {
        MyBugfender.Log.d(TAG, "onCoolerInfoRetrieved", MyBugfender.LogType.NONE);
        // Shares NoSCSCoolerInfo with onCoolerDetailsUpdated, so whichever first delivers non-null
        // info fills the JSON and later info in the session is ignored; null info leaves the flag
        // set.
        if (NoSCSCoolerInfo) {
            if (scsCoolerInfo != null) {
                NoSCSCoolerInfo = false;
                WellingtonJsonUtils.setCoolerInfoJson(coolerJsonObject, scsCoolerInfo);
            }
        }
    }

    @Override
    public void onBeaconConfigurationRetrieved(SCSBeaconConfiguration scsBeaconConfiguration) {
        MyBugfender.Log.d(TAG, "onBeaconConfigurationRetrieved", MyBugfender.LogType.NONE);
        // There is no first-only guard here, unlike cooler info; each delivery goes to
        // setBeaconConfigurationJson.
        WellingtonJsonUtils.setBeaconConfigurationJson(coolerJsonObject, scsBeaconConfiguration);
    }

    @Override
    public void onStatAndEventsRetrieved(SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics) {
        MyBugfender.Log.d(TAG, "onStatAndEventsRetrieved", MyBugfender.LogType.NONE);
        // The helper's return value replaces the cutoff; saveDownload persists it only if the file
        // write succeeds.
        LastEventsAndStatsTimestamp = WellingtonJsonUtils.setEventsAndStatisticsJson(coolerJsonObject, scsCoolerEventsAndStatistics, LastEventsAndStatsTimestamp);
    }

    @Override
    public void onNoNewStatAndEventsRetrieved(SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics) {
        MyBugfender.Log.d(TAG, "onNoNewStatAndEventsRetrieved", MyBugfender.LogType.NONE);
        // Handled exactly like new data, so a no-new-data reply also passes through the helper and
        // may move the cutoff.
        LastEventsAndStatsTimestamp = WellingtonJsonUtils.setEventsAndStatisticsJson(coolerJsonObject, scsCoolerEventsAndStatistics, LastEventsAndStatsTimestamp);
    }

    @Override
    public void onSCSRequestComplete(int scsRequestStatus) {
        MyBugfender.Log.d(TAG, "onSCSRequestComplete", MyBugfender.LogType.NONE);
        // Every status, including codes not listed (left as an empty string), ends the session.
        // Only 1 and 5 set IsConnectionFailed; for example status 2 after a connect reports
        // IsConnectionFailed false, with isDataDownloaded true only if a block was read and saved.
        String status = "";
        switch (scsRequestStatus) {
            case 0:
                status = "Request failed.  Connection interrupted.";
                break;
            case 1:
                status = "Request failed.  Connection failure.";
                IsConnectionFailed = true;
                break;
            case 3:
                status = "Request completed. All requested data was retrieved.";
                break;
            case 4:
                status = "Request completed.  No new data was available.";
                break;
            case 2:
                status = "Request failed.  Not all requested data was retrieved.";
                break;
            case 5:
                status = "Request failed. No asset number found.";
                IsConnectionFailed = true;
                break;
            case 6:
                status = "Request completed. Update successful.";
                break;
            case 7:
                status = "Request completed. Update failed.";
                break;
            case 8:
                status = "FINISHED_COMMAND_EXECUTION";
                break;
            case 9:
                status = "Cooler capabilities request completed.";
                break;
        }
        MyBugfender.Log.d(TAG, "onSCSRequestComplete Status : " + status, MyBugfender.LogType.ALL);
        // Saving must come before the report so that isDataDownloaded reflects this session's
        // file.
        AllDataDownload();
        callConnectionState();
    }

    @Override
    public void onSCSGetCapabilitiesRequestComplete(SCSCoolerCapabilities scsCoolerCapabilities) {
        // Capabilities are only logged, never added to the JSON.
        MyBugfender.Log.d(TAG, "onSCSGetCapabilitiesRequestComplete", MyBugfender.LogType.NONE);
    }

    @Override
    public void onCoolerRawTimestampRetrieved(String scsCoolerName, long scsCoolerRawTimestamp) {
        // The raw clock is requested in Connect but only logged here, never stored.
        MyBugfender.Log.d(TAG, "onCoolerRawTimestampRetrieved SCSCoolerName : " + scsCoolerName + " Raw Timestamp : " + String.valueOf(scsCoolerRawTimestamp), MyBugfender.LogType.NONE);
    }

    /**
     * Single reporting path: it disconnects first, then passes the device, the download flag, a
     * fixed false and the failure flag to the callback. With no callback set it does nothing, not
     * even Disconnect.
     */
    private void callConnectionState() {
        try {
            if (wellingtonCallback != null) {
                Disconnect();
                wellingtonCallback.onWellingtonConnectionStateChanged(smartDevice, isDataDownloaded, false, IsConnectionFailed);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Writes the session JSON encrypted to a new file and records it in a SqLiteWellingtonModel
     * row. isDataDownloaded and the whitelist cutoff change only after the write succeeds, so
     * after a failed write the next session asks from the old cutoff again. Needs context from
     * onCreate.
     */
    private void saveDownload() {

        try {
            if (smartDevice != null && smartDevice.getName() != null) {
                // The file name uses the current millisecond time, e.g. WD_12345.json inside the
                // app's external files directory.
                String dataPath = context.getExternalFilesDir(null) + File.separator + "WD_" + System.currentTimeMillis() + ".json";
                if (Utils.WriteString(dataPath, new AdvancedEncryptionStandard(context).encrypt(coolerJsonObject.toString()))) {
                    SqLiteWellingtonModel sqLiteWellingtonModel = new SqLiteWellingtonModel();
                    // The device name is stored in the MAC address field and is also the whitelist
                    // key used below.
                    sqLiteWellingtonModel.setDeviceMacAddress(smartDevice.getName());
                    sqLiteWellingtonModel.setJSONFilePath(dataPath);
                    // LastSeen is in seconds and TimeStamp in milliseconds, each from its own
                    // clock read.
                    sqLiteWellingtonModel.setLastSeen((System.currentTimeMillis() / 1000));
                    sqLiteWellingtonModel.setTimeStamp(System.currentTimeMillis());
                    sqLiteWellingtonModel.save(context);
                    isDataDownloaded = true;
                    Utils.setWhitelistLastRecordEventTime(context, smartDevice.getName(), String.valueOf(LastEventsAndStatsTimestamp));
                    MyBugfender.Log.d(TAG, "Wellington Save File and LastEventsAndStatsTimestamp : " + LastEventsAndStatsTimestamp, MyBugfender.LogType.QA);
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Saves at most once per READING_BLOCK event: the flag is cleared before saving, so a
     * disconnect followed by a request completion saves only once.
     */
    private void AllDataDownload() {
        try {
            if (IsSingle_Reading_Block) {
                IsSingle_Reading_Block = false;
                saveDownload();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoolerDetailsUpdated(SCSCoolerInfo info) {
        MyBugfender.Log.d(TAG, "onCoolerDetailsUpdated", MyBugfender.LogType.NONE);
        // Same first-only rule as onCoolerInfoRetrieved, through the shared NoSCSCoolerInfo flag.
        if (NoSCSCoolerInfo) {
            if (info != null) {
                NoSCSCoolerInfo = false;
                WellingtonJsonUtils.setCoolerInfoJson(coolerJsonObject, info);
            }
        }
    }

    @Override
    public void onSCSGetStoreHoursRequestComplete(String SCSCoolerName, List<SCSStoreHours> scsStoreHours) {
        // Only logged; Connect never requests store hours.
        MyBugfender.Log.d(TAG, "onSCSGetStoreHoursRequestComplete CoolerName : " + SCSCoolerName + " scsStoreHours : " + scsStoreHours.toString(), MyBugfender.LogType.NONE);
    }

    @Override
    public void onSCSBlockCount(String SCSCoolerName, int numberOfBlocksToDownload) {
        // The block count is only logged; whether a block was read is tracked through the
        // READING_BLOCK event instead.
        MyBugfender.Log.d(TAG, "onSCSBlockCount CoolerName : " + SCSCoolerName + " numberOfBlocksToDownload : " + numberOfBlocksToDownload, MyBugfender.LogType.NONE);
    }
    //endregion

    @Override
    public void onCoolerError(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent, SCSException scsException) {
        // Each error is forwarded with the exception text, or an empty string when there is none;
        // only an event whose description contains "Cooler out of range." ends the session, and
        // only when a callback is set.
        MyBugfender.Log.e(TAG, "onCoolerError:", scsException);
        if (wellingtonCallback != null) {
            wellingtonCallback.onWellingtonCoolerMessage(smartDevice, scsCoolerCommunicationEvent, scsException == null ? "" : scsException.toString());
            String errorDescription = scsCoolerCommunicationEvent.getProcessingEventDescription();
            if (errorDescription.contains("Cooler out of range.")) {
                callConnectionState();
            }
        }
    }

    //region SCSCoolerCommunicationEvent
    @Override
    public void onCoolerEvent(SCSCoolerCommunicationEvent scsCoolerCommunicationEvent) {
        MyBugfender.Log.d(TAG, "onCoolerEvent", MyBugfender.LogType.NONE);
        // Apart from logging, only type 3, READING_BLOCK, changes state: it marks block data as
        // read so a later completion or disconnect saves the JSON. Unknown types are just
        // forwarded.
        switch (scsCoolerCommunicationEvent.getCoolerEventType()) {

            case 0:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : BLUETOOTH_DISCONNECTED", MyBugfender.LogType.ALL);
                break;
            case 1:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : NO_NEW_EVENTS_OR_STATS", MyBugfender.LogType.ALL);
                break;
            case 2:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DOWNLOAD_COMPLETE", MyBugfender.LogType.ALL);
                break;
            case 3:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : READING_BLOCK", MyBugfender.LogType.ALL);
                IsSingle_Reading_Block = true;
                break;
            case 4:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : AUTH_REQUEST_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 5:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : LOGIN_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 6:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : AUTHORISATION_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 7:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : TIMESTAMP_VALUE", MyBugfender.LogType.ALL);
                break;
            case 8:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_SCS_STATUS_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 9:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_LIFETIME_COUNTS_1_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 10:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_LIFETIME_COUNTS_2_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 11:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_BEACON_INFO_SUCCESS", MyBugfender.LogType.ALL);
                break;
            case 12:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : READING_EVENTS_AND_STATS", MyBugfender.LogType.ALL);
                break;
            case 13:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : LAST_CACHE_TIMESTAMP", MyBugfender.LogType.ALL);
                break;
            case 14:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : TIMESTAMP_IN_FUTURE", MyBugfender.LogType.ALL);
                break;
            case 15:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTING_TO_SCS_COOLER", MyBugfender.LogType.ALL);
                break;
            case 16:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTED_TO_SCS_COOLER", MyBugfender.LogType.ALL);
                break;
            case 17:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : CONNECTED_TO_GATT_SERVER", MyBugfender.LogType.ALL);
                break;
            case 18:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DISCONNECTED_FROM_GATT_SERVER", MyBugfender.LogType.ALL);
                break;
            case 19:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : DISCONNECTED_FROM_SCS_COOLER", MyBugfender.LogType.ALL);
                break;
            case 20:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : COOLER_ERROR", MyBugfender.LogType.ALL);
                break;
            case 21:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_CAPABILITIES", MyBugfender.LogType.ALL);
                break;
            case 22:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_PARAMETER_DATA", MyBugfender.LogType.ALL);
                break;
            case 23:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_PERIPHERAL_DATA", MyBugfender.LogType.ALL);
                break;
            case 24:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : EXECUTE_COMMAND_COMPLETE", MyBugfender.LogType.ALL);
                break;
            case 25:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : GOT_STORE_HOURS", MyBugfender.LogType.ALL);
                break;
            case 26:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_STORE_HOURS", MyBugfender.LogType.ALL);
                break;
            case 27:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_PARAMETER", MyBugfender.LogType.ALL);
                break;
            case 28:
                MyBugfender.Log.d(TAG, "onCoolerEvent Status : UPDATED_BEACON_CONFIG", MyBugfender.LogType.ALL);
                break;
        }
        // Every event, known or not, is forwarded with an empty message, whereas onCoolerError
        // passes the exception text.
        if (wellingtonCallback != null) {
            wellingtonCallback.onWellingtonCoolerMessage(
                    smartDevice, scsCoolerCommunicationEvent, "");
        }
    }
    //endregion
}
