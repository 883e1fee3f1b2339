package com.zendeto.androidlelibrary.ble;

import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * What SmartDeviceManager reports about its connection and the device's replies. Every method is
 * called on the main thread.
 */
public interface SmartDeviceCallback {

    void onConnect(SmartDevice device);

    void onConnectStateChange(SmartDevice smartDevice, String message, Boolean isError);

    void onDisconnect(SmartDevice device);

    /**
     * Event or list records, complete: rawByte holds them back to back, 16 bytes each.
     */
    void onData(SmartDevice sd, Commands command, ArrayList<BLETagModel> list, ByteArrayOutputStream rawByte);

    void onDataProgress(SmartDevice sd, int saveCount, int totalCount);

    void onCommandData(SmartDevice smartDevice, ArrayList<CommandDataModel> list, ByteArrayOutputStream rawByte);

    void onImageDownloadProgress(SmartDevice sd, int l, int total);

    void onImageDownloadCompleted(SmartDevice sd, boolean b, ByteArrayOutputStream rawData);

    void onUpdate(SmartDevice sd, String updateMessage);
}
