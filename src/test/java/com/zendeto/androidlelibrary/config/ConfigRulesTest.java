/*
 * Checks three configuration rules. The server list comes from the assets until a stored server
 * response replaces it. Device time text converts back to the same epoch seconds. Firmware
 * versions are normalised so that they compare with device versions.
 */
package com.zendeto.androidlelibrary.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    @Test
    public void serverListComesFromTheAssetsUnlessTheSettingHoldsOne() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the assets give six servers, and ids 1 and 6 map to the production
        // and technician URLs.
        assertEquals(6, ServerConfig.getOfflineList(context).size());
        assertEquals(ServerConfig.PRODUCTION_URL, Config.getBaseURL(context, 1));
        assertEquals(ServerConfig.TECHNICIAN_URL, Config.getBaseURL(context, 6));

        // A stored response replaces the whole list. Id 3 then maps to its URL with a trailing
        // slash added, and id 1, now absent, gives "".
        SPreferences.setInfoServerResponse(context, "{\"serverInfoModel\":[{\"id\":3,\"name\":\"Local\",\"url\":\"http://127.0.0.1:8080\"}]}");
        assertEquals("Local", ServerConfig.getOfflineList(context).get(0).getName());
        assertEquals("http://127.0.0.1:8080/", Config.getBaseURL(context, 3));
        assertEquals("", Config.getBaseURL(context, 1));
    }

    @Test
    public void deviceTimeTextReadsBackToTheSameSeconds() {
        TimeZone zone = TimeZone.getTimeZone("Asia/Kolkata");
        long seconds = 1718000000L;
        // 1718000000 seconds turned into text and back in the same zone returns 1718000000. The
        // placeholder "--:--" reads as 0.
        assertEquals(seconds, DateUtils.getSeconds(DateUtils.getDate(seconds, zone), zone));
        assertEquals(0L, DateUtils.getSeconds("--:--", zone));
    }

    @Test
    public void serverFirmwareVersionsCompareWithDeviceVersions() {
        // a device reports major 1, minor 5 as 1.5
        assertEquals(1.5f, Utils.getFirmwareVersionWithoutZero(1.05f), 0f);
        assertEquals(2.1f, Utils.getFirmwareVersionWithoutZero(2.1f), 0f);
    }
}
