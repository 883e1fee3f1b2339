/*
 * Shows a list of BLETagModel results in a titled dialog with no window title bar and a cancel
 * button. The static flag Utils.smartHubListResponse picks the adapter. When the flag is set, the
 * SD-version adapter shows the list as given. Otherwise the found-device adapter shows it sorted
 * by descending id. This dialog clears the flag only in the second branch, so it stays set after
 * an SD-version result until some other code resets it.
 */
package com.selberex.stocksensor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.selberex.stocksensor.R;
import com.selberex.stocksensor.adapter.FoundDeviceListAdapter;
import com.selberex.stocksensor.adapter.SDVersionInfoDataListAdapter;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommandResultDialog extends Dialog {
    private String title;
    private Context context;
    private ArrayList<BLETagModel> commandData;

    public CommandResultDialog(Context context, String title, ArrayList<BLETagModel> commandData) {
        super(context);
        this.context = context;
        this.commandData = commandData;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.command_result_dialog);
        ListView listView = findViewById(R.id.main_activity_devicelist);
        // print the output of the command
        if (Utils.smartHubListResponse) {
            // print SD Version Info based output
            SDVersionInfoDataListAdapter adapter = new SDVersionInfoDataListAdapter(new ArrayList<>(), context);
            adapter.setList(commandData);
            listView.setAdapter(adapter);
        } else {
            // print general output
            FoundDeviceListAdapter adapter = new FoundDeviceListAdapter(new ArrayList<>(), context);
            if (commandData != null) {
                // The comparator takes p2 before p1, which gives descending ids: ids 3, 7, 5
                // become 7, 5, 3. Collections.sort reorders the caller's own list in place.
                Comparator<BLETagModel> comparator = (p1, p2) -> Integer.compare(p2.getId(), p1.getId());
                Collections.sort(commandData, comparator);
            }
            adapter.setList(commandData);
            listView.setAdapter(adapter);
            Utils.smartHubListResponse = false;
        }

        findViewById(R.id.device_scan_dialog_cancel).setOnClickListener(view -> dismiss());
        ((TextView) findViewById(R.id.title_txt)).setText(title);
    }

}
