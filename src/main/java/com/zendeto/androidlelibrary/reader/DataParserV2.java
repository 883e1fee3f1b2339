package com.zendeto.androidlelibrary.reader;

import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parses the 16-byte records a device sends after an event or list read.
 *
 * Event record: event id (UInt16), record type (RecordType ordinal), event time (UInt32 seconds
 * since 1970, UTC), then nine bytes by type. Door event: door status (1 open, 0 closed), door
 * timeout in seconds (UInt16), last door open time in seconds (UInt32). Diagnostic event: module
 * type (11 stock, 12 distance), guide number, value (UInt32). All values little-endian.
 *
 * SD version record: the tag's MAC address (6 bytes, first byte first), hardware version,
 * hardware revision, Nordic major and minor, STM major and minor.
 * Ping record: the tag's MAC address, RSSI (signed byte), first seen and last seen (UInt32 seconds).
 */
public class DataParserV2 {

    public static final int RECORD_SIZE = 16;

    public BLETagModel parseEvent(SmartDeviceType smartDeviceType, byte[] record) throws IOException {
        BinaryReader reader = new BinaryReader(record);
        BLETagModel model = new BLETagModel();
        model.setSmartDeviceType(smartDeviceType);
        model.setId(reader.readWord());
        model.setRecordType(reader.read());
        model.setEventTime(new Date(reader.readUInt() * 1000L));
        Map<String, String> values = new HashMap<>();
        if (model.getRecordType() == RecordType.DOOR_EVENT.ordinal()) {
            values.put("DoorStatus", reader.read() == 1 ? "Open" : "Closed");
            values.put("DoorTimeout", Integer.toString(reader.readWord()));
            values.put("lastDoorOpenTimeInSeconds", Long.toString(reader.readUInt()));
        } else if (model.getRecordType() == RecordType.DIAGONSTIC_EVENT.ordinal()) {
            int moduleType = reader.read();
            int guide = reader.read();
            values.put("ModuleType", Integer.toString(moduleType));
            values.put("ModuleActivity", (moduleType == 11 ? "Stock " : "Distance ") + guide);
            values.put("ModuleActivityData", Long.toString(reader.readUInt()));
        }
        model.setEventKeyValue(values);
        return model;
    }

    public BLETagModel parseListRecord(byte[] record, boolean isPingData) throws IOException {
        BinaryReader reader = new BinaryReader(record);
        BLETagModel model = new BLETagModel();
        StringBuilder macAddress = new StringBuilder();
        for (byte b : reader.readByteArray(6)) {
            macAddress.append(macAddress.length() > 0 ? ":" : "").append(String.format(Locale.ENGLISH, "%02X", b));
        }
        model.setMacAddress(macAddress.toString());
        if (isPingData) {
            model.setRssiValue(reader.readByte());
            model.setFirstSeen(new Date(reader.readUInt() * 1000L));
            model.setLastSeen(new Date(reader.readUInt() * 1000L));
        } else {
            model.setHwVersion(reader.read());
            model.setHwRevision(reader.read());
            model.setNordicMajor(reader.read());
            model.setNordicMinor(reader.read());
            model.setStmMajor(reader.read());
            model.setStmMinor(reader.read());
        }
        return model;
    }
}
