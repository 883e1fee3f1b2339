package com.selberex.stubs.device;

import com.zendeto.androidlelibrary.config.DefaultPassword;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-time stand-in: what one stock device keeps behind its GATT command service (see
 * StockDeviceGatt): password, versions, clock, guide and scan settings, gateway values, events
 * and the gateway's ping and SD version lists. A factory reset starts it afresh.
 */
public class StockDeviceSettings {
    public String password = DefaultPassword.PWD_DEFAULT.getPassword();
    public int firmwareMajor = 2;
    public int firmwareMinor = 0;
    public int hardwareMajor = 1;
    public int hardwareMinor = 1;

    // the device clock runs this many seconds from the real one; minutes east of UTC it was told
    public long clockOffsetSeconds = -3600;
    public int timeZoneOffsetMinutes = 0;

    // stock sensor: guide length and widths in mm, sensor read time in minutes, and the limits
    // it accepts them within
    public int guideBoxLength = 200;
    public final int[] guideBoxWidths = {20, 20, 20, 20, 20};
    public int sensorReadTime = 15;
    public int minGuideBoxLength = 100;
    public int maxGuideBoxLength = 300;
    public int minGuideBoxWidth = 10;
    public int maxGuideBoxWidth = 30;
    public int maxSensorReadTime = 240;
    public boolean calibrated;
    public boolean deepSleep;
    public boolean dfuMode;

    // stock gateway: scan interval and on time in minutes, start times in minutes of the day
    // (-1 disabled), APN and URL, task intervals in minutes, event and image counters, power
    public int scanInterval = 60;
    public int scanOnTime = 2;
    public final int[] scanStartTimes = {6 * 60, -1, -1, -1};
    public String apn = "internet";
    public String url = "http://127.0.0.1/";
    public int gprsInterval = 15;
    public int gpsInterval = 30;
    public int healthInterval = 60;
    public int gpsWithoutMotionInterval = 60;
    public int gpsWithMotionInterval = 10;
    public int onlyHubEvent;
    public int totalHubEvent;
    public int uploadEvent;
    public int storeImage;
    public int uploadImage;
    public boolean mainsPowered = true;

    // 16-byte records (StockDeviceGatt builds them); events before readEventCount have been read
    public final List<byte[]> events = new ArrayList<>();
    public int readEventCount;
    public final List<byte[]> pingRecords = new ArrayList<>();
    public final List<byte[]> sdVersionRecords = new ArrayList<>();
}
