/*
 * Drives the dashboard activity under Robolectric against StockDevice objects whose settings are
 * set before each test and read back afterwards. Each test builds a device and hands it to open,
 * which stores it in a static field of Utils, starts the activity and runs the main looper so the
 * connection and command exchanges finish. The assertions then check screen text, toasts, dialogs
 * and the device settings that the activity's writes changed. Bluetooth is switched on and the
 * Technician role saved before every test.
 */
package com.selberex.stocksensor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selberex.stocksensor.R;
import com.selberex.stubs.device.StockDevice;
import com.selberex.stubs.device.StockDeviceGatt;
import com.zendeto.androidlelibrary.ble.ScanRecordParsing;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/**
 * The dashboard's device jobs, run against the device stand-in: connect and read, save, set the
 * time, read events, set the gateway's APN and URL.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardDeviceTest {
    /**
     * Set by open, so each test works on the activity built for its own device.
     */
    private DashBoardActivity activity;

    @Before
    public void setUp() {
        // The shadow adapter reports Bluetooth as enabled in every test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Saved into the application's preferences before every test, so each one runs with the
        // role name Technician.
        SPreferences.setRoleName(RuntimeEnvironment.getApplication(), "Technician");
    }

    /**
     * Opens the dashboard for the device as the home screen does, and lets the connection and
     * the read chain run.
     */
    private void open(StockDevice device) {
        // The model is parsed from the device's own scan record and then given its type.
        SmartDeviceModel model = new SmartDeviceModel(new ScanRecordParsing(device.scanRecord()));
        model.setDeviceType(device.type);
        // Written before the activity is built, because setup() below takes the activity through
        // create, start and resume in a single call.
        Utils.smartDeviceForDashboardActivity = new SmartDevice(device.getBluetoothDevice(), device.name, model);
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so work done through posted messages is
        // finished before the test asserts.
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due; delayed ones need idleFor, as in enterInPopup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void connectsWithTheWhiteListPasswordAndReadsTheSensorSettings() {
        StockDevice sensor = new StockDevice("SBC-SS10110001", "1C:CA:E3:00:10:01", StockDevice.STOCK_SENSOR);
        // 0x1F has five bits set, and the assertions below expect five sensors and the fifth box
        // width row to be shown.
        sensor.stockSlots = 0x1F;
        sensor.settings.password = "ss5001";
        sensor.settings.guideBoxLength = 240;
        // Index 4 is the fifth width, which the screen is expected to show in boxWidthTxt5 as 27.
        sensor.settings.guideBoxWidths[4] = 27;
        sensor.settings.sensorReadTime = 30;
        // The white list row carries the sensor's MAC and the same password the sensor holds,
        // which is what the test name ties the connection to.
        ContentValues whiteListed = new ContentValues();
        whiteListed.put(SQLiteHelper.WHITELIST_DEVICES_COLUMN_MAC_ADDRESS, sensor.address);
        whiteListed.put(SQLiteHelper.WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD, "ss5001");
        SQLiteHelper.getWritableDatabaseInstance(RuntimeEnvironment.getApplication()).insert(SQLiteHelper.WHITELIST_DEVICES_TABLE_NAME, null, whiteListed);

        open(sensor);

        assertEquals("Connected", text(R.id.connectionStatusTxt));
        assertEquals("2.0", text(R.id.firmwareVersionTxt));
        assertTrue(text(R.id.displayDateTimeBLE).startsWith("Device : "));
        assertEquals("240", text(R.id.containerLengthTxt));
        assertEquals("27", text(R.id.boxWidthTxt5));
        assertEquals("30", text(R.id.sensorTimeTxt));
        assertEquals("5", text(R.id.noSensorTxt));
        assertTrue(shown(R.id.stockSensorLayout) && !shown(R.id.stockGatewayLayout));
        assertTrue(shown(R.id.boxWidthLayout5) && shown(R.id.noSensorLayout));
        // The latest toast is checked to confirm the read chain's closing message was shown.
        assertEquals("Finishing Read GET commands", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheDeviceClockWithTheTimeZoneOffset() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30 with no daylight saving, so the expected offset is 5 × 60 + 30
        // = 330 minutes whatever the test date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            StockDevice sensor = new StockDevice("SBC-SS10110003", "1C:CA:E3:00:10:03", StockDevice.STOCK_SENSOR);
            open(sensor);
            activity.findViewById(R.id.setTimeLayout).performClick();
            idle();

            // Allows up to two seconds between the device's clock and the test's clock.
            assertTrue(Math.abs(sensor.settings.clockOffsetSeconds) <= 2);
            assertEquals(330, sensor.settings.timeZoneOffsetMinutes);
            assertEquals("Device time Updated!", ShadowToast.getTextOfLatestToast());
            assertTrue(text(R.id.displayDateTimeBLE).startsWith("Device : "));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails, keeping later tests in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void readsEventsIntoTheResultList() {
        // Runs AsyncTask work at once on the calling thread, so idle() sees the event read
        // finished.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StockDevice sensor = new StockDevice("SBC-SI10110001", "1C:CA:E3:00:30:01", StockDevice.STOCK_SENSOR_IR);
        sensor.settings.events.add(StockDeviceGatt.doorEvent(1, 1700000000L, true, 30, 1699999000L));
        sensor.settings.events.add(StockDeviceGatt.diagnosticEvent(2, 1700000100L, 12, 2, 145));
        open(sensor);

        // the toolbar's menu follows the connected device's type
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolBarLayout)).getMenu();
        assertTrue(menu.findItem(R.id.action_read_all_event).isVisible() && menu.findItem(R.id.action_device_stock_sensor).isVisible());
        assertFalse(menu.findItem(R.id.action_device_stock_gateway).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_read_all_event);
        idle();
        ListView events = ShadowDialog.getLatestDialog().findViewById(R.id.main_activity_devicelist);
        // Item 0 is the second event added (id 2, the later time), so the list shows the newest
        // event first.
        assertEquals(2, events.getAdapter().getCount());
        BLETagModel diagnostic = (BLETagModel) events.getAdapter().getItem(0);
        assertEquals(2, diagnostic.getId());
        assertEquals("Distance 2", diagnostic.getEventKeyValue().get("ModuleActivity"));
        assertEquals("145", diagnostic.getEventKeyValue().get("ModuleActivityData"));
        // Event times are given in seconds and read back in milliseconds: 1700000100 × 1000 =
        // 1700000100000.
        assertEquals(1700000100000L, diagnostic.getEventTime().getTime());
        assertEquals("Open", ((BLETagModel) events.getAdapter().getItem(1)).getEventKeyValue().get("DoorStatus"));
        assertEquals("Door Event", ((TextView) events.getAdapter().getView(1, null, events).findViewById(R.id.txtRecordTypeValue)).getText());

        shadowOf(activity).clickMenuItem(R.id.action_read_event);
        idle();
        // After the full read, asking for new events is expected to show this toast.
        assertEquals("No event available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readsTheGatewayPingListIntoTheVersionInfoList() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StockDevice gateway = new StockDevice("SBC-SG10110003", "1C:CA:E3:00:20:03", StockDevice.STOCK_GATEWAY);
        gateway.settings.pingRecords.add(StockDeviceGatt.pingRecord("1C:CA:E3:00:10:09", -71, 1700000000L, 1700003600L));
        open(gateway);

        shadowOf(activity).clickMenuItem(R.id.action_get_ping_data);
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.main_activity_devicelist);
        // Passing null makes getView build a fresh row view; the same view is handed back in below
        // to test reuse.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1C:CA:E3:00:10:09", ((TextView) row.findViewById(R.id.macaddressvalue)).getText());
        assertEquals("-71", ((TextView) row.findViewById(R.id.txtrssivalue)).getText());
        assertEquals(View.GONE, row.findViewById(R.id.hwversionrow).getVisibility());

        // the SD version list drawn into that row shows its version rows again
        gateway.settings.sdVersionRecords.add(new byte[]{0x1C, (byte) 0xCA, (byte) 0xE3, 0, 0x10, 0x09, 1, 2, 3, 4, 5, 6, 0, 0, 0, 0});
        shadowOf(activity).clickMenuItem(R.id.action_get_sd_ver_info_data);
        idle();
        ListView versions = ShadowDialog.getLatestDialog().findViewById(R.id.main_activity_devicelist);
        // Handing the ping row to the version adapter as its convertView checks that this adapter
        // turns the version row on and the RSSI row off, instead of keeping the ping layout.
        versions.getAdapter().getView(0, row, versions);
        assertEquals(View.VISIBLE, row.findViewById(R.id.hwversionrow).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rssirow).getVisibility());
    }

    @Test
    public void sendsTheGatewayApnAndUrlInPieces() {
        StockDevice gateway = new StockDevice("SBC-SG10110002", "1C:CA:E3:00:20:02", StockDevice.STOCK_GATEWAY);
        open(gateway);
        String apn = "internet.provider.example.com.apn.gateway.stock.051";
        // The 51-character length matches the most the field carries, so the whole APN is expected
        // to arrive.
        assertEquals(51, apn.length());

        shadowOf(activity).clickMenuItem(R.id.action_set_sh_apn);
        enterInPopup(apn);
        assertEquals(apn, gateway.settings.apn);
        TableLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.commandTableLayout);
        // The last row of the command table holds the value just sent.
        TableRow valueRow = (TableRow) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("APN", ((TextView) valueRow.getChildAt(0)).getText());
        assertEquals(": " + apn, ((TextView) valueRow.getChildAt(1)).getText());

        // the field stops at the 51 characters that the three pieces carry
        shadowOf(activity).clickMenuItem(R.id.action_set_sh_url);
        String url = "http://stock.example.com/gateway/readings/upload/v1/12345";
        assertEquals(57, url.length());
        enterInPopup(url);
        // 57 characters go in and the first 51 arrive; the 6 dropped characters are /12345.
        assertEquals(url.substring(0, 51), gateway.settings.url);
    }

    private void enterInPopup(String value) {
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edValue)).setText(value);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor moves the paused looper's clock ten seconds ahead and runs the tasks due by
        // then, so work posted with a delay up to that point also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
