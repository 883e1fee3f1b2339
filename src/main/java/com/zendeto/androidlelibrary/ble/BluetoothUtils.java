/*
 * Static helpers that get the Bluetooth adapter through the system BluetoothManager and report or
 * request its state. A missing manager or adapter counts as Bluetooth being unavailable or off.
 */
package com.zendeto.androidlelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class BluetoothUtils {

    /**
     * Package-private; returns null when the system offers no Bluetooth service.
     */
    static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothLeSupported(Context context) {
        // LE support needs both an adapter and the system's Bluetooth LE feature.
        return getAdapter(context) != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Asks the user, through the system dialog, to turn Bluetooth on when it is off.
     */
    public static void askUserToEnableBluetoothIfNeeded(Activity activity) {
        BluetoothAdapter adapter = getAdapter(activity);
        if (adapter != null && !adapter.isEnabled()) {
            // Started without a result, so the user's answer is not reported back here.
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }
}
