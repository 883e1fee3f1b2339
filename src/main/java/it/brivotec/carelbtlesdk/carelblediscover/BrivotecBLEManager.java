/*
 * Wraps the device's Bluetooth adapter. The constructor checks for BLE support, fetches the
 * adapter and removes any existing bond with devices whose address starts with MACPREFIX; the
 * adapter methods then switch the radio on or off or query it. GATT work goes through a
 * BrivotecBluetoothLeService that connect() creates. So connect() must come before the read,
 * write, notification, indication, MTU and discovery calls, each of which forwards to that
 * service. The listener passed in here is handed to every service that connect() builds.
 */
package it.brivotec.carelbtlesdk.carelblediscover;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLECharacteristic;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEDevice;
import it.brivotec.carelbtlesdk.carelblediscover.carelexceptions.UnsupportedDeviceException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

/**
 * Entry point for the BLE layer. It holds the adapter and listener, and one
 * BrivotecBluetoothLeService that connect() creates and that every later GATT call goes through.
 */
public class BrivotecBLEManager {

    /**
     * Compared with startsWith against BluetoothDevice.getAddress(), which returns colon-separated
     * upper-case hex, so an address such as 00:0A:5C:12:34:56 matches.
     */
    public static final String MACPREFIX = "00:0A:5C";

    private boolean isScanning = false;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private BrivotecBluetoothLeService mBrivotecBluetoothLeService;

    private ArrayList<BluetoothDevice> mBluetoothDeviceList;
    private BrivotecBLEListener mListener;

    public BrivotecBLEManager (Context ctx, BrivotecBLEListener listener) throws SecurityException, UnsupportedDeviceException {

        mListener = listener;

        // Checked before any Bluetooth service lookup, so a device without BLE fails at once with
        // UnsupportedDeviceException.
        if (!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new UnsupportedDeviceException();
        }

        mBluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            throw new UnsupportedDeviceException();
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        // Unbonding happens only here, so each new manager drops the bonds of matching devices
        // that are paired at that moment.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0) {
            // Loop through paired devices, removing the bond of those with the Brivotec MAC prefix
            for (BluetoothDevice device : pairedDevices) {
                if(device.getAddress().startsWith(MACPREFIX)) {
                    try {
                        // removeBond is not public API on BluetoothDevice, so it is looked up and
                        // invoked by reflection. Any failure, such as a missing method or an
                        // invocation error, is logged as a warning and the loop goes on to the
                        // next device.
                        Method m = device.getClass()
                                .getMethod("removeBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                    } catch (Exception e) {
                        Log.w("BRIVOTEC_BLE_DEMO:wakelock", "Could not remove bond with device " + device.getAddress());
                    }
                }
            }
        }

        mBluetoothDeviceList = new ArrayList<BluetoothDevice>();

    }

    /**
     * Unlike enable() and disable(), this reports a missing adapter with
     * UnsupportedDeviceException rather than NullPointerException.
     */
    public boolean isEnabled() throws UnsupportedDeviceException {
        if(mBluetoothAdapter == null){
            throw new UnsupportedDeviceException("There's no BT scanner on this device");
        }
        return mBluetoothAdapter.isEnabled();
    }

    public boolean enable() throws NullPointerException {
        if(mBluetoothAdapter == null){
            Log.i("BRIVOTEC_BLE_DEMO:wakelock", "Internal adapter has not been initialized. Are you sure you're using a BT-powered device?");
            throw new NullPointerException();
        }

        // Enabling is requested only when the radio is off, and the adapter's own return value is
        // not passed on. So true means the request was made or was not needed, not that the radio
        // is already on.
        if(!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        return true;
    }

    public boolean disable() throws NullPointerException {
        if(mBluetoothAdapter == null){
            Log.i("BRIVOTEC_BLE_DEMO:wakelock", "Internal adapter has not been initialized. Are you sure you're using a BT-powered device?");
            throw new NullPointerException();
        }

        // Returns the adapter's result when a disable is actually requested; an adapter that is
        // already off counts as success.
        if(mBluetoothAdapter.isEnabled()) {
            return mBluetoothAdapter.disable();
        }

        return true;
    }

    public boolean startScan(int timeoutInMillis){
        return true;
    }

    public boolean stopScan(){
        return true;
    }

    public boolean isScanning(){
        return isScanning;
    }

    /**
     * Each call disconnects the previous service, if any, and builds a fresh one for the adapter
     * and listener. The methods below act on the most recently created one, and they throw
     * NullPointerException if connect() has never been called.
     */
    public boolean connect(BrivotecBLEDevice device){
        // The old service is disconnected before it is replaced, because after the assignment on
        // the next line nothing here refers to it any more.
        if (mBrivotecBluetoothLeService != null)
            mBrivotecBluetoothLeService.disconnect();
        mBrivotecBluetoothLeService = new BrivotecBluetoothLeService();
        mBrivotecBluetoothLeService.initialize(mBluetoothAdapter, mListener);
        return mBrivotecBluetoothLeService.connect(device);
    }

    public void disconnect(){
        mBrivotecBluetoothLeService.disconnect();
    }

    /**
     * The request bytes are logged as hex before the write, at error level, so every outgoing
     * buffer shows in the log whatever the write's outcome.
     */
    public boolean writeBuffer(byte[] buffer, BrivotecBLECharacteristic characteristic){
        Log.e("BRIVOTEC_BLE_DEMO:wakelock", "Request: " + BrivotecBLEUtils.bytesToHex(buffer));
        return mBrivotecBluetoothLeService.writeToCharacteristic(buffer, characteristic.getCharacteristic());
    }

    /**
     * Like the other forwarding methods below, this unwraps the Android characteristic with
     * getCharacteristic() and returns the service's boolean unchanged.
     */
    public boolean readBuffer(BrivotecBLECharacteristic characteristic){
        return mBrivotecBluetoothLeService.readCharacteristic(characteristic.getCharacteristic());
    }

    /**
     * Calls the service's local-notification method, which is separate from the one used by
     * enableNotifForCharacteristic. Within each enable/disable pair the only difference is the
     * true or false flag.
     */
    public boolean enableLocalNotifForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setLocalCharacteristicNotification(ch.getCharacteristic(), true);
    }

    public boolean disableLocalNotifForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setLocalCharacteristicNotification(ch.getCharacteristic(), false);
    }

    public boolean enableNotifForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setCharacteristicNotification(ch.getCharacteristic(), true);
    }

    public boolean disableNotifForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setCharacteristicNotification(ch.getCharacteristic(), false);
    }

    public boolean enableIndForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setCharacteristicInd(ch.getCharacteristic(), true);
    }

    public boolean disableIndForCharacteristic(BrivotecBLECharacteristic ch){
        return mBrivotecBluetoothLeService.setCharacteristicInd(ch.getCharacteristic(), false);
    }

    /**
     * The annotation makes lint flag calls from code that may run below API level 21 (LOLLIPOP).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean setMTUForDevice(int mtu){
        return mBrivotecBluetoothLeService.setMTUForDevice(mtu);
    }

    /**
     * The service's result is returned as is; nothing in this class records whether discovery has
     * run.
     */
    public boolean discoverServices(){
        return mBrivotecBluetoothLeService.discoverServices();
    }
}
