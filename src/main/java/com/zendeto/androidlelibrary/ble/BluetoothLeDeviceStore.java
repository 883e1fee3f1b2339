package com.zendeto.androidlelibrary.ble;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices a scan has kept, one per address in the order first seen; a device seen again
 * replaces its entry with the newer advertisement.
 */
public class BluetoothLeDeviceStore {
    private final Map<String, SmartDevice> deviceMap = new LinkedHashMap<>();

    public synchronized void addDevice(SmartDevice device) {
        deviceMap.put(device.getAddress(), device);
    }

    public synchronized void clear() {
        deviceMap.clear();
    }

    /**
     * A copy: callers (the list adapters) keep and change the list they are handed.
     */
    public synchronized List<SmartDevice> getDeviceList() {
        return new ArrayList<>(deviceMap.values());
    }
}
