/*
 * Lists nearby BLE devices of the StockSensorDevices scan type and opens DashBoardActivity for a
 * chosen smart device. onCreate and every swipe-to-refresh call showScanList. It builds a new
 * scanner with this activity as callback, clears the scanner's device store, binds a fresh adapter
 * to the store's list and starts scanning. If Bluetooth is off or BLE is unsupported, it polls
 * once a second until both checks pass. onDeviceFound pushes the store's list into the adapter on
 * the UI thread, at most once per 500 ms. The menu either backs up the database or logs out, which
 * stops BackgroundService and restarts at LoginActivity.
 */
package com.selberex.stocksensor.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.R;
import com.selberex.stocksensor.adapter.LeDeviceListAdapter;
import com.selberex.stocksensor.base.BaseActivity;
import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.databinding.ActivityHomeBinding;
import com.selberex.stocksensor.services.BackgroundService;
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.BluetoothUtils;
import com.zendeto.androidlelibrary.ble.ScanType;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;

import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity implements ScannerCallback {

    //region >> private final static variables
    private static final String TAG = "HomeActivity";
    public static final String KEY_FROM_DASHBOARD = "key_from_dashboard";
    //endregion

    //region >> private variables
    private BluetoothLeScanner mScanner;
    // set while waitForBluetoothOn polls, so a refresh starts no second poll
    private boolean isWaitingForBluetoothOn = false;
    private ActivityHomeBinding binding;
    //endregion

    //region >> public variables
    public LeDeviceListAdapter mLeDeviceListAdapter;
    //endregion

    //region >> private variables
    private ScrollView scrollView = null;

    /**
     * This holds the time of the last list refresh and starts at construction. A device reported
     * in the first half second is therefore only shown once a later callback passes the throttle.
     */
    private long deviceFoundTime = System.currentTimeMillis();
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        setLogoInActionBar(binding.toolBarLayout.toolbar);
        binding.toolBarLayout.title.setText(getString(R.string.app_name));
        try {
            binding.toolBarLayout.subTitle.setText(Common.getTitle(this, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.swipeToRefresh.setOnRefreshListener(onRefreshListener);

        showScanList();
    }

    //region >> onRefreshListener
    //To Refresh
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            MyBugfender.Log.d(TAG, "onRefresh");
            runOnUiThread(() -> {
                MyBugfender.Log.d(TAG, "onRefresh runOnUiThread");
                // The pull spinner is hidden at once, and the progress indicator stands in until
                // onDeviceFound hides it.
                binding.swipeToRefresh.setRefreshing(false);
                // The old scanner is stopped before showScanList replaces the field with a new
                // instance.
                if (mScanner != null) //stop the running scan
                    mScanner.stopScanDevice();
                setProgressBarIndeterminateVisibility(true);// show the progress indicator

                showScanList();
            });
        }
    };
    //endregion

    @Override
    public void onDeviceFound(BluetoothLeScanner mLeScanner, final BluetoothLeDeviceStore mDeviceStore, SmartDevice device, Context context, boolean isPlayServiceFound, SmartDeviceModel sd) {
        // The adapter is updated in a runnable posted to the UI thread.
        long difference = System.currentTimeMillis() - deviceFoundTime;
        //Update the list at most every 0.5 seconds
        if (Math.abs(TimeUnit.MILLISECONDS.toMillis(difference)) > 500) {
            // The timer is reset before posting, so callbacks that arrive while the post is
            // pending are throttled as well.
            deviceFoundTime = System.currentTimeMillis();
            runOnUiThread(() -> {
                try {
                    setProgressBarIndeterminateVisibility(false);// hide the progress indicator
                    try {
                        if (mLeDeviceListAdapter != null && mDeviceStore != null) {
                            // The store keeps collecting devices between updates. A device from a
                            // skipped callback therefore appears at the next callback that passes
                            // the throttle.
                            mLeDeviceListAdapter.updateArrayListData(mDeviceStore.getDeviceList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            });
        }

    }

    //region>> the Scan list
    private void showScanList() {
        //Set the custom call back listener for getting scanned device
        mScanner = new BluetoothLeScanner(TAG, this, getApplicationContext(),
                true, SPreferences.getIsLimitLocation(getApplicationContext()));
        //Check the bluetooth is enable or not
        boolean isBluetoothOn = BluetoothUtils.isBluetoothOn(getApplicationContext());
        boolean isBLESupported = BluetoothUtils.isBluetoothLeSupported(getApplicationContext());
        // This is called on every scan attempt, and whether a prompt actually appears is left to
        // the library.
        BluetoothUtils.askUserToEnableBluetoothIfNeeded(this);
        if (isBluetoothOn && isBLESupported) {
            // The store is cleared before binding, so each scan starts from an empty list.
            mScanner.getDeviceStore().clear();
            mLeDeviceListAdapter = new LeDeviceListAdapter(this, mScanner.getDeviceStore().getDeviceList());
            binding.deviceList.setAdapter(mLeDeviceListAdapter);
            binding.deviceList.setCacheColorHint(Color.TRANSPARENT);//to make smooth scrolling
            binding.deviceList.setOnItemClickListener(deviceListItemClickListener);
            mScanner.startScanDevice(-1, true, ScanType.StockSensorDevices);
        } else if (!isWaitingForBluetoothOn) {
            waitForBluetoothOn(ScanType.StockSensorDevices);
        }
    }
    //endregion

    //region >> waitForBluetoothOn
    private void waitForBluetoothOn(final ScanType scanType) {
        // The flag is cleared only when Bluetooth becomes ready. If the activity is finishing, the
        // chain stops with the flag still set.
        isWaitingForBluetoothOn = true;
        // A no-argument Handler binds to the calling thread's looper, the main thread here, so
        // each check runs on the UI thread.
        new Handler().postDelayed(() -> {
            try {
                if (!isFinishing()) { //skip if the activity is closing
                    //Check the bluetooth is enable or not
                    boolean isBluetoothOn = BluetoothUtils.isBluetoothOn(getApplicationContext());
                    boolean isBLESupported = BluetoothUtils.isBluetoothLeSupported(getApplicationContext());
                    if (isBluetoothOn && isBLESupported) {
                        isWaitingForBluetoothOn = false;
                        // This uses mScanner as it is when the check fires, which may be a scanner
                        // created by a later refresh.
                        mScanner.getDeviceStore().clear();
                        mLeDeviceListAdapter = new LeDeviceListAdapter(this, mScanner.getDeviceStore().getDeviceList());
                        binding.deviceList.setAdapter(mLeDeviceListAdapter);
                        binding.deviceList.setCacheColorHint(Color.TRANSPARENT);//to make smooth scrolling
                        binding.deviceList.setOnItemClickListener(deviceListItemClickListener);
                        mScanner.startScanDevice(-1, true, scanType);
                    } else {
                        // Each poll posts exactly one successor, so at most one chain runs at a
                        // time.
                        waitForBluetoothOn(scanType);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }, 1000);
    }
    //endregion

    //region >> private DeviceList item click listener
    /**
     * Listener for when an item from the found devices list is selected
     */
    private AdapterView.OnItemClickListener deviceListItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            runOnUiThread(() -> {
                if (scrollView != null) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    scrollView.pageScroll(ScrollView.FOCUS_UP);
                }

                SmartDevice device = mLeDeviceListAdapter.getItem(position);

                //to prevent NPE if devices are deleted from the list by the time its clicked
                if (device == null) return;
                //Show alert if the role is Supervisor
                boolean isAlertVisible = SPreferences.getRoleName(HomeActivity.this).equalsIgnoreCase("Supervisor")
                        && device.getSmartDeviceType() == SmartDeviceType.StockGateway;
                // The existing comment covers the Supervisor role; the block applies only when the
                // tapped device is also a StockGateway, and other device types pass.
                if (isAlertVisible) {
                    Toast.makeText(HomeActivity.this, "You do not have permission to connect.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only SMART_DEVICE entries open the dashboard; taps on other BLE types do
                // nothing.
                if (device.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
                    stopBLEScan();
                    // The chosen device reaches DashBoardActivity through this static field rather
                    // than through intent extras.
                    Utils.smartDeviceForDashboardActivity = device;
                    Intent intent = new Intent(HomeActivity.this, DashBoardActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, and onDestroy then
                    // releases the scanner.
                    finish();
                }
            });
        }
    };
    //endregion

    //stopBLEScan
    private void stopBLEScan() {
        try {
            if (mScanner != null) {
                mScanner.stopScanDevice();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region >> override methods
    @Override
    public void onScanFailed(BluetoothLeScanner mScanner, BluetoothLeDeviceStore mDeviceStore, Context context, boolean isPlayServiceFound, int errorCode) {

    }

    @Override
    public void onScanFinished(BluetoothLeScanner mScanner, BluetoothLeDeviceStore mDeviceStore, Context context, boolean isPlayServiceFound) {

    }
    //endregion

    //region >> override methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        menu.findItem(R.id.action_backup);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id==R.id.action_backup){
            Utils.copyDBToLocal(this);
        }else if(id==R.id.action_log_out){
            // Both preference flags are saved before the service stops. A failure to stop the
            // service is only logged, so the logout still goes ahead.
            SPreferences.setIsLogout(this, true);
            SPreferences.setIsStop(this, true);
            try {
                getApplicationContext().stopService(new Intent(getApplicationContext(), BackgroundService.class));
            } catch (Exception exception) {
                MyBugfender.Log.e(TAG, exception);
            }
            if (!isFinishing()) {
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back
                // from the login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mScanner != null) {
                // The scanner is stopped, released and set to null, and any exception is only
                // printed so teardown finishes.
                mScanner.stopScanDevice();
                mScanner.onDestroy();
                mScanner = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
