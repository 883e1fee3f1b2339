/*
 * Checks HomeActivity's scan list under Robolectric. StockDevice objects advertise to the shadow
 * Bluetooth LE scanner, and the activity lists them through mLeDeviceListAdapter. Rows are
 * rendered by calling the adapter's getView directly, sometimes passing an old row to show which
 * fields are rewritten or cleared. Because the list refreshes on a 500 ms throttle, each test runs
 * start(), moves the paused looper past that window and re-advertises a device before reading the
 * list. Other tests cover pull-to-refresh, Bluetooth turned on late, role checks when a device is
 * opened, and the toolbar's backup and log-out items.
 */
package com.selberex.stocksensor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.services.BackgroundService;
import com.selberex.stubs.device.StockDevice;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

// instrumented so that HomeActivity's list throttle reads the paused looper's clock
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selberex.stocksensor.main")
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so these four devices start fresh every time and
     * nothing advertises until a test calls advertise().
     */
    private final StockDevice sensor = new StockDevice("SBC-SS101100000001", "1C:CA:E3:00:00:01", StockDevice.STOCK_SENSOR);
    private final StockDevice sensorIR = new StockDevice("SBC-SI101100000002", "1C:CA:E3:00:00:02", StockDevice.STOCK_SENSOR_IR);
    private final StockDevice gateway = new StockDevice("SBC-SG101100000003", "48:E6:95:00:00:03", StockDevice.STOCK_GATEWAY);
    private final StockDevice gatewayNoGprs = new StockDevice("SBC-SG101100000004", "48:E6:95:00:00:04", StockDevice.STOCK_GATEWAY);

    @Before
    public void setUp() {
        // LE support and an enabled adapter are set before each test; the Bluetooth-off test
        // switches the adapter off again afterwards.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private HomeActivity start() {
        // setup() runs create, start and resume, and the idle drains work posted during startup.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The list is refreshed at most every 500 ms, on a device heard again.
    private static void advertiseAgainLater(StockDevice device) {
        // 510 ms clears the 500 ms window by 10 ms, so the advertisement that follows may refresh
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
        device.advertise();
    }

    private static int position(HomeActivity activity, StockDevice device) {
        // Linear search by address; returns -1 when the device is not listed.
        for (int i = 0; i < activity.mLeDeviceListAdapter.getCount(); i++) {
            if (activity.mLeDeviceListAdapter.getItem(i).getAddress().equals(device.address)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(HomeActivity activity, StockDevice device, View recycled) {
        // A non-null recycled view is rendered into, so stale values from the previous device show
        // up if the adapter leaves them; null asks for a fresh row.
        return activity.mLeDeviceListAdapter.getView(position(activity, device), recycled, activity.findViewById(R.id.deviceList));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void clickMenu(HomeActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolBarLayout);
        // Runs the toolbar item through its menu directly, without opening the overflow.
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void scanListsStockDevicesWithTheirAdvertisedValues() {
        // 0b00011 turns on slots 1 and 2, so the sensor's row shows two stock values and hides the
        // third distance.
        sensor.stockSlots = 0b00011;
        sensor.distance[0] = 120;
        sensor.stockValue[0] = 7;
        sensor.stockValue[1] = 3;
        sensor.doorOpen = true;
        sensor.stockEvent = true;
        // 0b00111 turns on three slots, so all three distances show for the IR sensor.
        sensorIR.stockSlots = 0b00111;
        sensorIR.batteryMilliVolt = 3050;
        System.arraycopy(new int[]{250, 300, 90}, 0, sensorIR.distance, 0, 3);
        System.arraycopy(new int[]{1, 2, 3}, 0, sensorIR.stockValue, 0, 3);
        sensorIR.standBy = true;
        gateway.gprsEnabled = true;
        gateway.gprsStatus = 3;
        // The last GPRS activity was 40000 minutes ago; the row turns that into a date from the
        // current clock.
        gateway.lastGprsActivityMinutes = 40000;
        gateway.gprsRssi = 21;
        gateway.gprsBitError = 1;
        gatewayNoGprs.gprsRssi = 10;
        // All four advertise before the activity starts, so the first scan hears each of them.
        for (StockDevice device : Arrays.asList(sensor, sensorIR, gateway, gatewayNoGprs)) {
            device.advertise();
        }
        HomeActivity activity = start();
        advertiseAgainLater(sensor);
        assertEquals(4, activity.mLeDeviceListAdapter.getCount());

        // a row first showing the IR sensor, then the sensor, whose second distance is -1
        View row = row(activity, sensorIR, null);
        // 3050 mV shows as 3.05 V; the sensor, whose voltage is not set here, shows 3.6 V.
        assertEquals(":3.05 V", text(row, R.id.txtBatteryVoltage));
        assertEquals(":90 mm", text(row, R.id.deviceDistanceInMM3));
        assertEquals(":ON", text(row, R.id.txtStandByStatus));
        // The IR sensor's row is reused for the sensor: a distance of -1 shows as empty text while
        // the stock value beside it still shows.
        row(activity, sensor, row);
        assertEquals("SBC-SS101100000001", text(row, R.id.device_name));
        assertEquals(":1C:CA:E3:00:00:01", text(row, R.id.device_address));
        assertEquals(":3.6 V", text(row, R.id.txtBatteryVoltage));
        assertEquals(":120 mm", text(row, R.id.deviceDistanceInMM1));
        assertEquals(":7", text(row, R.id.device_current_stock_value1));
        assertEquals("", text(row, R.id.deviceDistanceInMM2));
        assertEquals(":3", text(row, R.id.device_current_stock_value2));
        assertEquals(View.GONE, row.findViewById(R.id.deviceDistanceInMM3).getVisibility());
        assertEquals(":OPEN", text(row, R.id.txtDoorStatus));
        assertEquals(":OFF", text(row, R.id.txtStandByStatus));
        assertEquals(":Available", text(row, R.id.txtStockEventStatus));

        // a row first showing the gateway, then the gateway without GPRS
        long before = System.currentTimeMillis();
        row = row(activity, gateway, null);
        long after = System.currentTimeMillis();
        // GPRS status 3 shows as this registration failure.
        assertEquals(":Fail in Network registration", text(row, R.id.gprs_status));
        String activityTime = text(row, R.id.gprs_activity);
        assertTrue(activityTime, Arrays.asList(
                ":" + DateUtils.getDate((before - 40000 * 60000L) / 1000, TimeZone.getDefault()),
                ":" + DateUtils.getDate((after - 40000 * 60000L) / 1000, TimeZone.getDefault())).contains(activityTime));
        assertEquals(":21", text(row, R.id.gprs_rssi_textview));
        assertEquals(":1", text(row, R.id.gprs_bit_error_textview));
        // Reused for a gateway without GPRS enabled, the row clears status and activity but still
        // shows that gateway's RSSI of 10.
        row(activity, gatewayNoGprs, row);
        assertEquals("", text(row, R.id.gprs_status));
        assertEquals("", text(row, R.id.gprs_activity));
        assertEquals(":10", text(row, R.id.gprs_rssi_textview));

        // a status code the table does not hold shows as its number
        gateway.gprsStatus = 9;
        // The new status reaches the list only after the 500 ms window and a fresh advertisement.
        advertiseAgainLater(gateway);
        assertEquals(":9", text(row(activity, gateway, row), R.id.gprs_status));
    }

    @Test
    public void pullToRefreshStartsAFreshScan() {
        sensor.advertise();
        gateway.advertise();
        HomeActivity activity = start();
        advertiseAgainLater(sensor);
        assertEquals(2, activity.mLeDeviceListAdapter.getCount());

        // The gateway falls silent so only the sensor can be heard by the new scan.
        gateway.stopAdvertising();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeToRefresh);
        // The listener is read from SwipeRefreshLayout's private mListener and called directly, as
        // a swipe would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        advertiseAgainLater(sensor);

        // The fresh scan drops the silent gateway, and exactly one scan callback stays registered,
        // so the refresh did not leave a second scan running.
        assertEquals(1, activity.mLeDeviceListAdapter.getCount());
        assertEquals(sensor.address, activity.mLeDeviceListAdapter.getItem(0).getAddress());
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndScansOnceOn() {
        // Overrides setUp's enabled adapter for this test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        sensor.advertise();
        HomeActivity activity = start();
        // The activity asks the system to enable Bluetooth instead of scanning; 2 s later the
        // adapter is still null, so no list was built.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.mLeDeviceListAdapter);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Once the adapter is on, one more second on the looper is enough for the activity to
        // start scanning and list the sensor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.mLeDeviceListAdapter.getCount());
    }

    @Test
    public void openingADeviceStartsTheDashboardButASupervisorMayNotOpenAGateway() {
        // The role is set before start, so a Supervisor tapping the gateway gets a toast and no
        // activity is started.
        SPreferences.setRoleName(app, "Supervisor");
        sensor.advertise();
        gateway.advertise();
        HomeActivity activity = start();
        advertiseAgainLater(sensor);
        ListView list = activity.findViewById(R.id.deviceList);

        list.performItemClick(null, position(activity, gateway), 0);
        assertEquals("You do not have permission to connect.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the sensor stores it in Utils.smartDeviceForDashboardActivity, starts
        // DashBoardActivity and finishes Home.
        list.performItemClick(null, position(activity, sensor), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sensor.address, Utils.smartDeviceForDashboardActivity.getAddress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuBackupCopiesTheDatabaseOut() throws Exception {
        // Four known bytes stand as the app database, so the backup copy in external files can be
        // compared byte for byte.
        File database = app.getDatabasePath("smartcooler.db");
        database.getParentFile().mkdirs();
        byte[] content = {1, 2, 3, 4};
        Files.write(database.toPath(), content);
        HomeActivity activity = start();
        clickMenu(activity, R.id.action_backup);
        assertArrayEquals(content, Files.readAllBytes(new File(app.getExternalFilesDir(null), "smartcooler.db").toPath()));
    }

    @Test
    public void menuLogOutEndsTheSessionAndReturnsToLogin() {
        HomeActivity activity = start();
        // Log out sets both flags, stops BackgroundService and starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, which clears the task so Home is not left behind it.
        clickMenu(activity, R.id.action_log_out);
        assertTrue(SPreferences.getIsLogout(app));
        assertTrue(SPreferences.getIsStop(app));
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
