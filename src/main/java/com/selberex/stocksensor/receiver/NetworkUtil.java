package com.selberex.stocksensor.receiver;

import android.content.Context;

import com.zendeto.androidlelibrary.config.Utils;

public class NetworkUtil {

    /**
     * True when the phone has a connected network.
     */
    public static boolean CheckNetwork(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
