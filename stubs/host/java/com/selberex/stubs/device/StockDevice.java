package com.selberex.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.zendeto.androidlelibrary.ble.SmartDevice;

import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Test-time stand-in for one stock device (stock sensor 42, stock gateway 43, stock sensor IR
 * 49), played under Robolectric. It carries the device's own state and advertises it through
 * Robolectric's Bluetooth shadows: manufacturer data in the layout SmartDevice parses, the name
 * (its serial number) in the scan response.
 */
public class StockDevice {
    public static final int STOCK_SENSOR = 42;
    public static final int STOCK_GATEWAY = 43;
    public static final int STOCK_SENSOR_IR = 49;
    // a company id SmartDeviceUtils accepts
    private static final int COMPANY_ID = 1079;

    public final String name;
    public final String address;
    public final int type;
    public int rssi = -60;

    // advertised values; -1 is sent as "no reading"
    public boolean doorOpen;
    public boolean standBy;
    public boolean stockEvent;
    public int batteryMilliVolt = 3600;
    public int stockSlots = 0x01;
    public final int[] distance = {-1, -1, -1, -1, -1};
    public final int[] stockValue = {-1, -1, -1, -1, -1};
    public boolean gprsEnabled;
    public int gprsStatus;
    public int lastGprsActivityMinutes;
    public int gprsRssi;
    public int gprsBitError;

    // what the device keeps behind its GATT command service, which answers from the start
    public StockDeviceSettings settings = new StockDeviceSettings();

    /**
     * name: the serial number it advertises (may be null); address: "1C:CA:E3:.." or
     * "48:E6:95:.." for SmartDeviceUtils to look at its data.
     */
    public StockDevice(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
        StockDeviceGatt.serve(this);
    }

    public BluetoothDevice getBluetoothDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    public byte[] manufacturerData() {
        boolean gateway = type == STOCK_GATEWAY;
        byte[] data = new byte[gateway ? SmartDevice.STOCK_GATEWAY_DATA_LENGTH : SmartDevice.STOCK_SENSOR_DATA_LENGTH];
        String[] parts = address.split(":");
        for (int i = 0; i < 6; i++) {
            data[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        data[6] = (byte) type;
        data[7] = (byte) ((doorOpen ? SmartDevice.STATUS_DOOR_OPEN : 0) | (standBy ? SmartDevice.STATUS_STANDBY_CONTROL : 0)
                | (stockEvent ? SmartDevice.STATUS_STOCK_EVENT : 0) | (gprsEnabled ? SmartDevice.STATUS_GPRS_FIELD : 0));
        if (gateway) {
            data[8] = (byte) gprsStatus;
            putUInt16(data, 9, lastGprsActivityMinutes);
            data[11] = (byte) gprsRssi;
            data[12] = (byte) gprsBitError;
        } else {
            putUInt16(data, 8, batteryMilliVolt);
            data[10] = (byte) stockSlots;
            for (int slot = 0; slot < 5; slot++) {
                putUInt16(data, 11 + 2 * slot, distance[slot] == -1 ? 0xFFFF : distance[slot]);
                data[21 + slot] = (byte) (stockValue[slot] == -1 ? 0xFF : stockValue[slot]);
            }
        }
        return data;
    }

    private static void putUInt16(byte[] data, int index, int value) {
        data[index] = (byte) value;
        data[index + 1] = (byte) (value >> 8);
    }

    /**
     * Advertising data (manufacturer data) followed by the scan response (complete local name),
     * as Android hands a scan record over.
     */
    public byte[] scanRecord() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] data = manufacturerData();
        record.write(data.length + 3);
        record.write(0xFF);
        record.write(COMPANY_ID & 0xFF);
        record.write(COMPANY_ID >> 8);
        record.write(data, 0, data.length);
        if (name != null) {
            byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
            record.write(nameBytes.length + 1);
            record.write(0x09);
            record.write(nameBytes, 0, nameBytes.length);
        }
        return record.toByteArray();
    }

    /**
     * Sends the current state once: it replaces this device's earlier advertisement among those
     * Robolectric hands to each scan started later, and reaches the scans running now.
     */
    public ScanResult advertise() {
        ScanResult result = new ScanResult(getBluetoothDevice(), ScanRecord.parseFromBytes(scanRecord()), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = stopAdvertising();
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return result;
    }

    /**
     * The device goes out of range (or off): scans started later no longer hear it.
     */
    public ShadowBluetoothLeScanner stopAdvertising() {
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        Set<ScanResult> heard = ReflectionHelpers.getField(scanner, "scanResults");
        heard.removeIf(earlier -> earlier.getDevice().getAddress().equals(address));
        return scanner;
    }
}
