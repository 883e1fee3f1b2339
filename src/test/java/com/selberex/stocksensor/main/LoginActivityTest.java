/*
 * Tests LoginActivity's start-up checks, saved-session handling, server choice, and online and
 * offline login, with a StubServer on a free port started before each test and stopped after it.
 * setUp grants the requested permissions and the battery-optimisation exemption so the login
 * button shows, and one test takes them back. Under Robolectric a login click records a service
 * start without running it. runStartedService takes that intent, runs the IntentService
 * synchronously and drains the main looper so the activity reacts to the result. Sessions are
 * seeded by writing SPreferences and the LastLogin millisecond timestamp directly.
 */
package com.selberex.stocksensor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.services.BackgroundService;
import com.selberex.stocksensor.services.SmartDeviceTypeBackgroundService;
import com.selberex.stubs.server.StubServer;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    /**
     * Started fresh for each test; its answersLeft field caps how many requests it answers before
     * it stops answering.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants each permission the app's package info lists as requested, so startup does not
        // stop at a permission request.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        server = StubServer.start(0);
        server.pointAppAt(app);
        SQLiteHelper.onDestroy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A saved session of "tech" on the stub server, last login at lastLogin. */
    private void saveSession(boolean loggedOut, long lastLogin) {
        SPreferences.setUserName(app, "tech");
        SPreferences.setPassword(app, "tech123");
        SPreferences.setPrefix_Index(app, 1);
        SPreferences.setServerName(app, "Local");
        SPreferences.setIsLogout(app, loggedOut);
        // LastLogin is written under its raw key with commit(), so the value is stored before
        // launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("LastLogin", lastLogin).commit();
    }

    private String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void login(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.etUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    private void chooseFirstServer(LoginActivity activity) {
        activity.findViewById(R.id.txtServerSelect).performClick();
        // Item 0 of the server picker is the entry the tests later expect to be saved as Local.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    private String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet; otherwise the message of the latest alert.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private String nextActivity(LoginActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the activity started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs the service the app last started with its intent, as the system would. */
    private Intent runStartedService(Class<? extends IntentService> service) {
        // Fails unless the next recorded service start is the expected class;
        // buildIntentService(...).create().handleIntent() then runs it on the test thread.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
        return intent;
    }

    @Test
    public void startShowsTheSavedServerVersionMacAndLoginButton() {
        saveSession(true, System.currentTimeMillis());
        LoginActivity activity = launch();
        assertEquals("Local", text(activity, R.id.txtServerSelect));
        assertEquals("tech", text(activity, R.id.etUsername));
        assertEquals("v 1.0", text(activity, R.id.txtVersion));
        // The MAC part depends on the environment, so only the prefix is checked.
        assertTrue(text(activity, R.id.txtHubMacAddress).startsWith("Hub MAC : "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void withoutPermissionsOrBatteryExemptionTheyAreAskedForAndLoginStaysHidden() {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // Denying this one permission is enough for the activity to request it and keep the login
        // button hidden.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        LoginActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // newest first: the permission request
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void savedSessionOfTodayResumesAndAnOlderOneExpires() {
        // A session not logged out with today's login goes straight to Home and finishes the login
        // screen.
        saveSession(false, System.currentTimeMillis());
        LoginActivity activity = launch();
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());

        // 2 * 86400000L is two days in ms, so this login is older than today; the session expires,
        // no activity starts, and the session is marked logged out.
        saveSession(false, System.currentTimeMillis() - 2 * 86400000L);
        activity = launch();
        assertNull(nextActivity(activity));
        assertTrue(alert().startsWith("Session expired"));
        assertTrue(SPreferences.getIsLogout(app));
    }

    @Test
    public void longPressOnVersionShowsReleaseHistory() {
        LoginActivity activity = launch();
        activity.findViewById(R.id.txtVersion).performLongClick();
        assertTrue(alert().startsWith("Release history"));
    }

    @Test
    public void serverChoiceListsTheServerListAndSetsTheLabel() {
        // With an empty saved server response the picker lists six entries, and item 5 sets the
        // label to Technician.
        SPreferences.setInfoServerResponse(app, "");
        LoginActivity activity = launch();
        activity.findViewById(R.id.txtServerSelect).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(5);
        assertEquals("Technician", text(activity, R.id.txtServerSelect));
    }

    @Test
    public void onlineLoginSyncsAndMovesOnToHome() {
        LoginActivity activity = launch();
        chooseFirstServer(activity);
        login(activity, "tech", "tech123");
        // Home starts once the login service has finished; the user, server, user id, white list
        // and unassigned devices are then all stored.
        runStartedService(BackgroundService.class);

        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
        assertEquals("tech", SPreferences.getUserName(app));
        assertEquals("Local", SPreferences.getServerName(app));
        assertEquals(101, SPreferences.getUserId(app));
        assertEquals(3, DatabaseUtils.queryNumEntries(SQLiteHelper.getReadableDatabaseInstance(app), "WhiteListDevice"));
        // The BLE password synced for this white-listed address is read back through Utils.
        assertEquals("ss5001", Utils.getBLEPassword(app, "1C:CA:E3:00:10:01", null));
        assertTrue(DatabaseUtils.queryNumEntries(SQLiteHelper.getReadableDatabaseInstance(app), "UnassignedDevice") > 0);

        // the firmware lands where the DFU screen looks for it
        Intent sync = runStartedService(SmartDeviceTypeBackgroundService.class);
        assertEquals("tech", sync.getStringExtra(SmartDeviceTypeBackgroundService.EXTRA_USERNAME));
        assertTrue(new File(app.getExternalFilesDir(null), "StockSensorSmartCooler/"
                + Utils.GetModifiedHexFileName("stocksensor_2_1.zip", true)).length() > 0);
    }

    @Test
    public void onlineLoginRefusesWrongInput() {
        LoginActivity activity = launch();
        login(activity, "tech", "tech123");
        // With no server chosen, the login is refused before any service runs.
        assertEquals("Please select server first.", alert());

        chooseFirstServer(activity);
        login(activity, "tech", "");
        // An empty password gets this alert without a service being run.
        assertEquals("Username and password does not exist", alert());

        login(activity, "tech", "wrong");
        // A wrong password reaches the server; the service reports the refusal and Home is not
        // started.
        runStartedService(BackgroundService.class);
        assertEquals("Please correct username/password.", alert());
        assertNull(nextActivity(activity));

        // the server goes down after the login and the first white list page: the sync gives up
        server.answersLeft = 2;
        login(activity, "tech", "tech123");
        runStartedService(BackgroundService.class);
        assertEquals("Issue occur while getting WhiteListDevices.", alert());
        // The alert names the sync step that failed, and Home is not started.
        assertNull(nextActivity(activity));

        // the same during the unassigned devices, after their first page
        server.answersLeft = 6;
        login(activity, "tech", "tech123");
        runStartedService(BackgroundService.class);
        assertEquals("Issue occur while getting UnassignedDevices.", alert());
        assertNull(nextActivity(activity));
    }

    @Test
    public void offlineLoginNeedsTheSavedLoginOfToday() {
        // A null active network makes login run offline, against the saved credentials and last
        // login only.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        saveSession(true, System.currentTimeMillis());
        LoginActivity activity = launch();
        login(activity, "tech", "wrong");
        // Offline, a wrong password gets the connection message rather than a credential error.
        assertEquals("Please check your internet connection and try again.", alert());
        login(activity, "tech", "tech123");
        // With today's saved login and matching credentials, the offline login opens Home.
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));

        saveSession(true, System.currentTimeMillis() - 2 * 86400000L);
        activity = launch();
        login(activity, "tech", "tech123");
        // Two days after the saved login, even correct credentials are refused offline and the
        // session expired alert shows.
        assertNull(nextActivity(activity));
        assertTrue(alert().startsWith("Session expired"));
    }
}
