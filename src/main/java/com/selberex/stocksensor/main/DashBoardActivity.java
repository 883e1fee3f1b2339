/*
 * Runs the configuration screen for one Bluetooth LE stock sensor or stock gateway. It connects to
 * the device left in Utils.smartDeviceForDashboardActivity, reads its settings through a chain of
 * GET commands, lets the user edit them, and writes changes back through a chain of SET commands;
 * it also runs menu commands and a DFU firmware upgrade. Every device command goes through
 * FetchData, then executeCommand, then the SmartDeviceManager, and replies come back in
 * onCommandData. While isDeviceDetailRunning is set, updateDeviceDetailInfo fills the views and
 * posts nextStep (read chain, on mGetHandler) or nextSetStep (write chain, on mHandlerSetCommand),
 * so each reply triggers the next request.
 */
package com.selberex.stocksensor.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.R;
import com.selberex.stocksensor.adapter.LeDeviceListAdapter;
import com.selberex.stocksensor.base.BaseActivity;
import com.selberex.stocksensor.common.Common;
import com.selberex.stocksensor.databinding.ActivityDashboardBinding;
import com.selberex.stocksensor.databinding.CommandDataDialogBinding;
import com.selberex.stocksensor.databinding.DialogInputMenuCommandBinding;
import com.selberex.stocksensor.databinding.DialogUpgradeFirmwareBinding;
import com.selberex.stocksensor.dfu.DfuService;
import com.selberex.stocksensor.dialog.CommandResultDialog;
import com.zendeto.androidlelibrary.ble.AppConfig;
import com.zendeto.androidlelibrary.ble.BluetoothLeDeviceStore;
import com.zendeto.androidlelibrary.ble.BluetoothLeScanner;
import com.zendeto.androidlelibrary.ble.BluetoothUtils;
import com.zendeto.androidlelibrary.ble.ScanType;
import com.zendeto.androidlelibrary.ble.ScannerCallback;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceCallback;
import com.zendeto.androidlelibrary.ble.SmartDeviceManager;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.reader.DataParserV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Receives three kinds of calls. Scanner callbacks act only during a firmware upgrade. Device
 * callbacks come from the SmartDeviceManager created in onCreate. Clicks come from the settings
 * rows and buttons registered in onCreate.
 */
