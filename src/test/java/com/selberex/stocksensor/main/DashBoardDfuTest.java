/*
 * Drives a firmware update from the dashboard under Robolectric. sync() logs in and runs the
 * device-type sync against a local StubServer, which writes the 2.1 firmware file to external
 * storage. A StockDevice is then handed to DashBoardActivity through
 * Utils.smartDeviceForDashboardActivity. The update is confirmed twice: first with the firmware
 * file renamed away, then with it back in place. The DfuService intent the activity starts is run
 * by hand on a worker thread while the main looper is pumped, and the dialogs and toast are
 * checked after the library reports its failure.
 */
package com.selberex.stocksensor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.dfu.DfuService;
import com.selberex.stocksensor.services.BackgroundService;
import com.selberex.stocksensor.services.SmartDeviceTypeBackgroundService;
import com.selberex.stubs.device.StockDevice;
import com.selberex.stubs.server.StubServer;
import com.zendeto.androidlelibrary.ble.ScanRecordParsing;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The firmware update from the dashboard, against the device stand-in and Nordic's DFU library.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardDfuTest {

    /**
     * Runs the tasks due on the paused main looper, so work the activity, dialogs and services
     * have posted has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView inside a dialog by id; an id that is not in the dialog gives null and
     * throws, which fails the test.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The login and smart-device-type sync: latest stock sensor firmware 2.1 and its file. */
    private static void sync(Application app) {
        // Port 0 lets the server bind any free port; pointAppAt then aims the app's requests at
        // it, and the finally block stops it even if a service throws.
        StubServer server = StubServer.start(0);
        try {
            server.pointAppAt(app);
            SQLiteHelper.onDestroy();
            // handleIntent runs each service synchronously on the test thread, so both are done
            // when sync returns; the login runs first and the type sync reuses the same user,
            // password and prefix index.
            Robolectric.buildIntentService(BackgroundService.class, new Intent(app, BackgroundService.class)
                    .putExtra(BackgroundService.EXTRA_LOGIN_ENABLE, true)
                    .putExtra(BackgroundService.EXTRA_USERNAME, "tech")
                    .putExtra(BackgroundService.EXTRA_PASSWORD, "tech123")
                    .putExtra(BackgroundService.EXTRA_PREFIX_INDEX, 1)).create().handleIntent();
            Robolectric.buildIntentService(SmartDeviceTypeBackgroundService.class, new Intent(app, SmartDeviceTypeBackgroundService.class)
                    .putExtra(SmartDeviceTypeBackgroundService.EXTRA_USERNAME, "tech")
                    .putExtra(SmartDeviceTypeBackgroundService.EXTRA_PASSWORD, "tech123")
                    .putExtra(SmartDeviceTypeBackgroundService.EXTRA_PREFIX_INDEX, 1)
                    .putExtra(SmartDeviceTypeBackgroundService.EXTRA_SMARTDEVICETYPE_ENABLE, true)).create().handleIntent();
        } finally {
            server.stop();
        }
    }

    @Test
    public void updateButtonRunsTheLibraryOnTheDeviceInDfuModeAndTheDialogFollowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on in the shadow adapter before any service or activity runs.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        sync(app);
        // The DFU intent checked below must carry an address that differs from this device's
        // address in its last byte only.
        StockDevice sensor = new StockDevice("SBC-SS10110009", "1C:CA:E3:00:10:09", StockDevice.STOCK_SENSOR);
        SmartDeviceModel model = new SmartDeviceModel(new ScanRecordParsing(sensor.scanRecord()));
        model.setDeviceType(sensor.type);
        // The dashboard reads its device from this static field, so it has to be set before
        // buildActivity; setup() takes the activity through create, start and resume.
        Utils.smartDeviceForDashboardActivity = new SmartDevice(sensor.getBluetoothDevice(), sensor.name, model);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();

        // firmware 2.0 on the device, 2.1 synced
        View updateButton = activity.findViewById(R.id.firmware_update_btn);
        // With 2.0 on the device and 2.1 synced, the update button has to be shown.
        assertEquals(View.VISIBLE, updateButton.getVisibility());
        updateButton.performClick();
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("Current Nordic BLE firmware: v2.0", text(upgrade, R.id.txtCurrentFWVersion));
        assertEquals("Available Nordic BLE firmware: v2.1", text(upgrade, R.id.txtAvailableFWVersion));

        // without the downloaded file the device is left as it is
        File file = new File(app.getExternalFilesDir(null), "StockSensorSmartCooler/stocksensor_2_1");
        // The file is renamed rather than deleted so the second attempt can use it again; a false
        // from renameTo would mean the sync did not write it at this path.
        File aside = new File(file.getPath() + ".aside");
        assertTrue(file.renameTo(aside));
        upgrade.findViewById(R.id.btnYes).performClick();
        idle();
        // The refusal comes as an alert, and the device is not put into DFU mode.
        assertEquals("Firmware file missing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(sensor.settings.dfuMode);
        // The same upgrade dialog stays usable and is clicked again once the file is back.
        assertTrue(aside.renameTo(file));

        upgrade.findViewById(R.id.btnYes).performClick();
        idle();

        // the device left the link for DFU mode, and the DFU scan found it on its DFU address
        assertTrue(sensor.settings.dfuMode);
        // Takes the recorded service start and checks that it targets DfuService with the DFU
        // address and the synced file's path.
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals("1C:CA:E3:00:10:0A", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(file.getPath(), dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("File : stocksensor_2_1", text(progress, R.id.txtFileNameToUpdate));

        // the service runs its intent on a worker thread, as the system runs it
        DfuService service = Robolectric.buildIntentService(DfuService.class, dfu).create().get();
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(DfuBaseService.class, service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, dfu)));
        worker.start();
        // Polls for up to 30 s. Each pass drains the main looper so callbacks the library posts
        // there can run, then waits 20 ms for the worker; without the drains, main-thread work the
        // worker waits on would not run.
        for (long end = System.currentTimeMillis() + 30000; worker.isAlive() && System.currentTimeMillis() < end; ) {
            idle();
            worker.join(20);
        }
        // Fails if the 30 s ran out with the worker still running.
        assertFalse(worker.isAlive());
        // A last drain delivers whatever the worker posted just before it ended.
        idle();

        // the stand-in speaks no DFU: the library connects, finds no DFU service, disconnects and
        // reports the error (4102) with its own text
        assertEquals("Disconnecting…", text(progress, R.id.txtCurrentStatus));
        assertFalse(progress.isShowing());
        assertEquals("Upload failed: DFU CHARACTERISTICS NOT FOUND", ShadowToast.getTextOfLatestToast());
    }
}
