/*
 * Login screen that either sends the user straight to HomeActivity or shows a username, password
 * and server form. At creation, checkLoginCall decides from stored preferences whether a
 * still-valid session exists; if so, the activity forwards and finishes before any layout is
 * inflated. Picking a server from the offline list sets Prefix_Index, ServerName and ServerURL,
 * and the login button refuses to proceed until one is chosen. With a network, login is handed to
 * BackgroundService through an intent. Without one, typed credentials must match the stored ones
 * within the same calendar day. The login button only becomes visible once CheckPermission reports
 * the permissions granted.
 */
package com.selberex.stocksensor.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.R;
import com.selberex.stocksensor.common.AppInfoUtils;
import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.databinding.ActivityLogin1Binding;
import com.selberex.stocksensor.services.BackgroundService;
import com.torneren.location.GetLocationUtils;
import com.torneren.permissionutil.CPCallback;
import com.torneren.permissionutil.CheckPermission;
import com.torneren.permissionutil.model.PermissionModel;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.ServerConfig;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.ServerInfoModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, CPCallback {

    private static final String TAG = LoginActivity.class.getName();
    /**
     * Holds the live instance from onCreate until onDestroy sets it back to null.
     */
    public  static LoginActivity loginActivity;
    private ActivityLogin1Binding binding;
    private String savedUserName = "";
    private String savedPassword = "";
    private GetLocationUtils getLocationUtils = null;
    private CheckPermission checkPermission = null;
    /**
     * Id of the chosen server; 0 means none is chosen, and the login click stops while it is 0 or
     * below.
     */
    private int Prefix_Index = 0;
    private String ServerName = "";
    private String ServerURL = "";
    /**
     * Row to pre-select in the server dialog; -1 until changeServer first resolves it from the
     * stored prefix index.
     */
    private int checkedItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivity = this;
        savedUserName = SPreferences.getUserName(this);
        savedPassword = SPreferences.getPassword(this);

        // When checkLoginCall returns false it has already started HomeActivity and finished, so
        // binding is never set; moveToNextPage null-checks binding for this reason.
        if (!checkLoginCall()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_1);

        // Read again because checkLoginCall may have just cleared the stored username and password
        // to empty.
        savedUserName = SPreferences.getUserName(this);
        savedPassword = SPreferences.getPassword(this);

        binding.txtServerSelect.setOnClickListener(this);

        // Pre-selects the stored server so a returning user does not have to pick it again; if no
        // entry matches, Prefix_Index stays 0.
        getServerInfo();

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            binding.txtVersion.setText(String.format("v %s", version));
        } catch (PackageManager.NameNotFoundException e) {
            MyBugfender.Log.e(TAG, "Version name not found", e);
        }
        // Refresh the stored last update time once a day
        if ((getPreferences(MODE_PRIVATE).getLong("lastUpdateTime", 0) + DateUtils.DAY_IN_MILLIS) < System.currentTimeMillis()) {
            long newLastUpdatedTimeStamp = System.currentTimeMillis();
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putLong("lastUpdateTime", newLastUpdatedTimeStamp);
            editor.apply();
        }

        if (savedUserName != null && savedUserName.length() > 0) {
            binding.etUsername.setText(savedUserName);
        }
        if (savedPassword != null && savedPassword.length() > 0) {
            binding.etPassword.setText(savedPassword);
        }
        // A long press on the version label shows the bundled release history.
        binding.txtVersion.setOnLongClickListener(v -> {
            showVersionHistory(R.raw.release_history);
            return true;
        });


        String mac = Utils.getWIFIMacAddress(getApplicationContext());
        binding.txtHubMacAddress.setVisibility(View.VISIBLE);
        binding.txtHubMacAddress.setText(String.format("Hub MAC : %s\nAndroid Id : %s", mac, AppInfoUtils.getAndroidId(getApplicationContext())));

        // Login flow: doze whitelist check, server chosen, both fields non-empty, then an offline
        // or online path.
        binding.btnLogin.setOnClickListener(v -> {

            try {
                // If the app is not whitelisted the click ends silently, with no alert shown here.
                boolean isAvailable = Common.isDozeWhiteListing(this);
                if (!isAvailable) {
                    return;
                }
                String userName = Objects.requireNonNull(binding.etUsername.getText()).toString();
                String password = Objects.requireNonNull(binding.etPassword.getText()).toString();
                if (Prefix_Index <= 0) {
                    Common.showAlertDialog(this, "Please select server first.", null, false);
                    return;
                }
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {

                    if (!Utils.isNetworkAvailable(getApplicationContext())) {
                        // The username is compared ignoring case but the password exactly, and the
                        // chosen server must be the stored one.
                        if (savedUserName.equalsIgnoreCase(userName) && savedPassword.equals(password) && Prefix_Index == SPreferences.getPrefix_Index(this)) {
                            // Store the selected server only if a server name is already saved
                            if (!TextUtils.isEmpty(SPreferences.getServerName(getApplicationContext()))) {
                                SPreferences.setPrefix_Index(getApplicationContext(), Prefix_Index);
                                SPreferences.setServerName(getApplicationContext(), ServerName);
                                SPreferences.setServerURL(getApplicationContext(), ServerURL);
                            }
                            long lastLogin = SPreferences.getLastLogin(getApplicationContext());
                            Calendar calLastLogin = Calendar.getInstance();
                            calLastLogin.setTimeInMillis(lastLogin);

                            Calendar calNow = Calendar.getInstance();
                            // Compares calendar days, not elapsed time: a last login at 23:50 and
                            // a retry at 00:10 the next day gives different DAY_OF_YEAR values, so
                            // the session counts as expired after only 20 minutes.
                            boolean sameDay = calNow.get(Calendar.YEAR) == calLastLogin.get(Calendar.YEAR)
                                    && calNow.get(Calendar.DAY_OF_YEAR) == calLastLogin.get(Calendar.DAY_OF_YEAR);

                            if (sameDay) {
                                moveToNextPage();
                            } else {
                                Common.showAlertDialog(this, "Session expired, please check your internet connection and login again", null, false);
                                // Marking the user as logged out makes the next launch's
                                // checkLoginCall show the form instead of forwarding.
                                SPreferences.setIsLogout(getApplicationContext(), true);
                                SPreferences.setIsSessionExpired(getApplicationContext(), true);
                            }
                        } else {
                            Common.showAlertDialog(this, "Please check your internet connection and try again.", null, false);
                        }
                    } else {
                        // Online path: the actual login is performed by BackgroundService, and
                        // this handler returns at once without waiting for a result.
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), BackgroundService.class);
                        intent.putExtra(BackgroundService.EXTRA_LOGIN_ENABLE, true);
                        intent.putExtra(BackgroundService.EXTRA_SHOW_PROGRESS_DIALOG_ENABLE, true);
                        intent.putExtra(BackgroundService.EXTRA_SMART_DEVICE_TYPE_ENABLE, true);
                        intent.putExtra(BackgroundService.EXTRA_WHITELIST_ENABLED, true);
                        intent.putExtra(BackgroundService.EXTRA_UNASSIGNED_ENABLED, true);
                        intent.putExtra(BackgroundService.EXTRA_PREFIX_INDEX, Prefix_Index);
                        intent.putExtra(BackgroundService.EXTRA_USERNAME, userName);
                        intent.putExtra(BackgroundService.EXTRA_PASSWORD, password);
                        intent.putExtra(BackgroundService.EXTRA_PREFIX_INDEX, Prefix_Index);
                        getApplicationContext().startService(intent);
                    }

                } else {
                    // Reached when either field is empty.
                    Common.showAlertDialog(this, "Username and password does not exist", null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Run again at startup regardless of any click; the return value is ignored here.
        Common.isDozeWhiteListing(this);
        checkPermission = new CheckPermission(this, null, this);
        // The result comes back through this activity's CPCallback methods, isGranted and
        // onStopApp.
        checkPermission.IsPermissionsGranted();
    }

    @Override
    public Map<String, PermissionModel> getPermissionModelList() {
        // Maps each runtime permission to a display label and a number.
        Map<String, PermissionModel> permissionModelMap = new HashMap<>();

        permissionModelMap.put(Manifest.permission.CAMERA, new PermissionModel("Camera", 0));

        permissionModelMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionModel("Storage", 0));
        permissionModelMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionModel("", 0));

        permissionModelMap.put(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionModel("Location", 0));
        permissionModelMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionModel("", 0));


        // The Bluetooth scan and connect permissions exist as runtime permissions only from
        // Android 12 (API S), so they are requested only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionModelMap.put(Manifest.permission.BLUETOOTH_SCAN, new PermissionModel("Bluetooth Scan", 0));
            permissionModelMap.put(Manifest.permission.BLUETOOTH_CONNECT, new PermissionModel("Bluetooth Connect", 0));
        }
        return permissionModelMap;
    }

    @Override
    public void isGranted() {
        // Location handling is created only after the permissions are granted, which is why
        // onResume, onRequestPermissionsResult, onActivityResult and onDestroy all null-check
        // getLocationUtils.
        getLocationUtils = new GetLocationUtils(this, null, true, false, true);
        getLocationUtils.onCreate();
        binding.btnLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopApp() {
        // The permission helper's stop callback closes the login screen.
        finish();
    }

    /**
     * Finds the offline server entry whose id equals the stored prefix index and applies it; the
     * first match wins, and null entries are skipped.
     */
    private void getServerInfo() {
        List<ServerInfoModel> serverInfoModelList = ServerConfig.getOfflineList(this);
        if (serverInfoModelList != null) {
            for (ServerInfoModel serverInfoModel : serverInfoModelList) {
                if (serverInfoModel != null && serverInfoModel.getId() == SPreferences.getPrefix_Index(getApplicationContext())) {
                    setServerDetails(serverInfoModel);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLocationUtils != null) {
            getLocationUtils.LocationUpdateRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getLocationUtils != null) {
            getLocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (checkPermission != null) {
            checkPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a raw text resource in a dismissable dialog; if reading fails, text stays null and the
     * dialog opens with no message.
     */
    private void showVersionHistory(int resourceId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        String text = null;
        try {
            InputStream inputStream = getResources().openRawResource(resourceId);
            text = Utils.readStringFromStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
        }
        builder.setMessage(text).setCancelable(true).setPositiveButton("OK", (dialog, which) -> {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
        }).show();
    }

    /**
     * Returns true when the login form should be shown and false when it has already forwarded to
     * HomeActivity. If no server name is stored, it resets the logout and expiry flags, the prefix
     * index and the credentials, then shows the form. Missing credentials or a logged-out flag
     * also show the form. Otherwise a last login on today's calendar date forwards, and an earlier
     * date raises the session-expired alert and sets the logout flags.
     */
    private boolean checkLoginCall() {

        String serverName = SPreferences.getServerName(this);

        if (TextUtils.isEmpty(serverName)) {
            SPreferences.setIsLogout(this, true);
            SPreferences.setIsSessionExpired(this, true);
            SPreferences.setPrefix_Index(this, 0);
            SPreferences.setUserName(this, "");
            SPreferences.setPassword(this, "");
        } else if (TextUtils.isEmpty(SPreferences.getUserName(this)) || TextUtils.isEmpty(SPreferences.getPassword(this)) || SPreferences.getIsLogout(this)) {
            return true;
        } else {
            long lastLogin = SPreferences.getLastLogin(this);
            Calendar calLastLogin = Calendar.getInstance();
            calLastLogin.setTimeInMillis(lastLogin);

            Calendar calNow = Calendar.getInstance();
            boolean sameDay = calNow.get(Calendar.YEAR) == calLastLogin.get(Calendar.YEAR)
                    && calNow.get(Calendar.DAY_OF_YEAR) == calLastLogin.get(Calendar.DAY_OF_YEAR);

            if (sameDay) {
                moveToNextPage();
                return false;
            } else {
                Common.showAlertDialog(this, "Session expired, please check your internet connection and login again", null, false);
                SPreferences.setIsLogout(this, true);
                SPreferences.setIsSessionExpired(this, true);
                return true;
            }
        }
        return true;
    }

    /**
     * Clears the logout flag, then builds the shared HarborCredentials from the credential fields
     * loaded from preferences, not the text boxes, along with the stored prefix index. It hides
     * the keyboard only if the layout was inflated, then replaces this screen with HomeActivity.
     */
    public synchronized void moveToNextPage() {
        MyBugfender.Log.d(TAG, "Method => moveToNextPage");

        SPreferences.setIsLogout(this, false);

        Common.harborCredentials = new HarborCredentials(savedUserName, savedPassword, SPreferences.getPrefix_Index(this));

        if (binding != null) {
            View view = binding.btnLogin;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        Intent intNextPage = new Intent(this, HomeActivity.class);
        startActivity(intNextPage);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getLocationUtils != null) {
            getLocationUtils.onDestroy();
        }
        if (checkPermission != null) {
            checkPermission.onDestroy();
        }
        // Cleared here so the static reference does not outlive the activity.
        loginActivity = null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.txtServerSelect) {
            changeServer();
        }
    }

    /**
     * On the first open, the pre-selected row is found from the stored prefix index, and later
     * opens keep the last pick. The dialog's which index is used directly on serverInfoModelList,
     * so the name array must follow the list's order. Any exception, for example a null list, is
     * caught and printed.
     */
    private void changeServer() {
        try {
            List<ServerInfoModel> serverInfoModelList = ServerConfig.getOfflineList(this);
            String[] serverInfoStrArr = ServerConfig.getServerNameList(serverInfoModelList);

            if (checkedItem == -1) {
                for (int i = 0; i < serverInfoModelList.size(); i++) {
                    if (serverInfoModelList.get(i).getId() == SPreferences.getPrefix_Index(this)) {
                        checkedItem = i;
                        break;
                    }
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Server!");

            builder.setSingleChoiceItems(serverInfoStrArr, checkedItem, (dialog, which) -> {
                dialog.dismiss();
                checkedItem = which;
                setServerDetails(serverInfoModelList.get(which));
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Applies a server choice to the fields and the label only; nothing is written to preferences
     * here, and a null model leaves the current choice unchanged.
     */
    private void setServerDetails(final ServerInfoModel serverInfoModel) {
        if (serverInfoModel != null) {
            Prefix_Index = serverInfoModel.getId();
            ServerName = serverInfoModel.getName();
            ServerURL = serverInfoModel.getUrl();
            binding.txtServerSelect.setText(ServerName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyBugfender.Log.d(TAG, getClass().getSimpleName() + " onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (getLocationUtils != null) {
            getLocationUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (checkPermission != null) {
            checkPermission.onActivityResult(requestCode, resultCode, data);
        }
    }
}
