/*
 * Shows a list of BLE tag models, one row per tag, in one of two modes chosen by the global flag
 * Utils.smartHubPingListDataResponse. One mode is a ping view with RSSI, first seen and last seen;
 * the other is a version view with device type, hardware version and revision, and two major/minor
 * pairs. getView uses a view holder, so the views in a row are looked up only once per inflated
 * row. The adapter keeps the list object given to its constructor, and setList appends to that
 * same object. Callers must call notifyDataSetChanged themselves for the list to redraw.
 */
package com.selberex.stocksensor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberex.stocksensor.R;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.util.ArrayList;

public class SDVersionInfoDataListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which is kept by
     * reference and not copied.
     */
    private ArrayList<BLETagModel> list = new ArrayList<BLETagModel>();

    /**
     * The context must be an Activity because it is cast to get the layout inflater; any other
     * Context throws ClassCastException.
     */
    public SDVersionInfoDataListAdapter(ArrayList<BLETagModel> deviceList, Context context) {
        layoutInflater = ((Activity) context).getLayoutInflater();
        list = deviceList;
    }

    @Override
    public int getCount() {
        // Reads the held list directly, so a change the caller makes through its own reference
        // changes the count too.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A new row is inflated with a null parent. Each row container, label and value view is
        // then looked up once and kept in a ViewHolder stored as the tag, and reused rows get the
        // holder back from that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.sdversioninfodatalayoutscreen, null);
            holder = new ViewHolder();
            holder.macAddressRow = convertView.findViewById(R.id.macaddressrow);
            holder.macAddress = convertView.findViewById(R.id.macaddress);
            holder.macAddressValue = convertView.findViewById(R.id.macaddressvalue);
            holder.deviceTypeRow = convertView.findViewById(R.id.devicetyperow);
            holder.txtDeviceType = convertView.findViewById(R.id.txtdevicetype);
            holder.deviceTypeValue = convertView.findViewById(R.id.devicetypevalue);
            holder.hwVersionRow = convertView.findViewById(R.id.hwversionrow);
            holder.txtHwVersion = convertView.findViewById(R.id.txthwversion);
            holder.txtHwVersionValue = convertView.findViewById(R.id.txthwversionvalue);
            holder.hwRevisionRow = convertView.findViewById(R.id.hwrevisionrow);
            holder.txtHwRevision = convertView.findViewById(R.id.txthwrevision);
            holder.txtHwRevisionValue = convertView.findViewById(R.id.txthwrevisionvalue);
            holder.nordicMajorRow = convertView.findViewById(R.id.nordicmajorrow);
            holder.txtNordicMajor = convertView.findViewById(R.id.txtnordicmajor);
            holder.txtNordicMajorValue = convertView.findViewById(R.id.txtnordicmajorvalue);
            holder.nordicMinorRow = convertView.findViewById(R.id.nordicminorrow);
            holder.txtNordicMinor = convertView.findViewById(R.id.txtnordicminor);
            holder.txtNordicMinorValue = convertView.findViewById(R.id.txtnordicminorvalue);
            holder.stmMajorRow = convertView.findViewById(R.id.stmmajorrow);
            holder.txtStmMajor = convertView.findViewById(R.id.txtstmmajor);
            holder.txtStmMajorValue = convertView.findViewById(R.id.txtstmmajorvalue);
            holder.stmMinorRow = convertView.findViewById(R.id.stmminorrow);
            holder.txtStmMinor = convertView.findViewById(R.id.txtstmminor);
            holder.txtStmMinorValue = convertView.findViewById(R.id.txtstmminorvalue);
            holder.rssiRow = convertView.findViewById(R.id.rssirow);
            holder.txtRssi = convertView.findViewById(R.id.txtrssi);
            holder.txtRssiValue = convertView.findViewById(R.id.txtrssivalue);
            holder.lastSeenRow = convertView.findViewById(R.id.lastseenrow);
            holder.txtLastSeen = convertView.findViewById(R.id.txtlastseen);
            holder.txtLastSeenValue = convertView.findViewById(R.id.txtlastseenvalue);
            holder.firstSeenRow = convertView.findViewById(R.id.firstseenrow);
            holder.txtFirstSeen = convertView.findViewById(R.id.txtfirstseen);
            holder.txtFirstSeenValue = convertView.findViewById(R.id.txtfirstseenvalue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BLETagModel bleTagModel = list.get(position);
        String macAddressString = bleTagModel.getMacAddress();
        // All version numbers are turned into strings before the mode is checked, even though the
        // ping mode doesn't show them.
        String hwVersion = Integer.toString(bleTagModel.getHwVersion());
        String hwRevision = Integer.toString(bleTagModel.getHwRevision());
        String nordicMajor = Integer.toString(bleTagModel.getNordicMajor());
        String nordicMinor = Integer.toString(bleTagModel.getNordicMinor());
        String stmMajor = Integer.toString(bleTagModel.getStmMajor());
        String stmMinor = Integer.toString(bleTagModel.getStmMinor());

        // When the flag is set, the row shows MAC address, RSSI, first seen and last seen. The
        // version rows are hidden. Each mode shows its own rows again, as a recycled row may come
        // from the other mode. First seen and last seen must be non-null because toString is
        // called on them.
        if (Utils.smartHubPingListDataResponse) {
            holder.deviceTypeRow.setVisibility(View.GONE);
            holder.hwRevisionRow.setVisibility(View.GONE);
            holder.hwVersionRow.setVisibility(View.GONE);
            holder.nordicMajorRow.setVisibility(View.GONE);
            holder.nordicMinorRow.setVisibility(View.GONE);
            holder.stmMajorRow.setVisibility(View.GONE);
            holder.stmMinorRow.setVisibility(View.GONE);
            holder.lastSeenRow.setVisibility(View.VISIBLE);
            holder.rssiRow.setVisibility(View.VISIBLE);
            holder.firstSeenRow.setVisibility(View.VISIBLE);

            // The MAC address row is not toggled in either mode, so it keeps the visibility it has
            // in the layout.
            holder.macAddressValue.setText(macAddressString);
            holder.txtRssiValue.setText(Integer.toString(bleTagModel.getRssiValue()));
            holder.txtFirstSeenValue.setText(bleTagModel.getFirstSeen().toString());
            holder.txtLastSeenValue.setText(bleTagModel.getLastSeen().toString());
        } else {
            holder.lastSeenRow.setVisibility(View.GONE);
            holder.rssiRow.setVisibility(View.GONE);
            holder.firstSeenRow.setVisibility(View.GONE);
            holder.deviceTypeRow.setVisibility(View.VISIBLE);
            holder.hwRevisionRow.setVisibility(View.VISIBLE);
            holder.hwVersionRow.setVisibility(View.VISIBLE);
            holder.nordicMajorRow.setVisibility(View.VISIBLE);
            holder.nordicMinorRow.setVisibility(View.VISIBLE);
            holder.stmMajorRow.setVisibility(View.VISIBLE);
            holder.stmMinorRow.setVisibility(View.VISIBLE);

            holder.macAddressValue.setText(macAddressString);
            // The device type value is the fixed text "1" and is not read from the model.
            holder.deviceTypeValue.setText("1");
            holder.txtHwVersionValue.setText(hwVersion);
            holder.txtHwRevisionValue.setText(hwRevision);
            holder.txtNordicMajorValue.setText(nordicMajor);
            holder.txtNordicMinorValue.setText(nordicMinor);
            holder.txtStmMajorValue.setText(stmMajor);
            holder.txtStmMinorValue.setText(stmMinor);
        }
        return convertView;
    }

    /**
     * Holds the container, label and value view for each of the eleven rows. It is filled once per
     * inflated row in getView.
     */
    static class ViewHolder {
        LinearLayout macAddressRow, deviceTypeRow, hwVersionRow, hwRevisionRow, nordicMajorRow, nordicMinorRow, stmMajorRow, stmMinorRow, rssiRow, lastSeenRow, firstSeenRow;
        TextView macAddress, txtDeviceType, txtHwVersion, txtHwRevision, txtNordicMajor, txtNordicMinor, txtStmMajor, txtStmMinor, txtRssi, txtLastSeen, txtFirstSeen;
        TextView macAddressValue, deviceTypeValue, txtHwVersionValue, txtHwRevisionValue, txtNordicMajorValue, txtNordicMinorValue, txtStmMajorValue, txtStmMinorValue, txtRssiValue, txtLastSeenValue, txtFirstSeenValue;
    }

    /**
     * Appends the given tags to the held list, which is the same object passed to the constructor,
     * instead of replacing it; duplicates are kept. It sends no change notice, so the view redraws
     * only after notifyDataSetChanged.
     */
    public void setList(ArrayList<BLETagModel> list) {
        this.list.addAll(list);
    }
}
