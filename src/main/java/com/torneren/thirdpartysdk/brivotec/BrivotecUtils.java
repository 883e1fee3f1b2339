/*
 * Wraps the vendor BLE manager and its background tasks behind a connect-and-report API for one
 * device at a time. Connect builds the access data and opens the link. The manager's connect
 * callback then starts a chain of delayed handler steps, and each task reports back through a
 * single status listener whose is* methods expose the flags this class sets. Each step first
 * checks that the shared device is still in STATE_CONNECTED and that a callback is registered, so
 * a disconnect or onDestroy stops the chain. onCreate must run before Connect, because it supplies
 * the context that the manager needs and the handler that every step is posted on.
 */
package com.torneren.thirdpartysdk.brivotec;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEListener;
import com.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEManager;
import com.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEStatusListener;
import com.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEDevice;
import com.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEFirmware;
import com.brivotec.carelbtlesdk.carelblediscover.carelexceptions.UnsupportedDeviceException;
import com.brivotec.carelbtlesdk.tasks.ReadLogTask;
import com.brivotec.carelbtlesdk.tasks.WriteNewPasswordTask;
import com.brivotec.carelbtlesdk.tasks.WritePasswordTask;
import com.brivotec.carelbtlesdk.tasks.WriteTimestampTask;
import com.brivotec.carelbtlesdk.utils.BrivotecDeviceAccess;
import com.torneren.thirdpartysdk.brivotec.callback.BrivotecCallback;
import com.torneren.thirdpartysdk.brivotec.sqlite.SqLiteBrivotecModel;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Drives one Brivotec device through a fixed sequence on the main-thread handler. Connect, then
 * enable local RX notifications, then remote RX notifications, then enable operations. Device
 * types other than 0 then write the password. After that comes either the log download or an
 * immediate "connected" report. A successful download saves the record and writes the device
 * clock, and the final state is reported through onDeviceDisconnected.
 */
public class BrivotecUtils {

    // Part numbers mapped to BrivotecPJBTM2
    public static final String PZHBC0500V = "PZHBC0500V";
    public static final String PZHBC0510V = "PZHBC0510V";
    public static final String PJP4C05B00 = "PJP4C05B00";
    public static final String PJP4C05500 = "PJP4C05500";

    // Part numbers mapped to BrivotecPJBT
    public static final String PJS4C0510V = "PJS4C0510V";
    public static final String PJS4C0500V = "PJS4C0500V";
    public static final String PZT1C05001 = "PZT1C05001";

    // Part numbers mapped to BrivotecIJBT
    public static final String IJMPSA4B00S0027 = "IJMPSA4B00S0027";
    public static final String IJM = "IJM";

    /**
     * Rebuilt on every Connect, it carries the device type code, the password and, in the
     * whitelist overload, the access token. It is handed to enableOperations, to ReadLogTask and
     * to the library through getBrivotecDeviceAccess.
     */
    private BrivotecDeviceAccess brivotecDeviceAccess = null;
    /**
     * Passed to ReadLogTask as the last record time already stored for this device. It is null
     * when nothing is stored, and always null after the model-number overload of Connect.
     */
    private String lastEventsAndStatsTimestamp = null;
    private BrivotecBLEManager brivotecBLEManager = null;

    /**
     * These three flags are always reported together. A finished download ends as (true, false,
     * false), and a manual-mode connection is reported as (false, true, false). Any failure before
     * the download is reported as (false, false, true).
     */
    private boolean isDataDownloaded = false;
    private boolean ConnectionRequestInProcess = false;
    private boolean isConnected = false;
    private boolean isConnectionFailed = false;

    private Context context = null;
    private Handler mHandler;
    private BrivotecCallback brivotecCallback = null;
    private SmartDevice smartDevice = null;

    /**
     * Decides what happens once setup ends: true downloads the log, writes the device clock and
     * disconnects, while false only reports the connection and keeps the link open.
     */
    private boolean autoLogDownload = false;
    /**
     * Only read in setWritePasswordTaskResponse, where it turns a failed write of the default
     * password into an isPasswordFailed callback instead of a disconnect.
     */
    private boolean isPasswordFailedCallbackEnabled = false;

    private final int REMOVE_BOND_TIMEOUT = 5000;

    private Context getContext() {
        return context;
    }

    /**
     * Same as the four-argument form with the password-failed callback turned off, so every failed
     * password write ends in a disconnect.
     */
    public void onCreate(Context context, boolean autoLogDownload, BrivotecCallback brivotecCallback) {
        onCreate(context, autoLogDownload, false, brivotecCallback);
    }