public class DashBoardActivity extends BaseActivity
        implements ScannerCallback,
        SmartDeviceCallback,
        View.OnClickListener {

    private static final String TAG = "DashBoardActivity";
    private ActivityDashboardBinding binding;
    private SmartDeviceManager connectionManager;
    private BluetoothLeScanner mScanner;
    private SmartDeviceType smartDeviceType;

    /**
     * Phone time string sent by the last set-time tap. When the CURRENT_TIME reply arrives outside
     * a chain, it is shown beside the device time and then cleared to empty.
     */
    private String deviceTime = "";
    private Dialog scanDialog;
    private LeDeviceListAdapter mLeDeviceListAdapter;


    /**
     * Set in onConnect and kept after a disconnect. FetchData, handleSaveChanges and the reconnect
     * button refuse to act while it is null, and every reconnect attempt reuses it.
     */
    private SmartDevice lastConnectedSmartDevice = null;

    private ProgressDialog processStepDialog = null;

    /**
     * True while a read chain, write chain or calibration is in progress. It routes replies in
     * onCommandData to updateDeviceDetailInfo. It makes FetchData offer a reconnect instead of a
     * plain alert when the link is down. It stops the standby switch listener from enabling Save
     * while values are being filled in. It also makes a command timeout end the chain instead of
     * disconnecting.
     */
    private boolean isDeviceDetailRunning = false;

    /**
     * Created when the activity is built. It carries command dispatch, the command timeout
     * cancelCommand, the connection timeout cancelConnection and the delayed APN/URL packets.
     */
    private final Handler mHandler = new Handler();
    /**
     * Last command handed to the manager; cancelCommand names it in its timeout log message.
     */
    private Commands mCurrentCommand = null;
    /**
     * Full path of the firmware zip under the app's external files directory. processFirmwareFile
     * sets it, and both the DFU progress dialog and startDfuUpdate read it.
     */
    private String dfuFilePath = "";

    private Dialog dfuDialog = null;

    private TextView txtFileNameToUpdate, txtDeviceNameToUpdate, txtDfuStatus, txtCurrentStatus;
    private ProgressBar dfuProgressBar;
    /**
     * Stays None except between processFirmwareFile and startDfuUpdate. While it is set, a
     * disconnect starts a DFU scan, and the first device found is upgraded.
     */
    private DfuMode dfuMode = DfuMode.None;
    /**
     * Shared busy dialog. connect, handleSaveChanges and showProgress create it or reuse it; chain
     * ends, timeouts, disconnects and dismissProgress hide it.
     */
    private ProgressDialog progressDialog;
    /**
     * Standby state last read from or confirmed by the device. setStandByValueCommand writes only
     * when the switch differs from it, and a failed standby reply flips the switch back to it.
     */
    private boolean initEnableStandbyMode = false;
    /**
     * Set by menu items whose reply should appear in a table dialog. showCommandData clears it
     * once that dialog is shown.
     */
    private boolean showCommandPopup = false;
    /**
     * One slot shared by every number picker. Each dismiss listener reads selectedValue from
     * whichever picker is currently stored here, which is the one most recently opened.
     */
    private CustomNumberSelectionDialog customDialog;

    private Dialog commandDialog;
    /**
     * Zero before an APN or URL transfer starts, then the number of packets sent so far.
     * onCommandData compares it with Common.apnPacket + 1 to decide whether another piece is due.
     */
    private int shApnPacketSequence = 0;
    /**
     * Selects sub-command 2 (URL) instead of 1 (APN) in every SET_SH_APN packet of a transfer. It
     * is cleared on cancel, on empty input and when the transfer completes.
     */
    private boolean isForSetSHUrl = false;
    /**
     * Stops repeated disconnect callbacks from stacking alert dialogs; it is cleared when the user
     * presses OK on the alert.
     */
    private boolean isDisconnectPopUpShow = false;
    /**
     * These fields hold the values last read from or confirmed by the device. A failed
     * set_guide_box_parameter reply copies them back into the views. setSensorReadTimeCommand
     * compares the sensor read time view against initSensorReadTimeValue.
     */
    private String initBoxLengthValue;
    private String initBoxWidthValue;
    private String initBoxWidthValue2;
    private String initBoxWidthValue3;
    private String initBoxWidthValue4;
    private String initBoxWidthValue5;
    private String initSensorReadTimeValue;
    private String initNoSensorValue;
    /**
     * Hour and minute picker for the gateway scan start times, kept in a field so its dismiss
     * listener can read the values chosen.
     */
    private CustomNumberMultipleComboSelectionDialog customMultipleComboDialog = null;

    /**
     * Wires every settings row to onClick and creates the connection manager and the scanner. It
     * then connects at once to the device handed over in Utils.smartDeviceForDashboardActivity.
     * Save starts disabled and is enabled only when a value is changed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);

        setLogoInActionBar(binding.toolBarLayout.toolbar);
        binding.toolBarLayout.title.setText(getString(R.string.app_name));

        // If building the subtitle fails, the exception is printed and the screen carries on
        // without a subtitle.
        try {
            binding.toolBarLayout.subTitle.setText(Common.getTitle(this, "Configuration"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar button toggles the link through handleDeviceConnectDisconnectStatus. Its
        // icon is switched in connect, onConnect and showConnectionStatus.
        binding.toolBarLayout.btnReconnectDevice.setVisibility(View.VISIBLE);
        binding.toolBarLayout.btnReconnectDevice.setOnClickListener(this);

        binding.firmwareUpdateBtn.setOnClickListener(this);
        binding.saveBtn.setOnClickListener(this);
        binding.saveBtn.setEnabled(false);
        binding.boxWidthLayout.setOnClickListener(this);
        binding.boxWidthLayout2.setOnClickListener(this);
        binding.boxWidthLayout3.setOnClickListener(this);
        binding.boxWidthLayout4.setOnClickListener(this);
        binding.boxWidthLayout5.setOnClickListener(this);
        binding.containerLengthLayout.setOnClickListener(this);
        binding.sensorTimeLayout.setOnClickListener(this);
        binding.setTimeLayout.setOnClickListener(this);
        binding.btnDisableScanStart1.setOnClickListener(this);
        binding.btnDisableScanStart2.setOnClickListener(this);
        binding.btnDisableScanStart3.setOnClickListener(this);
        binding.btnDisableScanStart4.setOnClickListener(this);
        binding.scanIntervalLayout.setOnClickListener(this);
        binding.scanOnTimeLayout.setOnClickListener(this);
        binding.scanStartTime1Layout.setOnClickListener(this);
        binding.scanStartTime2Layout.setOnClickListener(this);
        binding.scanStartTime3Layout.setOnClickListener(this);
        binding.scanStartTime4Layout.setOnClickListener(this);

        connectionManager = new SmartDeviceManager(this, this, true);


        // Besides finding DFU devices, the scanner's type decides what cancelConnection does.
        // StockSensorDevices, set just below, is the type under which a timed-out connection is
        // closed.
        mScanner = new BluetoothLeScanner(TAG, this,
                getApplicationContext(), false,
                SPreferences.getIsLimitLocation(getApplicationContext()));

        mScanner.setScanType(ScanType.StockSensorDevices);
        // This handler must exist before connect below, because onConnect posts nextStep to it to
        // start the read chain.
        mGetHandler = new Handler(Looper.getMainLooper());
        // Both copies are cleared so that no device from an earlier visit is treated as connected
        // until onConnect sets them again.
        lastConnectedSmartDevice = null;
        Utils.lastConnectedSmartDevice = null;
        if (Utils.smartDeviceForDashboardActivity != null) {
            connect(Utils.smartDeviceForDashboardActivity);
            binding.deviceSerialTxt.setText(Utils.smartDeviceForDashboardActivity.getName());
            binding.deviceMacTxt.setText(Utils.smartDeviceForDashboardActivity.getAddress());
            // The standby baseline is seeded from the scanned device so that
            // setStandByValueCommand can tell later whether the switch was changed.
            initEnableStandbyMode = Utils.smartDeviceForDashboardActivity.isStandByControlStatus();
            binding.switchStandBy.setChecked(initEnableStandbyMode);
        }

        // Phone time is shown at once; the device time appears when the read chain's CURRENT_TIME
        // reply arrives.
        binding.displayDateTimePhone.setText("Phone : " + DateUtils.getDate((System.currentTimeMillis() / 1000), TimeZone.getDefault()));

        // Registered after the initial setChecked above, so that call does not enable Save.
        // Toggles made by the user enable Save; toggles made while a chain fills in values do not.
        binding.switchStandBy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isDeviceDetailRunning) {
                binding.saveBtn.setEnabled(true);
            }
        });

        // Supervisors lose the guide length, standby and guide width rows. onConnect may show
        // width rows again according to the device's box width count. Only technicians get an
        // options menu (see onCreateOptionsMenu).
        if (SPreferences.getRoleName(DashBoardActivity.this).equalsIgnoreCase("Supervisor")) {
            hideLayout();
        } else if (SPreferences.getRoleName(DashBoardActivity.this).equalsIgnoreCase("Technician")) {

        }
    }

    private void hideLayout() {
        binding.containerLengthLayout.setVisibility(View.GONE);
        binding.standByLayout.setVisibility(View.GONE);
        binding.boxWidthLayout.setVisibility(View.GONE);
        binding.boxWidthLayout2.setVisibility(View.GONE);
        binding.boxWidthLayout3.setVisibility(View.GONE);
        binding.boxWidthLayout4.setVisibility(View.GONE);
        binding.boxWidthTxt4.setVisibility(View.GONE);
        binding.boxWidthLayout5.setVisibility(View.GONE);
        binding.boxWidthTxt5.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            boolean isStockSensor = SmartDeviceType.isStockSensor(smartDeviceType);
            MenuItem mi = menu.findItem(R.id.action_device_stock_sensor);
            if (menu.findItem(R.id.action_device_stock_gateway) != null && mi != null) {
                if (isStockSensor) {
                    menu.findItem(R.id.action_device_stock_sensor).setVisible(true);
                    menu.findItem(R.id.action_device_stock_gateway).setVisible(false);
                } else {
                    menu.findItem(R.id.action_device_stock_sensor).setVisible(false);
                    menu.findItem(R.id.action_device_stock_gateway).setVisible(true);
                }
            }

            // Stock sensors also get the read-all-events item; both device types get read-event
            // and erase-events.
            if (isStockSensor) {
                MenuItem readEvent = menu.findItem(R.id.action_read_event);
                if (readEvent != null) {
                    readEvent.setVisible(true);
                }
                MenuItem readAllEvent = menu.findItem(R.id.action_read_all_event);
                if (readAllEvent != null) {
                    readAllEvent.setVisible(true);
                }
                MenuItem eraseAllEvent = menu.findItem(R.id.action_erase_all_event_data);
                if (eraseAllEvent != null) {
                    eraseAllEvent.setVisible(true);
                }
            } else {
                MenuItem readEvent = menu.findItem(R.id.action_read_event);
                if (readEvent != null) {
                    readEvent.setVisible(true);
                }
                MenuItem eraseAllEvent = menu.findItem(R.id.action_erase_all_event_data);
                if (eraseAllEvent != null) {
                    eraseAllEvent.setVisible(true);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only technicians get a menu; for any other role onPrepareOptionsMenu finds no items.
        if (SPreferences.getRoleName(DashBoardActivity.this).equalsIgnoreCase("Technician")) {
            getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calibrate_device:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Calibrate Device");
                builder.setMessage("Have you make proper setting of Box width and Container length before calibration?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the flag routes the calibration reply through
                        // updateDeviceDetailInfo, which shows the calibration toast and then ends
                        // the run.
                        isDeviceDetailRunning = true;
                        FetchData(Commands.SET_CALIBRATE_DEVICE, new byte[]{1});
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                        }
                    }
                });
                builder.show();
                break;
            case R.id.action_read_event:
                FetchData(Commands.READ_AVAILABLE_UNREAD_EVENT, null);
                break;
            case R.id.action_read_all_event:
                FetchData(Commands.FETCH_DATA, null);
                break;
            case R.id.action_deep_sleep:
                // onCommandData disconnects as soon as the SET_DEEP_SLEEP reply arrives and
                // processes nothing else in it.
                FetchData(Commands.SET_DEEP_SLEEP, new byte[]{0});
                break;
            case R.id.action_erase_all_event_data:
                FetchData(Commands.ERASE_EVENT_DATA, null);
                break;
            case R.id.action_reset_device:
                FetchData(Commands.RESTART_DEVICE, null);
                break;
            case R.id.action_factory_reset_device:
                // The RESET_DEVICE reply also makes onCommandData disconnect, after which the
                // usual reply handling continues.
                FetchData(Commands.RESET_DEVICE, null);
                break;
            case R.id.action_set_sh_apn:
                showCommandPopup = true;
                SetSHApn();
                break;
            case R.id.action_set_sh_url:
                showCommandPopup = true;
                isForSetSHUrl = true;
                SetSHApn();
                break;
            case R.id.action_set_sh_mains_task_interval:
                showCommandPopup = true;
                setShMainTaskInterval();
                break;
            case R.id.action_set_sh_battery_task_interval:
                showCommandPopup = true;
                setShBatteryTaskInterval();
                break;
            case R.id.action_get_sh_apn:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{1});
                break;
            case R.id.action_get_sh_url:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{2});
                break;
            case R.id.action_get_sh_mains_task_interval:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{3});
                break;
            case R.id.action_get_sh_battery_task_interval:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{4});
                break;
            case R.id.action_get_sh_different_event_index:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{5});
                break;
            case R.id.action_get_sh_image_index:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{6});
                break;
            case R.id.action_get_power_status_of_sh:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{7});
                break;
            case R.id.action_get_ping_data:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{8});
                break;
            case R.id.action_reset_ping_data:
                showCommandPopup = true;
                FetchData(Commands.SET_SH_APN, new byte[]{9});
                break;
            case R.id.action_get_sd_ver_info_data:
                showCommandPopup = true;
                FetchData(Commands.GET_SH_APN, new byte[]{9});
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the packet counter, the shared packet count, the piece list and the URL flag, so that
     * the next transfer starts again from the input dialog.
     */
    private void initShApnVariables() {
        shApnPacketSequence = 0;
        Common.apnPacket = 0;
        Common.apnList = new ArrayList<>();
        isForSetSHUrl = false;
    }

    /**
     * Sends an APN or URL as several SET_SH_APN packets, one per device reply. With
     * shApnPacketSequence at 0 it asks for the text and sends a header; later calls come from
     * onCommandData and each sends one stored piece. A 20-character value runs like this: count 2;
     * header sent, sequence 1; on reply 3 != 1, so piece 1 goes and sequence becomes 2; on reply 3
     * != 2, so piece 2 goes and sequence becomes 3; on reply 3 == 3 the transfer ends.
     */
    private void SetSHApn() {
        if (shApnPacketSequence == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
            builder.setCancelable(false);
            builder.setTitle(isForSetSHUrl ? "Set SH URL" : "Set SH APN");
            // Set up the input
            LayoutInflater factory = LayoutInflater.from(this);
            final DialogInputMenuCommandBinding dialogBinding = DataBindingUtil.inflate(factory, R.layout.dialog_input_menu_command, null, false);
            dialogBinding.trShAPNRow.setVisibility(View.VISIBLE);
            dialogBinding.txtTitle.setText(isForSetSHUrl ? R.string.title_select_sh_url : R.string.title_select_sh_apn);
            builder.setView(dialogBinding.getRoot());
            // Set up the buttons
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Empty input only shows a toast. No packet is sent, and the shared state
                    // stays as it was apart from the URL flag.
                    if (TextUtils.isEmpty(dialogBinding.edValue.getText())) {
                        sendUpdate("Value can not be empty", true);
                        isForSetSHUrl = false;
                    } else {
                        final String value = dialogBinding.edValue.getText().toString();
                        // The value is sent in packets of up to 17 characters
                        if (Common.apnPacket == 0) {
                            // The count is of pieces of up to 17 characters. Multiples of 17
                            // divide exactly, and every other length gets one more piece for the
                            // remainder. Example: 20 characters gives 20 / 17 = 1, plus 1 = 2
                            // pieces. 40 characters gives 2 + 1 = 3.
                            Common.apnPacket = value.length() / 17;
                            if (value.length() % 17 != 0) {
                                Common.apnPacket = Common.apnPacket + 1;
                            }
                        }
                        // Pieces are stored in Common.apnList in order, and the piece branch below
                        // reads them back by sequence number minus one. Splitting is done for
                        // counts 1 to 3.
                        switch (Common.apnPacket) {
                            case 1:
                                Common.apnList.add(value);
                                break;
                            case 2:
                                Common.apnList.add(value.substring(0, 17));
                                Common.apnList.add(value.substring(17, value.length()));
                                break;
                            case 3:
                                Common.apnList.add(value.substring(0, 17));
                                Common.apnList.add(value.substring(17, 34));
                                Common.apnList.add(value.substring(34, value.length()));
                                break;
                        }
                        try {
                            // Header packet: sub-command, number of pieces, total length.
                            // ByteArrayOutputStream.write(int) keeps only the low 8 bits of each
                            // value.
                            outputStream.write((byte) (isForSetSHUrl ? 2 : 1));/*For set APN or URL*/
                            outputStream.write((byte) Common.apnPacket);
                            outputStream.write(value.length());
                            //Call First Command
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shApnPacketSequence = shApnPacketSequence + 1;
                                    final byte[] commandBytes = outputStream.toByteArray();
                                    FetchData(Commands.SET_SH_APN, commandBytes);
                                }
                            }, 1000);
                        } catch (Exception e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    isForSetSHUrl = false;
                }
            });
            builder.show();
        } else {
            // Later calls reconnect first if the link is not ready. One second later they send the
            // sub-command, the sequence number and the text of the matching piece, then raise the
            // sequence.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionManager != null) {
                        if (!connectionManager.isReady()) {
                            connect(lastConnectedSmartDevice);
                            Utils.lastConnectedSmartDevice = lastConnectedSmartDevice;
                        }
                    }
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    try {
                        outputStream.write((byte) (isForSetSHUrl ? 2 : 1));/*For set APN or URL*/
                        // Example: with sequence 2 this packet carries the byte 2 and the second
                        // stored piece, and the sequence then becomes 3.
                        outputStream.write((byte) shApnPacketSequence);
                        outputStream.write(Common.apnList.get(shApnPacketSequence - 1).getBytes());
                        shApnPacketSequence = shApnPacketSequence + 1;
                        final byte[] commandBytes = outputStream.toByteArray();
                        FetchData(Commands.SET_SH_APN, commandBytes);
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Collects the GPRS, GPS and health intervals, each prefilled with 10. setMainTaskInterval is
     * called only when none is blank; a blank field shows a toast and nothing is sent.
     */
    private void setShMainTaskInterval() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle("Set Main Task Interval");
        // Set up the input
        LayoutInflater factory = LayoutInflater.from(this);
        final DialogInputMenuCommandBinding dialogBinding = DataBindingUtil.inflate(factory, R.layout.dialog_input_menu_command, null, false);
        dialogBinding.trGPRSInterval.setVisibility(View.VISIBLE);
        dialogBinding.trGPSInterval.setVisibility(View.VISIBLE);
        dialogBinding.trHealthInterval.setVisibility(View.VISIBLE);
        dialogBinding.txtTitleGPRSInterval.setText("GPRS Interval");
        dialogBinding.txtTitleGPSInterval.setText("GPS Interval");
        dialogBinding.txtTitleHealthInterval.setText("Health Interval");
        dialogBinding.edGPRSInterval.setText("10");
        dialogBinding.edGPSInterval.setText("10");
        dialogBinding.edHealthInterval.setText("10");
        builder.setView(dialogBinding.getRoot());
        // Set up the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                boolean isValid = true;
                if (TextUtils.isEmpty(dialogBinding.edGPRSInterval.getText().toString())) {
                    isValid = false;
                    showToast("GPRS Interval value cannot be blank");
                } else if (TextUtils.isEmpty(dialogBinding.edGPSInterval.getText().toString())) {
                    isValid = false;
                    showToast("GPS Interval value cannot be blank");
                } else if (TextUtils.isEmpty(dialogBinding.edHealthInterval.getText().toString())) {
                    isValid = false;
                    showToast("Health Interval value cannot be blank");
                }
                if (isValid) {
                    setMainTaskInterval(dialogBinding.edGPRSInterval.getText().toString(), dialogBinding.edGPSInterval.getText().toString(), dialogBinding.edHealthInterval.getText().toString());
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Builds sub-command 3 followed by three 16-bit values in GPRS, GPS, health order, and sends
     * it as SET_SH_APN. Example: 10, 10, 10 gives one selector byte plus six value bytes, seven
     * bytes in all. Non-numeric text throws in parseInt and only produces the failure toast.
     */
    private void setMainTaskInterval(String gprsVal, String gpsVal, String healthVal) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(3);/*For set main power task interval*/
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(gprsVal));
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(gpsVal));
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(healthVal));
            final byte[] commandBytes = byteArrayOutputStream.toByteArray();
            Log.e(TAG, "updateMainPowerTaskInterval => " + Utils.bytesToHex(commandBytes));
            FetchData(Commands.SET_SH_APN, commandBytes);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            showToast("Failed to set main task interval");
        }
    }

    /**
     * Collects the without-motion and with-motion GPS intervals, each prefilled with 10.
     * setBatteryTaskInterval is called only when neither is blank.
     */
    private void setShBatteryTaskInterval() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle("Set Battery Task Interval");
        // Set up the input
        LayoutInflater factory = LayoutInflater.from(this);
        final DialogInputMenuCommandBinding dialogBinding = DataBindingUtil.inflate(factory, R.layout.dialog_input_menu_command, null, false);
        dialogBinding.trWithGPS.setVisibility(View.VISIBLE);
        dialogBinding.trWithoutGPS.setVisibility(View.VISIBLE);
        dialogBinding.txtTitleWithoutGPSInterval.setText("GPS without motion Interval");
        dialogBinding.txtTitleWithGPSInterval.setText("GPS with motion Interval");
        dialogBinding.edWithoutGPSInterval.setText("10");
        dialogBinding.edWithGPSInterval.setText("10");
        builder.setView(dialogBinding.getRoot());
        // Set up the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                boolean isValid = true;
                if (TextUtils.isEmpty(dialogBinding.edWithoutGPSInterval.getText().toString())) {
                    isValid = false;
                    showToast("GPS without motion Interval value cannot be blank");
                } else if (TextUtils.isEmpty(dialogBinding.edWithGPSInterval.getText().toString())) {
                    isValid = false;
                    showToast("GPS with motion Interval value cannot be blank");
                }
                if (isValid) {
                    setBatteryTaskInterval(dialogBinding.edWithoutGPSInterval.getText().toString(), dialogBinding.edWithGPSInterval.getText().toString());
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Builds sub-command 4 followed by the without-motion and then the with-motion value as 16-bit
     * numbers, five bytes in all, and sends it as SET_SH_APN. A parse failure is printed and
     * nothing is sent.
     */
    private void setBatteryTaskInterval(String gpsWithout, String gpsWith) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(4);/*For set battery power task interval*/
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(gpsWithout));
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(gpsWith));
            final byte[] commandBytes = byteArrayOutputStream.toByteArray();
            Log.e(TAG, "updateBatteryPowerTaskInterval => " + Utils.bytesToHex(commandBytes));
            FetchData(Commands.SET_SH_APN, commandBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread because it is called from device callbacks. On a disconnect it
     * resets the toolbar icon and shows one modal alert, unless the activity is finishing. The
     * status text is updated in both cases.
     */
    private void showConnectionStatus(final boolean connected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!connected && !isFinishing()) {
                    if (!isDisconnectPopUpShow) {
                        binding.toolBarLayout.btnReconnectDevice.setImageResource(R.drawable.bluetooth_connect_selector);
                        AlertDialog alertDialog = new AlertDialog.Builder(DashBoardActivity.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Device Disconnected")
                                .setMessage("Your device is disconnected, please connect again for further process")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        isDisconnectPopUpShow = false;
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        isDisconnectPopUpShow = true;
                    }
                }
                binding.connectionStatusTxt.setText((connected ? "Connected" : "Disconnected"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReconnectDevice:
                handleDeviceConnectDisconnectStatus();
                break;
            case R.id.boxWidthLayout:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Width", "In MM", binding.boxWidthTxt.getText().toString());
                customDialog.setMinValue(10);
                customDialog.setMaxValue(30);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A null selectedValue leaves the row text and the Save button as they
                        // were.
                        if (customDialog.selectedValue != null) {
                            binding.boxWidthTxt.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.boxWidthLayout2:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Width 2", "In MM", binding.boxWidthTxt2.getText().toString());
                customDialog.setMinValue(10);
                customDialog.setMaxValue(30);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.boxWidthTxt2.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.boxWidthLayout3:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Width 3", "In MM", binding.boxWidthTxt3.getText().toString());
                customDialog.setMinValue(10);
                customDialog.setMaxValue(30);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.boxWidthTxt3.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.boxWidthLayout4:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Width 4", "In MM", binding.boxWidthTxt4.getText().toString());
                customDialog.setMinValue(10);
                customDialog.setMaxValue(30);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.boxWidthTxt4.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.boxWidthLayout5:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Width 5", "In MM", binding.boxWidthTxt5.getText().toString());
                customDialog.setMinValue(10);
                customDialog.setMaxValue(30);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.boxWidthTxt5.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.containerLengthLayout:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Guide Length", "In MM", binding.containerLengthTxt.getText().toString());
                customDialog.setMinValue(100);
                customDialog.setMaxValue(300);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.containerLengthTxt.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });
                customDialog.show();
                break;
            case R.id.sensorTimeLayout:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Sensor Read Time", "In Minutes", binding.sensorTimeTxt.getText().toString());
                customDialog.setMinValue(1);
                customDialog.setMaxValue(240);
                customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (customDialog.selectedValue != null) {
                            binding.sensorTimeTxt.setText(customDialog.selectedValue);
                            binding.saveBtn.setEnabled(true);
                        }
                    }
                });

                customDialog.show();
                break;
            // Shows the phone time and keeps it in deviceTime, so it can be displayed when the
            // device's time reply arrives. The same time is then sent as SET_REAL_TIME_CLOCK.
            case R.id.setTimeLayout:
                final String currentDate = DateUtils.getDate((System.currentTimeMillis() / 1000), TimeZone.getDefault());
                binding.displayDateTimePhone.setText("Phone : " + DateUtils.getDate((System.currentTimeMillis() / 1000), TimeZone.getDefault()));
                deviceTime = currentDate;
                Log.d(TAG, "onClick: setTimeLayout =>  " + currentDate);
                // Write command to device
                updateDateAndTimeCommand(currentDate);
                break;
            case R.id.firmware_update_btn:
                showDFUDialog();
                break;
            case R.id.saveBtn:
                handleSaveChanges();
                break;
            case R.id.scanIntervalLayout:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this, "Scan Interval",
                        "In Minutes", binding.scanIntervalTxt.getText().toString());
                customDialog.setMinValue(2);
                customDialog.setMaxValue(1440);
                customDialog.setOnDismissListener(di -> {
                    if (customDialog.selectedValue != null) {
                        binding.scanIntervalTxt.setText(customDialog.selectedValue);
                        binding.saveBtn.setEnabled(true);
                    }
                });
                customDialog.show();
                break;
            case R.id.scanOnTimeLayout:
                customDialog = new CustomNumberSelectionDialog(DashBoardActivity.this,
                        "Scan On Time", "In Minutes", binding.scanOnTimeTxt.getText().toString());
                customDialog.setMinValue(1);
                customDialog.setMaxValue(5);
                customDialog.setOnDismissListener(di -> {
                    if (customDialog.selectedValue != null) {
                        binding.scanOnTimeTxt.setText(customDialog.selectedValue);
                        binding.saveBtn.setEnabled(true);
                    }
                });
                customDialog.show();
                break;
            case R.id.scanStartTime1Layout:
                showSetHrAndMinuteDialog(binding.scanStartTime1Txt, getString(R.string.scan_start_time_one_lbl));
                break;
            case R.id.scanStartTime2Layout:
                showSetHrAndMinuteDialog(binding.scanStartTime2Txt, getString(R.string.scan_start_time_two_lbl));
                break;
            case R.id.scanStartTime3Layout:
                showSetHrAndMinuteDialog(binding.scanStartTime3Txt, getString(R.string.scan_start_time_three_lbl));
                break;
            case R.id.scanStartTime4Layout:
                showSetHrAndMinuteDialog(binding.scanStartTime4Txt, getString(R.string.scan_start_time_four_lbl));
                break;
            // Disabling a start slot writes the "--:--" marker, which updateScanStartTime sends as
            // a disabled slot when Save is pressed.
            case R.id.btnDisableScanStart1:
                binding.scanStartTime1Txt.setText("--:--");
                binding.saveBtn.setEnabled(true);
                break;
            case R.id.btnDisableScanStart2:
                binding.scanStartTime2Txt.setText("--:--");
                binding.saveBtn.setEnabled(true);
                break;
            case R.id.btnDisableScanStart3:
                binding.scanStartTime3Txt.setText("--:--");
                binding.saveBtn.setEnabled(true);
                break;
            case R.id.btnDisableScanStart4:
                binding.scanStartTime4Txt.setText("--:--");
                binding.saveBtn.setEnabled(true);
                break;
        }
    }

    /*For DFU Dialog*/

    private void showDFUDialog() {
        // The first two branches both refuse when there is no usable connection. Otherwise the
        // dialog shows the running firmware version and the cloud version for the device's serial
        // number prefix, and Yes calls processFirmwareFile in SmartTagOrVisionOrFFMB mode.
        if (connectionManager != null && (connectionManager.isDisconnected() || connectionManager.getDevice() == null)) {
            Common.showAlertDialog(getString(R.string.app_name), "Device is not connected, please connect again", DashBoardActivity.this, false);
        } else if (connectionManager == null) {
            Common.showAlertDialog(getString(R.string.app_name), "Device is not connected, please connect again", DashBoardActivity.this, false);
        } else {
            // This local binding shadows the activity's binding field inside this branch, so the
            // names below refer to the dialog's views.
            DialogUpgradeFirmwareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(DashBoardActivity.this), R.layout.dialog_upgrade_firmware, null, false);
            Dialog dialog = new Dialog(DashBoardActivity.this, R.style.WideDialog);
            dialog.setContentView(binding.getRoot());

            float currentFW = connectionManager.getFirmwareNumberFloat();
            float availableFW = Common.getCloudFirmwareVersion(this, connectionManager.getDevice().getSmartDeviceType().getSerialNumberPrefix());
            binding.txtCurrentFWVersion.setText(String.format(Locale.ENGLISH, getString(R.string.current_firmware_version), "Nordic BLE", "v" + currentFW));
            binding.txtAvailableFWVersion.setText(String.format(Locale.ENGLISH, getString(R.string.available_firmware_version), "Nordic BLE", "v" + availableFW));
            binding.txtConfirmMessage.setText(getString(R.string.sure_update_fw_version));
            binding.btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processFirmwareFile(DfuMode.SmartTagOrVisionOrFFMB);
                }
            });
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Toolbar toggle: disconnects when connected, otherwise reconnects to the last device. Until a
     * connection has succeeded, lastConnectedSmartDevice is null and only a toast appears.
     */
    private void handleDeviceConnectDisconnectStatus() {
        if (lastConnectedSmartDevice != null) {
            if (connectionManager != null) {
                if (connectionManager.isConnected()) {
                    connectionManager.disconnect(true);
                } else {
                    connect(lastConnectedSmartDevice);
                    Utils.lastConnectedSmartDevice = lastConnectedSmartDevice;
                }
            }
        } else {
            Toast.makeText(DashBoardActivity.this, "Unable to connect to device.. Please search new device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the hour/minute picker preset to the time in textValue. A new "HH:MM" is written back
     * only when it differs from the shown time and the picker was not cancelled. Times are read
     * from the text before any "-". Example: "07:30" presets 7 and 30; choosing 8 and 5 writes
     * "08:05" and enables Save. If parsing fails, the exception is logged and no picker opens.
     */
    private void showSetHrAndMinuteDialog(TextView textValue, String title) {
        try {
            String getScanTime = "";
            int hr = 0, min = 0;
            if (textValue.getText() != null) {
                getScanTime = textValue.getText().toString();
            }
            // Preselect the currently shown time
            if (!TextUtils.isEmpty(getScanTime) && !getScanTime.equalsIgnoreCase("--:--")) {
                String[] arDefaultTimeValue = getScanTime.split("-");
                hr = Integer.parseInt(arDefaultTimeValue[0].split(":")[0]);
                min = Integer.parseInt(arDefaultTimeValue[0].split(":")[1]);
            }
            customMultipleComboDialog = new CustomNumberMultipleComboSelectionDialog(DashBoardActivity.this, title,
                    "Start Time", hr, min, Common.hourTimeRanges, Common.minuteTimeRanges);
            customMultipleComboDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    int hour = customMultipleComboDialog.selectedValue;
                    int minute = customMultipleComboDialog.selectedValueTime1;
                    // Compare against the currently shown time
                    String getScanTime = textValue.getText().toString();
                    int hr1 = 0, min1 = 0;
                    if (!TextUtils.isEmpty(getScanTime) && !getScanTime.equalsIgnoreCase("--:--")) {
                        String[] arDefaultTimeValue = getScanTime.split("-");
                        hr1 = Integer.parseInt(arDefaultTimeValue[0].split(":")[0]);
                        min1 = Integer.parseInt(arDefaultTimeValue[0].split(":")[1]);
                    }
                    if ((hour != hr1 || minute != min1) && !customMultipleComboDialog.isCancelPressed) {
                        String formattedNumber = String.format(Locale.ENGLISH, "%02d", hour) + ":" + String.format(Locale.ENGLISH, "%02d", minute);
                        textValue.setText(formattedNumber);
                        binding.saveBtn.setEnabled(true);
                    }
                }
            });
            customMultipleComboDialog.setCanceledOnTouchOutside(false);
            customMultipleComboDialog.show();

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Main-looper handler for the write chain. removeCallbacks on mGetHandler has no effect on
     * runnables posted here, and removeCallbacks here has none on mGetHandler.
     */
    private Handler mHandlerSetCommand = new Handler(Looper.getMainLooper());
    /**
     * Write chain steps. Sensors run width and length, then standby, then sensor read time.
     * Gateways run scan interval and on time, then scan start times.
     */
    private enum processSetStep {setGuideBoxWidthAndLength, setStandBy, setSensorReadTime, setScanIntervalAndToTime, setScanStartTime, idle}

    /**
     * Null until the first save; handleSaveChanges sets the first step for the device type.
     */
    private processSetStep currentSetStep = null;
    /**
     * Advances the write chain after a device reply or a skipped step, then runs the next step or
     * finishes. Orders: setGuideBoxWidthAndLength, setStandBy, setSensorReadTime, idle; and
     * setScanIntervalAndToTime, setScanStartTime, idle.
     */
    private Runnable nextSetStep = new Runnable() {
        @Override
        public void run() {

            Log.d(TAG, "run: currentSetStep => " + currentSetStep.name());
            switch (currentSetStep) {
                case setGuideBoxWidthAndLength:
                    currentSetStep = processSetStep.setStandBy;
                    break;
                case setStandBy:
                        currentSetStep = processSetStep.setSensorReadTime;
                    break;
                case setScanIntervalAndToTime:
                    currentSetStep = processSetStep.setScanStartTime;
                    break;
                case setScanStartTime:
                case setSensorReadTime:
                    currentSetStep = processSetStep.idle;
                    break;
            }

            // Finishing: removes any queued step, reports success, disables Save until something
            // changes, hides the busy dialog and ends the run, so later replies bypass
            // updateDeviceDetailInfo.
            if (currentSetStep == processSetStep.idle) {
                if (mHandlerSetCommand != null) {
                    mHandlerSetCommand.post(new Runnable() {
                        @Override
                        public void run() {
                            mHandlerSetCommand.removeCallbacks(executeCurrentSetStep);
                        }
                    });
                }
                sendUpdate("Selected values are updated successfully", true);
                binding.saveBtn.setEnabled(false);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                isDeviceDetailRunning = false;
            } else {
                mHandlerSetCommand.post(executeCurrentSetStep);
            }
        }
    };

    /**
     * Sends the command for currentSetStep. Control comes back through nextSetStep, either from
     * the reply or from a direct post when the step is skipped or fails. An idle step sends
     * nothing.
     */
    private Runnable executeCurrentSetStep = new Runnable() {
        @Override
        public void run() {

            switch (currentSetStep) {
                case setGuideBoxWidthAndLength:
                        updateBoxWidthAndLengthCommand();
                    break;
                case setStandBy:
                    setStandByValueCommand();
                    break;
                case setSensorReadTime:
                    setSensorReadTimeCommand();
                    break;
                case setScanIntervalAndToTime:
                    updateScanIntervalAndScanToTime();
                    break;
                case setScanStartTime:
                    updateScanStartTime();
                    break;
            }
        }
    };


    /*Handler 2 for multiple iteration for get current status*/
    private enum processStep {firmwareDetail, readDeviceTime, readBoxLengthAndWidth, readSensorReadTime, readNoSensorUsed, readScanInterval, readScanStartTime, idle}

    /**
     * Read chain position. onConnect sets it to idle and posts nextStep, whose idle case starts at
     * firmwareDetail, so idle marks both the start and the end of a run.
     */
    private processStep currentStep = null;
    /**
     * Read chain order: firmwareDetail, then readDeviceTime. A gateway continues with
     * readScanInterval and readScanStartTime. A sensor continues with readBoxLengthAndWidth and
     * readSensorReadTime, plus readNoSensorUsed when the device type and firmware number support
     * several guide widths. Reaching idle closes the dialogs and clears isDeviceDetailRunning; any
     * other step is posted to executeCurrentStep.
     */
    private Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            try {
                MyBugfender.Log.d(TAG, "run: currentStep => " + currentStep.name());
                switch (currentStep) {
                    case idle:
                        currentStep = processStep.firmwareDetail;
                        break;
                    case firmwareDetail:
                        currentStep = processStep.readDeviceTime;
                        break;
                    case readDeviceTime:
                        if (smartDeviceType == SmartDeviceType.StockGateway) {
                            currentStep = processStep.readScanInterval;
                        } else {
                            currentStep = processStep.readBoxLengthAndWidth;
                        }
                        break;
                    case readBoxLengthAndWidth:
                        currentStep = processStep.readSensorReadTime;
                        break;
                    case readSensorReadTime:
                        // The device type for this check comes from the device handed over at
                        // start-up, and the firmware number comes from the connection manager.
                        if (Utils.isMultipleBoxWidthSupported(Utils.smartDeviceForDashboardActivity.getSmartDeviceType(), connectionManager.getFirmwareNumberFloat())) {
                            currentStep = processStep.readNoSensorUsed;
                        } else {
                            currentStep = processStep.idle;
                        }
                        break;
                    case readScanInterval:
                        currentStep = processStep.readScanStartTime;
                        break;
                    case readNoSensorUsed:
                    case readScanStartTime:
                        currentStep = processStep.idle;
                        break;
                }

                if (currentStep == processStep.idle) {
                    mGetHandler.removeCallbacks(executeCurrentStep);
                    sendUpdate("Finishing Read GET commands", true);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (processStepDialog != null) {
                        processStepDialog.dismiss();
                        processStepDialog = null;
                    }
                    isDeviceDetailRunning = false;
                } else {
                    mGetHandler.post(executeCurrentStep);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    };

    /**
     * Main-looper handler for the read chain, created in onCreate before the first connect.
     */
    private Handler mGetHandler;


    /**
     * Sends the request for currentStep. Sensor settings use GUIDE_BOX_LENGTH_AND_WIDTH with a
     * selector byte: 0, 2 or 3. Gateway settings use GET_SH_APN with 0x0C or 0x0D. The reply
     * reaches updateDeviceDetailInfo, which posts nextStep again.
     */
    private Runnable executeCurrentStep = new Runnable() {
        @Override
        public void run() {
            // The step name is logged but not shown as a toast.
            sendUpdate("Moving to step: " + currentStep.toString(), false);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            switch (currentStep) {
                case firmwareDetail:
                    FetchData(Commands.FIRMWARE_DETAIL, null);
                    break;
                case readDeviceTime:
                    FetchData(Commands.CURRENT_TIME, null);
                    break;

                case readBoxLengthAndWidth:
                    outputStream.write(0x00);/*Box Length and Width*/
                    FetchData(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, outputStream.toByteArray());
                    break;
                case readSensorReadTime:
                    outputStream.write(0x02);/*Sensor Read Time*/
                    FetchData(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, outputStream.toByteArray());
                    break;
                case readNoSensorUsed:
                    outputStream.write(0x03);/*No of guide Sensor Used*/
                    FetchData(Commands.GUIDE_BOX_LENGTH_AND_WIDTH, outputStream.toByteArray());
                    break;
                case readScanInterval:
                    FetchData(Commands.GET_SH_APN, new byte[]{0x0C});/*Interval*/
                    break;
                case readScanStartTime:
                    FetchData(Commands.GET_SH_APN, new byte[]{0x0D});/*Start On*/
                    break;

            }
        }
    };

    /**
     * Gateway write step 1: sub-command 6, then the interval and on-time minutes as 16-bit values,
     * sent as SET_SH_APN. Example: 60 and 2 give five bytes. A parse failure is printed and no
     * command is sent.
     */
    private void updateScanIntervalAndScanToTime() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(0x06);/*For set scan interval*/
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(binding.scanIntervalTxt.getText().toString()));
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(binding.scanOnTimeTxt.getText().toString()));
            final byte[] commandBytes = byteArrayOutputStream.toByteArray();
            Log.e(TAG, "updateScanIntervalAndScanToTime => " + Utils.bytesToHex(commandBytes));
            FetchData(Commands.SET_SH_APN, commandBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gateway write step 2: sub-command 8, then four slots. Example: "07:30", "--:--", "18:00",
     * "--:--" gives 0x08, 7, 30, the disabled value, 18, 0, the disabled value. The reply posts
     * nextSetStep, which ends the chain.
     */
    private void updateScanStartTime() {
        try {
            String scanStartTime1 = binding.scanStartTime1Txt.getText().toString();
            String scanStartTime2 = binding.scanStartTime2Txt.getText().toString();
            String scanStartTime3 = binding.scanStartTime3Txt.getText().toString();
            String scanStartTime4 = binding.scanStartTime4Txt.getText().toString();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(0x08);/*For set scan start time*/
            // A disabled slot ("--:--" or empty) is written through writeUInt16 with -1. A set
            // time goes as an hour byte, then a minute byte, read from the part before any "-"
            // as in showSetHrAndMinuteDialog. Example: "07:30" gives 7, 30. The
            // four slots follow the 0x08 sub-command in order 1 to 4.
            if (TextUtils.isEmpty(scanStartTime1) || scanStartTime1.equalsIgnoreCase("--:--")) {
                BinaryReader.writeUInt16(byteArrayOutputStream, -1);
            } else {
                int hr = Integer.parseInt(scanStartTime1.split("-")[0].split(":")[0]);
                int minute = Integer.parseInt(scanStartTime1.split("-")[0].split(":")[1]);
                byteArrayOutputStream.write((byte) hr);/*Sent as 2 byte data*/
                byteArrayOutputStream.write((byte) minute);/*Sent as 2 byte data*/
            }

            if (TextUtils.isEmpty(scanStartTime2) || scanStartTime2.equalsIgnoreCase("--:--")) {
                BinaryReader.writeUInt16(byteArrayOutputStream, -1);
            } else {
                int hr = Integer.parseInt(scanStartTime2.split("-")[0].split(":")[0]);
                int minute = Integer.parseInt(scanStartTime2.split("-")[0].split(":")[1]);
                byteArrayOutputStream.write((byte) hr);/*Sent as 2 byte data*/
                byteArrayOutputStream.write((byte) minute);/*Sent as 2 byte data*/
            }

            if (TextUtils.isEmpty(scanStartTime3) || scanStartTime3.equalsIgnoreCase("--:--")) {
                BinaryReader.writeUInt16(byteArrayOutputStream, -1);
            } else {
                int hr = Integer.parseInt(scanStartTime3.split("-")[0].split(":")[0]);
                int minute = Integer.parseInt(scanStartTime3.split("-")[0].split(":")[1]);
                byteArrayOutputStream.write((byte) hr);/*Sent as 2 byte data*/
                byteArrayOutputStream.write((byte) minute);/*Sent as 2 byte data*/
            }

            if (TextUtils.isEmpty(scanStartTime4) || scanStartTime4.equalsIgnoreCase("--:--")) {
                BinaryReader.writeUInt16(byteArrayOutputStream, -1);
            } else {
                int hr = Integer.parseInt(scanStartTime4.split("-")[0].split(":")[0]);
                int minute = Integer.parseInt(scanStartTime4.split("-")[0].split(":")[1]);
                byteArrayOutputStream.write((byte) hr);/*Sent as 2 byte data*/
                byteArrayOutputStream.write((byte) minute);/*Sent as 2 byte data*/
            }

            final byte[] commandBytes = byteArrayOutputStream.toByteArray();
            Log.e(TAG, "updateScanStartTime => " + Utils.bytesToHex(commandBytes));
            FetchData(Commands.SET_SH_APN, commandBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sensor write step 1, sent whether or not the values changed. It writes sub-command 0, the
     * guide length and the first width as 16-bit values, then widths 2 to 5 as single bytes when
     * several widths are supported, or only widths 2 and 3 for StockSensorIR. Example: length 200,
     * width 20 and four extra widths of 15 give 1 + 2 + 2 + 4 = 9 bytes. On failure the chain
     * moves straight on.
     */
    private void updateBoxWidthAndLengthCommand() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write((byte) 0x00);/*For Guide Length and Width*/

            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(binding.containerLengthTxt.getText().toString()));
            BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(binding.boxWidthTxt.getText().toString()));
            if (Utils.isMultipleBoxWidthSupported(Utils.smartDeviceForDashboardActivity.getSmartDeviceType(), connectionManager.getFirmwareNumberFloat())) {
                byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt2.getText().toString()));
                byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt3.getText().toString()));
                byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt4.getText().toString()));
                byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt5.getText().toString()));
            } else {
                if (smartDeviceType == SmartDeviceType.StockSensorIR) {
                    byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt2.getText().toString()));
                    byteArrayOutputStream.write(Integer.parseInt(binding.boxWidthTxt3.getText().toString()));
                }
            }
            final byte[] commandBytes = byteArrayOutputStream.toByteArray();
            MyBugfender.Log.d(TAG, "updateBoxWidthAndLengthCommand => " + Utils.bytesToHex(commandBytes));
            FetchData(Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH, commandBytes);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mHandlerSetCommand.post(nextSetStep);
        }
    }

    /**
     * Sensor write step 3. Sub-command 2 and the minutes as a 16-bit value are sent only when the
     * view differs from the last read value. Otherwise, or on an exception, the chain moves on
     * with no device round trip.
     */
    private void setSensorReadTimeCommand() {
        try {
            if (initSensorReadTimeValue.equalsIgnoreCase(binding.sensorTimeTxt.getText().toString())) {
                sendUpdate("Stand by mode : Sensor Read Time Command is not changed, moving to next step;", false);
                mHandlerSetCommand.post(nextSetStep);
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write((byte) 0x02);/*For sensor read time*/
                BinaryReader.writeUInt16(byteArrayOutputStream, Integer.parseInt(binding.sensorTimeTxt.getText().toString()));
                FetchData(Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH, byteArrayOutputStream.toByteArray());
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mHandlerSetCommand.post(nextSetStep);
        }
    }

    /**
     * Sensor write step 2: sends 1 or 0 only when the switch differs from initEnableStandbyMode.
     * An unchanged or failed step posts nextSetStep directly.
     */
    private void setStandByValueCommand() {
        try {
            if (initEnableStandbyMode == binding.switchStandBy.isChecked()) {
                sendUpdate("Stand by mode : " + Commands.SET_STANDBY_MODE + " : is not changed, moving to next step;", false);
                mHandlerSetCommand.post(nextSetStep);
            } else {
                if (binding.switchStandBy.isChecked()) {
                    FetchData(Commands.SET_STANDBY_MODE, new byte[]{1});
                } else {
                    FetchData(Commands.SET_STANDBY_MODE, new byte[]{0});
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mHandlerSetCommand.post(nextSetStep);
        }
    }

    /**
     * Starts the write chain at the first step for the device type, under a cancelable busy
     * dialog. isDeviceDetailRunning must be true, so that replies reach updateDeviceDetailInfo,
     * which posts nextSetStep.
     */
    private void handleSaveChanges() {
        if (lastConnectedSmartDevice != null) {
            isDeviceDetailRunning = true; // To show only popup msg of selected parameters

            progressDialog = new ProgressDialog(DashBoardActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            if (smartDeviceType == SmartDeviceType.StockGateway) {
                currentSetStep = processSetStep.setScanIntervalAndToTime;
            } else {
                currentSetStep = processSetStep.setGuideBoxWidthAndLength;
            }
            mHandlerSetCommand.post(executeCurrentSetStep);
        } else {
            Toast.makeText(DashBoardActivity.this, "Device is not connected.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single gate for sending device commands. Without a last device or manager it only shows an
     * alert. SET_REAL_TIME_CLOCK on a link that is not ready offers a reconnect. Other commands
     * also offer a reconnect during a chain, where No dismisses the busy dialog; outside a chain
     * they just show an alert. In every refused case the command is dropped. A ready link passes
     * the command to executeCommand with a 120000 ms (two-minute) timeout and no progress toast.
     */
    private void FetchData(Commands command, byte[] data) {
        if (lastConnectedSmartDevice != null && connectionManager != null) {
            if (command == Commands.SET_REAL_TIME_CLOCK && !connectionManager.isReady()) {
                new AlertDialog.Builder(this)
                        .setTitle("Device is not connected ! ")
                        .setMessage("Are you sure you want to connect again?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                connect(lastConnectedSmartDevice);
                                Utils.lastConnectedSmartDevice = lastConnectedSmartDevice;
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .show();
            } else {
                if (isDeviceDetailRunning) {
                    if (!connectionManager.isReady()) {
                        new AlertDialog.Builder(this)
                                .setTitle("Device is not connected ! ")
                                .setMessage("Are you sure you want to connect again?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        connect(lastConnectedSmartDevice);
                                        Utils.lastConnectedSmartDevice = lastConnectedSmartDevice;
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            if (progressDialog != null)
                                                progressDialog.dismiss();
                                        } catch (Exception e) {
                                            MyBugfender.Log.e(TAG, e);
                                        }
                                    }
                                })
                                .show();
                    } else {
                        executeCommand(command, data, 120000, false);
                    }
                } else {
                    if (connectionManager.isReady()) {
                        executeCommand(command, data, 120000, false);
                    } else {
                        Common.showAlertDialog(getString(R.string.app_name), "Device is not connected, please connect again", DashBoardActivity.this, false);
                    }
                }
            }
        } else {
            Common.showAlertDialog(getString(R.string.app_name), "Device is not connected, please connect again", DashBoardActivity.this, false);
        }
    }

    /**
     * Posts the send to mHandler, so sends run one after another in post order. Each send replaces
     * any pending timeout with a fresh cancelCommand, so only the latest command is timed;
     * onCommandData removes the timeout when a reply arrives.
     */
    private synchronized void executeCommand(final Commands command, final byte[] data, final Integer timeout, final boolean showProgress) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Manage command
                mCurrentCommand = command;
                // Remove the previous callbacks
                mHandler.removeCallbacks(cancelCommand);
                if (timeout > 0) {
                    mHandler.postDelayed(cancelCommand, timeout);
                }
                if (showProgress) {
                    sendUpdate("Executing command:" + command.toString(), true);
                }

                // Send command
                if (connectionManager != null) {
                    connectionManager.sendCommand(command, data);
                }
            }
        }, 0);
    }

    private synchronized void stopScanning() {
        if (mScanner != null) {
            mScanner.stopScanDevice();
        }
    }

    /**
     * Shows the busy dialog, keeping one that is already showing, and stops any scan. It loads the
     * stored BLE password for the trimmed address, arms a two-minute cancelConnection and starts
     * the connection. A null device still shows the dialog and stops scanning, but nothing is
     * connected.
     */
    private void connect(SmartDevice device) {
        try {
            binding.toolBarLayout.btnReconnectDevice.setImageResource(R.drawable.bluetooth_connect_selector);
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(DashBoardActivity.this);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            } else {
                progressDialog = new ProgressDialog(DashBoardActivity.this);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            // Stop scanning
            stopScanning();
            // Connect to device
            if (device != null) {
                device.setPassword(Utils.getBLEPassword(getApplicationContext(), device.getAddress().trim(), null));
                sendUpdate("Connecting to:" + device.getSerialNumber(), false);
                mHandler.postDelayed(cancelConnection, 120000);
                if (connectionManager != null) {
                    connectionManager.connect(device);
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    @Override
    public void onConnect(SmartDevice device) {
        showConnectionStatus(true);
        smartDeviceType = device.getSmartDeviceType();
        MyBugfender.Log.d(TAG, "onConnect: ");
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(cancelConnection);
                }
            });
        }
        isDeviceDetailRunning = true;
        lastConnectedSmartDevice = device;
        Utils.lastConnectedSmartDevice = device;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.toolBarLayout.btnReconnectDevice.setImageResource(R.drawable.bluetooth_disconnect_selector);
                binding.toolBarLayout.btnReconnectDevice.setEnabled(true);
                invalidateOptionsMenu();
            }
        });
        runOnUiThread(() -> {
            if (device.getSmartDeviceType() == SmartDeviceType.StockGateway) {
                binding.stockGatewayLayout.setVisibility(View.VISIBLE);
                binding.stockSensorLayout.setVisibility(View.GONE);
            } else {
                binding.stockSensorLayout.setVisibility(View.VISIBLE);
                binding.stockGatewayLayout.setVisibility(View.GONE);
            }

            // Counts 1 to 5 show that many width rows. This block only makes rows visible, so any
            // other count leaves the rows as they were, including rows hidden for supervisors.
            if(lastConnectedSmartDevice.getBoxWidthCount() == 1){
                binding.boxWidthLayout.setVisibility(View.VISIBLE);
            }else if(lastConnectedSmartDevice.getBoxWidthCount() == 2){
                binding.boxWidthLayout.setVisibility(View.VISIBLE);
                binding.boxWidthLayout2.setVisibility(View.VISIBLE);
            }else if(lastConnectedSmartDevice.getBoxWidthCount() == 3){
                binding.boxWidthLayout.setVisibility(View.VISIBLE);
                binding.boxWidthLayout2.setVisibility(View.VISIBLE);
                binding.boxWidthLayout3.setVisibility(View.VISIBLE);
            }else if(lastConnectedSmartDevice.getBoxWidthCount() == 4){
                binding.boxWidthLayout.setVisibility(View.VISIBLE);
                binding.boxWidthLayout2.setVisibility(View.VISIBLE);
                binding.boxWidthLayout3.setVisibility(View.VISIBLE);
                binding.boxWidthLayout4.setVisibility(View.VISIBLE);
            }else if(lastConnectedSmartDevice.getBoxWidthCount() == 5){
                binding.boxWidthLayout.setVisibility(View.VISIBLE);
                binding.boxWidthLayout2.setVisibility(View.VISIBLE);
                binding.boxWidthLayout3.setVisibility(View.VISIBLE);
                binding.boxWidthLayout4.setVisibility(View.VISIBLE);
                binding.boxWidthLayout5.setVisibility(View.VISIBLE);
            }
        });
        resetSettingsValues();
        // Setting idle makes nextStep begin the read chain at firmwareDetail.
        currentStep = processStep.idle;
        mGetHandler.post(nextStep);
    }

    @Override
    public void onConnectStateChange(SmartDevice smartDevice, String message, Boolean isError) {
        MyBugfender.Log.d(TAG, "onConnectStateChange: " + message);
    }

    @Override
    public void onDisconnect(final SmartDevice device) {
        MyBugfender.Log.d(TAG, "onDisconnect: ");
        showConnectionStatus(false);
        try {
            runOnUiThread(() -> {
                if (mScanner != null) {
                    mHandler.removeCallbacks(cancelConnection);
                    mHandler.removeCallbacks(cancelCommand);
                    sendUpdate("Disconnected.", true);
                    isDeviceDetailRunning = false;
                    if (dfuMode == DfuMode.SmartTagOrVisionOrFFMB) {
                        mScanner.startScanDevice(-1, true, ScanType.DfuDevices);
                        if (!isFinishing()) {
                            dfuDialog = new Dialog(DashBoardActivity.this);
                            dfuDialog.setContentView(R.layout.dialog_dfu_process);
                            dfuDialog.setCancelable(false);
                            dfuDialog.setCanceledOnTouchOutside(false);

                            dfuProgressBar = dfuDialog.findViewById(R.id.dfuProgressBar);
                            txtFileNameToUpdate = dfuDialog.findViewById(R.id.txtFileNameToUpdate);
                            txtDeviceNameToUpdate = dfuDialog.findViewById(R.id.txtDeviceNameToUpdate);
                            txtCurrentStatus = dfuDialog.findViewById(R.id.txtCurrentStatus);
                            txtDfuStatus = dfuDialog.findViewById(R.id.txtDfuStatus);
                            dfuDialog.setTitle("Device Firmware Upgrade");

                            // Only the part of the path after the last "/" is shown.
                            txtFileNameToUpdate.setText("File : " + dfuFilePath.substring(dfuFilePath.lastIndexOf('/') + 1));
                            dfuDialog.show();
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    @Override
    public void onData(SmartDevice sd, Commands command, ArrayList<BLETagModel> list, final ByteArrayOutputStream rawByte) {
        Log.d(TAG, "onData: ");
        new ParseEventTask(sd, rawByte).execute();
    }

    @Override
    public void onDataProgress(SmartDevice sd, int saveCount, int totalCount) {
        Log.d(TAG, "onDataProgress: ");
        showProgress(saveCount + "/" + totalCount + " Data Downloading...", true, false);
    }

    /**
     * Updates the shared busy dialog on the UI thread. A showing dialog only gets the new message.
     * A missing or hidden one is replaced by a new dialog with the given cancel settings and, if
     * requested, a Cancel button that only dismisses it. An empty message falls back to the
     * please-wait string.
     */
    private synchronized void showProgress(final String message, final boolean isCancelable, final boolean isCancelSupported) {
        runOnUiThread(() -> {
            try {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(DashBoardActivity.this);
                        if (TextUtils.isEmpty(message)) {
                            progressDialog.setMessage(getString(R.string.please_wait));
                        } else {
                            progressDialog.setMessage(message);
                        }
                        progressDialog.setCancelable(isCancelable);
                        progressDialog.setCanceledOnTouchOutside(false);
                        if (isCancelSupported) {
                            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            MyBugfender.Log.e(TAG, e);
                                        }
                                    }
                                }
                            });
                        }
                        progressDialog.show();
                    } else {
                        if (TextUtils.isEmpty(message)) {
                            progressDialog.setMessage(getString(R.string.please_wait));
                        } else {
                            progressDialog.setMessage(message);
                        }
                    }
                } else {
                    progressDialog = new ProgressDialog(DashBoardActivity.this);
                    if (TextUtils.isEmpty(message)) {
                        progressDialog.setMessage(getString(R.string.please_wait));
                    } else {
                        progressDialog.setMessage(message);
                    }
                    progressDialog.setCancelable(isCancelable);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (isCancelSupported) {
                        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        MyBugfender.Log.e(TAG, e);
                                    }
                                }
                            }
                        });
                    }
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onCommandData(SmartDevice smartDevice, final ArrayList<CommandDataModel> list, ByteArrayOutputStream rawByte) {
        try {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeCallbacks(cancelCommand);
                    }
                });
            }
            if (connectionManager == null) return;

            // For deep sleep the device is disconnected, and nothing else in this reply is
            // processed.
            if (list.get(0).Command == Commands.SET_DEEP_SLEEP) {
                connectionManager.disconnect(false);
                return;
            } else if (list.get(0).Command == Commands.SET_SH_APN && list.size() > 1) {
                final CommandDataModel cmdModel = list.get(1);
                if (cmdModel.Title.equals("SET SH APN") || cmdModel.Title.equals("SET SH URL")) {
                    // More pieces are due until the sequence reaches count + 1. Returning here
                    // skips all other handling of intermediate piece replies.
                    if ((Common.apnPacket + 1) != shApnPacketSequence) {
                        SetSHApn();
                        return;
                    }
                    if (smartDeviceType == SmartDeviceType.SollatekFFM2BB) {
                        sendUpdate("Selected values are updated successfully", true);
                    }
                    // Once the transfer completes, the piece acknowledgement entry is removed, so
                    // the rest of the list is processed and shown without it.
                    list.remove(1);
                    initShApnVariables();
                }
            }


            if (list.get(0).Command == Commands.SET_VALIDATE_PASSWORD) {
                runOnUiThread(() -> {
                    // Firmware button visibility follows the manager's upgrade check after the
                    // password step, and the sensor count row is shown when several guide widths
                    // are supported.
                    if (connectionManager.isFirmwareUpgradeAvailable()) {
                        binding.firmwareUpdateIcon.setVisibility(View.VISIBLE);
                        binding.firmwareUpdateBtn.setVisibility(View.VISIBLE);
                    } else {
                        binding.firmwareUpdateIcon.setVisibility(View.GONE);
                        binding.firmwareUpdateBtn.setVisibility(View.GONE);
                    }
                    if (Utils.isMultipleBoxWidthSupported(
                            Utils.smartDeviceForDashboardActivity.getSmartDeviceType(),
                            connectionManager.getFirmwareNumberFloat())) {
                        binding.noSensorLayout.setVisibility(View.VISIBLE);
                    }

                });
            } else if (list.get(0).Command == Commands.SET_REAL_TIME_CLOCK) {
                MyBugfender.Log.d(TAG, "SET_REAL_TIME_CLOCK => " + list.get(0).Data + " cmd.Title => " + list.get(0).Title);
                // After the clock is set, the device time is read back; that CURRENT_TIME reply
                // updates the time views in the loop below.
                FetchData(Commands.CURRENT_TIME, null);
            } else if (list.get(0).Command == Commands.RESET_DEVICE) {
                connectionManager.disconnect(false);
            }

            /*update detail to ui*/
            for (CommandDataModel model : list) {
                switch (model.Command) {
                    case CURRENT_TIME:
                        runOnUiThread(() -> {
                            // This runs only outside a chain; during the read chain, the time step
                            // is shown by updateDeviceDetailInfo instead, without a toast.
                            if (model.Title.equalsIgnoreCase("time_of_device") && !isDeviceDetailRunning) {
                                binding.displayDateTimeBLE.setText("Device : " + model.Data);
                                binding.displayDateTimePhone.setText("Phone : " + deviceTime);
                                showToast("Device time Updated!");
                                deviceTime = "";
                            }
                        });
                        break;
                    case READ_AVAILABLE_UNREAD_EVENT:
                    case FETCH_DATA:
                        // A "Total event" value of 0 gives a toast. Non-numeric data throws and is
                        // logged by the outer catch.
                        if (model.Title.equalsIgnoreCase("Total event") && (Integer.parseInt(model.Data) == 0)) {
                            showToast("No event available.");
                        }
                        break;
                }

            }
            if (isDeviceDetailRunning) {
                updateDeviceDetailInfo(list);
            }

            // showCommandPopup is set only by menu items, so replies within a chain show no table.
            if (showCommandPopup) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCommandData(list);
                    }
                });
            }

            // Erase confirmation is shown for any ERASE_EVENT_DATA reply, whatever status it
            // carries.
            if (list.get(0).Command == Commands.ERASE_EVENT_DATA) {
                showToast("Event Erased!");
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        Log.d(TAG, "onCommandData: ");
    }

    /**
     * Replaces any earlier result dialog with a table of the reply entries meant for the user: the
     * listed titles, with APN and URL shortened, plus every SET_SH_APN entry. The dialog appears
     * only while showCommandPopup is still set, and showing it clears the flag.
     */
    private void showCommandData(ArrayList<CommandDataModel> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commandDialog != null) {
                    commandDialog.dismiss();
                }
                final CommandDataDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(DashBoardActivity.this), R.layout.command_data_dialog, null, false);
                commandDialog = new Dialog(DashBoardActivity.this);
                commandDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                commandDialog.setContentView(dialogBinding.getRoot());
                dialogBinding.txtClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commandDialog.dismiss();
                    }
                });

                for (CommandDataModel item : dataList) {
                    if (item.Title.equalsIgnoreCase("Status") ||
                            item.Title.equalsIgnoreCase("GPRS Interval") ||
                            item.Title.equalsIgnoreCase("Smart Gateway APN") ||
                            item.Title.equalsIgnoreCase("Smart Gateway URL") ||
                            item.Title.equalsIgnoreCase("GPS Interval") ||
                            item.Title.equalsIgnoreCase("Health Interval") ||
                            item.Title.equalsIgnoreCase("GPS without motion Interval") ||
                            item.Title.equalsIgnoreCase("Only Hub Event") ||
                            item.Title.equalsIgnoreCase("Total Hub Event") ||
                            item.Title.equalsIgnoreCase("Upload Event") ||
                            item.Title.equalsIgnoreCase("Store Image") ||
                            item.Title.equalsIgnoreCase("Upload Image") ||
                            item.Title.equalsIgnoreCase("SH Power Status") ||
                            item.Title.equalsIgnoreCase("Total ping data packet") ||
                            item.Title.equalsIgnoreCase("Total SD version data packet")
                    ) {
                        if (item.Title.equalsIgnoreCase("Smart Gateway APN")) {
                            item.Title = "APN";
                        } else if (item.Title.equalsIgnoreCase("Smart Gateway URL")) {
                            item.Title = "URL";
                        }
                        dialogBinding.commandTableLayout.addView(getCommandRowData(item.Title, item.Data));
                    } else if (item.Command == Commands.SET_SH_APN) {
                        dialogBinding.commandTableLayout.addView(getCommandRowData(item.Title, item.Data));
                    }
                }

                if (showCommandPopup) {
                    if (commandDialog != null) {
                        commandDialog.show();
                    }
                    showCommandPopup = false;
                }
            }
        });
    }

    /**
     * Posts to the UI thread, so BLE callbacks can call it from their own threads.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DashBoardActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Applies a chain reply on the UI thread. Read titles fill the views and the init* baselines.
     * set_* titles with StatusId 1 adopt the view values as new baselines, and any other status
     * restores the views. The command of the last entry then decides the next move: read commands
     * post nextStep, write commands post nextSetStep, and anything else ends the run and drops the
     * busy dialog.
     */
    private void updateDeviceDetailInfo(final ArrayList<CommandDataModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Commands command = null;
                for (CommandDataModel item : data) {
                    command = item.Command;
                    // Status entries are logged with their command, and a restart also shows a
                    // Success toast.
                    if (item.Title.equalsIgnoreCase("Status")) {
                        if (item.Command == Commands.RESTART_DEVICE) {
                            Toast.makeText(DashBoardActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        }
                        sendUpdate("Result of " + item.Command + " is: " + item.Data, false);
                    }
                    if (item.Title.equalsIgnoreCase("time_of_device")) {
                        binding.displayDateTimeBLE.setText("Device : " + item.Data);
                        binding.displayDateTimePhone.setText("Phone : " + DateUtils.getDate((System.currentTimeMillis() / 1000), TimeZone.getDefault()));
                    }
                    if (item.Title.equalsIgnoreCase("firmware")) {
                        binding.firmwareVersionTxt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_length")) {
                        initBoxLengthValue = item.Data;
                        binding.containerLengthTxt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_width")) {
                        binding.boxWidthTxt.setText(item.Data);
                        initBoxWidthValue = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_width_two")) {
                        binding.boxWidthTxt2.setText(item.Data);
                        initBoxWidthValue2 = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_width_three")) {
                        binding.boxWidthTxt3.setText(item.Data);
                        initBoxWidthValue3 = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_width_four")) {
                        binding.boxWidthTxt4.setText(item.Data);
                        initBoxWidthValue4 = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("guide_box_width_five")) {
                        binding.boxWidthTxt5.setText(item.Data);
                        initBoxWidthValue5 = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("sensor_read_time")) {
                        binding.sensorTimeTxt.setText(item.Data);
                        initSensorReadTimeValue = item.Data;
                    }
                    if (item.Title.equalsIgnoreCase("no_sensor_used")) {
                        binding.noSensorTxt.setText(item.Data);
                        initNoSensorValue = item.Data;
                    }

                    // Example: the user picks width 25 over a read value of 20. StatusId 1 makes
                    // 25 the new baseline; any other status puts 20 back in the view.
                    if (item.Title.equalsIgnoreCase("set_guide_box_parameter")) {
                        if (item.StatusId == 1) {
                            initBoxLengthValue = binding.containerLengthTxt.getText().toString();
                            initBoxWidthValue = binding.boxWidthTxt.getText().toString();
                            initBoxWidthValue2 = binding.boxWidthTxt2.getText().toString();
                            initBoxWidthValue3 = binding.boxWidthTxt3.getText().toString();
                            initBoxWidthValue4 = binding.boxWidthTxt4.getText().toString();
                            initBoxWidthValue5 = binding.boxWidthTxt5.getText().toString();
                        } else {
                            binding.containerLengthTxt.setText(initBoxLengthValue);
                            binding.boxWidthTxt.setText(initBoxWidthValue);
                            binding.boxWidthTxt2.setText(initBoxWidthValue2);
                            binding.boxWidthTxt3.setText(initBoxWidthValue3);
                            binding.boxWidthTxt4.setText(initBoxWidthValue4);
                            binding.boxWidthTxt5.setText(initBoxWidthValue5);
                        }
                    }
                    if (item.Title.equalsIgnoreCase("set_sensor_read_time")) {
                        if (item.StatusId == 1) {
                            initSensorReadTimeValue = binding.sensorTimeTxt.getText().toString();
                        } else {
                            binding.sensorTimeTxt.setText(initSensorReadTimeValue);
                        }
                    }
                    if (item.Title.equalsIgnoreCase("set_stand_by_mode")) {
                        if (item.StatusId == 1) {
                            initEnableStandbyMode = binding.switchStandBy.isChecked();
                        } else {
                            binding.switchStandBy.setChecked(initEnableStandbyMode);
                        }
                    }
                    // Gateway read replies only fill the views and set no baseline, so a gateway
                    // save sends both of its steps every time.
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_interval")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_INTERVAL");
                        binding.scanIntervalTxt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_on_time")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_ON_TIME");
                        binding.scanOnTimeTxt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_start_time_1")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_START_TIME_1");
                        binding.scanStartTime1Txt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_start_time_2")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_START_TIME_2");
                        binding.scanStartTime2Txt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_start_time_3")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_START_TIME_3");
                        binding.scanStartTime3Txt.setText(item.Data);
                    }
                    if (item.Title.equalsIgnoreCase("stock_gateway_scan_start_time_4")) {
                        Log.i(TAG, "KEY_STOCK_GATEWAY_SCAN_START_TIME_4");
                        binding.scanStartTime4Txt.setText(item.Data);
                    }
                    // Calibration results are reported here; SET_CALIBRATE_DEVICE then falls to
                    // the final else below, which ends the run.
                    if (command == Commands.SET_CALIBRATE_DEVICE) {
                        binding.saveBtn.setEnabled(false);
                        MyBugfender.Log.d(TAG, "SET_CALIBRATE_DEVICE StatusId => " + item.StatusId);
                        if (item.StatusId == 1) {
                            if (item.Title.equalsIgnoreCase("set_guide_box_width_and_length")) {
                                showToast("Guide width and length updated!");
                            } else if (item.Title.equalsIgnoreCase("set_calibrate")) {
                                showToast("SmartDevice Calibrated!");
                            }
                        } else {
                            MyBugfender.Log.d(TAG, "SET_CALIBRATE_DEVICE failed");
                            showToast("SmartDevice Calibration failed!");
                        }
                    }
                    // Gateway write confirmations are only logged; progress comes from the chain
                    // advance below.
                    if (command == Commands.SET_SH_APN) {
                        if (item.Title.equalsIgnoreCase("stock_gateway_scan_interval_success")) {
                            Log.d(TAG, "KEY_STOCK_GATEWAY_SCAN_INTERVAL_SUCCESS");
                        } else if (item.Title.equalsIgnoreCase("stock_gateway_scan_start_time_success")) {
                            Log.d(TAG, "KEY_STOCK_GATEWAY_SCAN_START_TIME_SUCCESS");
                        }
                    }
                }

                // Read commands continue the read chain and write commands the write chain. The
                // gateway uses GET_SH_APN and SET_SH_APN for both chains.
                if (command == Commands.CURRENT_TIME ||
                        command == Commands.FIRMWARE_DETAIL ||
                        command == Commands.GUIDE_BOX_LENGTH_AND_WIDTH ||
                        command == Commands.GET_SH_APN) {
                    mGetHandler.post(nextStep);
                } else if (command == Commands.SET_GUIDE_BOX_LENGTH_AND_WIDTH ||
                        command == Commands.SET_STANDBY_MODE ||
                        command == Commands.SET_SH_APN) {
                    mHandlerSetCommand.post(nextSetStep);
                } else {
                    isDeviceDetailRunning = false;
                    mGetHandler.removeCallbacks(executeCurrentStep);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        });
    }

    @Override
    public void onImageDownloadProgress(SmartDevice sd, int l, int total) {
        MyBugfender.Log.w(TAG, "onImageDownloadProgress");
    }

    @Override
    public void onImageDownloadCompleted(SmartDevice sd, boolean b, ByteArrayOutputStream rawData) {
        MyBugfender.Log.w(TAG, "onImageDownloadCompleted");
    }

    @Override
    public void onUpdate(SmartDevice sd, String updateMessage) {
        Log.d(TAG, "onImageDownload: ");
    }


    /**
     * Logs every message, and shows it as a toast on the UI thread only when isToast is true.
     */
    private void sendUpdate(final String message, final Boolean isToast) {
        MyBugfender.Log.d(TAG, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isToast) {
                        Toast.makeText(DashBoardActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Encodes the phone time as SET_REAL_TIME_CLOCK data: first the seconds from writeByte's Date
     * branch, then, if the device supports it, the local UTC offset in minutes including daylight
     * saving. Example: UTC+05:30 gives (19800000 + 0) / 60000 = 330. An unparsable date makes
     * writeByte return false and nothing is sent.
     */
    private void updateDateAndTimeCommand(String mCurrentDate) {
        try {
            if (connectionManager == null) return;
            final Class<?>[] dataTypes = new Class[]{Date.class};
            final Commands command = Commands.SET_REAL_TIME_CLOCK;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!writeByte(dataTypes[0], null, out, command, null, false, mCurrentDate)) {
                return;
            }
            if (SmartDeviceUtils.isTimeZoneOffsetSupported(connectionManager.getDevice())) {
                Calendar cal = Calendar.getInstance();
                int offset = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
                BinaryReader.writeUInt16(out, offset);
            }

            FetchData(command, out.toByteArray());
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
            e.printStackTrace();
        }
    }

    /**
     * Overload without a field counter. It passes -1, which never matches the serial-number field
     * checks.
     */
    public static boolean writeByte(Class<?> dataTypeCollection, EditText inputText, ByteArrayOutputStream outputStream,
                                    Commands command, Spinner spinnerValue, boolean isImageCalibration, String inputValue) {
        return writeByte(dataTypeCollection, inputText, outputStream, command, spinnerValue, isImageCalibration, inputValue, -1);
    }

    /**
     * Appends one value to outputStream in the wire format chosen by dataTypeCollection, and
     * returns false on any parse or write failure. An empty inputValue is taken from the spinner
     * for image calibration, otherwise from the text field; a null source throws and yields false.
     */
    public static boolean writeByte(Class<?> dataTypeCollection, EditText inputText, ByteArrayOutputStream outputStream,
                                    Commands command, Spinner spinnerValue, boolean isImageCalibration, String inputValue, int fieldCounter) {
        try {
            if (TextUtils.isEmpty(inputValue)) {
                if (isImageCalibration) {
                    inputValue = spinnerValue.getSelectedItem().toString();
                } else {
                    inputValue = inputText.getText().toString();
                    // Fields 1 and 2 of the serial number are sent as character codes
                    if (command == Commands.SET_SERIAL_NUMBER && (fieldCounter == 1 || fieldCounter == 2)) {
                        inputValue = Integer.toString(inputValue.charAt(0));
                    }
                }
            }
            // Float and Integer values are written as four little-endian bytes. Example: integer
            // 258 gives 02 01 00 00.
            if (dataTypeCollection == Float.class) {
                float floatValue = Float.parseFloat(inputValue);
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putFloat(floatValue);
                outputStream.write(buffer.array());
            } else if (dataTypeCollection == Integer.class) {
                int intValue = Integer.parseInt(inputValue);
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.putInt(intValue);
                outputStream.write(buffer.array());
            } else if (dataTypeCollection == Byte.class) {
                // The cast keeps the low 8 bits. Example: 200 becomes the byte 0xC8, and 256
                // becomes 0.
                byte byteValue = (byte) Integer.parseInt(inputValue);
                ByteBuffer buffer = ByteBuffer.allocate(1);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(byteValue);
                outputStream.write(buffer.array());
            } else if (dataTypeCollection == Short.class) {
                // Most commands take a signed little-endian short, and parseShort rejects values
                // above 32767. The listed commands take an unsigned 16-bit value in the branch
                // below instead.
                if (command != Commands.SET_MAJOR_MINOR_VERSION && command != Commands.MODIFY_LAST_READ_EVENT_INDEX
                        && command != Commands.READ_OLDEST_N_EVENT && command != Commands.SET_REAL_TIME_CLOCK
                        && command != Commands.WRITE_DIAGNOSTIC_EVENT_INTERVAL
                        && command != Commands.WRITE_BATTERY_MODE_TIMEOUT) {
                    short shortValue = Short.parseShort(inputValue);
                    ByteBuffer buffer = ByteBuffer.allocate(2);
                    // Camera settings are sent big-endian
                    buffer.order(command != Commands.SET_CAMERA_SETTING && command != Commands.SET_CAMERA2_SETTING
                            ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                    buffer.putShort(shortValue);
                    outputStream.write(buffer.array());
                } else {
                    // Unsigned 16-bit value, low byte first
                    byte[] valueBytes = new byte[2];
                    int intValue = Integer.parseInt(inputValue);
                    // Example: 1000 is 0x03E8, written as E8 then 03.
                    valueBytes[0] = (byte) (intValue & 0xff);
                    valueBytes[1] = (byte) (intValue >> 8 & 0xff);
                    outputStream.write(valueBytes);
                }
            } else if (dataTypeCollection == Date.class) {
                // Converts the date text to seconds in the default time zone. A result of 0 is
                // treated as a failure and nothing is written.
                long seconds = DateUtils.getSeconds(inputValue, TimeZone.getDefault());
                if (seconds == 0L) {
                    return false;
                }
                BinaryReader.writeUInt32(outputStream, seconds);
            } else {
                // Any other type is written as the string's bytes in the platform default charset.
                outputStream.write(inputValue.getBytes());
            }
            return true;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        if (mScanner != null) {
            mScanner.stopScanDevice();
            mScanner.onDestroy();
        }
        SmartDeviceUtils.setMacAddressPrefixCheck(true);
        unregisterDFUProgressListener();
        try {
            if (connectionManager != null) {
                connectionManager.onDestroy();
                connectionManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops scanning, removes the manager's callbacks and releases the manager, then returns
        // to HomeActivity and finishes.
        stopScanning();
        if (connectionManager != null) {
            connectionManager.onRemoveCallback();
        }
        try {
            if (connectionManager != null) {
                connectionManager.onDestroy();
                connectionManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.saveBtn.setEnabled(false);

        startActivity(new Intent(DashBoardActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Posts the dismiss to the UI thread, so ParseEventTask and other callers can hide the busy
     * dialog from any thread.
     */
    private void dismissProgress() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs two minutes after the latest command unless a reply removed it first. Outside a chain
     * it disconnects. Inside a chain it only clears isDeviceDetailRunning, so later replies no
     * longer advance the chain. Busy dialogs are dismissed in both cases.
     */
    private final Runnable cancelCommand = new Runnable() {
        @Override
        public void run() {
            try {
                sendUpdate(mCurrentCommand.toString() + ": Timed out", false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isDeviceDetailRunning) {
                    if (connectionManager != null) {
                        connectionManager.disconnect(false);
                    }
                } else {
                    isDeviceDetailRunning = false;
                }
                if (processStepDialog != null && processStepDialog.isShowing()) {
                    processStepDialog.dismiss();
                    processStepDialog = null;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    };

    /**
     * Runs two minutes after connect unless onConnect or onDisconnect removes it first. The
     * connection is closed only while the scanner's type is StockSensorDevices, the type set in
     * onCreate.
     */
    private Runnable cancelConnection = new Runnable() {
        @Override
        public void run() {
            sendUpdate("Device connection timed out", true);
            if (mScanner != null) {
                switch (mScanner.getScanType()) {
                    case StockSensorDevices:
                        if (connectionManager != null) {
                            connectionManager.close("cancelConnection", true);
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onScanFailed(BluetoothLeScanner bluetoothLeScanner, BluetoothLeDeviceStore bluetoothLeDeviceStore, Context context, boolean thirdPartyScanEnable, int errorCode) {

    }

    @Override
    public void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore deviceStore, SmartDevice smartDevice, Context context, boolean thirdPartyScanEnable, SmartDeviceModel bleDevice) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (smartDevice != null && deviceStore != null) {
                        if (dfuMode != DfuMode.None) {
                            stopScanning();
                            if (scanDialog != null && scanDialog.isShowing()) {
                                scanDialog.dismiss();
                            }
                            switch (dfuMode) {
                                case SmartHub:
                                case SmartTagOrVisionOrFFMB:
                                    startDfuUpdate(smartDevice);
                                    break;
                            }
                            return;
                        }

                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
        });
    }

    @Override
    public void onScanFinished(BluetoothLeScanner bluetoothLeScanner, BluetoothLeDeviceStore bluetoothLeDeviceStore, Context context, boolean thirdPartyScanEnable) {

    }

    @Override
    public void onUpdateRssi(SmartDevice smartDevice, int rssi, int txPower, double distance, String message) {

    }

    /**
     * Prepares the firmware zip and puts the device into DFU mode. The file name comes from
     * hardware revision info: built from fixed arguments for SmartHub, otherwise taken from the
     * connected device. If a raw resource with that name is bundled, it is copied to dfuFilePath.
     * If the file is still missing, an alert shows its path; otherwise SmartHub opens a DFU scan,
     * and other devices are sent SET_DEVICE_IN_DFU, whose disconnect continues in onDisconnect.
     */
    private void processFirmwareFile(DfuMode dfuMode) {
        InputStream inputStream = null;
        boolean deleteHex = true;
        String path;
        if (dfuMode == DfuMode.SmartHub) {
            path = Utils.GetModifiedHexFileName(new AppConfig().getHardwareRevisionInfo(getApplicationContext(), "SH", 1, 3).getZIPFileName(), deleteHex);
        } else if (connectionManager != null) {
            path = Utils.GetModifiedHexFileName(connectionManager.getHardwareRevisionInfo().getZIPFileName(), deleteHex);
        } else {
            path = "";
        }
        dfuFilePath = getExternalFilesDir(null) + File.separator + "StockSensorSmartCooler" + File.separator + path;
        // getIdentifier returns 0 when no raw resource has that name; then any file already
        // present at dfuFilePath is used as it is.
        int hex = getResources().getIdentifier(path, "raw", getPackageName());
        if (hex != 0) {
            // Copy the bundled firmware to the DFU file path
            try {
                inputStream = getResources().openRawResource(hex);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(dfuFilePath);
                    Utils.copy(inputStream, fs);
                    fs.close();
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                } finally {
                    if (fs != null) {
                        try {
                            fs.close();
                        } catch (IOException e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }
            }
        }

        File file = new File(dfuFilePath);
        if (!file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Firmware file missing");
            builder.setMessage(file.toString());
            builder.setCancelable(false);
            // Set up the buttons
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                }
            });
            builder.show();
        } else {
            if (dfuMode == DfuMode.SmartHub) {
                this.dfuMode = DfuMode.SmartHub;
                openScanDialog("DFU", ScanType.DfuDevices);
            } else {
                this.dfuMode = DfuMode.SmartTagOrVisionOrFFMB;
                FetchData(Commands.SET_DEVICE_IN_DFU, null);
            }
        }
    }

    /*For DFU Update*/
    private void startDfuUpdate(final SmartDevice device) {
        // Builds the DFU request for the found device with packet receipt notifications on and the
        // bond not kept. It clears dfuMode so further scan results are ignored, registers the
        // progress listener, creates the library's notification channel on Android 8.0 and later,
        // and starts DfuService with the zip at dfuFilePath.
        final DfuServiceInitiator starter = new DfuServiceInitiator(device.getAddress()).setDeviceName(device.getName()).setPacketsReceiptNotificationsEnabled(true).setKeepBond(false);
        dfuMode = DfuMode.None;
        registerDFUProgressListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(DashBoardActivity.this);
        }
        starter.setZip(null, dfuFilePath);
        starter.start(DashBoardActivity.this, DfuService.class);
    }

    private void registerDFUProgressListener() {
        try {
            DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    private void unregisterDFUProgressListener() {
        try {
            DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Called when the upload finished successfully
     */
    private void onTransferCompleted() {
        if (dfuDialog != null && dfuDialog.isShowing()) {
            dfuDialog.dismiss();
        }
        unregisterDFUProgressListener();
        showToast("Application has been transferred successfully.");
    }

    /**
     * Called on DFU error
     *
     * @param message error message
     */
    private void showErrorMessage(final String message) {
        if (dfuDialog != null && dfuDialog.isShowing()) {
            dfuDialog.dismiss();
        }
        showToast("Upload failed: " + message);
    }

    /**
     * Called when the upload has been aborted.
     */
    public void onUploadCanceled() {
        if (dfuDialog != null && dfuDialog.isShowing()) {
            dfuDialog.dismiss();
        }
        unregisterDFUProgressListener();
        showToast("Updating of the application has been canceled.");
    }

    /**
     * Mirrors DFU service events into the dialog built in onDisconnect. Each phase gets its status
     * text, and the bar stays indeterminate until percentages arrive. Completion and abort are
     * handled 200 ms later, and both unregister this listener. Its views are the fields assigned
     * when that dialog was created.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        /**
         * Connecting
         */
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onDeviceConnecting");
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dfuProgressBar.setIndeterminate(true);
                }
            });
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_connecting);
        }

        /**
         * Starting
         */
        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onDfuProcessStarting");
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dfuProgressBar.setIndeterminate(true);
                }
            });
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_starting);
        }

        /**
         * Switching to DFU mode
         */
        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onEnablingDfuMode");
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dfuProgressBar.setIndeterminate(true);
                }
            });
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_switching_to_dfu);
        }

        /**
         * Validating firmware
         */
        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onFirmwareValidating");
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dfuProgressBar.setIndeterminate(true);
                }
            });
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_validating);
        }

        /**
         * Disconnecting
         */
        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onDeviceDisconnecting");
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dfuProgressBar.setIndeterminate(true);
                }
            });
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_disconnecting);
        }

        /**
         * Upload Complete
         */
        @Override
        public void onDfuCompleted(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onDfuCompleted => " + deviceAddress);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_completed);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTransferCompleted();
                }
            }, 200);
        }

        /**
         * On Abort
         */
        @Override
        public void onDfuAborted(final String deviceAddress) {
            MyBugfender.Log.d(TAG, "onDfuAborted");
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_aborted);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUploadCanceled();
                }
            }, 200);
        }

        /**
         * On Progress
         */
        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            // The second setText replaces the first: multi-part uploads show the part number, and
            // single-part ones show "Updating...  N%". Example: 45 percent into part 1 of 2 sets
            // the bar to 45 and shows the part text.
            DashBoardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtCurrentStatus.setText("");
                    MyBugfender.Log.d(TAG, percent + "%");
                    dfuProgressBar.setIndeterminate(false);
                    dfuProgressBar.setProgress(percent);
                    txtDfuStatus.setText(getString(R.string.dfu_uploading_percentage, percent));
                    if (partsTotal > 1) {
                        txtDfuStatus.setText(getString(R.string.dfu_status_uploading_part, currentPart, partsTotal));
                    } else {
                        txtDfuStatus.setText("Updating...  " + percent + "%");
                    }
                }
            });
        }

        /**
         * On Error
         */
        @Override
        public void onError(String deviceAddress, int error, int errorType, final String message) {
            // On error the dialog is closed, a failure toast is shown and the listener is removed,
            // so no later events reach the dialog.
            MyBugfender.Log.d(TAG, "onError => " + message + " error => " + error + " errorType => " + errorType);
            showErrorMessage(message);
            unregisterDFUProgressListener();
        }
    };

    /**
     * None outside an upgrade. SmartHub first scans for a device already in DFU mode.
     * SmartTagOrVisionOrFFMB first asks the connected device to enter DFU mode.
     */
    public enum DfuMode {None, SmartTagOrVisionOrFFMB, SmartHub}

    /**
     * Disconnects, checks Bluetooth LE, then opens a full-screen list that fills while scanning
     * for scanType; tapping an entry connects to it. If Bluetooth is off or LE is unsupported, no
     * list opens. Cancel or Back stops the scan and opens HomeActivity marked as coming from the
     * dashboard. The key listener returns true for every key, so the dialog consumes all key
     * events.
     */
    private void openScanDialog(final String title, final ScanType scanType) {
        if (scanType != ScanType.DfuDevices) {
            dfuMode = DfuMode.None;
        }
        if (connectionManager != null) {
            connectionManager.disconnect(false);
        }
        final boolean isBLEOn = BluetoothUtils.isBluetoothOn(getApplicationContext());
        final boolean isBLESupported = BluetoothUtils.isBluetoothLeSupported(getApplicationContext());
        BluetoothUtils.askUserToEnableBluetoothIfNeeded(DashBoardActivity.this);
        if (isBLEOn && isBLESupported) {
            scanDialog = new Dialog(this);
            stopScanning();
            scanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            scanDialog.setContentView(R.layout.device_scan_dialog);
            scanDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (title != null && title.length() > 0) {
                TextView titleName = scanDialog.findViewById(R.id.device_scan_dialog_title);
                titleName.setText(title);
            }
            // Initializes list view adapter.
            mScanner.getDeviceStore().clear();
            mLeDeviceListAdapter = new LeDeviceListAdapter(this, mScanner.getDeviceStore().getDeviceList());
            ListView myListView = scanDialog.findViewById(R.id.device_scan_dialog_list);
            myListView.setAdapter(mLeDeviceListAdapter);
            myListView.setOnItemClickListener(deviceListItemClickListener);
            TextView cancelButton = scanDialog.findViewById(R.id.device_scan_dialog_cancel);
            ProgressBar progressBar = scanDialog.findViewById(R.id.progressBar1);
            progressBar.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopScanning();
                    if (scanDialog != null && scanDialog.isShowing())
                        scanDialog.dismiss();
                    Intent intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                    intent.putExtra(HomeActivity.KEY_FROM_DASHBOARD, true);
                    startActivity(intent);
                }
            });
            if (scanDialog != null) {
                scanDialog.show();
                scanDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            stopScanning();
                            if (scanDialog != null && scanDialog.isShowing())
                                scanDialog.dismiss();
                            Intent intent = new Intent(DashBoardActivity.this, HomeActivity.class);
                            intent.putExtra(HomeActivity.KEY_FROM_DASHBOARD, true);
                            startActivity(intent);
                        }
                        return true;
                    }
                });
                mScanner.startScanDevice(-1, true, scanType);
            }
        }
    }

    /**
     * Connects to the tapped entry through connect, which also stops the running scan.
     */
    private AdapterView.OnItemClickListener deviceListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            SmartDevice device = mLeDeviceListAdapter.getItem(position);
            connect(device);
        }
    };

    private void resetSettingsValues() {
    }

    /**
     * Builds one two-cell row for the result table. Example: "APN" and "internet" give the row
     * "APN" | ": internet".
     */
    private TableRow getCommandRowData(String title, String value) {
        TableRow tableRow = new TableRow(this);
        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setText(title);
        tableRow.addView(textView);

        TextView textView1 = new TextView(this);
        textView1.setText(": " + value);
        tableRow.addView(textView1);
        return tableRow;
    }

    /**
     * Splits the raw event bytes into 16-byte records off the UI thread and turns each into
     * BLETagModel entries through SmartDevice.processListData. It reports "i/n" progress and shows
     * the result in a CommandResultDialog. Example: 50 bytes give 3 records, and the last 2 bytes
     * are ignored. If parsing fails, the records parsed so far are still shown.
     */
    private class ParseEventTask extends AsyncTask<Void, Integer, ArrayList<BLETagModel>> {
        private ByteArrayOutputStream rawData;
        private SmartDevice device;

        ParseEventTask(SmartDevice device, ByteArrayOutputStream rawData) {
            this.rawData = rawData;
            this.device = device;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("Parsing event data...", false, false);
        }

        @Override
        protected ArrayList<BLETagModel> doInBackground(Void... voids) {
            ArrayList<BLETagModel> data = new ArrayList<>();
            try {
                DataParserV2 parserV2 = new DataParserV2();
                int recordSize = 16;
                byte[] fullDataByte = rawData.toByteArray();
                int recordCount = fullDataByte.length / recordSize;

                int j = 0;
                for (int i = 0; i < recordCount; i++) {
                    byte[] dataInBytes = new byte[recordSize];
                    System.arraycopy(fullDataByte, j, dataInBytes, 0, recordSize);
                    j = j + recordSize;
                    SmartDevice.processListData(device, dataInBytes, data, parserV2);
                    Integer[] publishItem = new Integer[2];
                    publishItem[0] = i + 1;
                    publishItem[1] = recordCount;
                    publishProgress(publishItem);
                }

            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
            return data;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            showProgress(String.format(Locale.ENGLISH, "%d/%d Parsing event data...", values[0], values[1]), false, false);
        }

        @Override
        protected void onPostExecute(ArrayList<BLETagModel> model) {
            super.onPostExecute(model);
            try {
                DashBoardActivity.this.dismissProgress();
                CommandResultDialog dialog = new CommandResultDialog(DashBoardActivity.this, "Command Data", model);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.show();
                // The shared hub response flag is cleared once the result dialog is shown.
                Utils.smartHubListResponse = false;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    }
}
