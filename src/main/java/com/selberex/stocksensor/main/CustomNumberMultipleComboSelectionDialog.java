/*
 * Presents one or two rows of paired spinners, each pairing a value spinner with a time spinner,
 * filled from string arrays the caller supplies. The caller passes initial positions, shows the
 * dialog, and reads the results after dismissal. The results are isCancelPressed and the four
 * selected* position fields. The seven-argument constructor hides the second row, while the
 * ten-argument one shows both rows. Both rows share one value adapter and one time adapter, so
 * they always list the same options.
 */
package com.selberex.stocksensor.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.selberex.stocksensor.R;

public class CustomNumberMultipleComboSelectionDialog extends AlertDialog {

    /**
     * These are the spinner positions copied when the confirm button is pressed. They keep their
     * previous values, initially 0, if the dialog closes any other way.
     */
    public int selectedValue = 0, selectedValue2 = 0, selectedValueTime1 = 0, selectedValueTime2 = 0;
    /**
     * These are the initial positions from the constructor, and onCreate replaces an out-of-range
     * one with 0. With the short constructor, currentVal2 and currentTime2 stay at their default
     * of 0.
     */
    public int currentVal, currentVal2, currentTime1, currentTime2;
    /**
     * Only the cancel button sets this to true, and confirm resets it to false. A back press or
     * outside tap leaves it at whatever it held before.
     */
    public boolean isCancelPressed = false;
    private boolean mHideSecondLayout;
    private LinearLayout mSecond_hr_and_min_layout;
    private Context context;
    private String title, currentMsg, currentMsg2;
    private TextView inputTitle = null;
    private TextView txtTitle = null;
    private AppCompatSpinner inputValue = null;
    private AppCompatSpinner inputValueTime1 = null;
    private TextView inputTitle2 = null;
    private AppCompatSpinner inputValue2 = null;
    private AppCompatSpinner inputValueTime2 = null;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> timeValueAdapter;

    public CustomNumberMultipleComboSelectionDialog(Context context, String title, String currentMsg, int currentVal, int currentTime, String currentMsg2, int currentVal2, int currentTime2, String[] dataAdapter, String[] dataAdapterForTime) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = currentMsg;
        this.currentVal2 = currentVal2;
        this.currentMsg2 = currentMsg2;
        this.currentTime1 = currentTime;
        this.currentTime2 = currentTime2;
        this.mHideSecondLayout = false;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dataAdapter);
        timeValueAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dataAdapterForTime);
    }

    public CustomNumberMultipleComboSelectionDialog(Context context, String title, String currentMsg, int currentVal, int currentTime, String[] dataAdapter, String[] dataAdapterForTime) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = currentMsg;
        this.currentTime1 = currentTime;
        // The second row stays hidden, so currentMsg2 is null and the second value and time keep
        // their default of 0.
        this.mHideSecondLayout = true;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dataAdapter);
        timeValueAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dataAdapterForTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom__number_combo_dialog_mutiple);
        setTitle(title);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        inputTitle = findViewById(R.id.input_combo_title);
        inputValue = findViewById(R.id.input_combo1_value);
        inputValueTime1 = findViewById(R.id.input_combo1_1_value);
        inputTitle2 = findViewById(R.id.input_combo2_title);
        inputValue2 = findViewById(R.id.input_combo2_value);
        inputValueTime2 = findViewById(R.id.input_combo2_2_value);
        mSecond_hr_and_min_layout = findViewById(R.id.second_hr_and_min_layout);

        // The hidden row's spinners still get adapters and selections below, and confirm still
        // reads their positions.
        if (mHideSecondLayout) {
            mSecond_hr_and_min_layout.setVisibility(View.GONE);
        }

        inputTitle.setText(currentMsg);
        inputTitle2.setText(currentMsg2);

        // Only the value adapter gets the custom drop-down layout; the time adapter keeps the
        // platform default.
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        //data adapter
        inputValue.setAdapter(adapter);
        inputValue2.setAdapter(adapter);
        inputValueTime1.setAdapter(timeValueAdapter);
        inputValueTime2.setAdapter(timeValueAdapter);

        // A position past the last item falls back to the first item. For example, with 5 items a
        // currentVal of 7 selects 0, while 4 is kept as given.
        if (currentVal > adapter.getCount() - 1) {
            inputValue.setSelection(0);
        } else {
            inputValue.setSelection(currentVal);
        }

        if (currentVal2 > adapter.getCount() - 1) {
            inputValue2.setSelection(0);
        } else {
            inputValue2.setSelection(currentVal2);
        }

        if (currentTime1 > timeValueAdapter.getCount() - 1) {
            inputValueTime1.setSelection(0);
        } else {
            inputValueTime1.setSelection(currentTime1);
        }


        if (currentTime2 > timeValueAdapter.getCount() - 1) {
            inputValueTime2.setSelection(0);
        } else {
            inputValueTime2.setSelection(currentTime2);
        }


        Button button1 = findViewById(R.id.mulipleComboDialogButton1);
        Button button2 = findViewById(R.id.mulipleComboDialogButton2);

        // Cancel leaves the four selected* fields as they were, so callers should check
        // isCancelPressed before using them.
        button1.setOnClickListener(v -> {
            isCancelPressed = true;
            dismiss();
        });

        // All four positions are copied, including those of a hidden second row, and the cancel
        // flag is cleared. This happens before dismiss, so a dismiss listener sees the final
        // values.
        button2.setOnClickListener(v -> {
            selectedValue = inputValue.getSelectedItemPosition();
            selectedValue2 = inputValue2.getSelectedItemPosition();
            selectedValueTime1 = inputValueTime1.getSelectedItemPosition();
            selectedValueTime2 = inputValueTime2.getSelectedItemPosition();
            isCancelPressed = false;
            dismiss();
        });
    }
}
