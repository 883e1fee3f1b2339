/*
 * Receives the broadcast that starts a device type sync and forwards it to
 * SmartDeviceTypeBackgroundService. When the action matches and the network check passes, it
 * copies the user name, password, prefix index and enable flag into an explicit intent. It then
 * starts the service with the application context; otherwise it only logs, and any exception is
 * printed and swallowed.
 */
package com.selberex.stocksensor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.services.SmartDeviceTypeBackgroundService;

public class SmartDeviceTypeReceiver extends BroadcastReceiver {
    /**
     * Custom action string; broadcasts with any other action are ignored.
     */
    public static final String ACTION = "android.ovte.SMARTDEVICETYPE";

    /**
     * These extra keys match the service's own constants string for string, so values copied under
     * them are read back there.
     */
    public static final String EXTRA_USERNAME = "extra_UserName";
    public static final String EXTRA_PASSWORD = "extra_Password";
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";
    public static final String EXTRA_SMARTDEVICETYPE_ENABLE = "extra_SmartDeviceType_Enable";

    private static final String TAG = SmartDeviceTypeReceiver.class.getName();

    @Override
    public synchronized void onReceive(final Context context, final Intent intent) {
        try {
            if (intent != null) {
                if (intent.getAction().equals(ACTION)) {
                    if (NetworkUtil.CheckNetwork(context)) {
                        MyBugfender.Log.d(TAG, "SmartDeviceTypeReceiver");
                        Intent myIntent = new Intent(Intent.ACTION_SYNC, null, context.getApplicationContext(), SmartDeviceTypeBackgroundService.class);
                        myIntent.putExtra(EXTRA_USERNAME, intent.getStringExtra(EXTRA_USERNAME));
                        myIntent.putExtra(EXTRA_PASSWORD, intent.getStringExtra(EXTRA_PASSWORD));
                        // Missing extras default to prefix index 0 and a disabled flag, and with
                        // the flag false the service fetches nothing.
                        myIntent.putExtra(EXTRA_PREFIX_INDEX, intent.getIntExtra(EXTRA_PREFIX_INDEX, 0));
                        myIntent.putExtra(EXTRA_SMARTDEVICETYPE_ENABLE, intent.getBooleanExtra(EXTRA_SMARTDEVICETYPE_ENABLE, false));
                        context.getApplicationContext().startService(myIntent);
                    } else {
                        MyBugfender.Log.d(TAG, "Not connected to Internet in SmartDeviceTypeReceiver");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
