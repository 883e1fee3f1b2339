/*
 * DataParserV2 fills one instance per 16-byte record. parseEvent sets the id, record type, device
 * type, event time and value map. parseListRecord sets the MAC address, then either the RSSI with
 * first and last seen, or the six version numbers. The fields of the other kind are never set, so
 * they keep 0 or null, and a reader must know which parse made the model to know which fields mean
 * anything.
 */
package com.zendeto.androidlelibrary.model;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;

import java.util.Date;
import java.util.Map;

/**
 * One record read from a device: an event (id, record type, time and its values by name), or an
 * entry of the gateway's SD version list or ping list (the tag's MAC address with its versions, or
 * with its signal strength and when it was first and last seen).
 */
public class BLETagModel {
    private int id;
    /**
     * One record byte compared with the RecordType ordinals, 0 for a door event and 1 for a
     * diagnostic one; any other value leaves the value map empty.
     */
    private int recordType;
    /**
     * Given by the caller of parseEvent, not read from the record; list records leave it null.
     */
    private SmartDeviceType smartDeviceType;
    /**
     * A UInt32 count of seconds times 1000, so a stored 60 becomes one minute after the epoch; the
     * 1000L keeps the multiply in long.
     */
    private Date eventTime;
    /**
     * Keys DoorStatus, DoorTimeout and lastDoorOpenTimeInSeconds for door events, and ModuleType,
     * ModuleActivity and ModuleActivityData for diagnostic ones, all with text values.
     */
    private Map<String, String> eventKeyValue;
    /**
     * Six bytes as upper-case hex pairs joined by colons, first byte first, like
     * 0A:1B:2C:3D:4E:5F.
     */
    private String macAddress;
    /**
     * These six are filled only from SD version records, one byte each, in this order.
     */
    private int hwVersion;
    private int hwRevision;
    private int nordicMajor;
    private int nordicMinor;
    private int stmMajor;
    private int stmMinor;
    /**
     * Filled only from ping records, read as a signed byte so it can be negative.
     */
    private int rssiValue;
    /**
     * Both are UInt32 seconds times 1000, as with eventTime.
     */
    private Date firstSeen;
    private Date lastSeen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public SmartDeviceType getSmartDeviceType() {
        return smartDeviceType;
    }

    public void setSmartDeviceType(SmartDeviceType smartDeviceType) {
        this.smartDeviceType = smartDeviceType;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public Map<String, String> getEventKeyValue() {
        return eventKeyValue;
    }

    public void setEventKeyValue(Map<String, String> eventKeyValue) {
        this.eventKeyValue = eventKeyValue;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(int hwVersion) {
        this.hwVersion = hwVersion;
    }

    public int getHwRevision() {
        return hwRevision;
    }

    public void setHwRevision(int hwRevision) {
        this.hwRevision = hwRevision;
    }

    public int getNordicMajor() {
        return nordicMajor;
    }

    public void setNordicMajor(int nordicMajor) {
        this.nordicMajor = nordicMajor;
    }

    public int getNordicMinor() {
        return nordicMinor;
    }

    public void setNordicMinor(int nordicMinor) {
        this.nordicMinor = nordicMinor;
    }

    public int getStmMajor() {
        return stmMajor;
    }

    public void setStmMajor(int stmMajor) {
        this.stmMajor = stmMajor;
    }

    public int getStmMinor() {
        return stmMinor;
    }

    public void setStmMinor(int stmMinor) {
        this.stmMinor = stmMinor;
    }

    public int getRssiValue() {
        return rssiValue;
    }

    public void setRssiValue(int rssiValue) {
        this.rssiValue = rssiValue;
    }

    public Date getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(Date firstSeen) {
        this.firstSeen = firstSeen;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }
}
