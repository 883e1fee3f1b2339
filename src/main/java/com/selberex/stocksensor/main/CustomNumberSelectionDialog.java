/*
 * Asks for one integer in a text field prefilled with a caller-given string, and returns the
 * accepted text through the public selectedValue field. Callers may set minValue and maxValue
 * before show(). onCreate reads them once to build the help lines, but the confirm handler reads
 * them again at click time. A maxValue of 0 hides the help lines and turns off range checking; any
 * other value makes confirm enforce an inclusive min-to-max range. selectedValue remains null
 * unless a valid entry is confirmed.
 */
package com.selberex.stocksensor.main;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selberex.stocksensor.R;

public class CustomNumberSelectionDialog extends Dialog {
    public String selectedValue = null;
    private Context context;
    private String title, currentVal, currentMsg;
    private TextView inputTitle = null;
    private TextView txtTitle = null;
    private EditText inputValue = null;
    /**
     * A value of 0 means no limit, and both onCreate and the confirm handler test for that.
     */
    private int maxValue = 0;
    private int minValue = 0;
    private TextView helpMinTxt = null;
    private TextView helpMaxTxt = null;
    private static final String TAG = "CusotomNumberSelectionDialog";

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public CustomNumberSelectionDialog(Context context, String title, String currentMsg, String currentVal) {
        super(context, R.style.MyAlertDialogStyle);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = currentMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_number_dialog);

        setTitle(title);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        inputTitle = findViewById(R.id.input_title);
        inputValue = findViewById(R.id.input_value);
        helpMinTxt = findViewById(R.id.help_min_txt);
        helpMaxTxt = findViewById(R.id.help_max_txt);

        inputTitle.setText(currentMsg);
        inputValue.setText(currentVal);
        // This puts the cursor after the prefilled text, so typing continues from the end.
        inputValue.setSelection(inputValue.getText().length());

        if (maxValue == 0) {
            helpMinTxt.setVisibility(View.GONE);
            helpMaxTxt.setVisibility(View.GONE);
        } else {
            helpMinTxt.setVisibility(View.VISIBLE);
            helpMaxTxt.setVisibility(View.VISIBLE);

            Resources res = context.getResources();
            // The help texts built here are reused as the error toast when an entry is out of
            // range.
            helpMinTxt.setText(String.format(res.getString(R.string.read_index_min_change_lbl), minValue));
            helpMaxTxt.setText(String.format(res.getString(R.string.read_index_max_change_lbl), maxValue));
        }

        Button button1 = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves selectedValue untouched.
                dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentSelectedValue;
                try {
                    // An empty field, non-digits, surrounding spaces, or a number beyond int range
                    // all throw NumberFormatException. In each case the user gets a toast and the
                    // dialog stays open.
                    currentSelectedValue = Integer.parseInt(inputValue.getText().toString());
                } catch (NumberFormatException nfe) {
                    Toast.makeText(context, "You've entered non-integer number", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (maxValue != 0) {
                    // Both bounds are inclusive: with min 1 and max 10, both 1 and 10 pass and 11
                    // shows the limits toast. The stored value is the raw text, so "007" is
                    // returned as typed rather than as 7.
                    if (minValue <= currentSelectedValue && maxValue >= currentSelectedValue) {
                        selectedValue = inputValue.getText().toString();
                        dismiss();
                    } else {
                        Toast.makeText(context, helpMinTxt.getText().toString() + " " + helpMaxTxt.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    selectedValue = inputValue.getText().toString();
                    dismiss();
                }
            }
        });
    }
}
