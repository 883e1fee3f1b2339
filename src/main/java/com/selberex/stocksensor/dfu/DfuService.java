/*
 * Hooks the app into the Nordic DFU library's firmware-update service and points its progress
 * notification at NotificationActivity.
 */
package com.selberex.stocksensor.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService  extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // Activity opened from the DFU notification
        return NotificationActivity.class;
    }
}
