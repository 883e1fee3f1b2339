package com.torneren.thirdpartysdk.general;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.zendeto.androidlelibrary.ble.ScanType;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;

/**
 * Last step of SmartDeviceUtils.isValid for devices it does not accept itself. No third-party
 * recogniser is part of this build, so the model goes back as it is.
 */
public final class OtherDeviceCheck {

    public static SmartDeviceModel isValid(Context context, ScanType scanType, boolean thirdPartyScanEnable, ScanResult scanResult,
                                           String deviceName, BluetoothDevice device, int rssi, byte[] scanRecord,
                                           SmartDeviceModel smartDeviceModel) {
        return smartDeviceModel;
    }
}
