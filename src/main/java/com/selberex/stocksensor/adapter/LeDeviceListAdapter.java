/*
 * Binds a list of BLE smart devices to reused rows of one data-bound layout and picks which fields
 * a row shows from the device type. updateArrayListData replaces the whole backing list and sends
 * a single change notice. getView then redraws each row from scratch: it clears texts, hides every
 * type-specific field with hideAllViews, and shows again only the groups that fit the item,
 * through showViewForStockSensorDevices, showViewForStockGateway and the five per-slot show
 * methods. Rows are reused, so this reset-then-show order is what stops one device's fields from
 * appearing in another device's row. Stock sensors get battery, up to five distance and stock
 * slots, standby and door state; gateways get GPRS status, last activity time, RSSI and bit error.
 */
package com.selberex.stocksensor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.databinding.ListitemDeviceBinding;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.config.DateUtils;

import java.util.List;
import java.util.TimeZone;

public class LeDeviceListAdapter extends ArrayAdapter<SmartDevice> {
    /**
     * Used only to resolve the slot label strings in getView; it is also the context handed to
     * super.
     */
    private Activity activity;

    /**
     * Passes 0 as the resource id because getView is overridden and inflates its own layout. The
     * list given here is the backing data until updateArrayListData clears it.
     */
    public LeDeviceListAdapter(Activity activity, List<SmartDevice> arrayListSmartDevice) {
        super(activity, 0, arrayListSmartDevice);
        this.activity = activity;
    }

