/*
 * A mutable holder for one scan result. Only the parsed record is fixed at construction; the other
 * fields keep their defaults (not valid, type 0, null array and strings) until a setter fills
 * them.
 */
package com.zendeto.androidlelibrary.ble;

/**
 * What SmartDeviceUtils.isValid reads from one scan result: the parsed record, the device type
 * from the manufacturer data and the advertised status bytes.
 */
public class SmartDeviceModel {
    private final ScanRecordParsing scanRecordParsing;
    /**
     * False until setValidDevice(true), so a model no one has validated reads as invalid.
     */
    private boolean validDevice = false;
    /**
     * 0 until setDeviceType is called with the type from the manufacturer data.
     */
    private int deviceType = 0;
    private byte advertisementInfo;
    private byte alarmStatus;
    private byte bitField2;
    private byte bitField3;
    /**
     * setServiceData stores the array reference it is given, so later changes to that array show
     * here.
     */
    private byte[] serviceData;
    private String eddyStoneNameSpace;
    private String eddyStoneInstance;

    public SmartDeviceModel(ScanRecordParsing scanRecordParsing) {
        this.scanRecordParsing = scanRecordParsing;
    }

    public ScanRecordParsing getScanRecordParsing() {
        return scanRecordParsing;
    }

    public boolean isValidDevice() {
        return validDevice;
    }

    public void setValidDevice(boolean validDevice) {
        this.validDevice = validDevice;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAdvertisementInfo(byte advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    public void setAlarmStatus(byte alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setBitField2(byte bitField2) {
        this.bitField2 = bitField2;
    }

    public void setBitField3(byte bitField3) {
        this.bitField3 = bitField3;
    }

    public void setServiceData(byte[] serviceData) {
        this.serviceData = serviceData;
    }

    public void setEddyStoneNameSpace(String eddyStoneNameSpace) {
        this.eddyStoneNameSpace = eddyStoneNameSpace;
    }

    public void setEddyStoneInstance(String eddyStoneInstance) {
        this.eddyStoneInstance = eddyStoneInstance;
    }
}
