/*
 * Drives SmartDeviceManager against a StockDevice whose constructor also starts its GATT side. The
 * Recorder callback appends event names to calls and command items to items. The connect and send
 * helpers idle the main looper so that the replies and callbacks have run before a test asserts on
 * them.
 */
package com.zendeto.androidlelibrary.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selberex.stubs.device.StockDevice;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's GATT client against the device stand-in: connection with password validation, and
 * the parsing of replies into the titled items the dashboard reads (record downloads: the
 * dashboard's event test).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceManagerTest {
    /**
     * Ordered log of connect, disconnect and command events, asserted as a list string.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Items from the most recent send only; send clears the list first.
     */
    private final List<CommandDataModel> items = new ArrayList<>();
    private StockDevice stockDevice;
    private SmartDevice smartDevice;
    private SmartDeviceManager manager;

    @Before
    public void setUp() {
        stockDevice = new StockDevice("SBC-SI10110001", "1C:CA:E3:00:30:01", StockDevice.STOCK_SENSOR_IR);
        stockDevice.stockSlots = 0x07;
        // The device checks this password on validation; connect("si5003") passes and any other
        // value fails.
        stockDevice.settings.password = "si5003";
        SmartDeviceModel model = new SmartDeviceModel(new ScanRecordParsing(stockDevice.scanRecord()));
        model.setDeviceType(StockDevice.STOCK_SENSOR_IR);
        smartDevice = new SmartDevice(stockDevice.getBluetoothDevice(), stockDevice.name, model);
        manager = new SmartDeviceManager(RuntimeEnvironment.getApplication(), new Recorder(), true);
    }

    private void connect(String password) {
        // The password is set on the SmartDevice before connect, and validation sends it.
        smartDevice.setPassword(password);
        manager.connect(smartDevice);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Formats each item as Title=Data/StatusId followed by ';'. For example, a successful set
     * gives "set_guide_box_parameter=Success/1;".
     */
    private String send(Commands command, byte[] data) {
        items.clear();
        manager.sendCommand(command, data);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (CommandDataModel item : items) {
            text.append(item.Title).append('=').append(item.Data).append('/').append(item.StatusId).append(';');
        }
        return text.toString();
    }

    @Test
    public void passwordIsValidatedBeforeTheConnectionIsReported() {
        connect("wrong");
        // A wrong password yields a Failed validation and then a disconnect, with no connect
        // reported.
        assertEquals("[command SET_VALIDATE_PASSWORD Status=Failed, disconnect]", calls.toString());
        assertTrue(manager.isDisconnected());

        // Clearing the log means the next assertion sees only the second attempt's events.
        calls.clear();
        connect("si5003");
        assertEquals("[command SET_VALIDATE_PASSWORD Status=Success, connect]", calls.toString());
        assertTrue(manager.isReady());
        // Read after the successful connect.
        assertEquals(2.0f, manager.getFirmwareNumberFloat(), 0f);
    }

    @Test
    public void repliesBecomeTitledItemsAndSixteenBitValuesAreKept() throws Exception {
        connect("si5003");
        // Selector 0x00 reads the defaults: length 200 and three widths of 20.
        assertEquals("guide_box_length=200/1;guide_box_width=20/1;guide_box_width_two=20/1;guide_box_width_three=20/1;",
                send(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, new byte[]{0x00}));

        // Payload layout: selector byte 0x00, length 280 as a 16-bit value, width 25 as a 16-bit
        // value, then the two further widths 12 and 30 as single bytes. 280 does not fit in one
        // byte, so reading it back proves the 16-bit value survived.
        ByteArrayOutputStream set = new ByteArrayOutputStream();
        set.write(0x00);
        BinaryReader.writeUInt16(set, 280);
        BinaryReader.writeUInt16(set, 25);
        set.write(new byte[]{12, 30});
        assertEquals("set_guide_box_parameter=Success/1;", send(Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH, set.toByteArray()));
        assertEquals("guide_box_length=280/1;guide_box_width=25/1;guide_box_width_two=12/1;guide_box_width_three=30/1;",
                send(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, new byte[]{0x00}));

        // a read time past the device's own limit is refused and the old one kept
        stockDevice.settings.maxSensorReadTime = 120;
        // The buffer is reused. Selector 0x02 followed by 200 asks for a read time above the limit
        // of 120 set just before.
        set.reset();
        set.write(0x02);
        BinaryReader.writeUInt16(set, 200);
        assertEquals("set_sensor_read_time=Failed/0;", send(Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH, set.toByteArray()));
        // The device keeps its default of 15 after the refused set.
        assertEquals("sensor_read_time=15/1;", send(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, new byte[]{0x02}));
    }

    /**
     * Records only connects, disconnects and command replies; the other callbacks are ignored.
     */
    private class Recorder implements SmartDeviceCallback {
        @Override
        public void onConnect(SmartDevice device) {
            calls.add("connect");
        }

        @Override
        public void onConnectStateChange(SmartDevice smartDevice, String message, Boolean isError) {
        }

        @Override
        public void onDisconnect(SmartDevice device) {
            calls.add("disconnect");
        }

        @Override
        public void onData(SmartDevice sd, Commands command, ArrayList<BLETagModel> list, ByteArrayOutputStream rawByte) {
        }

        @Override
        public void onDataProgress(SmartDevice sd, int saveCount, int totalCount) {
        }

        @Override
        public void onCommandData(SmartDevice smartDevice, ArrayList<CommandDataModel> list, ByteArrayOutputStream rawByte) {
            items.addAll(list);
            // Logs only the first item of each reply, and assumes the reply holds at least one
            // item.
            calls.add("command " + list.get(0).Command + " " + list.get(0).Title + "=" + list.get(0).Data);
        }

        @Override
        public void onImageDownloadProgress(SmartDevice sd, int l, int total) {
        }

        @Override
        public void onImageDownloadCompleted(SmartDevice sd, boolean b, ByteArrayOutputStream rawData) {
        }

        @Override
        public void onUpdate(SmartDevice sd, String updateMessage) {
        }
    }
}