    public void onCreate(Context context, boolean autoLogDownload, boolean isPasswordFailedCallbackEnabled, BrivotecCallback brivotecCallback) {

        try {
            MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "onCreate", MyBugfender.LogType.QA);
            this.context = context;
            this.autoLogDownload = autoLogDownload;
            this.isPasswordFailedCallbackEnabled = isPasswordFailedCallbackEnabled;
            // Every chain step is posted to the main looper, so the steps run one after another on
            // the main thread. If context is null, the exception is swallowed and mHandler stays
            // null, and every later postDelayed is skipped, so nothing runs after the device
            // connects.
            mHandler = new Handler(context.getApplicationContext().getMainLooper());
            this.brivotecCallback = brivotecCallback;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is cleared first. Any step or task response still pending then hits its guard
     * and returns, and a later onDeviceDisconnected reports nothing.
     */
    public void onDestroy() {

        ConnectionRequestInProcess = false;
        MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "onDestroy", MyBugfender.LogType.QA);
        brivotecCallback = null;

        stopWritePasswordTask();
        stopReadLogTask();
        stopWriteTimestampTask();
        stopNewPassword();

        if (brivotecBLEDevice != null) {
            brivotecBLEDevice.closeConnection();
            // Any status other than STATE_CONNECTED makes queued runnables and task responses
            // return early.
            brivotecBLEDevice.setStatus(1);
        }

        // Only the manager is dropped. The static device keeps its reference and is still returned
        // by getBrivotecBLEDevice.
        brivotecBLEManager = null;
    }

    /**
     * Compares case-insensitively against the listed part numbers, checking the PJBTM2 group
     * first, then PJBT, then the exact IJM part. For example, "pjs4c0510v" matches PJS4C0510V and
     * gives BrivotecPJBT.
     */
    public static SmartDeviceType getSmartDeviceType(String modelNoPartNo) {

        SmartDeviceType deviceType;
        if (PZHBC0500V.equalsIgnoreCase(modelNoPartNo) || PZHBC0510V.equalsIgnoreCase(modelNoPartNo) || PJP4C05B00.equalsIgnoreCase(modelNoPartNo) || PJP4C05500.equalsIgnoreCase(modelNoPartNo)) {
            deviceType = SmartDeviceType.BrivotecPJBTM2;
        } else if (PJS4C0510V.equalsIgnoreCase(modelNoPartNo) || PJS4C0500V.equalsIgnoreCase(modelNoPartNo) || PZT1C05001.equalsIgnoreCase(modelNoPartNo)) {
            deviceType = SmartDeviceType.BrivotecPJBT;
        } else if (IJMPSA4B00S0027.equalsIgnoreCase(modelNoPartNo)) {
            deviceType = SmartDeviceType.BrivotecIJBT;
        } else if (modelNoPartNo.startsWith(IJM)) {
            deviceType = SmartDeviceType.BrivotecIJBT;
        } else {
            deviceType = SmartDeviceType.INVALID;
        }

        return deviceType;
    }

    /**
     * Returns true for the BrivotecPJBTM2 and BrivotecIJBT part numbers and false for the BrivotecPJBT
     * ones. These are the same types that get a password in Connect. modelNumber must not be null,
     * for the same reason as in getSmartDeviceType.
     */
    public static boolean isPasswordSupport(String modelNumber) {
        boolean isPasswordSupport = false;

        if (PZHBC0500V.equalsIgnoreCase(modelNumber) || PZHBC0510V.equalsIgnoreCase(modelNumber) || PJP4C05500.equalsIgnoreCase(modelNumber) || PJP4C05B00.equalsIgnoreCase(modelNumber) || IJMPSA4B00S0027.equalsIgnoreCase(modelNumber) || modelNumber.startsWith(IJM)) {
            isPasswordSupport = true;
        }

        return isPasswordSupport;
    }

    /**
     * Both arguments must be non-null, because smartDevice's type and the model's fields are read
     * before any null check. Returning normally does not mean connected: a successful connect()
     * leaves the result to come through brivotecBLEListener.
     */
    public void Connect(SmartDevice smartDevice, SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel) {
        // Only one connection attempt at a time. The flag is cleared on manager creation failure,
        // when connect() returns false or there is no Bluetooth device, in onDeviceDisconnected and
        // in onDestroy.
        if (ConnectionRequestInProcess){
            MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "Connect Request inProcess", MyBugfender.LogType.ALL);
            return;
        }

        MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "Connect", MyBugfender.LogType.ALL);
        // An empty stored time is normalised to null, so ReadLogTask only ever receives a real
        // value or null.
        if (!TextUtils.isEmpty(sqLiteWhiteListDeviceModel.getLastRecordEventTime())){
            lastEventsAndStatsTimestamp = sqLiteWhiteListDeviceModel.getLastRecordEventTime();
        }else {
            lastEventsAndStatsTimestamp = null;
        }

        ConnectionRequestInProcess = true;

        brivotecDeviceAccess = new BrivotecDeviceAccess();
        // The access token is only available from the whitelist record, so the model-number
        // overload never sets one.
        brivotecDeviceAccess.setAccessToken(sqLiteWhiteListDeviceModel.getAccessToken());
        // Device type codes go from 0 to 3. Type 0 (BrivotecPJBT) gets no password, and
        // writeEnableOpBT skips the password step for it. A type not listed leaves the device type
        // unset.
        if (smartDevice.getSmartDeviceType() == SmartDeviceType.BrivotecPJBT) {
            brivotecDeviceAccess.setDeviceType(0);
        } else if (smartDevice.getSmartDeviceType() == SmartDeviceType.BrivotecPJBTM2) {
            brivotecDeviceAccess.setDeviceType(1);
            brivotecDeviceAccess.setPassword(sqLiteWhiteListDeviceModel.getDefaultPassword());
        } else if (smartDevice.getSmartDeviceType() == SmartDeviceType.BrivotecIJBT) {
            brivotecDeviceAccess.setDeviceType(2);
            brivotecDeviceAccess.setPassword(sqLiteWhiteListDeviceModel.getDefaultPassword());
        } else if (smartDevice.getSmartDeviceType() == SmartDeviceType.BrivotecIJBTM2) {
            brivotecDeviceAccess.setDeviceType(3);
            brivotecDeviceAccess.setPassword(sqLiteWhiteListDeviceModel.getDefaultPassword());
        }

        this.smartDevice = smartDevice;
        isDataDownloaded = false;
        isConnected = false;
        // Failure is assumed until a later step proves otherwise. Each early exit below can
        // therefore report the current flags unchanged as (false, false, true).
        isConnectionFailed = true;

        try {
            // The two listeners are the only way results come back: brivotecBLEListener for link
            // changes and brivotecBLEStatusListener for task results and flag queries.
            brivotecBLEManager = new BrivotecBLEManager(context, brivotecBLEListener, brivotecBLEStatusListener);
        } catch (UnsupportedDeviceException e) {
            MyBugfender.Log.w("BRIVOTEC_BLE_DEMO", "This device does not support BT protocol", MyBugfender.LogType.ALL);
            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
            }
            ConnectionRequestInProcess = false;
            return;
        }

        if (smartDevice != null && smartDevice.getDevice() != null) {
            brivotecBLEDevice = new BrivotecBLEDevice();
            brivotecBLEDevice.setDevice(smartDevice.getDevice());
            brivotecBLEDevice.setBrivotecBLEManager(brivotecBLEManager);

            // On success the in-process flag stays set, and the next step happens in
            // onSupportedDeviceConnected.
            if (!brivotecBLEDevice.connect(REMOVE_BOND_TIMEOUT)) {
                MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "Connection Fail", MyBugfender.LogType.ALL);
                if (brivotecCallback != null) {
                    brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
                }
                ConnectionRequestInProcess = false;
            }
        } else {
            // Without a Bluetooth device there is nothing to connect to: failure is reported and
            // a new Connect is allowed.
            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
            }
            ConnectionRequestInProcess = false;
        }
    }

    /**
     * Works like the whitelist overload, but takes the device type from a model number and a
     * password from the caller. It sets no access token and no last record time, so the read log
     * starts without a stored timestamp.
     */
    public void Connect(SmartDevice smartDevice, String modelNumber, String password) {

        if (ConnectionRequestInProcess){
            MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "Connect Request inProcess", MyBugfender.LogType.ALL);
            return;
        }

        MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "Connect", MyBugfender.LogType.ALL);

        lastEventsAndStatsTimestamp = null;
        // An empty password is replaced with the built-in default. setWritePasswordTaskResponse
        // compares against that same literal to decide whether to raise isPasswordFailed.
        if (TextUtils.isEmpty(password)) {
            password = "12345678";
        }

        ConnectionRequestInProcess = true;

        brivotecDeviceAccess = new BrivotecDeviceAccess();

        // A model number that maps to INVALID matches no branch, so the access object keeps
        // whatever device type it starts with.
        SmartDeviceType smartDeviceType = getSmartDeviceType(modelNumber);
        if (smartDeviceType == SmartDeviceType.BrivotecPJBT) {
            brivotecDeviceAccess.setDeviceType(0);
        } else if (smartDeviceType == SmartDeviceType.BrivotecPJBTM2) {
            brivotecDeviceAccess.setDeviceType(1);
            brivotecDeviceAccess.setPassword(password);
        } else if (smartDeviceType == SmartDeviceType.BrivotecIJBT) {
            brivotecDeviceAccess.setDeviceType(2);
            brivotecDeviceAccess.setPassword(password);
        } else if (smartDeviceType == SmartDeviceType.BrivotecIJBTM2) {
            brivotecDeviceAccess.setDeviceType(3);
            brivotecDeviceAccess.setPassword(password);
        }

        this.smartDevice = smartDevice;
        isDataDownloaded = false;
        isConnected = false;
        isConnectionFailed = true;

        try {
            brivotecBLEManager = new BrivotecBLEManager(context, brivotecBLEListener, brivotecBLEStatusListener);
        } catch (UnsupportedDeviceException e) {
            MyBugfender.Log.w("BRIVOTEC_BLE_DEMO", "This device does not support BT protocol", MyBugfender.LogType.ALL);
            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
            }
            ConnectionRequestInProcess = false;
            return;
        }

        if (smartDevice != null && smartDevice.getDevice() != null) {
            brivotecBLEDevice = new BrivotecBLEDevice();
            brivotecBLEDevice.setDevice(smartDevice.getDevice());
            brivotecBLEDevice.setBrivotecBLEManager(brivotecBLEManager);

            if (!brivotecBLEDevice.connect(REMOVE_BOND_TIMEOUT)) {
                MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "Connection Fail", MyBugfender.LogType.ALL);
                if (brivotecCallback != null) {
                    brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
                }
                ConnectionRequestInProcess = false;
            }
        } else {
            // Without a Bluetooth device there is nothing to connect to: failure is reported and
            // a new Connect is allowed.
            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
            }
            ConnectionRequestInProcess = false;
        }
    }

    /**
     * Only asks the device to drop the link. The flags and the final report are handled in
     * onDeviceDisconnected, not here.
     */
    public void disconnect() {
        if (brivotecBLEDevice != null)
            brivotecBLEDevice.disconnect();
    }

    /**
     * First step of the chain. On failure it reposts itself every 700 ms with no retry limit, and
     * the loop ends only when the guard below trips or a step succeeds.
     */
    private Runnable enableLocalRXNotifRunnable = new Runnable() {
        @Override
        public void run() {
            if (brivotecBLEDevice != null) {
                // When the device is not connected or the callback is gone, the chain stops
                // silently without reposting. This is how a disconnect or onDestroy ends any
                // pending step.
                if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                    return;
                }
            }

            // With no device at all, the guard is skipped and result stays false, so this step
            // keeps reposting itself.
            boolean result = false;
            if (brivotecBLEDevice != null) {
                result = brivotecBLEDevice.enableLocalRXNotif();
            }
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "enableLocalRXNotif Success : " + result, MyBugfender.LogType.ALL);

            if (result) {
                if (mHandler != null) {
                    mHandler.postDelayed(enableRemoteRXNotifRunnable, 700L);
                }
            } else {
                if (mHandler != null) {
                    mHandler.postDelayed(enableLocalRXNotifRunnable, 700L);
                }
            }
        }
    };

    /**
     * Same retry pattern as the local step. Success moves on to enabling operations after another
     * 700 ms.
     */
    private Runnable enableRemoteRXNotifRunnable = new Runnable() {
        @Override
        public void run() {
            if (brivotecBLEDevice != null) {
                if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                    return;
                }
            }

            boolean result = false;
            if (brivotecBLEDevice != null) {
                result = brivotecBLEDevice.enableRemoteRXNotif();
            }
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "enableRemoteRXNotif Success : " + result, MyBugfender.LogType.ALL);

            if (result) {
                if (mHandler != null) {
                    mHandler.postDelayed(writeEnableOpBTRunnable, 700L);
                }
            } else {
                if (mHandler != null) {
                    mHandler.postDelayed(enableRemoteRXNotifRunnable, 700L);
                }
            }
        }
    };

    private Runnable writeEnableOpBTRunnable = new Runnable() {
        @Override
        public void run() {
            writeEnableOpBT();
        }
    };

    /**
     * Runs from the handler, so it executes on the main thread. Unlike the notification steps, it
     * does not retry: one failure ends the connection.
     */
    private void writeEnableOpBT() {
        MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "writeEnableOpBT", MyBugfender.LogType.ALL);

        if (brivotecBLEDevice != null) {
            if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                return;
            }
        }

        boolean result = false;
        if (brivotecBLEDevice != null) {
            // The first element of the returned pair is read as an Integer, and only the code 1000
            // counts as success.
            result = ((Integer) brivotecBLEDevice.enableOperations(brivotecDeviceAccess).first) == 1000;
        }

        if (result) {
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "Read/Write Operations enabled successful", MyBugfender.LogType.ALL);

            if (mHandler != null) {
                // Device type 0 (PJBT) has no password step
                if (brivotecDeviceAccess.getDeviceType() == 0) {
                    mHandler.postDelayed(startReadLogTaskRunnable, 700L);
                } else {
                    mHandler.postDelayed(startWritePasswordTaskRunnable, 700L);
                }
            }
        } else {
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "Read/Write Operations enabled failed", MyBugfender.LogType.ALL);

            // The flag is set before disconnecting, so the report from onDeviceDisconnected
            // carries isConnectionFailed true.
            isConnectionFailed = true;
            if (brivotecBLEDevice != null) {
                brivotecBLEDevice.disconnect();
            }
        }
    }

    private Runnable startWritePasswordTaskRunnable = new Runnable() {
        @Override
        public void run() {
            writePasswordBT(brivotecDeviceAccess.getPassword());
        }
    };

    /**
     * Read by the library through isWritePassword() while a password task runs. It is cleared by
     * the task response or by stopWritePasswordTask.
     */
    private boolean isWritePassword = false;
    /**
     * Also public, so after an isPasswordFailed callback the caller can retry with another
     * password on the still-open link. The response then goes through the same success or
     * disconnect path.
     */
    public void writePasswordBT(String password) {

        if (brivotecBLEDevice != null) {
            if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                return;
            }
        }

        // Only one password task at a time: a call while one is pending is ignored, and no
        // response is produced for it.
        if (writePasswordTask == null) {
            isWritePassword = true;
            // The password is stored on the access object first, so the default-password check in
            // the response sees the value that was actually sent.
            brivotecDeviceAccess.setPassword(password);
            writePasswordTask = new WritePasswordTask(brivotecBLEStatusListener, password);
            writePasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private WritePasswordTask writePasswordTask = null;
    /**
     * Cancels with interruption and clears both the flag and the reference, so a new task can be
     * started. All four stop methods follow this pattern.
     */
    private void stopWritePasswordTask() {
        if (writePasswordTask != null && !writePasswordTask.isCancelled()) {
            isWritePassword = false;

            writePasswordTask.cancel(true);
            writePasswordTask = null;
        }
    }

    private Runnable startReadLogTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (brivotecBLEDevice != null) {
                if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                    return;
                }
            }

            // Chooses between the two endings of setup: start the automatic download, or report a
            // usable connection and wait for the caller.
            if (autoLogDownload) {
                startReadLogTask();
            } else {
                if (brivotecCallback != null) {
                    // This is the only place isConnected becomes true. In manual mode the
                    // in-process flag stays set, so further Connect calls are ignored until the
                    // link drops. That later drop reports (false, false, false), because
                    // isConnectionFailed was cleared here.
                    isDataDownloaded = false;
                    isConnected = true;
                    isConnectionFailed = false;
                    brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
                }
            }
        }
    };

    private WriteNewPasswordTask writeNewPasswordTask = null;
    private boolean isWriteNewPassword = false;
    /**
     * Caller-driven new-password write. The result always comes back through onNewPasswordSet,
     * including a refusal when the link is down.
     */
    public void setNewPassword(String newPassword) {

        if (brivotecBLEDevice != null) {
            if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                // Reports failure synchronously. That response method clears the task state and
                // calls onNewPasswordSet with false if a callback is set.
                brivotecBLEStatusListener.setWriteNewPasswordTaskResponse(false);
                return;
            }
        }

        // A call made while a new-password task is running is ignored and gets no response of its
        // own.
        if (writeNewPasswordTask == null) {
            isWriteNewPassword = true;
            writeNewPasswordTask = new WriteNewPasswordTask(brivotecBLEStatusListener, newPassword);
            writeNewPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void stopNewPassword() {
        if (writeNewPasswordTask != null && !writeNewPasswordTask.isCancelled()) {
            isWriteNewPassword = false;

            writeNewPasswordTask.cancel(true);
            writeNewPasswordTask = null;
        }
    }

    private boolean isReadLog = false;
    private ReadLogTask readLogTask = null;
    /**
     * Only reached from the chain in automatic mode. The result arrives in setReadLogTaskResponse,
     * which clears this task and goes on to saveFinalDownload.
     */
    private void startReadLogTask() {
        if (readLogTask == null) {
            isReadLog = true;
            readLogTask = new ReadLogTask(brivotecBLEStatusListener, brivotecDeviceAccess, true, true, false, lastEventsAndStatsTimestamp);
            readLogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void stopReadLogTask() {
        if (readLogTask != null && !readLogTask.isCancelled()) {
            isReadLog = false;

            readLogTask.cancel(true);
            readLogTask = null;
        }
    }

    private boolean isWriteTimestamp = false;
    private WriteTimestampTask writeTimestampTask = null;
    /**
     * Public, and also called by saveFinalDownload after a successful download. Its response
     * either disconnects (automatic mode) or reports onTimeStampChanged.
     */
    public void startWriteTimestampTask() {

        if (brivotecBLEDevice != null) {
            if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                // When the link is down, this false response only resets the timestamp state. The
                // response's own guard returns for the same condition, so onTimeStampChanged is
                // not called.
                brivotecBLEStatusListener.setWriteTimestampTaskResponse(false);
                return;
            }
        }

        if (writeTimestampTask == null) {
            isWriteTimestamp = true;
            // The current time is converted from milliseconds to whole seconds and narrowed to
            // int. This is exact while the seconds value stays at or below 2,147,483,647.
            writeTimestampTask = new WriteTimestampTask(brivotecBLEStatusListener, (int) (System.currentTimeMillis() / 1000));
            writeTimestampTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void stopWriteTimestampTask() {
        if (writeTimestampTask != null && !writeTimestampTask.isCancelled()) {
            isWriteTimestamp = false;

            writeTimestampTask.cancel(true);
            writeTimestampTask = null;
        }
    }
    /**
     * Only true after the manual-mode report, and cleared on disconnect. In automatic mode it
     * stays false for the whole session.
     */
    public boolean isDeviceConnected() {
        return isConnected;
    }

    /**
     * Returns the static device shared by all instances, which may belong to an earlier or
     * different connection.
     */
    public BrivotecBLEDevice getBrivotecBLEDevice() {
        return brivotecBLEDevice;
    }

    /**
     * Static, so it is shared by every BrivotecUtils instance. It is replaced both by Connect and by
     * onSupportedDeviceConnected.
     */
    private static BrivotecBLEDevice brivotecBLEDevice;

    private BrivotecBLEListener brivotecBLEListener = new BrivotecBLEListener() {

        @Override
        public void onSupportedDeviceConnected(BrivotecBLEDevice brivotecBLEDevice) {
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "onSupportedDeviceConnected", MyBugfender.LogType.ALL);

            // Every guard in this class compares against STATE_CONNECTED, so this status must be
            // set before the chain is posted.
            brivotecBLEDevice.setStatus(BluetoothProfile.STATE_CONNECTED);
            // Replaces the shared static with the device object the library reports, which may
            // differ from the one Connect created.
            BrivotecUtils.brivotecBLEDevice = brivotecBLEDevice;

            if (mHandler != null) {
                mHandler.postDelayed(enableLocalRXNotifRunnable, 700L);
            }
        }

        @Override
        public void onDeviceDisconnected(BrivotecBLEDevice brivotecBLEDevice) {

            ConnectionRequestInProcess = false;
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "onDeviceDisconnected", MyBugfender.LogType.ALL);

            // Both the reported object and the shared static are moved off STATE_CONNECTED, so any
            // step still queued returns at its guard.
            brivotecBLEDevice.setStatus(1);
            if (BrivotecUtils.brivotecBLEDevice != null)
                BrivotecUtils.brivotecBLEDevice.setStatus(1);

            stopWritePasswordTask();
            stopReadLogTask();
            stopWriteTimestampTask();
            stopNewPassword();
            // Only isConnected is reset here. isDataDownloaded and isConnectionFailed keep their
            // values, so the report tells how far the session got. For example, a failed
            // enableOperations gives (false, false, true).
            isConnected = false;

            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecConnectionStateChanged(smartDevice, isDataDownloaded, isConnected, isConnectionFailed);
            }
        }
    };

    private BrivotecBLEStatusListener brivotecBLEStatusListener = new BrivotecBLEStatusListener() {

        @Override
        public BrivotecDeviceAccess getBrivotecDeviceAccess() {
            return brivotecDeviceAccess;
        }

        @Override
        public void updateStatus(String message) {
        }

        @Override
        public void updateLog(String message) {
        }
        @Override
        public void debugLog(String TAG, int type, String message, Exception e) {
            // type: 1 debug, 2 info, 3 warning, 4 error
            if (type == 1) {
                MyBugfender.Log.d(TAG, message, MyBugfender.LogType.ALL);
            } else if (type == 2) {
                MyBugfender.Log.i(TAG, message, MyBugfender.LogType.ALL);
            } else if (type == 3) {
                MyBugfender.Log.w(TAG, message, MyBugfender.LogType.ALL);
            } else if (type == 4) {
                // For errors the exception is logged in preference to the message. If the
                // exception is null and the message is empty, nothing is logged.
                if (e != null){
                    MyBugfender.Log.e(TAG, e, MyBugfender.LogType.ALL);
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    MyBugfender.Log.e(TAG, message, MyBugfender.LogType.ALL);
                    return;
                }
            }else {
                // Any type outside 1 to 4 is logged at debug level.
                MyBugfender.Log.d(TAG, message, MyBugfender.LogType.ALL);
            }
        }
        @Override
        public void clearLog() {
        }
        @Override
        public void saveDownload(String JSONString) {

            // Appends the downloaded JSON to actualLog.txt in the app's external files directory.
            // Nothing is written when onCreate has not supplied a context.
            if (context != null) {
                File file_actual = new File(context.getExternalFilesDir(null), "actualLog.txt");
                try {
                    if (!file_actual.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file_actual.createNewFile();
                        //noinspection ResultOfMethodCallIgnored
                        file_actual.setReadable(true);
                        //noinspection ResultOfMethodCallIgnored
                        file_actual.setWritable(true);
                    }
                    // Append mode, so content from each download is added after the previous one
                    // rather than replacing it. The writer and stream are closed by the try block,
                    // and any I/O error is swallowed by the outer catch.
                    try (FileOutputStream fos_actual = new FileOutputStream(file_actual, true);
                         OutputStreamWriter oos_actual = new OutputStreamWriter(fos_actual)) {
                        oos_actual.write(JSONString);
                        oos_actual.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public BrivotecBLEDevice getDevice() {
            return brivotecBLEDevice;
        }

        @Override
        public BrivotecBLEFirmware getSelectedFirmware() {
            // No firmware is offered, and every is* query not backed by a field returns false. The
            // library is therefore told that only the log read and the password and timestamp
            // writes can be active.
            return null;
        }

        @Override
        public boolean isReadLog() {
            return isReadLog;
        }

        @Override
        public boolean isResetLogs() {
            return false;
        }

        @Override
        public boolean isReadSetpoint() {
            return false;
        }

        @Override
        public boolean isWriteSetpoint() {
            return false;
        }

        @Override
        public boolean isReadTemp() {
            return false;
        }

        @Override
        public boolean isWritePassword() {
            return isWritePassword;
        }

        @Override
        public boolean isWriteNewPassword() {
            return isWriteNewPassword;
        }

        @Override
        public boolean isReadTimezone() {
            return false;
        }

        @Override
        public boolean isWriteTimezone() {
            return false;
        }

        @Override
        public boolean isReadTimestamp() {
            return false;
        }

        @Override
        public boolean isWriteTimestamp() {
            return isWriteTimestamp;
        }

        @Override
        public boolean isRefreshEEPROM() {
            return false;
        }

        @Override
        public boolean isReadRTCFail() {
            return false;
        }

        @Override
        public void setReadLogTaskResponse(boolean success, long elapsedTimeInMillis, long readLogProgress, String actualLogFileName, String lastEventsAndStatsTimestamp) {
            // The flag and reference are cleared before saving, so isReadLog() is false and a new
            // read could be started from the save path.
            isReadLog = false;
            readLogTask = null;
            // The two long values arrive in saveFinalDownload as startTimestamp and stopTimestamp,
            // and their difference is what gets logged as elapsed time.
            saveFinalDownload(success, elapsedTimeInMillis, readLogProgress, actualLogFileName, lastEventsAndStatsTimestamp);
        }

        @Override
        public void setResetLogsTaskResponse(boolean success) {
        }

        @Override
        public void setReadSetpointTaskResponse(boolean success, String setpoint) {
        }

        @Override
        public void setWriteSetpointTaskResponse(boolean success) {
        }

        @Override
        public void setReadTempTaskResponse(boolean success, String temp) {
        }

        // Synchronized on the listener object, which is a different lock from the one
        // saveFinalDownload uses.
        @Override
        public synchronized void setWritePasswordTaskResponse(boolean success) {
            MyBugfender.Log.e("BRIVOTEC_BLE_DEMO", "Write Password success : " + success, MyBugfender.LogType.ALL);

            // The task state is cleared before the guard, so a later writePasswordBT can start
            // even when this response is ignored.
            isWritePassword = false;
            writePasswordTask = null;

            if (brivotecBLEDevice != null) {
                if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                    return;
                }
            }

            if (mHandler != null) {
                if (success) {
                    mHandler.postDelayed(startReadLogTaskRunnable, 700L);
                } else {
                    if (isPasswordFailedCallbackEnabled) {
                        // The callback is raised only when the failed password equals the built-in
                        // default. The link then stays open with the flags unchanged, so the
                        // caller can retry with writePasswordBT or disconnect.
                        if (brivotecDeviceAccess.getPassword().equalsIgnoreCase("12345678")) {
                            brivotecCallback.isPasswordFailed(smartDevice);
                            return;
                        }
                    }

                    // Any other failure ends the session. The report from onDeviceDisconnected
                    // then reads (false, false, true).
                    isDataDownloaded = false;
                    isConnectionFailed = true;
                    if (brivotecBLEDevice != null)
                        brivotecBLEDevice.disconnect();
                }
            }
        }

        @Override
        public void setWriteNewPasswordTaskResponse(boolean success) {
            // There is no connection guard here, so onNewPasswordSet is called with the result
            // even after the link has dropped, as long as a callback is set.
            writeNewPasswordTask = null;
            isWriteNewPassword = false;
            if (brivotecCallback != null) {
                brivotecCallback.onNewPasswordSet(smartDevice, success);
            }
        }

        @Override
        public void setWriteTimezoneTaskResponse(boolean success) {
        }

        @Override
        public void setReadTimezoneTaskResponse(boolean success, String tzoneId) {
        }

        @Override
        public void setWriteTimestampTaskResponse(boolean success) {

            isWriteTimestamp = false;
            writeTimestampTask = null;

            if (brivotecBLEDevice != null) {
                if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                    return;
                }
            }

            // In automatic mode this is the last step. The write result is not reported
            // separately, and the session's outcome comes from onDeviceDisconnected with
            // isDataDownloaded already set.
            if (brivotecBLEDevice != null && autoLogDownload) {
                brivotecBLEDevice.disconnect(); // Callback will set on disconnect
            } else {
                if (brivotecCallback != null) {
                    brivotecCallback.onTimeStampChanged(smartDevice, success);
                }
            }
        }

        @Override
        public void setReadTimestampTaskResponse(boolean success, long timestamp) {
        }

        @Override
        public void setReadRTCFailTaskResponse(boolean success, byte[] hwtime) {
        }

        @Override
        public void onProgressUpdate(boolean result, String text) {

            // The result flag is ignored; only the text is passed on.
            if (brivotecCallback != null) {
                brivotecCallback.onBrivotecCoolerMessage(smartDevice, text);
            }
        }

        @Override
        public void setRefreshEEPROMTaskResponse(boolean success) {
        }

        @Override
        public void setFWFlashStatus(boolean status) {
        }
    };

    /**
     * Synchronized on this instance. Finishes a read-log task: on success it stores the record and
     * goes on to write the device clock, and on any other outcome it disconnects.
     */
    private synchronized void saveFinalDownload(final boolean success, final long startTimestamp, final long stopTimestamp, String actualLogFileName, String lastEventsAndStatsTimestamp) {

        if (brivotecBLEDevice != null) {
            if (brivotecBLEDevice.getStatus() != BluetoothProfile.STATE_CONNECTED || brivotecCallback == null) {
                return;
            }
        }

        try {
            if (context != null && smartDevice != null && smartDevice.getAddress() != null) {

                if (success) {

                    SqLiteBrivotecModel model = new SqLiteBrivotecModel();
                    model.setDeviceMacAddress(smartDevice.getAddress());
                    model.setJSONFilePath(actualLogFileName);
                    // lastSeen is stored in seconds, while timeStamp on the next line keeps
                    // milliseconds.
                    model.setLastSeen(System.currentTimeMillis() / 1000L);
                    model.setTimeStamp(System.currentTimeMillis());
                    model.setLastRecordEventTime(lastEventsAndStatsTimestamp);
                    model.save(context);

                    // The file length is only used in the log line below; a missing file logs 0.
                    long actualFileLength = 0;
                    File f = new File(actualLogFileName);
                    if (f.exists()){
                        actualFileLength = f.length();
                    }

                    // The address is trimmed before use. The record time passed to the whitelist
                    // here is the value returned by the read task.
                    Utils.setWhitelistLastRecordEventTime(context, smartDevice.getAddress().trim(), lastEventsAndStatsTimestamp);

                    MyBugfender.Log.d("BRIVOTEC_BLE_DEMO", "BrivotecPJBT Save File Byte : " + actualFileLength + " LastEventsAndStatsTimestamp : " + lastEventsAndStatsTimestamp + " Elapsed Time : " + (stopTimestamp - startTimestamp) + " ms", MyBugfender.LogType.ALL);
                    isDataDownloaded = true;
                    isConnectionFailed = false;
                    // Return without disconnecting. The session continues with the timestamp
                    // write, and its response performs the disconnect.
                    startWriteTimestampTask();
                    return;
                }
                // A failed read is reported as (false, false, true) through the disconnect below.
                isDataDownloaded = false;
                isConnectionFailed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when context, smartDevice or its address is null, or when saving throws. In
        // those cases the flags keep their earlier values; in automatic mode that means the
        // failure preset left by Connect.
        if (brivotecBLEDevice != null)
            brivotecBLEDevice.disconnect();
    }
}
