/*
 * Decides whether a scanned Bluetooth LE device is one of the library's own smart devices and
 * fills a SmartDeviceModel with the advertisement fields it finds, and also builds the time
 * payload sent to such devices. isValid is the entry point: it reads Eddystone UID data, filters
 * by address prefix and advertised name, then either parses manufacturer-specific data through
 * isValidDevice or reads service data directly. Each path that does not produce a valid model
 * falls back to OtherDeviceCheck.isValid, as does any exception. getCurrentTimeUtc and
 * isTimeZoneOffsetSupported work together to build a little-endian timestamp with an optional time
 * zone offset.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.torneren.thirdpartysdk.general.OtherDeviceCheck;
import com.zendeto.androidlelibrary.config.SmartDeviceConfig;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public final class SmartDeviceUtils {
    private static final String TAG = SmartDeviceUtils.class.getName();


    /**
     * The service and its two characteristics share every group except the lower half of the first
     * one.
     */
    public static final UUID CommandService = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");
    public static final UUID NotifyCharacteristic = UUID.fromString("8146c201-ef6f-42af-b1c6-f339dbdce2ea");
    public static final UUID CommandCharacteristic = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");
    public static final String COOLER_IOT_SMART_DEVICE_SERVICE_UUID = "9E83";

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 0x16 is the standard advertising data type for service data with a 16-bit UUID.
     */
    public static final int SERVICE_DATA_ADVTYPE = 0x16;
    private static final byte SMART_DEVICE_ADTYPE = (byte) SERVICE_DATA_ADVTYPE;
    private static final byte OLD_SMARTDEVICE_ADTYPE = -1;//0xFF

    private static final byte TYPE_UID = 0x00;
    private static final byte TYPE_URL = 0x10;
    private static final byte TYPE_TLM = 0x20;

    public static final int INVALID_POSITION = -1;

    /**
     * Static, so setMacAddressPrefixCheck changes the filtering in isValid for every instance at
     * once; it starts enabled.
     */
    private static Boolean enableMacAddressPrefixCheck = true;


    /**
     * Types in this list get the two extra offset bytes from getCurrentTimeUtc; any other type
     * gets only the four-byte timestamp.
     */
    public static boolean isTimeZoneOffsetSupported(SmartDevice smartDevice) {
        if (smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag2G ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTrackAON ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.CoolerVending ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag3G ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4G ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4GV2 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5GS ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5G ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag3G_V3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4G_V3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag4GS_V3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5GS_V3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTag5G_V3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagM4G ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartTagSwire ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.TemperatureTracker ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.DoitBeacon ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartBeaconV1R1 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV6R2 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartVisionV7R1 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.PencilSmartVision ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SingleCam ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.IceCamVision ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.PencilSmartVisionAonM95 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.ImberaCMD ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR4 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFMB ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFM2BB ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFX ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFXY ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFXV2 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFFXYV2 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR3 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekJEA ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGBR1 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.StockSensor ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.StockSensorIR ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekFDE ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SollatekGMC4 ||
                smartDevice.getSmartDeviceType() == SmartDeviceType.SmartHubWifi) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * This method is to get current utc and timezone offset for smartTag
     *
     * @return the byte array of utc time
     */
    public static byte[] getCurrentTimeUtc(SmartDevice smartDevice) {

        // Bytes written before an exception are still returned, so a failure after the timestamp
        // yields a four-byte result instead of six.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int offset;
            byte[] bytes;

            // Whole seconds since the epoch, narrowed to int so it fits the four-byte
            // little-endian field written next.
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(timestamp);
            byteArrayOutputStream.write(buffer.array());

            if (isTimeZoneOffsetSupported(smartDevice)) {
                Calendar calendar = Calendar.getInstance();
                // Zone plus daylight saving offset, in milliseconds, for the default time zone at
                // the current instant; dividing by 60000 turns it into minutes.
                offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                offset /= (60 * 1000);
                // Low byte first, as two's complement: UTC+5:30 gives 330 = 0x014A, written as
                // 0x4A, 0x01; UTC-5 gives -300 = 0xFED4, written as 0xD4, 0xFE.
                bytes = new byte[]{(byte) (offset & 0xff), (byte) ((offset >> 8) & 0xff)};
                byteArrayOutputStream.write(bytes);
            }

        } catch (Exception exception) {
            MyBugfender.Log.e(TAG, exception);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static void setMacAddressPrefixCheck(boolean enabled) {
        enableMacAddressPrefixCheck = enabled;
    }


    /**
     * Stores the Eddystone namespace and instance on the model only when the Eddystone UID service
     * data starts with the UID frame type; other frame types leave the model unchanged.
     */
    private void readEddyStoneUID(String deviceAddress, SmartDeviceModel smartDeviceModel, ScanRecordParsing scanRecordParsing) {

        if (smartDeviceModel != null && scanRecordParsing != null) {
            try {
                byte[] serviceData = scanRecordParsing.getServiceData(SmartDeviceConfig.EDDYSTONE_UID_SERVICE);
                if (serviceData != null) {

                    // Any shorter array that passes this check makes the indexing below throw,
                    // which the catch logs, leaving the model unchanged.
                    if (serviceData.length > 0) {
                        if (serviceData[0] == TYPE_UID) {

                    /*
                     * [2:11] namespace
                     * [12:17] instance
                     */

                            String namespace = "";
                            String instance = "";
                            String proximityUUID = "";


                            // Bytes 2 to 11 give the 10-byte namespace as 20 lowercase hex
                            // characters; %02x on a byte prints negatives unsigned, so -1 becomes
                            // "ff".
                            for (int index = 2; index < 12; index++) {
                                namespace += String.format("%02x", serviceData[index]);
                                if (index == 6) {
                                    proximityUUID += "-";
                                    proximityUUID += "0000-0000-0000-";
                                }
                                proximityUUID +=  String.format("%02x", serviceData[index]);

                            }

                            // Bytes 12 to 17 give the 6-byte instance as 12 hex characters.
                            for (int index = 12; index < 18; index++) {
                                instance += String.format("%02x", serviceData[index]);
                            }

                            smartDeviceModel.setEddyStoneNameSpace(namespace);
                            smartDeviceModel.setEddyStoneInstance(instance);

                        }
                    }
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        }
    }


    /**
     * Returns the same model it was given, marked valid when one of the own-device paths accepts
     * it; otherwise the result comes from OtherDeviceCheck.isValid. Being synchronized, calls on
     * one instance run one at a time, since they write into the model in several steps.
     */
    public synchronized SmartDeviceModel isValid(Context context, ScanType scanType, boolean thirdPartyScanEnable, ScanResult scanResult,
                                                 String deviceName, BluetoothDevice device, int rssi, SmartDeviceModel smartDeviceModel) {

        try {
            String deviceAddress = device.getAddress().trim();

            // Runs before any filtering, so Eddystone fields are filled even for devices that
            // later go to the third-party check.
            readEddyStoneUID(deviceAddress, smartDeviceModel, smartDeviceModel.getScanRecordParsing());

            // While the prefix check is on, addresses without one of these prefixes skip every
            // check here and go straight to the third-party check at the end.
            boolean isMacAddressAccepted = !enableMacAddressPrefixCheck || deviceAddress.startsWith("1C:CA:E3") || deviceAddress.startsWith("48:E6:95");

            if (isMacAddressAccepted) {

                String nameStartPath;
                // With no advertised name the decision rests on manufacturer data alone.
                if (TextUtils.isEmpty(deviceName)) {

                    isValidDevice(scanType, false, deviceAddress, smartDeviceModel);

                    if (smartDeviceModel.isValidDevice()) {
                        return smartDeviceModel;
                    } else
                        return OtherDeviceCheck.isValid(context, scanType, thirdPartyScanEnable, scanResult, deviceName, device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);

                } else {
                    // The first three characters, trimmed, are matched against the name prefixes
                    // from SmartDeviceType.getValidDevice; a name such as "AB" is used whole.
                    if (deviceName.length() < 3)
                        nameStartPath = deviceName.trim();
                    else
                        nameStartPath = deviceName.substring(0, 3).trim();
                }

                // Names with an unknown prefix, and names starting with the first six characters
                // of the DoitBeacon serial prefix even when their three-character prefix is known,
                // are judged by manufacturer data like unnamed devices.
                if (Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(nameStartPath) == -1 || deviceName.startsWith(SmartDeviceType.DoitBeacon.getSerialNumberPrefix().substring(0, 6).trim())) {

                    isValidDevice(scanType, false, deviceAddress, smartDeviceModel);

                    if (smartDeviceModel.isValidDevice()) {
                        return smartDeviceModel;
                    } else
                        return OtherDeviceCheck.isValid(context, scanType, thirdPartyScanEnable, scanResult, deviceName, device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);

                } else {
                    // Clears the device type that an earlier scan of the same model may have left,
                    // because this branch never sets one.
                    resetFlag(smartDeviceModel);
                    boolean checkForAlternateIBeacon = false;
                    // In this branch the prefix is already known to be in the list, so only a null
                    // scanType decides the flag.
                    if (scanType == null && Arrays.asList(SmartDeviceType.getValidDevice()).indexOf(nameStartPath) > -1) {
                        checkForAlternateIBeacon = true;
                    }
                    // Only names of exactly 18 characters during an unfiltered scan are read from
                    // service data here; every other known-prefix device goes to the third-party
                    // check.
                    if (deviceName.length() == 18 && checkForAlternateIBeacon) {
                        int serviceDataUUID = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();

                        // The first byte of the service data becomes the advertisement info; under
                        // the other accepted UUID it is the first byte of manufacturer data, read
                        // with that UUID as the manufacturer id.
                        if (serviceDataUUID == 40579) {
                            byte[] serviceData = smartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceDataUUID);
                            smartDeviceModel.setServiceData(serviceData);
                            smartDeviceModel.setAdvertisementInfo(serviceData[0]);
                        } else if (serviceDataUUID == 65343) {
                            byte[] eddyStoneBytes = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(serviceDataUUID);
                            smartDeviceModel.setAdvertisementInfo(eddyStoneBytes[0]);
                        } else {
                            return OtherDeviceCheck.isValid(context, scanType, thirdPartyScanEnable, scanResult, deviceName, device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);
                        }
                        // Reached only by the two accepted UUIDs; the model is marked valid
                        // without any manufacturer data check.
                        smartDeviceModel.setValidDevice(true);
                        return smartDeviceModel;
                    } else {
                        return OtherDeviceCheck.isValid(context, scanType, thirdPartyScanEnable, scanResult, deviceName, device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // Reached when the address prefix is rejected or when anything above throws.
        return OtherDeviceCheck.isValid(context, scanType, thirdPartyScanEnable, scanResult, deviceName, device, rssi, smartDeviceModel.getScanRecordParsing().getBytes(), smartDeviceModel);
    }

    private synchronized void resetFlag(SmartDeviceModel smartDeviceModel) {
        smartDeviceModel.setDeviceType(0);
    }

    /**
     * Reads manufacturer-specific data for three accepted manufacturer ids and sets device type,
     * alarm status, bit fields and advertisement info on the model. The isValidDevice argument is
     * the starting verdict; this method only ever sets the model flag to true and never clears it.
     */
    private synchronized void isValidDevice(ScanType scanType, boolean isValidDevice, String deviceAddress, SmartDeviceModel smartDeviceModel) {
        try {
            int manufacturerId = smartDeviceModel.getScanRecordParsing().getManufacturerId();
            // only the accepted company ids are parsed
            if (manufacturerId == 22136 || manufacturerId == 1079 || manufacturerId == 1130) {

                byte[] advData = smartDeviceModel.getScanRecordParsing().getManufacturerSpecificData(manufacturerId);

                // Byte 6 is the device type, so at least seven bytes are needed; shorter data
                // leaves the model untouched.
                if (advData.length >= 7) {
                    int deviceType = advData[6] & 0xff;// unsigned device type
                    // Set before any validity decision, so a device that ends up invalid still
                    // carries its parsed type.
                    smartDeviceModel.setDeviceType(deviceType);
                    // A null scanType means an unfiltered scan: many device types are accepted and
                    // their alarm bytes read.
                    if (scanType == null) {
                        // alarm / bit field bytes from the manufacturer data
                        boolean isKnownAlarmType = true;
                        // The alarm status byte sits at a type-dependent index and is read only
                        // when the array reaches it; for type 1 that is index 15, so at least 16
                        // bytes.
                        if (deviceType == 1) {
                            if (advData.length > 15) {
                                smartDeviceModel.setAlarmStatus(advData[15]);
                            }
                        } else if (deviceType == 7) {
                            if (advData.length > 12) {
                                smartDeviceModel.setAlarmStatus(advData[12]);
                            }
                        } else if (deviceType == 6) {
                            if (advData.length > 13) {
                                smartDeviceModel.setAlarmStatus(advData[13]);
                            }
                        } else if (deviceType == 11 || deviceType == 69 || deviceType == 5 || deviceType == 8 || deviceType == 9 || deviceType == 80 || deviceType == 89 || deviceType == 90) {
                            setAdvertisementByte(smartDeviceModel, advData, 13);
                        } else if (deviceType == 45) {
                            if (advData.length > 16) {
                                smartDeviceModel.setBitField2(advData[16]);
                            }
                        } else if (deviceType == 52) {
                            if (advData.length > 16) {
                                smartDeviceModel.setBitField2(advData[16]);
                            }
                        } else if (deviceType == 61 || deviceType == 73 || deviceType == 75 || deviceType == 2) {
                            setAdvertisementByte(smartDeviceModel, advData, 12);
                        } else {
                            isKnownAlarmType = false;
                        }
                        // A type from the alarm chain is valid even when its data was too short to
                        // hold the alarm byte.
                        if (isKnownAlarmType) {
                            isValidDevice = true;
                        }

                        // service data based types
                        if (deviceType == 68) {
                            int serviceDataUUID = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();
                            if (serviceDataUUID == 40579) {
                                byte[] serviceData = smartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceDataUUID);
                                smartDeviceModel.setServiceData(serviceData);
                                smartDeviceModel.setAdvertisementInfo(serviceData[0]);
                                smartDeviceModel.setBitField2(serviceData[2]);
                            }
                            isValidDevice = true;
                        } else if (deviceType == 84 || deviceType == 85 || deviceType == 72) {
                            parseVisionData(smartDeviceModel);
                            isValidDevice = true;
                        } else if (deviceType == 81 || deviceType == 79 || deviceType == 53 || deviceType == 46) {
                            int serviceDataUUID = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();
                            if (serviceDataUUID == 40579) {
                                byte[] serviceData = smartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceDataUUID);
                                smartDeviceModel.setServiceData(serviceData);
                                smartDeviceModel.setAdvertisementInfo(serviceData[0]);
                                smartDeviceModel.setBitField2(serviceData[2]);
                                // Only this group also takes bit field 3 from service data byte 3.
                                smartDeviceModel.setBitField3(serviceData[3]);
                            }
                            isValidDevice = true;
                        } else {
                            // Every type outside the three service-data groups, including the
                            // alarm-chain types, takes its advertisement info from manufacturer
                            // byte 7.
                            smartDeviceModel.setAdvertisementInfo(advData[7]);
                        }
                    } else {
                        // With a scan type set, only type 59 during a CoolerVendingOnly scan
                        // becomes valid; byte 15 goes to bit field 3 and byte 16 to bit field 2.
                        if (deviceType == 59 && scanType == ScanType.CoolerVendingOnly) {
                            if (advData.length > 16) {
                                smartDeviceModel.setBitField3(advData[15]);
                                smartDeviceModel.setBitField2(advData[16]);
                            }
                            isValidDevice = true;
                        }
                        // Advertisement info is still taken from byte 7 for every type under a
                        // scan type, valid or not.
                        smartDeviceModel.setAdvertisementInfo(advData[7]);
                    }
                }
                // A device counts only when it also has a non-blank address.
                if (!TextUtils.isEmpty(deviceAddress) && isValidDevice) {
                    smartDeviceModel.setValidDevice(true);
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Writes the alarm status only when the index lies inside the array: position 13 needs at
     * least 14 bytes.
     */
    private void setAdvertisementByte(SmartDeviceModel smartDeviceModel, byte[] advData, int position) {
        if (advData.length > (position))
            smartDeviceModel.setAlarmStatus(advData[position]);
    }

    /**
     * Shared by types 84, 85 and 72; when the service data UUID differs, the model keeps whatever
     * service data, advertisement info and bit field 2 it already had.
     */
    private void parseVisionData(SmartDeviceModel smartDeviceModel) {
        int serviceDataUUID = smartDeviceModel.getScanRecordParsing().getServiceDataUuid();
        if (serviceDataUUID == 40579) {
            byte[] serviceData = smartDeviceModel.getScanRecordParsing().getServiceDataUUID(serviceDataUUID);
            smartDeviceModel.setServiceData(serviceData);
            smartDeviceModel.setAdvertisementInfo(serviceData[0]);
            smartDeviceModel.setBitField2(serviceData[2]);
        }
    }
}
