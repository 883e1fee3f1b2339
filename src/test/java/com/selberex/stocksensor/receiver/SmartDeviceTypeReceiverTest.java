/*
 * Checks that the SmartDeviceType broadcast starts the sync service while a network is up, and
 * that nothing starts without one. The test runs in order: it starts the stub server and points
 * the app at it, writes an older database by hand, and logs in through BackgroundService so that a
 * token is stored. It then sends the broadcast, runs the started service twice and checks the
 * firmware versions and row count it stored. Finally it drops the active network and checks that a
 * new broadcast starts nothing.
 */
package com.selberex.stocksensor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.services.BackgroundService;
import com.selberex.stocksensor.services.SmartDeviceTypeBackgroundService;
import com.selberex.stubs.server.StubServer;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class SmartDeviceTypeReceiverTest {

    /**
     * Carries the credentials, prefix index 1 and the enable flag but no package. The offline case
     * at the end sends it as it is.
     */
    private Intent broadcast() {
        return new Intent(SmartDeviceTypeReceiver.ACTION)
                .putExtra(SmartDeviceTypeReceiver.EXTRA_USERNAME, "tech")
                .putExtra(SmartDeviceTypeReceiver.EXTRA_PASSWORD, "tech123")
                .putExtra(SmartDeviceTypeReceiver.EXTRA_PREFIX_INDEX, 1)
                .putExtra(SmartDeviceTypeReceiver.EXTRA_SMARTDEVICETYPE_ENABLE, true);
    }

    @Test
    public void broadcastSyncsTheSmartDeviceTypesWhenTheNetworkIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 takes a free port. The try/finally stops the server even when an assertion fails.
        StubServer server = StubServer.start(0);
        try {
            server.pointAppAt(app);
            // The helper is reset before the hand-built file below is written, so the app's next
            // open goes through the helper.
            SQLiteHelper.onDestroy();
            // a database left at version 20, whose SmartDeviceType table has no MAC address range yet
            app.getDatabasePath(SQLiteHelper.DATABASE_NAME).getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(SQLiteHelper.DATABASE_NAME), null);
            old.execSQL("create table SmartDeviceType(SmartDeviceTypeId integer, Name text, HasCabinetHealth integer,"
                    + " HasPowerSensor integer, HasGPS integer, HasVision integer, Reference text, SerialNumberPrefix text,"
                    + " HwMajor integer, HwMinor integer, LatestFirmware real, CreatedOn text, ModifiedOn text, FileName text,"
                    + " STMFileName text, LatestSTMFirmware real)");
            // The version is set and the file closed before any app code opens it, so the app
            // meets the older schema first. The row count checked below is read through the helper
            // afterwards.
            old.setVersion(20);
            old.close();
            // a login without the screen: it keeps the token, not the user name
            Intent login = new Intent(app, BackgroundService.class)
                    .putExtra(BackgroundService.EXTRA_LOGIN_ENABLE, true)
                    .putExtra(BackgroundService.EXTRA_USERNAME, "tech")
                    .putExtra(BackgroundService.EXTRA_PASSWORD, "tech123")
                    .putExtra(BackgroundService.EXTRA_PREFIX_INDEX, 1);
            // The first handleIntent performs the login.
            IntentServiceController<BackgroundService> loginService = Robolectric.buildIntentService(BackgroundService.class, login).create();
            loginService.handleIntent();
            // a second intent to the same service: its end leaves the device free to sleep
            loginService.handleIntent().destroy();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

            // another app hands the extras in with the app's package: the receiver takes them
            Intent sent = broadcast().setPackage(app.getPackageName());
            // get(0) fails if no receiver resolves the intent. The flag checked is the manifest's
            // exported attribute.
            assertTrue(app.getPackageManager().queryBroadcastReceivers(sent, 0).get(0).activityInfo.exported);
            app.sendBroadcast(sent);
            // Idling the main looper runs the receiver, whose service start is then recorded and
            // taken off by getNextStartedService.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(SmartDeviceTypeBackgroundService.class.getName(), started.getComponent().getClassName());
            // Each run uses a fresh service instance, and handleIntent performs the whole sync
            // before returning.
            Robolectric.buildIntentService(SmartDeviceTypeBackgroundService.class, started).create().handleIntent();
            // The delta is 0, so the stored versions must match the stub server's values exactly.
            assertEquals(2.1f, Common.getCloudFirmwareVersion(app, "SBC-SS1011"), 0f);
            assertEquals(1.4f, Common.getCloudFirmwareVersion(app, "SBC-SG1011"), 0f);
            // a second sync updates the rows of the known prefixes
            Robolectric.buildIntentService(SmartDeviceTypeBackgroundService.class, started).create().handleIntent();
            // Three rows after two syncs shows that the second sync did not add duplicate rows.
            assertEquals(3, DatabaseUtils.queryNumEntries(SQLiteHelper.getReadableDatabaseInstance(app), "SmartDeviceType"));

            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null network info stands for no connection.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(broadcast());
            ShadowLooper.idleMainLooper();
            // The start recorded earlier was already taken at the first getNextStartedService, so
            // null here means this broadcast started nothing.
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            server.stop();
        }
    }
}
