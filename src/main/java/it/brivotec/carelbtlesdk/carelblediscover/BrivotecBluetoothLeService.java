package it.brivotec.carelbtlesdk.carelblediscover;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Pair;

import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLECharacteristic;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEDevice;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEService;
import it.brivotec.carelbtlesdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class BrivotecBluetoothLeService extends Service{

    private BrivotecBLEListener mListener;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private BrivotecBLEDevice mBrivotecBLEDevice;

    private IBinder mBinder = new LocalBinder();

    /**
     * Number of received bytes in `buffer` still waiting to form a complete message. It must stay
     * between 0 and `buffer.length`.
     */
    private int index = 0;
    private byte[] buffer = new byte[600];

    public class LocalBinder extends Binder {
        /**
         * Only valid for clients in the same process, since it hands out the service instance
         * directly.
         */
        BrivotecBluetoothLeService getService() {
            return BrivotecBluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent){
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        if(mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Initializes a reference to the local Bluetooth adapter.
     *
     * @return Return true if the initialization is successful.
     */
    public boolean initialize(BluetoothAdapter bluetoothAdapter, BrivotecBLEListener brivotecListener) {

        this.mBluetoothAdapter = bluetoothAdapter;
        this.mListener = brivotecListener;

        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param brivotecBLEDevice Brivotec Bluetooth Device, which it is defined in BrivotecBLEDevice class.
     *
     * @return Return true if the connection is initiated successfully. The connection result
     *         is reported asynchronously through the
     *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     *         callback.
     */
    public boolean connect(BrivotecBLEDevice brivotecBLEDevice) {

        if (mBluetoothAdapter == null || brivotecBLEDevice == null) {
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBrivotecBLEDevice != null &&
                brivotecBLEDevice.equals(mBrivotecBLEDevice) &&
                mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }

        // Only one GATT client is kept. The previous one must be closed before connecting to
        // another device.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }

        // `getRemoteDevice` throws `IllegalArgumentException` for a malformed address instead of
        // returning null.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(
                brivotecBLEDevice.getAddress());
        if (device == null) {
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);

        // This is set only after `connectGatt`. The callbacks read it to report which device
        // changed state.
        mBrivotecBLEDevice = brivotecBLEDevice;

        return true;
    }

    /**
     * Disconnect an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // `mBluetoothGatt` is only set in `connect`, together with `mBrivotecBLEDevice`, so the
        // device is never null here.
        mBrivotecBLEDevice.unbind();
        mBluetoothGatt.disconnect();
    }

    /**
     * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported
     * asynchronously through the {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to read from.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.
                readCharacteristic(characteristic);

    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }

        // The characteristic must carry the client configuration descriptor, otherwise
        // `descriptor` is null. This only informs the remote side. Android also needs
        // `setLocalCharacteristicNotification` before it delivers `onCharacteristicChanged`.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BrivotecBLEConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if (enabled) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        // This returns false while another GATT operation is still pending. The outcome is
        // reported in `onDescriptorWrite`.
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    public boolean setCharacteristicInd(BluetoothGattCharacteristic characteristic,
                                              boolean enabled){
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return false;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BrivotecBLEConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if(enabled){
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        else{
            // The disable value clears both the notification and indication bits, so it also turns
            // indications off.
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }

        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Allows only the local device to get notification when the value of a given characteristic is changed.
     */
    public boolean setLocalCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled){
        // The write type is changed even when there is no client. Later `writeToCharacteristic`
        // calls on this characteristic then expect no response.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if(mBluetoothGatt != null) {
            return mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        }
        else{
            return false;
        }
    }

    /**
     * Request a write on a given {@code BluetoothGattCharacteristic}. The write result is reported
     * asynchronously through the {@code BluetoothGattCallback#onCharacteristicWrite(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
     * callback.
     *
     * @param characteristic The characteristic to write to.
     *
     */
    public boolean writeToCharacteristic(byte[] data, BluetoothGattCharacteristic characteristic){
        if (mBluetoothGatt == null){
            return false;
        }

        characteristic.setValue(data);
        // Android allows one outstanding GATT operation, so this returns false while an earlier
        // read, write or descriptor write is pending.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Request a new MTU for the connected device. The result is reported
     * asynchronously through the {@code BluetoothGattCallback#onMtuChanged(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     *
     * @param mtu Set the new MTU.
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean setMTUForDevice(int mtu){
        if (mBluetoothGatt != null) {
            return mBluetoothGatt.requestMtu(mtu);
        }
        else{
            return false;
        }
    }

    /**
     * Discover the services. The result is reported
     * asynchronously through the {@code BluetoothGattCallback#onServicesDiscovered(android.bluetooth.BluetoothGatt, int)}
     * callback.
     *
     */
    public boolean discoverServices(){
        if (mBluetoothGatt != null) {
            return mBluetoothGatt.discoverServices();
        }
        else{
            return false;
        }
    }

    /**
     * GATT Callback methods
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onConnectionStateChange");
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Connected to device "+mBrivotecBLEDevice.getAddress());
                mBrivotecBLEDevice.bind();

                try {
                    // This pauses the GATT callback for one second before the MTU request or
                    // discovery is issued.
                    Thread.sleep(1000);
                } catch (InterruptedException e) { }
                // On API 21 and above, service discovery is started only from `onMtuChanged`,
                // after the MTU request. Older versions cannot request an MTU, so they discover
                // directly.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                    if(mBluetoothGatt != null)
                        mBluetoothGatt.requestMtu(300);
                }
                else{
                    if(mBluetoothGatt != null)
                        mBluetoothGatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Disconnected from device "+mBrivotecBLEDevice.getAddress());
                // `mBrivotecBLEDevice` is the device from the last `connect` call. The GATT client is
                // released here, so the next `connect` opens a new one.
                mListener.onDeviceDisconnected(mBrivotecBLEDevice);
                if(mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status){
            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onMtuChanged");
            if(status == BluetoothGatt.GATT_SUCCESS){
                // Discovery continues whatever MTU is granted, and also when the request fails;
                // only the log tells whether 300 was granted.
                if(mtu == 300){
                    Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                            "Changed MTU to 300");

                    if(mBluetoothGatt != null)
                        mBluetoothGatt.discoverServices();
                }
                else{
                    Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                            "Cannot change MTU of device "+mBrivotecBLEDevice.getAddress());
                    if(mBluetoothGatt != null)
                        mBluetoothGatt.discoverServices();
                }
            }
            else if(mBluetoothGatt != null)
                mBluetoothGatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onServicesDiscovered");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                boolean isBrivotecStandard = true;
                boolean isBrivotecCharacteristic = true;

                // A device is accepted only if every listed service exists and every
                // characteristic listed for it exists. `BRIVOTEC_CHARACTERISTIC_LIST` must hold an
                // entry for each UUID in `BRIVOTEC_SERVICE_LIST`.
                for(UUID uuid: BrivotecBLEConstants.BRIVOTEC_SERVICE_LIST){
                    BluetoothGattService brivotecBluetoothGattService = gatt.getService(uuid);
                    isBrivotecStandard &= (brivotecBluetoothGattService != null);
                    if(brivotecBluetoothGattService != null){
                        ArrayList<UUID> characteristicsList = BrivotecBLEConstants.BRIVOTEC_CHARACTERISTIC_LIST.get(uuid);
                        for(UUID characteristicUUID: characteristicsList){
                            BluetoothGattCharacteristic brivotecCharacteristic =
                                    brivotecBluetoothGattService.getCharacteristic(characteristicUUID);
                            isBrivotecCharacteristic &= (brivotecCharacteristic != null);
                        }
                    }
                }

                // Check conditions
                if(isBrivotecStandard && isBrivotecCharacteristic){
                    Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                            "Device is compatible with Brivotec Standards "+
                                    mBrivotecBLEDevice.getAddress());
                    // All services the device exposes are wrapped, not only the required ones.
                    for (BluetoothGattService bluetoothGattService : gatt.getServices()) {
                        BrivotecBLEService brivotecBLEService = new BrivotecBLEService();
                        brivotecBLEService.setGattService(bluetoothGattService);
                        for(BluetoothGattCharacteristic bluetoothGattCharacteristic:
                                bluetoothGattService.getCharacteristics()){

                            BrivotecBLECharacteristic brivotecBLECharacteristic = new BrivotecBLECharacteristic();
                            brivotecBLECharacteristic.setCharacteristic(bluetoothGattCharacteristic);
                            brivotecBLEService.addCharacteristic(brivotecBLECharacteristic);
                        }
                        mBrivotecBLEDevice.addService(brivotecBLEService);
                    }

                    mListener.onSupportedDeviceConnected(mBrivotecBLEDevice);
                }
                else{
                    Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                            "Device is not compatible with Brivotec Standards "+
                                    mBrivotecBLEDevice.getAddress());
                    // The listener is told before the GATT client is closed. After `close()` this
                    // callback gets no more events, so `onDeviceDisconnected` is not reported on
                    // this path.
                    mListener.onUnsupportedDeviceConnected(mBrivotecBLEDevice);
                    if(mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                }

            }
            else{
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Cannot discover services of Device "+
                        mBrivotecBLEDevice.getAddress());
                // A failed discovery unbinds the device, tells the listener it is disconnected and
                // closes the client.
                mBrivotecBLEDevice.unbind();
                mListener.onDeviceDisconnected(mBrivotecBLEDevice);
                if(mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
            }
        }

        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.e("BRIVOTEC_BLE_DEMO:wakelock",
                    "onCharacteristicChanged: "+BrivotecBLEUtils.bytesToHex(characteristic.getValue()));
            Utils.addToFile("Characteristic Changed: " + BrivotecBLEUtils.bytesToHex(characteristic.getValue()));
            byte[] value = characteristic.getValue();
            // A null chunk or one longer than the 600-byte buffer is discarded. It also throws
            // away any partially assembled message, so the next chunk starts a fresh one.
            if(value == null || value.length > buffer.length){
                index = 0;
                return;
            }
            // Chunks arrive in order and are appended after the `index` pending bytes. If the new
            // chunk does not fit behind them, the partial message is dropped and the chunk is
            // stored from offset 0. For example, with 590 pending bytes, a 20-byte chunk restarts
            // the buffer.
            if(index < 0 || value.length > buffer.length - index){
                // Pending bytes cannot hold the new chunk: start over with it
                index = 0;
            }
            for(int i = 0; i < value.length; i++){
                buffer[index+i] = value[i];
            }

            index += value.length;

            // `parse` sees only the first `index` bytes. When it returns 1, the first
            // `results.second` bytes go to the listener and the rest stay pending. Any value other
            // than 1 or 3 leaves the bytes pending until more chunks arrive.
            Pair<Integer, Integer> results = BrivotecBLEUtils.parse(buffer, index);
            if(results.first == 1){
                try{
                    mBrivotecBLEDevice.getmRWListener().onRXChanged(Arrays.copyOf(buffer, results.second));
                    // Move the bytes after the parsed message to the front of the buffer
                    for(int i = results.second; i < buffer.length; i++)
                        buffer[i-results.second] = buffer[i];
                    // Example: with 20 pending bytes and `results.second` = 12, the listener gets
                    // bytes 0..11, bytes 12..19 move to the front, and `index` becomes 8.
                    index -= results.second;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else if(results.first == 3){
                for(int i = buffer.length-1; i>index; i--){
                    buffer[i-index] = buffer[i];
                }
                // Resetting `index` to 0 drops every pending byte, so the next chunk starts a new
                // message.
                index = 0;
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onCharacteristicRead");
            // Failed reads are not reported to the read listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Read Characteristic "+characteristic.getUuid().toString()+" Value "+
                        Arrays.toString(characteristic.getValue()));
                try {
                    mBrivotecBLEDevice.getmRListener().onCharacteristicRead(characteristic.getValue());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                           BluetoothGattCharacteristic characteristic,
                                           int status){
            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onCharacteristicWrite");

            if(status == BluetoothGatt.GATT_SUCCESS){
                if(characteristic.getUuid().equals(BrivotecBLEConstants.BRIVOTEC_CHARACTERISTIC_SET_NAME)){
                }
                else if(characteristic.getUuid().equals(BrivotecBLEConstants.BRIVOTEC_CHARACTERISTIC_TX)){
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status){

            Log.e("BRIVOTEC_BLE_DEMO:wakelock","onDescriptorWrite");
            if(status == BluetoothGatt.GATT_SUCCESS){
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Descriptor write SUCCESS "+descriptor.getUuid().toString());
            }
            else{
                Log.i("BRIVOTEC_BLE_DEMO:wakelock",
                        "Descriptor write FAILED "+descriptor.getUuid().toString());
            }
        }
    };

}
