/*
 * Feeds a list view with one row per BLETagModel record, each row inflated from datalayoutscreen
 * through data binding. The row's binding is cached as the tag of its root view so recycled rows
 * skip inflation. Every call to getView first hides the three optional rows. It then reveals only
 * those needed by the record type: door events show three labelled values and diagnostic events
 * show one. setList appends new records to the list held by the adapter.
 */
package com.selberex.stocksensor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.databinding.DatalayoutscreenBinding;
import com.zendeto.androidlelibrary.config.RecordType;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.util.ArrayList;
import java.util.Map;

public class FoundDeviceListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's own list reference, so later
     * changes to that list, including setList, act on the caller's object; a null argument fails
     * at getCount.
     */
    private ArrayList<BLETagModel> list = new ArrayList<>();
    private LayoutInflater mInflater;

    public FoundDeviceListAdapter(ArrayList<BLETagModel> list, Context context) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Renders one list row; the row's binding is kept as the tag of its root view for reuse.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DatalayoutscreenBinding binding;
        // A new row is inflated and its binding stored as the view tag; a recycled row gets that
        // binding back from its tag instead.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.datalayoutscreen, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);

        } else {
            binding = (DatalayoutscreenBinding) convertView.getTag();

        }

        // A recycled row may still show the previous record's optional rows, so all three are
        // hidden before this record decides which to show.
        binding.llThirdRow.setVisibility(View.GONE);
        binding.llForthRow.setVisibility(View.GONE);
        binding.llFifthRow.setVisibility(View.GONE);


        BLETagModel bleTagModel = list.get(position);

        String recordTypeName = "";
        // Raw map read by key; its values are cast to CharSequence or String below, so a value of
        // any other type throws ClassCastException.
        Map jcontent = bleTagModel.getEventKeyValue();

        binding.txtEventId.setText("Id: " + bleTagModel.getId());
        // The stored record type is used as an index into RecordType.values(); a value outside
        // that range throws ArrayIndexOutOfBoundsException.
        RecordType recType = RecordType.values()[bleTagModel.getRecordType()];
        // With no smart device type the record type name stays empty and the row shows only the id
        // and the time.
        if (bleTagModel.getSmartDeviceType() != null) {
            switch (recType) {
                case DOOR_EVENT:
                    binding.llThirdRow.setVisibility(View.VISIBLE);
                    binding.llForthRow.setVisibility(View.VISIBLE);
                    binding.llFifthRow.setVisibility(View.VISIBLE);
                    recordTypeName = "Door Event";
                    binding.txtThirdRow.setText("Door: ");
                    binding.txtThirdRowValue.setText((CharSequence) jcontent.get("DoorStatus"));

                    binding.txtForthRow.setText("Door Timeout: ");
                    binding.txtForthRowValue.setText((CharSequence) jcontent.get("DoorTimeout"));

                    binding.txtFifthRow.setText("Last Door Open Time: ");
                    binding.txtFifthRowValue.setText((CharSequence) jcontent.get("lastDoorOpenTimeInSeconds"));
                    break;
                case DIAGONSTIC_EVENT:
                    binding.llThirdRow.setVisibility(View.VISIBLE);
                    binding.llForthRow.setVisibility(View.GONE);
                    binding.llFifthRow.setVisibility(View.GONE);
                    // A missing or empty ModuleType becomes "0" and is labelled plain
                    // "Diagnostic"; e.g. "11" gives "Stock Diagnostic", while a non-numeric value
                    // throws NumberFormatException.
                    String moduleTypeString = !TextUtils.isEmpty((CharSequence) jcontent.get("ModuleType"))
                            ? (String) jcontent.get("ModuleType") : "0";
                    int moduleType = Integer.parseInt(moduleTypeString);
                    if (moduleType == 11) {
                        recordTypeName = "Stock Diagnostic";
                    } else if (moduleType == 12) {
                        recordTypeName = "Distance Diagnostic";
                    } else {
                        recordTypeName = "Diagnostic";
                    }
                    // A missing ModuleActivity is concatenated as "null: ".
                    binding.txtThirdRow.setText((String) jcontent.get("ModuleActivity") + ": ");
                    binding.txtThirdRowValue.setText((CharSequence) jcontent.get("ModuleActivityData"));
                    break;
                default:
                    recordTypeName = "Unknown record type";
                    break;
            }
        }

        // Record type and time rows are filled for every record, whatever branch ran above.
        binding.txtRecordType.setText("Record Type: ");

        binding.txtRecordTypeValue.setText(recordTypeName);

        binding.txtSecondRow.setText("Time: ");
        binding.txtSecondRowValue.setText(Utils.getDateToString(bleTagModel.getEventTime()));

        return convertView;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same records lists them twice; it
     * does not itself call notifyDataSetChanged.
     */
    public void setList(ArrayList<BLETagModel> list) {
        this.list.addAll(list);
    }
}
