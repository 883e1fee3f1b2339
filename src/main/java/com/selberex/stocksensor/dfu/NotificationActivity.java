/*
 * Opened when the firmware-update notification is tapped; it shows nothing and finishes right
 * after creation.
 */
package com.selberex.stocksensor.dfu;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTaskRoot();
        finish();
    }
}
