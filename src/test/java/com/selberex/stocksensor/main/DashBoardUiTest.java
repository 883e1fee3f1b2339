/*
 * Exercises DashBoardActivity's editing, saving, menu commands and connection controls against a
 * StockDevice. The role stored in SPreferences decides which controls appear. open() builds the
 * device, sets the static hand-over field and the role, and starts the activity; it then reads the
 * activity's private view binding by reflection, and every test calls it first. pick() and save()
 * drive the numeric picker dialog and the save button. Every UI action is followed by a drain of
 * the main looper, so the activity's posted work and the device's answers arrive before views or
 * device settings are read.
 */
package com.selberex.stocksensor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.databinding.ActivityDashboardBinding;
import com.selberex.stubs.device.StockDevice;
import com.selberex.stubs.device.StockDeviceGatt;
import com.zendeto.androidlelibrary.ble.ScanRecordParsing;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dashboard's screen jobs against the device stand-in: editing with the pickers and saving,
 * the Technician menu commands, and the toolbar's disconnect/reconnect and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardUiTest {
    /**
     * Set by open(); null until a test calls it.
     */
    private DashBoardActivity activity;
    /**
     * Read from the activity's private field named binding, so renaming that field breaks these
     * tests at run time rather than at compile time.
     */
    private ActivityDashboardBinding binding;

    /** As HomeActivity hands a tapped device over. */
    private StockDevice open(int type, String role) {
        // The type number is concatenated onto both name and address, so each device type gets its
        // own identifiers.
        StockDevice device = new StockDevice("SBC-SS1011000" + type, "1C:CA:E3:00:30:" + type, type);
        // 0x1F is 0b11111, the low five slot bits set; the first test expects the fifth box-width
        // row to be visible.
        device.stockSlots = 0x1F;
        SmartDeviceModel model = new SmartDeviceModel(new ScanRecordParsing(device.scanRecord()));
        model.setDeviceType(type);
        Utils.smartDeviceForDashboardActivity = new SmartDevice(device.getBluetoothDevice(), device.name, model);
        // Stored before buildActivity so the activity sees the role from its first lifecycle call.
        SPreferences.setRoleName(RuntimeEnvironment.getApplication(), role);
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        binding = ReflectionHelpers.getField(activity, "binding");
        idle();
        return device;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row to open the numeric picker, types the value and presses button2. The dialog is
     * returned so a caller can see whether it closed, because a refused value keeps it open.
     */
    private static Dialog pick(View row, String value) {
        row.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.input_value)).setText(value);
        picker.findViewById(R.id.button2).performClick();
        idle();
        return picker;
    }

    private void save() {
        binding.saveBtn.performClick();
        idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void pickerKeepsItsLimitsAndARefusedSaveRestoresEveryGuideValue() {
        StockDevice device = open(StockDevice.STOCK_SENSOR, "Technician");
        assertEquals(View.VISIBLE, binding.boxWidthLayout5.getVisibility());

        // a width outside the picker's 10..30 stays in the picker
        Dialog picker = pick(binding.boxWidthLayout, "31");
        assertTrue(picker.isShowing());
        assertEquals("Minimum value: 10 Maximum value: 30", ShadowToast.getTextOfLatestToast());
        ((EditText) picker.findViewById(R.id.input_value)).setText("25");
        // Retyping in the same dialog and pressing again accepts 25, closes the picker and enables
        // saving.
        picker.findViewById(R.id.button2).performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals("25", text(binding.boxWidthTxt));
        assertTrue(binding.saveBtn.isEnabled());

        // the device refuses the length, so the whole guide set goes back to what it keeps
        device.settings.maxGuideBoxLength = 250;
        pick(binding.containerLengthLayout, "280");
        pick(binding.boxWidthLayout5, "15");
        save();
        // After the refused save each guide row shows the device's stored values again: length 200
        // and width 20. The device's five widths stay at 20, so neither the accepted 25 nor the 15
        // was written.
        assertEquals("200", text(binding.containerLengthTxt));
        assertEquals("20", text(binding.boxWidthTxt));
        assertEquals("20", text(binding.boxWidthTxt5));
        assertArrayEquals(new int[]{20, 20, 20, 20, 20}, device.settings.guideBoxWidths);
    }

    @Test
    public void gatewayStartTimeComesFromTheHourAndMinutePickerAndValuesShowInThePopup() {
        StockDevice device = open(StockDevice.STOCK_GATEWAY, "Technician");
        // The gateway opens with an interval of 60 and a first start time of 06:00 read from the
        // device.
        assertEquals("60", text(binding.scanIntervalTxt));
        assertEquals("06:00", text(binding.scanStartTime1Txt));
        binding.scanStartTime2Layout.performClick();
        Dialog combo = ShadowDialog.getLatestDialog();
        ((Spinner) combo.findViewById(R.id.input_combo1_value)).setSelection(7);
        ((Spinner) combo.findViewById(R.id.input_combo1_1_value)).setSelection(30);
        // The first spinner holds hours and the second minutes, so selections 7 and 30 give 07:30.
        combo.findViewById(R.id.mulipleComboDialogButton2).performClick();
        idle();
        assertEquals("07:30", text(binding.scanStartTime2Txt));
        save();
        // Start times are kept as minutes after midnight: 06:00 is 360, 07:30 is 450, and -1 marks
        // the two unset slots.
        assertArrayEquals(new int[]{6 * 60, 7 * 60 + 30, -1, -1}, device.settings.scanStartTimes);

        shadowOf(activity).clickMenuItem(R.id.action_get_power_status_of_sh);
        idle();
        TableLayout table = ShadowDialog.getLatestDialog().findViewById(R.id.commandTableLayout);
        // The command's answer is appended as the table's last row, with a label cell and a value
        // cell that join into one line.
        TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("SH Power Status: Mains", text((TextView) row.getChildAt(0)) + text((TextView) row.getChildAt(1)));
    }

    @Test
    public void technicianMenuCommandsRunOnTheSensor() {
        StockDevice device = open(StockDevice.STOCK_SENSOR, "Technician");
        // The overflow menu is opened so its item visibility follows the device type: the sensor
        // item shows and the gateway item is hidden.
        binding.toolBarLayout.toolbar.showOverflowMenu();
        idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(menu.findItem(R.id.action_device_stock_sensor).isVisible());
        assertFalse(menu.findItem(R.id.action_device_stock_gateway).isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_calibrate_device);
        // Calibration waits for the confirmation alert; pressing its positive button sends the
        // command.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("SmartDevice Calibrated!", ShadowToast.getTextOfLatestToast());
        assertTrue(device.settings.calibrated);

        // Queues one door event on the device so the erase can be seen to empty the list.
        device.settings.events.add(StockDeviceGatt.doorEvent(1, 1700000000L, true, 30, 1699999000L));
        shadowOf(activity).clickMenuItem(R.id.action_erase_all_event_data);
        idle();
        assertEquals("Event Erased!", ShadowToast.getTextOfLatestToast());
        assertTrue(device.settings.events.isEmpty());

        // Deep sleep ends the link, so the disconnected alert and status follow.
        shadowOf(activity).clickMenuItem(R.id.action_deep_sleep);
        idle();
        assertTrue(device.settings.deepSleep);
        assertEquals("Device Disconnected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Disconnected", text(binding.connectionStatusTxt));
    }

    @Test
    public void supervisorsGetNoMenuAndNoGuideRows() {
        open(StockDevice.STOCK_SENSOR, "Supervisor");
        // A Supervisor gets an options menu with zero items, and the container length row is
        // hidden.
        assertEquals(0, shadowOf(activity).getOptionsMenu().size());
        assertEquals(View.GONE, binding.containerLengthLayout.getVisibility());
    }

    @Test
    public void toolbarButtonDisconnectsAndReconnectsAndBackReturnsHome() {
        StockDevice device = open(StockDevice.STOCK_SENSOR, "Technician");
        // The same toolbar button toggles: pressed while connected it disconnects, pressed while
        // disconnected it reconnects.
        binding.toolBarLayout.btnReconnectDevice.performClick();
        idle();
        assertEquals("Disconnected", text(binding.connectionStatusTxt));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Disconnected", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Changing the device's stored length while disconnected shows that the reconnect reads
        // the settings again, putting 150 in the row.
        device.settings.guideBoxLength = 150;
        binding.toolBarLayout.btnReconnectDevice.performClick();
        idle();
        assertEquals("Connected", text(binding.connectionStatusTxt));
        assertEquals("150", text(binding.containerLengthTxt));

        // the device drops the link on its own
        shadowOf(activity).clickMenuItem(R.id.action_reset_device);
        // A reset sent from the menu ends the link from the device's side; the status turns to
        // Disconnected and an alert is shown.
        idle();
        assertEquals("Disconnected", text(binding.connectionStatusTxt));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Back starts HomeActivity and finishes the dashboard.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
