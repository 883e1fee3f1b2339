package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.selberex.stubs.device.StockDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothLeScannerTest {

    @Test
    public void stockScanKeepsStockTypesFromTheDataOrTheSerialPrefix() {
        // The default adapter is marked enabled before any device advertises or any scan starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // unnamed: the type byte decides
        new StockDevice(null, "1C:CA:E3:00:00:01", StockDevice.STOCK_SENSOR_IR).advertise();
        // Type 59 comes from an accepted address but is not a stock type, so the stock scan drops
        // it.
        new StockDevice(null, "1C:CA:E3:00:00:02", 59).advertise();
        // named: SmartDeviceUtils clears the type, the serial prefix decides
        new StockDevice("SBC-SG101100000003", "48:E6:95:00:00:03", StockDevice.STOCK_GATEWAY).advertise();
        // The serial prefix "SBC-ST1011" is not kept by the stock scan, even though the type byte
        // is a stock sensor.
        new StockDevice("SBC-ST101100000004", "1C:CA:E3:00:00:04", StockDevice.STOCK_SENSOR).advertise();
        // an address SmartDeviceUtils does not read the data of
        new StockDevice(null, "00:11:22:00:00:05", StockDevice.STOCK_SENSOR).advertise();

        // The callbacks do nothing; the test reads the results from the scanner's device store
        // instead.
        ScannerCallback callback = new ScannerCallback() {
            public void onDeviceFound(BluetoothLeScanner s, BluetoothLeDeviceStore store, SmartDevice device, Context c, boolean b, SmartDeviceModel m) {
            }

            public void onScanFailed(BluetoothLeScanner s, BluetoothLeDeviceStore store, Context c, boolean b, int errorCode) {
            }

            public void onScanFinished(BluetoothLeScanner s, BluetoothLeDeviceStore store, Context c, boolean b) {
            }
        };
        BluetoothLeScanner scanner = new BluetoothLeScanner("test", callback, RuntimeEnvironment.getApplication(), true, false);
        // The store is read right after this call returns, so the test depends on the scan filling
        // it synchronously from the shadow's stored results.
        scanner.startScanDevice(-1, true, ScanType.StockSensorDevices);

        Map<String, SmartDeviceType> kept = new TreeMap<>();
        for (SmartDevice device : scanner.getDeviceStore().getDeviceList()) {
            kept.put(device.getAddress(), device.getSmartDeviceType());
        }
        Map<String, SmartDeviceType> expected = new TreeMap<>();
        expected.put("1C:CA:E3:00:00:01", SmartDeviceType.StockSensorIR);
        expected.put("48:E6:95:00:00:03", SmartDeviceType.StockGateway);
        // Only device 01 (IR, by type byte) and device 03 (gateway, by the SG prefix) remain;
        // devices 02, 04 and 05 are dropped.
        assertEquals(expected, kept);

        // the cooler vending scan keeps type 59 alone, as the cooler vending type
        BluetoothLeScanner coolerScanner = new BluetoothLeScanner("test", callback, RuntimeEnvironment.getApplication(), true, false);
        coolerScanner.startScanDevice(-1, true, ScanType.CoolerVendingOnly);
        // The same five advertisements are heard, and only the type-59 device is kept.
        assertEquals(1, coolerScanner.getDeviceStore().getDeviceList().size());
        assertEquals(SmartDeviceType.CoolerVending, coolerScanner.getDeviceStore().getDeviceList().get(0).getSmartDeviceType());
    }
}
