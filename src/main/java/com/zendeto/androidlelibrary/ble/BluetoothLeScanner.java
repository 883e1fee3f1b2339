package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.SmartDeviceConfig;

import java.util.List;

/**
 * The app's BLE scanner on Android's android.bluetooth.le scanner. Each scan result passes
 * SmartDeviceUtils.isValid and the rule of the scan type; a kept device goes into the device
 * store and to ScannerCallback.onDeviceFound.
 */
public class BluetoothLeScanner {
    private final String TAG;
    private ScannerCallback scannerCallback;
    private final Context context;
    private final boolean thirdPartyScanEnable;
    private final BluetoothLeDeviceStore deviceStore = new BluetoothLeDeviceStore();
    private final SmartDeviceUtils smartDeviceUtils = new SmartDeviceUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final ParcelUuid SECURE_DFU_SERVICE_UUID =
            ParcelUuid.fromString("0000" + SmartDeviceConfig.SECURE_DFU_SERVICE + "-0000-1000-8000-00805F9B34FB");
    private ScanType scanType;
    // Android's scanner the running scan was started on, null when no scan runs
    private android.bluetooth.le.BluetoothLeScanner leScanner;

    /**
     * isLimitLocation: the server's limit-location setting; this scanner reads no location, so it
     * changes nothing here.
     */
    public BluetoothLeScanner(String tag, ScannerCallback scannerCallback, Context context,
                              boolean thirdPartyScanEnable, boolean isLimitLocation) {
        this.TAG = tag;
        this.scannerCallback = scannerCallback;
        this.context = context;
        this.thirdPartyScanEnable = thirdPartyScanEnable;
    }

    /**
     * Starts a scan for the given type (enable false stops the scan). A duration in ms above 0
     * ends the scan after that time with onScanFinished; -1 scans until stopScanDevice.
     */
    public void startScanDevice(int duration, boolean enable, ScanType scanType) {
        stopScanDevice();
        if (!enable) {
            return;
        }
        this.scanType = scanType;
        if (scanType == ScanType.DfuDevices) {
            // A device in DFU mode need not carry the vendor's address prefix; the dashboard
            // turns the check back on when it closes.
            SmartDeviceUtils.setMacAddressPrefixCheck(false);
        }
        BluetoothAdapter adapter = BluetoothUtils.getAdapter(context);
        leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        if (duration > 0) {
            handler.postDelayed(scanTimeout, duration);
        }
        MyBugfender.Log.d(TAG, "startScanDevice " + scanType);
        leScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    public void stopScanDevice() {
        handler.removeCallbacks(scanTimeout);
        if (leScanner != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (Exception e) {
                // Android's scanner refuses once Bluetooth is off; the scan has ended then anyway
                MyBugfender.Log.e(TAG, e);
            }
            leScanner = null;
        }
    }

    public void setScanType(ScanType scanType) {
        this.scanType = scanType;
    }

    public ScanType getScanType() {
        return scanType;
    }

    public BluetoothLeDeviceStore getDeviceStore() {
        return deviceStore;
    }

    public void onDestroy() {
        stopScanDevice();
        scannerCallback = null;
    }

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScanDevice();
            if (scannerCallback != null) {
                scannerCallback.onScanFinished(BluetoothLeScanner.this, deviceStore, context, thirdPartyScanEnable);
            }
        }
    };

    /**
     * StockSensorDevices keeps stock sensors, stock gateways and stock sensors IR, the type from
     * the manufacturer data or else from the serial number prefix of the name (SmartDeviceUtils
     * accepts no stock device under a scan type). DfuDevices keeps devices in DFU mode, whose
     * advertisement lists the Secure DFU service. Other scan types keep what SmartDeviceUtils
     * accepted.
     */
    private boolean isKept(SmartDevice smartDevice, SmartDeviceModel smartDeviceModel, ScanRecord scanRecord) {
        if (scanType == ScanType.DfuDevices) {
            List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();
            return serviceUuids != null && serviceUuids.contains(SECURE_DFU_SERVICE_UUID);
        }
        if (scanType == ScanType.StockSensorDevices) {
            return SmartDeviceType.isStockSensor(smartDevice.getSmartDeviceType())
                    || smartDevice.getSmartDeviceType() == SmartDeviceType.StockGateway;
        }
        return smartDeviceModel.isValidDevice();
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            try {
                BluetoothDevice device = result.getDevice();
                ScanRecord scanRecord = result.getScanRecord();
                if (scanRecord == null) {
                    return;
                }
                String deviceName = scanRecord.getDeviceName();
                SmartDeviceModel smartDeviceModel = smartDeviceUtils.isValid(context, scanType, thirdPartyScanEnable, result,
                        deviceName, device, result.getRssi(), new SmartDeviceModel(new ScanRecordParsing(scanRecord.getBytes())));
                SmartDevice smartDevice = new SmartDevice(device, deviceName, smartDeviceModel);
                if (isKept(smartDevice, smartDeviceModel, scanRecord)) {
                    deviceStore.addDevice(smartDevice);
                    if (scannerCallback != null) {
                        scannerCallback.onDeviceFound(BluetoothLeScanner.this, deviceStore, smartDevice, context,
                                thirdPartyScanEnable, smartDeviceModel);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            MyBugfender.Log.d(TAG, "onScanFailed " + errorCode);
            if (scannerCallback != null) {
                scannerCallback.onScanFailed(BluetoothLeScanner.this, deviceStore, context, thirdPartyScanEnable, errorCode);
            }
        }
    };
}
