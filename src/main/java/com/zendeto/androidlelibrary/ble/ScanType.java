package com.zendeto.androidlelibrary.ble;

/**
 * Which devices a BluetoothLeScanner scan keeps.
 */
public enum ScanType {
    // stock sensors (42), stock gateways (43) and stock sensors IR (49)
    StockSensorDevices,
    // devices advertising in DFU mode for a firmware update
    DfuDevices,
    // cooler vending devices (type 59), the one type SmartDeviceUtils accepts under a scan type
    CoolerVendingOnly
}
