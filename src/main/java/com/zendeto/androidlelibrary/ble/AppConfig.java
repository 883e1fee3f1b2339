package com.zendeto.androidlelibrary.ble;

import android.content.Context;

import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.util.List;

/**
 * Looks up what the server said about a device type for a given hardware revision.
 */
public class AppConfig {

    /**
     * The synced smart device type entry with this serial number prefix and hardware revision
     * (its latest firmware and firmware file); an empty entry when none was synced.
     */
    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(Context context, String serialNumberPrefix, int hwMajor, int hwMinor) {
        List<SqLiteSmartDeviceTypeModel> list = new SqLiteSmartDeviceTypeModel().load(context, " SerialNumberPrefix = ? AND HwMajor = ? AND HwMinor = ?",
                new String[]{serialNumberPrefix, Integer.toString(hwMajor), Integer.toString(hwMinor)});
        return list.size() > 0 ? list.get(0) : new SqLiteSmartDeviceTypeModel();
    }
}
