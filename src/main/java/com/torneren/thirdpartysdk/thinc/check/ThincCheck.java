/*
 * Classifies a BLE scan result by passing it to HistoryManager.checkBLEPacket and turning the
 * returned PacketType into a yes/no answer. Both methods lock on the class, and any exception
 * counts as a negative result.
 */
package com.torneren.thirdpartysdk.thinc.check;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.thinc.beaconhistory.HistoryManager;
import com.thinc.beaconhistory.PacketType;

public class ThincCheck {

    synchronized public static ThincDeviceModel isValid(Context context, final ScanResult scanResult) {
        ThincDeviceModel beaconData = new ThincDeviceModel();
        try {
            final PacketType status = HistoryManager.checkBLEPacket(scanResult);
            // Either of these two packet types marks the device valid; any other status leaves the
            // model's default of false.
            if (status == PacketType.newDataAvailable || status == PacketType.noNewData) {
                beaconData.setValidDevice(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconData;
    }



    synchronized public static boolean isNewDataAvailable(final ScanResult scanResult) {
        try {
            final PacketType status = HistoryManager.checkBLEPacket(scanResult);
            if (status == PacketType.newDataAvailable) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
