/*
 * Drives runtime permission requests for one screen. IsPermissionsGranted asks only for the
 * permissions still missing, and the forwarded onRequestPermissionsResult re-checks the real grant
 * state. It also counts each refusal on that permission's PermissionModel and shows a dialog. The
 * dialog's Allow button loops back to IsPermissionsGranted, while Settings opens the app-details
 * screen, and onActivityResult with REQUEST_CODE_SETTINGS checks again on return. The owning
 * screen must forward both results here and call onDestroy.
 */
package com.torneren.permissionutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bugfender.sdk.MyBugfender;
import com.torneren.permissionutil.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for the permissions a screen names (CPCallback.getPermissionModelList), through its
 * fragment when one is given, else through the activity. When all are granted it calls
 * isGranted; when one is refused it says which and offers to ask again (or, once the system no
 * longer asks, to open the app's settings) or to leave (onStopApp).
 */
public class CheckPermission {
    private static final String TAG = CheckPermission.class.getSimpleName();
    /**
     * Both codes tell this class's results apart and must not clash with other request codes the
     * screen uses.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 7001;
    public static final int REQUEST_CODE_SETTINGS = 7002;

    private final Activity activity;
    private final Fragment fragment;
    private final CPCallback callback;
    private final Map<String, PermissionModel> permissionModelMap;
    /**
     * The latest dialog, kept only so onDestroy can dismiss it.
     */
    private AlertDialog alertDialog = null;

    public CheckPermission(Activity activity, Fragment fragment, CPCallback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        // getPermissionModelList is called only here, and the refusal counts live on the models in
        // this map.
        this.permissionModelMap = callback.getPermissionModelList();
    }

    /**
     * Tests each key against the current grant state; an empty map gives an empty list, so
     * isGranted is called at once.
     */
    private List<String> getRefusedPermissions() {
        List<String> refused = new ArrayList<>();
        for (String permission : permissionModelMap.keySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        return refused;
    }

    public void IsPermissionsGranted() {
        List<String> refused = getRefusedPermissions();
        if (refused.isEmpty()) {
            callback.isGranted();
            return;
        }
        String[] permissions = refused.toArray(new String[0]);
        // Asking through the fragment sends the result to the fragment's own
        // onRequestPermissionsResult, which has to pass it on here.
        if (fragment != null) {
            fragment.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        // Reads the real state instead of grantResults, so a permission granted in the meantime
        // also counts.
        List<String> refused = getRefusedPermissions();
        if (refused.isEmpty()) {
            callback.isGranted();
            return;
        }
        StringBuilder names = new StringBuilder();
        boolean openSettings = false;
        for (String permission : refused) {
            PermissionModel permissionModel = permissionModelMap.get(permission);
            // The get cannot miss, because every refused name is a key of the map. Example: the
            // first refusal takes the count from 0 to 1 and shows Allow. The second makes it 2,
            // and if the system no longer shows a rationale, Settings is offered.
            permissionModel.setDeniedCount(permissionModel.getDeniedCount() + 1);
            // After a second refusal the system may stop asking; the settings screen is left then.
            if (permissionModel.getDeniedCount() > 1 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                openSettings = true;
            }
            // Empty names are skipped, so the refused names "Location" and "" give the text
            // "Location".
            if (!TextUtils.isEmpty(permissionModel.getName())) {
                names.append(names.length() > 0 ? ", " : "").append(permissionModel.getName());
            }
        }
        // Copied into a final local so the button's lambda can read it.
        final boolean showSettings = openSettings;
        // Not cancelable, so the user must pick a button, and each refusal replaces the kept
        // dialog.
        alertDialog = new AlertDialog.Builder(activity)
                .setMessage("Please allow the " + names + " permission to use the app.")
                .setCancelable(false)
                .setPositiveButton(showSettings ? "Settings" : "Allow", (dialog, which) -> {
                    if (showSettings) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        // Started from the activity even when a fragment is given, so the
                        // activity's onActivityResult must pass REQUEST_CODE_SETTINGS on.
                        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    } else {
                        // Asks again, and only for the permissions that are still refused.
                        IsPermissionsGranted();
                    }
                })
                .setNegativeButton("Exit", (dialog, which) -> callback.onStopApp())
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            IsPermissionsGranted();
        }
    }

    public void onDestroy() {
        try {
            // Dismisses only a dialog that is still showing; a failure here is logged instead of
            // thrown.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }
}
