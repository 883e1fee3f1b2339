package com.zendeto.androidlelibrary.config;

/**
 * Type of an event record read from a device. The ordinal is the record type number the record
 * carries (FoundDeviceListAdapter looks it up with values()[recordType]).
 */
public enum RecordType {
    DOOR_EVENT,
    DIAGONSTIC_EVENT
}
