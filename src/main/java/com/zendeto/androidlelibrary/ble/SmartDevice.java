package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.reader.DataParserV2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One device a scan kept: the Android device, its advertised name (the serial number), its type
 * and the values its advertisement carries.
 *
 * Manufacturer data of the stock devices (after the company id), little endian:
 * [0..5] the device's address, [6] device type, [7] status bits (0x01 door open, 0x02 standby
 * control on, 0x04 stock event available, 0x08 GPRS field enabled).
 * Stock sensor and stock sensor IR: [8..9] battery in mV, [10] stock slots in use (bit n-1 for
 * slot n), [11..20] distances 1 to 5 in mm (0xFFFF: no reading), [21..25] stock values 1 to 5
 * (0xFF: no reading).
 * Stock gateway: [8] GPRS status, [9..10] minutes since the last GPRS activity, [11] GPRS RSSI,
 * [12] GPRS bit error.
 */
public class SmartDevice {

    public enum BLETYPE {SMART_DEVICE}

    public static final int STATUS_DOOR_OPEN = 0x01;
    public static final int STATUS_STANDBY_CONTROL = 0x02;
    public static final int STATUS_STOCK_EVENT = 0x04;
    public static final int STATUS_GPRS_FIELD = 0x08;
    public static final int STOCK_SLOT_COUNT = 5;
    public static final int STOCK_SENSOR_DATA_LENGTH = 26;
    public static final int STOCK_GATEWAY_DATA_LENGTH = 13;

    private final BluetoothDevice device;
    private final String name;
    private final SmartDeviceType smartDeviceType;
    private String password;

    private int status = 0;
    private int stockSlots = 0;
    private float batteryVoltage = 0;
    private final int[] distance = {-1, -1, -1, -1, -1};
    private final int[] stockValue = {-1, -1, -1, -1, -1};
    private int gprsStatus = 0;
    private int lastGprsActivityTimeInMinute = 0;
    private int gprsRssi = 0;
    private int gprsBitError = 0;

    public SmartDevice(BluetoothDevice device, String name, SmartDeviceModel smartDeviceModel) {
        this.device = device;
        this.name = name;
        this.smartDeviceType = findType(smartDeviceModel.getDeviceType(), name);
        ScanRecordParsing record = smartDeviceModel.getScanRecordParsing();
        byte[] data = record.getManufacturerSpecificData(record.getManufacturerId());
        if (data == null) {
            return;
        }
        if (SmartDeviceType.isStockSensor(smartDeviceType) && data.length >= STOCK_SENSOR_DATA_LENGTH) {
            status = data[7];
            batteryVoltage = uint16(data, 8) / 1000f;
            stockSlots = data[10];
            for (int slot = 0; slot < STOCK_SLOT_COUNT; slot++) {
                int mm = uint16(data, 11 + 2 * slot);
                distance[slot] = mm == 0xFFFF ? -1 : mm;
                int value = data[21 + slot] & 0xFF;
                stockValue[slot] = value == 0xFF ? -1 : value;
            }
        } else if (smartDeviceType == SmartDeviceType.StockGateway && data.length >= STOCK_GATEWAY_DATA_LENGTH) {
            status = data[7];
            gprsStatus = data[8] & 0xFF;
            lastGprsActivityTimeInMinute = uint16(data, 9);
            gprsRssi = data[11] & 0xFF;
            gprsBitError = data[12] & 0xFF;
        }
    }

    private static int uint16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }

    /**
     * The type whose id the manufacturer data names, else the type whose serial number prefix
     * starts the name, else INVALID.
     */
    private static SmartDeviceType findType(int deviceTypeId, String name) {
        for (SmartDeviceType type : SmartDeviceType.values()) {
            if (deviceTypeId != 0 && type.getSmartDeviceTypeId() == deviceTypeId) {
                return type;
            }
        }
        if (!TextUtils.isEmpty(name)) {
            for (SmartDeviceType type : SmartDeviceType.values()) {
                if (!TextUtils.isEmpty(type.getSerialNumberPrefix()) && name.startsWith(type.getSerialNumberPrefix())) {
                    return type;
                }
            }
        }
        return SmartDeviceType.INVALID;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public SmartDeviceType getSmartDeviceType() {
        return smartDeviceType;
    }

    public BLETYPE getBLEType() {
        return BLETYPE.SMART_DEVICE;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isDoorOpen() {
        return (status & STATUS_DOOR_OPEN) != 0;
    }

    public boolean isStandByControlStatus() {
        return (status & STATUS_STANDBY_CONTROL) != 0;
    }

    public boolean isStockEventAvailable() {
        return (status & STATUS_STOCK_EVENT) != 0;
    }

    public boolean getEnableGprsField() {
        return (status & STATUS_GPRS_FIELD) != 0;
    }

    public float getStockSensorBatteryVoltage() {
        return batteryVoltage;
    }

    // the number of stock slots (guide sensors) in use
    public int getBoxWidthCount() {
        return Integer.bitCount(stockSlots & 0x1F);
    }

    private boolean isStockSlotSupported(int slot) {
        return (stockSlots & (1 << (slot - 1))) != 0;
    }

    public boolean isStockOneDistanceAndValueSupported() {
        return isStockSlotSupported(1);
    }

    public boolean isStockTwoDistanceAndValueSupported() {
        return isStockSlotSupported(2);
    }

    public boolean isStockThreeDistanceAndValueSupported() {
        return isStockSlotSupported(3);
    }

    public boolean isStockFourDistanceAndValueSupported() {
        return isStockSlotSupported(4);
    }

    public boolean isStockFiveDistanceAndValueSupported() {
        return isStockSlotSupported(5);
    }

    public int getStockSensorDistance1() {
        return distance[0];
    }

    public int getStockSensorDistance2() {
        return distance[1];
    }

    public int getStockSensorDistance3() {
        return distance[2];
    }

    public int getStockSensorDistance4() {
        return distance[3];
    }

    public int getStockSensorDistance5() {
        return distance[4];
    }

    public int getStockSensorCurrentStockValue1() {
        return stockValue[0];
    }

    public int getStockSensorCurrentStockValue2() {
        return stockValue[1];
    }

    public int getStockSensorCurrentStockValue3() {
        return stockValue[2];
    }

    public int getStockSensorCurrentStockValue4() {
        return stockValue[3];
    }

    public int getStockSensorCurrentStockValue5() {
        return stockValue[4];
    }

    public int getGprsStatus() {
        return gprsStatus;
    }

    public int getLastGprsActivityTimeInMinute() {
        return lastGprsActivityTimeInMinute;
    }

    public int getGprsRssi() {
        return gprsRssi;
    }

    public int getGprsBitError() {
        return gprsBitError;
    }

    /**
     * Parses one 16-byte record of an event read, or of the gateway's SD version or ping list
     * (Utils.smartHubListResponse, Utils.smartHubPingListDataResponse), and adds it to list.
     */
    public static void processListData(SmartDevice smartDevice, byte[] record, ArrayList<BLETagModel> list, DataParserV2 parser) throws IOException {
        if (Utils.smartHubListResponse) {
            list.add(parser.parseListRecord(record, Utils.smartHubPingListDataResponse));
        } else {
            list.add(parser.parseEvent(smartDevice.getSmartDeviceType(), record));
        }
    }
}
