package com.zendeto.androidlelibrary.ble;

import android.content.Context;

/**
 * Results of a BluetoothLeScanner scan, delivered on the thread the scan results arrive on.
 */
public interface ScannerCallback {

    // A kept device was seen; the store holds it with its latest advertisement.
    void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, SmartDevice device,
                       Context context, boolean thirdPartyScanEnable, SmartDeviceModel smartDeviceModel);

    void onScanFailed(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, Context context,
                      boolean thirdPartyScanEnable, int errorCode);

    // A scan started with a duration has run its time.
    void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, Context context,
                        boolean thirdPartyScanEnable);

    // DashBoardActivity overrides it; this scanner reports no RSSI updates of its own.
    default void onUpdateRssi(SmartDevice smartDevice, int rssi, int txPower, double distance, String message) {
    }
}