    /**
     * Replaces the adapter's contents with the given list. Notify-on-change is turned off first so
     * that clear and addAll don't each trigger a redraw; it is then turned back on and one
     * notifyDataSetChanged is sent. A null or empty list leaves the adapter empty. Any exception
     * is printed and not rethrown.
     */
    public void updateArrayListData(List<SmartDevice> arrayListSmartDevice) {
        try {
            setNotifyOnChange(false);
            clear();
            if (arrayListSmartDevice != null && arrayListSmartDevice.size() > 0) {
                addAll(arrayListSmartDevice);
            }
            setNotifyOnChange(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        ListitemDeviceBinding binding;
        // A new row is inflated through data binding, and its binding is stored as the view tag. A
        // reused row gets its binding back from that tag, so every convertView passed in must have
        // come from this branch.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.listitem_device, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ListitemDeviceBinding) convertView.getTag();
        }

        // The name is blanked here and set again at the end only when it is non-empty, so a reused
        // row never keeps a previous device's name.
        binding.deviceName.setText("");
        // The values left unset below (a value of -1, GPRS off) are cleared too.
        for (TextView value : new TextView[]{binding.deviceDistanceInMM1, binding.deviceDistanceInMM2, binding.deviceDistanceInMM3,
                binding.deviceDistanceInMM4, binding.deviceDistanceInMM5, binding.deviceCurrentStockValue1, binding.deviceCurrentStockValue2,
                binding.deviceCurrentStockValue3, binding.deviceCurrentStockValue4, binding.deviceCurrentStockValue5,
                binding.gprsStatus, binding.gprsActivity}) {
            value.setText("");
        }
        // Resets visibility to the base state: name, address and event status shown, and every
        // sensor and gateway field hidden. Everything made visible later in this method relies on
        // this reset having run first.
        hideAllViews(binding);
        final SmartDevice item = getItem(position);

        if (item != null) {
            // Both stock sensor types share one path. showViewForStockSensorDevices makes all five
            // slots visible. Each slot block below then either keeps its slot through its show
            // method or hides the slot's four views when the device doesn't support it.
            if (item.getSmartDeviceType() == SmartDeviceType.StockSensor || item.getSmartDeviceType() == SmartDeviceType.StockSensorIR) {
                showViewForStockSensorDevices(binding);
                // The voltage is shown as ":3.1 V" for a reading whose string form is 3.1; %s
                // takes whatever String.valueOf returns.
                String batteryVolate = String.format("%s V", String.valueOf(item.getStockSensorBatteryVoltage()));
                binding.txtBatteryVoltage.setText(":" + batteryVolate);
                String deviceName = item.getName();
                // The five slot blocks run only when the device has a name. With an empty name
                // they are skipped, so all slots stay visible from showViewForStockSensorDevices,
                // holding the blank texts set above.
                if (!TextUtils.isEmpty(deviceName)) {
                    if (item.isStockOneDistanceAndValueSupported()) {
                        showStockOneView(binding);
                        // -1 marks a reading that isn't present, and in that case the cleared text
                        // stays. A distance of 250 is shown as ":250 mm".
                        if (item.getStockSensorDistance1() != -1) {
                            String distance = String.format("%s mm", String.valueOf(item.getStockSensorDistance1()));
                            binding.deviceDistanceInMM1.setText(":" + distance);
                        }
                        // Slot 1 sets its label text only when a stock value is present. Slots 2
                        // to 5 set theirs whenever the slot is supported.
                        if (item.getStockSensorCurrentStockValue1() != -1) {
                            binding.deviceCurrentStockValue1.setText(":" + item.getStockSensorCurrentStockValue1());
                            binding.txtCurrentStock1.setText(activity.getString(R.string.heet_blue_stock));
                        }
                    } else {
                        // An unsupported slot hides its distance label, distance, stock label and
                        // stock value, undoing what showViewForStockSensorDevices made visible.
                        binding.deviceDistanceInMM1.setVisibility(View.GONE);
                        binding.deviceDistanceInMMLabel1.setVisibility(View.GONE);
                        binding.txtCurrentStock1.setVisibility(View.GONE);
                        binding.deviceCurrentStockValue1.setVisibility(View.GONE);
                    }//Stock 1 view


                    // Slots 2 to 5 follow the same present/absent pattern as slot 1, each with its
                    // own label string.
                    if (item.isStockTwoDistanceAndValueSupported()) {
                        showStockTwoView(binding);
                        if (item.getStockSensorDistance2() != -1) {
                            String distance = String.format("%s mm", String.valueOf(item.getStockSensorDistance2()));
                            binding.deviceDistanceInMM2.setText(":" + distance);
                        }
                        if (item.getStockSensorCurrentStockValue2() != -1) {
                            binding.deviceCurrentStockValue2.setText(":" + item.getStockSensorCurrentStockValue2());
                        }
                        binding.txtCurrentStock2.setText(activity.getString(R.string.heet_turquoise_stock));
                    } else {
                        binding.deviceDistanceInMM2.setVisibility(View.GONE);
                        binding.deviceDistanceInMMLabel2.setVisibility(View.GONE);
                        binding.txtCurrentStock2.setVisibility(View.GONE);
                        binding.deviceCurrentStockValue2.setVisibility(View.GONE);
                    }// Stock 2 View


                    if (item.isStockThreeDistanceAndValueSupported()) {
                        showStockThreeView(binding);
                        if (item.getStockSensorDistance3() != -1) {
                            String distance = String.format("%s mm", String.valueOf(item.getStockSensorDistance3()));
                            binding.deviceDistanceInMM3.setText(":" + distance);
                        }
                        if (item.getStockSensorCurrentStockValue3() != -1) {
                            binding.deviceCurrentStockValue3.setText(":" + item.getStockSensorCurrentStockValue3());
                        }
                        binding.txtCurrentStock3.setText(activity.getString(R.string.heet_yellow_stock));
                    } else {
                        binding.deviceDistanceInMM3.setVisibility(View.GONE);
                        binding.deviceDistanceInMMLabel3.setVisibility(View.GONE);
                        binding.txtCurrentStock3.setVisibility(View.GONE);
                        binding.deviceCurrentStockValue3.setVisibility(View.GONE);
                    }//Stock 3 view


                    if (item.isStockFourDistanceAndValueSupported()) {
                        showStockFourView(binding);
                        if (item.getStockSensorDistance4() != -1) {
                            String distance = String.format("%s mm", String.valueOf(item.getStockSensorDistance4()));
                            binding.deviceDistanceInMM4.setText(":" + distance);
                        }
                        if (item.getStockSensorCurrentStockValue4() != -1) {
                            binding.deviceCurrentStockValue4.setText(":" + item.getStockSensorCurrentStockValue4());
                        }
                        binding.txtCurrentStock4.setText(activity.getString(R.string.heet_amber_stock));
                    } else {
                        binding.deviceDistanceInMM4.setVisibility(View.GONE);
                        binding.deviceDistanceInMMLabel4.setVisibility(View.GONE);
                        binding.txtCurrentStock4.setVisibility(View.GONE);
                        binding.deviceCurrentStockValue4.setVisibility(View.GONE);
                    }//Stock 4 view


                    if (item.isStockFiveDistanceAndValueSupported()) {
                        showStockFiveView(binding);
                        if (item.getStockSensorDistance5() != -1) {
                            String distance = String.format("%s mm", String.valueOf(item.getStockSensorDistance5()));
                            binding.deviceDistanceInMM5.setText(":" + distance);
                        }
                        if (item.getStockSensorCurrentStockValue5() != -1) {
                            binding.deviceCurrentStockValue5.setText(":" + item.getStockSensorCurrentStockValue5());
                        }
                        binding.txtCurrentStock5.setText(activity.getString(R.string.heet_sienna_stock));
                    } else {
                        binding.deviceDistanceInMM5.setVisibility(View.GONE);
                        binding.deviceDistanceInMMLabel5.setVisibility(View.GONE);
                        binding.txtCurrentStock5.setVisibility(View.GONE);
                        binding.deviceCurrentStockValue5.setVisibility(View.GONE);
                    }//Stock 5 view

                }
                // Standby and door state are written for every stock sensor, even when the name is
                // empty. ON/OFF and OPEN/CLOSE come straight from the boolean getters.
                binding.txtStandByStatus.setText(":" + (item.isStandByControlStatus() ? "ON" : "OFF"));
                binding.txtDoorStatus.setText(":" + (item.isDoorOpen() ? "OPEN" : "CLOSE"));

            } else if (item.getSmartDeviceType() == SmartDeviceType.StockGateway) {
                // Only the gateway group is made visible; the stock sensor fields stay hidden from
                // the reset.
                showViewForStockGateway(binding);
                // With the GPRS field disabled, the status and activity views stay visible but
                // keep the empty text set above.
                if (item.getEnableGprsField()) {
                    String[] gsmStatus = {"Successful GPRS Connection", "No Response from GPRS module", //0,1
                            "SIM not detected or Not working", "Fail in Network registration",        //2,3
                            "Fail in GPRS communication", "Fail in getting Local IP",                 //4,5
                            "Fail in URL connection", "Fail in Data GPRS data send",                //6,7
                            "Bad cloud response"};                                                  //8
                    // The status code from the device is an index into the table above. A code
                    // outside the table is shown as its number.
                    int gprsStatus = item.getGprsStatus();
                    binding.gprsStatus.setText(":" + (gprsStatus >= 0 && gprsStatus < gsmStatus.length ? gsmStatus[gprsStatus] : gprsStatus));

                    // The last activity is given as minutes before now and is turned into an
                    // absolute time by subtracting it from the current clock. For example, 90
                    // minutes gives now minus 5,400,000 ms, and that value divided by 1000 is
                    // passed in seconds to DateUtils.getDate with the default time zone. The 1000L
                    // makes the final multiplication run in long.
                    int minutes = item.getLastGprsActivityTimeInMinute();
                    long milli = System.currentTimeMillis() - (minutes * 60 * 1000L);
                    String dateTime = DateUtils.getDate(milli / 1000, TimeZone.getDefault());
                    binding.gprsActivity.setText(":" + dateTime);

                }

                // RSSI and bit error are shown for every gateway, whether or not the GPRS field is
                // enabled.
                binding.gprsRssiTextview.setText(":" + item.getGprsRssi());
                binding.gprsBitErrorTextview.setText(":" + item.getGprsBitError());
            }
            // Name, address and stock event status are set for every non-null item, including
            // types that match neither branch above; such rows show only these three base fields.
            String name = item.getName();
            if (!TextUtils.isEmpty(name)) {
                binding.deviceName.setText(name);
            }
            binding.deviceAddress.setText(":" + item.getAddress());
            binding.txtStockEventStatus.setText(":" + (item.isStockEventAvailable() ? "Available" : "Not Available"));
        }

        return view;
    }

    /**
     * Sets the base state that every row starts from: each stock sensor and gateway field goes
     * GONE, and only name, address and stock event status are VISIBLE. getView calls it before any
     * show method.
     */
    private void hideAllViews(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMM1.setVisibility(View.GONE);
        binding.deviceDistanceInMMLabel1.setVisibility(View.GONE);

        binding.deviceDistanceInMM2.setVisibility(View.GONE);
        binding.deviceDistanceInMMLabel2.setVisibility(View.GONE);

        binding.deviceDistanceInMM3.setVisibility(View.GONE);
        binding.deviceDistanceInMMLabel3.setVisibility(View.GONE);

        binding.deviceDistanceInMMLabel4.setVisibility(View.GONE);
        binding.deviceDistanceInMMLabel5.setVisibility(View.GONE);
        binding.deviceDistanceInMM4.setVisibility(View.GONE);
        binding.deviceDistanceInMM5.setVisibility(View.GONE);

        binding.txtBatteryVoltage.setVisibility(View.GONE);

        binding.deviceCurrentStockValue1.setVisibility(View.GONE);
        binding.txtCurrentStock2.setVisibility(View.GONE);
        binding.deviceCurrentStockValue2.setVisibility(View.GONE);
        binding.txtCurrentStock3.setVisibility(View.GONE);
        binding.txtCurrentStock4.setVisibility(View.GONE);
        binding.txtCurrentStock5.setVisibility(View.GONE);
        binding.deviceCurrentStockValue3.setVisibility(View.GONE);
        binding.deviceCurrentStockValue4.setVisibility(View.GONE);
        binding.deviceCurrentStockValue5.setVisibility(View.GONE);
        binding.txtCurrentStock1.setVisibility(View.GONE);
        binding.txtStandByStatus.setVisibility(View.GONE);

        binding.gprsStatusText.setVisibility(View.GONE);
        binding.gprsStatus.setVisibility(View.GONE);

        binding.gprsActivityText.setVisibility(View.GONE);
        binding.gprsActivity.setVisibility(View.GONE);

        binding.gprsRssiText.setVisibility(View.GONE);
        binding.gprsRssiTextview.setVisibility(View.GONE);

        binding.gprsBitErrorText.setVisibility(View.GONE);
        binding.gprsBitErrorTextview.setVisibility(View.GONE);

        binding.txtDoorStatus.setVisibility(View.GONE);
        binding.txtDoorStatusLabel.setVisibility(View.GONE);

        binding.txtStandByStatusLabel.setVisibility(View.GONE);

        binding.txtBatteryVoltageLabel.setVisibility(View.GONE);

        binding.deviceName.setVisibility(View.VISIBLE);
        binding.deviceAddress.setVisibility(View.VISIBLE);
        binding.txtStockEventStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Shows every stock sensor field, including all five slots and the battery, standby and door
     * views. getView then hides the slots the device doesn't support.
     */
    private void showViewForStockSensorDevices(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMM1.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMMLabel1.setVisibility(View.VISIBLE);

        binding.deviceDistanceInMM2.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMMLabel2.setVisibility(View.VISIBLE);

        binding.deviceDistanceInMM3.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMMLabel3.setVisibility(View.VISIBLE);

        binding.deviceDistanceInMMLabel4.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMMLabel5.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM4.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM5.setVisibility(View.VISIBLE);

        binding.txtBatteryVoltage.setVisibility(View.VISIBLE);

        binding.txtCurrentStock2.setVisibility(View.VISIBLE);
        binding.txtCurrentStock3.setVisibility(View.VISIBLE);
        binding.txtCurrentStock4.setVisibility(View.VISIBLE);
        binding.txtCurrentStock5.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue1.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue2.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue3.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue4.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue5.setVisibility(View.VISIBLE);
        binding.txtCurrentStock1.setVisibility(View.VISIBLE);

        binding.txtStandByStatus.setVisibility(View.VISIBLE);
        binding.txtDoorStatus.setVisibility(View.VISIBLE);
        binding.txtDoorStatusLabel.setVisibility(View.VISIBLE);
        binding.txtStandByStatusLabel.setVisibility(View.VISIBLE);

        binding.txtBatteryVoltageLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the four label-and-value pairs for GPRS status, last activity, RSSI and bit error.
     */
    private void showViewForStockGateway(ListitemDeviceBinding binding) {
        binding.gprsStatusText.setVisibility(View.VISIBLE);
        binding.gprsStatus.setVisibility(View.VISIBLE);

        binding.gprsActivityText.setVisibility(View.VISIBLE);
        binding.gprsActivity.setVisibility(View.VISIBLE);

        binding.gprsRssiText.setVisibility(View.VISIBLE);
        binding.gprsRssiTextview.setVisibility(View.VISIBLE);

        binding.gprsBitErrorText.setVisibility(View.VISIBLE);
        binding.gprsBitErrorTextview.setVisibility(View.VISIBLE);
    }

    /**
     * This and the next four methods make their slot visible.
     */
    private void showStockOneView(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMMLabel1.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM1.setVisibility(View.VISIBLE);
        binding.txtCurrentStock1.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue1.setVisibility(View.VISIBLE);
    }

    private void showStockTwoView(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMMLabel2.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM2.setVisibility(View.VISIBLE);
        binding.txtCurrentStock2.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue2.setVisibility(View.VISIBLE);
    }

    private void showStockThreeView(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMMLabel3.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM3.setVisibility(View.VISIBLE);
        binding.txtCurrentStock3.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue3.setVisibility(View.VISIBLE);
    }

    private void showStockFourView(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMMLabel4.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM4.setVisibility(View.VISIBLE);
        binding.txtCurrentStock4.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue4.setVisibility(View.VISIBLE);
    }

    private void showStockFiveView(ListitemDeviceBinding binding) {
        binding.deviceDistanceInMMLabel5.setVisibility(View.VISIBLE);
        binding.deviceDistanceInMM5.setVisibility(View.VISIBLE);
        binding.txtCurrentStock5.setVisibility(View.VISIBLE);
        binding.deviceCurrentStockValue5.setVisibility(View.VISIBLE);
    }

    /**
     * Row ids are just positions, so an item's id changes whenever updateArrayListData replaces or
     * reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
