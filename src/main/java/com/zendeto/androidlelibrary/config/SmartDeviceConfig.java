package com.zendeto.androidlelibrary.config;

/**
 * Service UUIDs the scan record parsing looks for, as 16-bit UUIDs in hex like
 * SmartDeviceUtils.COOLER_IOT_SMART_DEVICE_SERVICE_UUID.
 */
public final class SmartDeviceConfig {
    // Eddystone frames (UID, URL, TLM) come as service data of the 16-bit UUID 0xFEAA
    public static final String EDDYSTONE_UID_SERVICE = "FEAA";
    // a device in DFU mode (Nordic's Secure DFU bootloader) lists the 16-bit service UUID 0xFE59
    public static final String SECURE_DFU_SERVICE = "FE59";
}
