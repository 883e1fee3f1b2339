/*
 * Application subclass that keeps a static reference to itself. It initialises the SDK with
 * Bugfender logging off, then the Bugfender logger.
 */
package com.selberex.stocksensor.main;

import android.app.Application;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.init.SDKInsigma;

public class StockSensor extends Application
{
    private static final String TAG = "StockSensor";
    private static StockSensor instance;

    /**
     * Returns null until onCreate has run.
     */
    public static StockSensor getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        // Passed to SDKInsigma.init, so the SDK starts with this logging switched off.
        boolean bugfenderLog = false;

        SDKInsigma.init(this, bugfenderLog);

        MyBugfender.init(this, "YOUR_BUGFENDER_APP_KEY", true);
        MyBugfender.Log.d(TAG, "onCreate "+getClass().getSimpleName());

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MyBugfender.Log.d(TAG, "onTerminate");
    }

}
