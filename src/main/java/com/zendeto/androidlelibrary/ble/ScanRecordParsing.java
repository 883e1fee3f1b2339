package com.zendeto.androidlelibrary.ble;

import java.util.Arrays;

/**
 * Reads the AD structures of a raw scan record: each is [length][AD type][data], length counting
 * the type byte. Manufacturer data (type 0xFF) starts with the company id and service data
 * (type 0x16) with the 16-bit service UUID, both little endian; the getters return the data
 * after them. Only the first manufacturer data and the first service data count for
 * getManufacturerId and getServiceDataUuid.
 */
public class ScanRecordParsing {
    private static final int MANUFACTURER_DATA_ADTYPE = 0xFF;
    private static final int SERVICE_DATA_ADTYPE = 0x16;

    private final byte[] bytes;
    private int manufacturerId = -1;
    private int serviceDataUuid = -1;

    public ScanRecordParsing(byte[] scanRecord) {
        this.bytes = scanRecord != null ? scanRecord : new byte[0];
        int index = 0;
        while (index + 3 < bytes.length && bytes[index] != 0) {
            int length = bytes[index] & 0xFF;
            int type = bytes[index + 1] & 0xFF;
            if (index + length >= bytes.length) {
                break;
            }
            int id = (bytes[index + 2] & 0xFF) | ((bytes[index + 3] & 0xFF) << 8);
            if (type == MANUFACTURER_DATA_ADTYPE && manufacturerId == -1) {
                manufacturerId = id;
            } else if (type == SERVICE_DATA_ADTYPE && serviceDataUuid == -1) {
                serviceDataUuid = id;
            }
            index += length + 1;
        }
    }

    /**
     * Data after the two id bytes of the first AD structure of the given type whose id is given,
     * or null when the record has none.
     */
    private byte[] findData(int adType, int id) {
        int index = 0;
        while (index + 3 < bytes.length && bytes[index] != 0) {
            int length = bytes[index] & 0xFF;
            if (index + length >= bytes.length) {
                break;
            }
            int dataId = (bytes[index + 2] & 0xFF) | ((bytes[index + 3] & 0xFF) << 8);
            if ((bytes[index + 1] & 0xFF) == adType && dataId == id) {
                return Arrays.copyOfRange(bytes, index + 4, index + length + 1);
            }
            index += length + 1;
        }
        return null;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Company id of the first manufacturer data, -1 when there is none.
     */
    public int getManufacturerId() {
        return manufacturerId;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return findData(MANUFACTURER_DATA_ADTYPE, manufacturerId);
    }

    /**
     * 16-bit UUID of the first service data, -1 when there is none.
     */
    public int getServiceDataUuid() {
        return serviceDataUuid;
    }

    public byte[] getServiceDataUUID(int serviceDataUuid) {
        return findData(SERVICE_DATA_ADTYPE, serviceDataUuid);
    }

    /**
     * Service data of a 16-bit UUID given in hex, e.g. SmartDeviceConfig.EDDYSTONE_UID_SERVICE.
     */
    public byte[] getServiceData(String serviceUuid) {
        return getServiceDataUUID(Integer.parseInt(serviceUuid, 16));
    }
}
