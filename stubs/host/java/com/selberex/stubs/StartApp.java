package com.selberex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberex.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not a test; its name keeps the normal test run from picking it up).
 * Under Robolectric, the host here, it does the host's part and no more: it starts the stub server
 * and points the app at it, grants what the manifest asks for (its permissions and the battery
 * optimisation exemption, which a user grants in the system's own screens), and starts the
 * manifest's launcher activity; Robolectric has already created the manifest's application. It then
 * prints what the first screen shows. The port comes from -Dstubs.server.port (0, the default, takes
 * a free one).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stubs.server.port", 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            server.pointAppAt(app);
            PackageManager packageManager = app.getPackageManager();
            shadowOf(app).grantPermissions(packageManager.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);

            Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Stub server: " + server.baseUrl());
            System.out.println("Screen: " + launcher.getSimpleName());
            print(activity.getWindow().getDecorView(), app.getResources());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), app.getResources());
            }
        } finally {
            server.stop();
        }
    }

    /** Prints each shown TextView (buttons and fields included) with its id and text. */
    private static void print(View view, Resources resources) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = " " + resources.getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    id = "";
                }
            }
            String text = TextUtils.isEmpty(textView.getText()) && textView.getHint() != null
                    ? "(hint) " + textView.getHint() : String.valueOf(textView.getText());
            System.out.println("  " + view.getClass().getSimpleName() + id + ": " + text.replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), resources);
            }
        }
    }
}
