/*
 * Fills a set of public fields describing a device's advertising, transmit-power, identifier,
 * energy-saving and tracking-interval settings, either from built-in values when the JSON object
 * is null or from that object's keys. In the JSON case every field is read inside its own try
 * block with its own fallback, so a malformed value only resets that one field and the rest are
 * still read. The class has no methods beyond the constructor, so callers read and may overwrite
 * the fields directly after construction. Anything thrown outside the per-field handlers is logged
 * under the class-name tag, and fields not reached keep Java's defaults of 0 or null.
 */
package com.zendeto.androidlelibrary.webservice;

import com.bugfender.sdk.MyBugfender;

import org.json.JSONObject;

public class SmartDeviceDefaultConfiguration {
    /**
     * Stored as a byte, so only -128..127 can be held; the JSON key it is read from is
     * HealthEventInterval, not HealthInterval.
     */
    public byte HealthInterval;
    public byte EnvironmentEventInterval;
    /**
     * Read from the JSON key AdvertisementInterval; as a short it tops out at 32767.
     */
    public short AdvertisementFrequency;
    public int GlobalTXPower;
    /**
     * These frame switches hold 1 for enabled and 0 for disabled rather than booleans.
     */
    public int iBeaconframe;
    public int UIDFrame;
    public int URLframe;
    public int TLMFrame;

    /**
     * Energy-saving counterparts of the frame switches, also 1 or 0, and 0 whenever the key is
     * absent.
     */
    public int iBeaconframeEnergySaving;
    public int eddyStoneUIDenergySaving;
    public int eddyStoneURLenergySaving;
    public int eddyStoneTLMenergySaving;

    /**
     * Kept as the raw string from the JSON with no length or format check.
     */
    public String iBeaconUUID;
    public int MajorVersion;
    public int MinorVersion;
    public int RSSIat1meter;
    public short IBeaconAdvertisementInterval;
    public short IBeaconEnergySavingAdvertiseInterval;
    public int IBeaconTXPower;
    public int IBeaconEnergySavingTXPower;

    /**
     * Taken verbatim from the JSON; no validation is applied to its content.
     */
    public String URLstring;
    public short EddyStoneURLAdvertisementInterval;
    public short EddyStoneURLEnergySavingAdvertiseInterval;
    public int EddyStoneURLTXPower;
    public int EddyStoneURLEnergySavingTXPower;

    /**
     * Both identifier strings are stored as given, without checks on length or characters.
     */
    public String UIDNameSpace;
    public String UIDInstanceId;
    public short EddyStoneUIDAdvertisementInterval;
    public short EddyStoneUIDEnergySavingAdvertiseInterval;
    public int EddyStoneUIDTXPower;
    public int EddyStoneUIDEnergySavingTXPower;

    public short EddyStoneTLMAdvertisementInterval;
    public short EddyStoneTLMEnergySavingAdvertiseInterval;
    public int EddyStoneTLMTXPower;
    public int EddyStoneTLMEnergySavingTXPower;

    /**
     * Filled from the JSON keys StartTime and EndTime and left empty when those keys are absent;
     * the format is whatever the server sends.
     */
    public String energyPowerSavingStartTime;
    public String energyPowerSavingEndTime;
    /**
     * Held as text rather than a number, so callers must parse it themselves.
     */
    public String BatteryModeTimeOut;
    public short EnergySavingAdvertisementInterval;
    public int EnergySavingGlobalTXPower;

    /**
     * This group is read with optInt, so a non-numeric or absent JSON value silently becomes 0
     * instead of raising an exception.
     */
    public int GPSInterval;
    public int GPRSInterval;
    public int WifiWithoutMotionInterval;
    public int WifiWithMotionInterval;
    public int SmartTrackAONHealthInterval;
    public int StopMovementDetectInterval;

    /**
     * A null argument selects the built-in values; a non-null object is read key by key.
     */
    public SmartDeviceDefaultConfiguration(JSONObject jsonObject) {
        try {

            // Null branch assigns every field explicitly, so no field is left at its Java default
            // on this path.
            if (jsonObject == null) {
                HealthInterval = 60;
                EnvironmentEventInterval = 60;
                AdvertisementFrequency = 2000;
                GlobalTXPower = 4;
                iBeaconframe = 1;
                UIDFrame = 1;

                URLframe = 1;
                TLMFrame = 0;

                iBeaconframeEnergySaving = 0;
                eddyStoneUIDenergySaving = 0;
                eddyStoneURLenergySaving = 0;
                eddyStoneTLMenergySaving = 0;
                // Built-in identifier strings are used as given and are not interpreted anywhere
                // in this constructor.
                iBeaconUUID = "636f6b65000000000000636368406575";
                MajorVersion = 2;
                MinorVersion = 1;
                RSSIat1meter = -59;
                IBeaconAdvertisementInterval = 2000;
                IBeaconEnergySavingAdvertiseInterval = 4000;
                IBeaconTXPower = 4;
                // Energy-saving transmit powers default lower than the normal powers (-20 against
                // 4 or 0).
                IBeaconEnergySavingTXPower = -20;

                URLstring = "https://beacon.example";
                EddyStoneURLAdvertisementInterval = 1000;
                EddyStoneURLEnergySavingAdvertiseInterval = 4000;
                EddyStoneURLTXPower = 0;
                EddyStoneURLEnergySavingTXPower = -20;

                UIDNameSpace = "636f6b65634063656575";
                UIDInstanceId = "000000000000";
                EddyStoneUIDAdvertisementInterval = 2000;
                EddyStoneUIDEnergySavingAdvertiseInterval = 4000;
                EddyStoneUIDTXPower = 0;
                EddyStoneUIDEnergySavingTXPower = -20;

                EddyStoneTLMAdvertisementInterval = 2000;
                EddyStoneTLMEnergySavingAdvertiseInterval = 4000;
                EddyStoneTLMTXPower = 0;
                EddyStoneTLMEnergySavingTXPower = -20;

                // Empty strings mean no energy-saving window is set in the built-in configuration.
                energyPowerSavingStartTime = "";
                energyPowerSavingEndTime = "";
                BatteryModeTimeOut = "60";
                EnergySavingAdvertisementInterval = 5000;
                EnergySavingGlobalTXPower = 0;

                // GPSInterval defaults to 0 here while the other tracking intervals default to 10.
                GPSInterval = 0;
                GPRSInterval = 10;
                WifiWithoutMotionInterval = 10;
                WifiWithMotionInterval = 10;
                SmartTrackAONHealthInterval = 10;
                StopMovementDetectInterval = 10;
            } else {

                try {
                    // optString returns the fallback only when the key is missing; a JSON number
                    // is turned into its text, so 60 gives "60" and parses, while 60.5 or 200
                    // (beyond the byte range) throws NumberFormatException and the catch sets 60.
                    HealthInterval = Byte.parseByte(jsonObject.optString("HealthEventInterval", "60"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    HealthInterval = 60;
                }
                try {
                    EnvironmentEventInterval = Byte.parseByte(jsonObject.optString("EnvironmentEventInterval", "60"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EnvironmentEventInterval = 60;
                }
                try {
                    // parseShort rejects values above 32767, so a JSON value of 40000 ends in the
                    // catch and becomes 2000.
                    AdvertisementFrequency = Short.parseShort(jsonObject.optString("AdvertisementInterval", "2000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AdvertisementFrequency = 2000;
                }
                try {
                    // int fields accept any 32-bit value; no check is made that the power is in a
                    // range the hardware supports.
                    GlobalTXPower = Integer.parseInt(jsonObject.optString("GlobalTXPower", "4"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    GlobalTXPower = 4;
                }
                try {
                    // optString without a fallback gives an empty string for a missing key, so an
                    // absent flag becomes 0, not the 1 in the catch; only the exact lowercase text
                    // "true" (or JSON boolean true) yields 1, and "True" yields 0.
                    iBeaconframe = jsonObject.optString("iBeaconframe").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    iBeaconframe = 1;
                }
                try {
                    UIDFrame = jsonObject.optString("UIDFrame").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    UIDFrame = 1;
                }
                try {
                    URLframe = jsonObject.optString("URLframe").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    URLframe = 1;
                }
                try {
                    // Same rule as the other switches: anything other than exactly "true" gives 0.
                    TLMFrame = jsonObject.optString("TLMFrame").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    TLMFrame = 0;
                }
                try {
                    // The four energy-saving switches follow the same "true"-only rule and fall to
                    // 0 when absent.
                    iBeaconframeEnergySaving = jsonObject.optString("iBeaconframeEnergySaving").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    iBeaconframeEnergySaving = 0;
                }
                try {
                    eddyStoneUIDenergySaving = jsonObject.optString("eddyStoneUIDenergySaving").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    eddyStoneUIDenergySaving = 0;
                }
                try {
                    eddyStoneURLenergySaving = jsonObject.optString("eddyStoneURLenergySaving").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    eddyStoneURLenergySaving = 0;
                }
                try {
                    eddyStoneTLMenergySaving = jsonObject.optString("eddyStoneTLMenergySaving").equals("true") ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    eddyStoneTLMenergySaving = 0;
                }
                try {
                    // The fallback applies only when the key is missing or JSON null; an empty or
                    // malformed string from the server is kept as is.
                    iBeaconUUID = jsonObject.optString("iBeaconUUID", "636f6b65000000000000636368406575");
                } catch (Exception e) {
                    e.printStackTrace();
                    iBeaconUUID = "636f6b65000000000000636368406575";
                }

                try {
                    // Version numbers are parsed as full ints; text such as "2a" throws and resets
                    // the value to 2.
                    MajorVersion = Integer.parseInt(jsonObject.optString("MajorVersion", "2"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MajorVersion = 2;
                }

                try {
                    MinorVersion = Integer.parseInt(jsonObject.optString("MinorVersion", "1"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MinorVersion = 1;
                }

                try {
                    // A negative text value such as "-59" parses directly; a decimal like "-59.5"
                    // fails and falls back to -59.
                    RSSIat1meter = Integer.parseInt(jsonObject.optString("RSSIat1meter", "-59"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    RSSIat1meter = -59;
                }

                try {
                    // Every interval below is parsed as a short, so any value over 32767 falls
                    // back to that field's default.
                    IBeaconAdvertisementInterval = Short.parseShort(jsonObject.optString("IBeaconAdvertisementInterval", "2000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    IBeaconAdvertisementInterval = 2000;
                }

                try {
                    IBeaconEnergySavingAdvertiseInterval = Short.parseShort(jsonObject.optString("IBeaconEnergySavingAdvertiseInterval", "4000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    IBeaconEnergySavingAdvertiseInterval = 4000;
                }

                try {
                    IBeaconTXPower = Integer.parseInt(jsonObject.optString("IBeaconTXPower", "4"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    IBeaconTXPower = 4;
                }

                try {
                    IBeaconEnergySavingTXPower = Integer.parseInt(jsonObject.optString("IBeaconEnergySavingTXPower", "-20"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    IBeaconEnergySavingTXPower = -20;
                }

                try {
                    // optString does not throw for an existing object, so the catch is reached
                    // only if the lookup itself fails.
                    URLstring = jsonObject.optString("URLstring", "https://beacon.example");
                } catch (Exception e) {
                    e.printStackTrace();
                    URLstring = "https://beacon.example";
                }

                try {
                    // Default here is 1000, unlike the 2000 used for the other frame types' normal
                    // intervals.
                    EddyStoneURLAdvertisementInterval = Short.parseShort(jsonObject.optString("EddyStoneURLAdvertisementInterval", "1000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneURLAdvertisementInterval = 1000;
                }

                try {
                    EddyStoneURLEnergySavingAdvertiseInterval = Short.parseShort(jsonObject.optString("EddyStoneURLEnergySavingAdvertiseInterval", "4000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneURLEnergySavingAdvertiseInterval = 4000;
                }

                try {
                    EddyStoneURLTXPower = Integer.parseInt(jsonObject.optString("EddyStoneURLTXPower", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneURLTXPower = 0;
                }

                try {
                    EddyStoneURLEnergySavingTXPower = Integer.parseInt(jsonObject.optString("EddyStoneURLEnergySavingTXPower", "-20"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneURLEnergySavingTXPower = -20;
                }

                try {
                    // Namespace and instance id are copied as strings; neither is checked for
                    // length.
                    UIDNameSpace = jsonObject.optString("UIDNameSpace", "636f6b65634063656575");
                } catch (Exception e) {
                    e.printStackTrace();
                    UIDNameSpace = "636f6b65634063656575";
                }

                try {
                    UIDInstanceId = jsonObject.optString("UIDInstanceId", "000000000000");
                } catch (Exception e) {
                    e.printStackTrace();
                    UIDInstanceId = "000000000000";
                }

                try {
                    // Each Eddystone UID, TLM and URL value pairs a normal and an energy-saving
                    // interval and power, each with its own independent fallback.
                    EddyStoneUIDAdvertisementInterval = Short.parseShort(jsonObject.optString("EddyStoneUIDAdvertisementInterval", "2000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneUIDAdvertisementInterval = 2000;
                }

                try {
                    EddyStoneUIDEnergySavingAdvertiseInterval = Short.parseShort(jsonObject.optString("EddyStoneUIDEnergySavingAdvertiseInterval", "4000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneUIDEnergySavingAdvertiseInterval = 4000;
                }

                try {
                    EddyStoneUIDTXPower = Integer.parseInt(jsonObject.optString("EddyStoneUIDTXPower", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneUIDTXPower = 0;
                }

                try {
                    EddyStoneUIDEnergySavingTXPower = Integer.parseInt(jsonObject.optString("EddyStoneUIDEnergySavingTXPower", "-20"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneUIDEnergySavingTXPower = -20;
                }

                try {
                    EddyStoneTLMAdvertisementInterval = Short.parseShort(jsonObject.optString("EddyStoneTLMAdvertisementInterval", "2000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneTLMAdvertisementInterval = 2000;
                }

                try {
                    EddyStoneTLMEnergySavingAdvertiseInterval = Short.parseShort(jsonObject.optString("EddyStoneTLMEnergySavingAdvertiseInterval", "4000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneTLMEnergySavingAdvertiseInterval = 4000;
                }

                try {
                    EddyStoneTLMTXPower = Integer.parseInt(jsonObject.optString("EddyStoneTLMTXPower", "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneTLMTXPower = 0;
                }

                try {
                    EddyStoneTLMEnergySavingTXPower = Integer.parseInt(jsonObject.optString("EddyStoneTLMEnergySavingTXPower", "-20"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EddyStoneTLMEnergySavingTXPower = -20;
                }

                try {
                    // A missing StartTime or EndTime leaves an empty string, matching the
                    // null-object branch.
                    energyPowerSavingStartTime = jsonObject.optString("StartTime", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    energyPowerSavingStartTime = "";
                }

                try {
                    energyPowerSavingEndTime = jsonObject.optString("EndTime", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    energyPowerSavingEndTime = "";
                }

                try {
                    // When the key is absent this yields an empty string; the catch value "60" is
                    // used only if the read throws.
                    BatteryModeTimeOut = jsonObject.optString("BatteryModeTimeOut", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    BatteryModeTimeOut = "60";
                }

                try {
                    // Parsed as a short like the other intervals; 5000 fits, but anything above
                    // 32767 resets to 5000.
                    EnergySavingAdvertisementInterval = Short.parseShort(jsonObject.optString("EnergySavingAdvertisementInterval", "5000"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    EnergySavingAdvertisementInterval = 5000;
                }

                try {
                    // optInt returns 0 when the key is absent or the value cannot be read as a
                    // number, so a bad value does not reach the catch block.
                    EnergySavingGlobalTXPower = jsonObject.optInt("EnergySavingGlobalTXPower", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    EnergySavingGlobalTXPower = 0;
                }

                try {
                    GPSInterval = jsonObject.optInt("GPSInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    GPSInterval = 0;
                }

                try {
                    // With a non-null object a missing key yields 0 here; the catch value 10
                    // applies only if optInt throws.
                    GPRSInterval = jsonObject.optInt("GPRSInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    GPRSInterval = 10;
                }

                try {
                    // Read from the JSON key GPSWithoutMotionInterval, and the next field from
                    // GPSWithMotionInterval; changing either field or key must keep this mapping.
                    WifiWithoutMotionInterval = jsonObject.optInt("GPSWithoutMotionInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    WifiWithoutMotionInterval = 10;
                }

                try {
                    WifiWithMotionInterval = jsonObject.optInt("GPSWithMotionInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    WifiWithMotionInterval = 10;
                }

                try {
                    // Read from the JSON key HealthInterval, which is distinct from the
                    // HealthEventInterval key used for the byte field HealthInterval.
                    SmartTrackAONHealthInterval = jsonObject.optInt("HealthInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    SmartTrackAONHealthInterval = 10;
                }

                try {
                    // Last field read; a missing key leaves 0, so callers cannot tell an absent
                    // value from an explicit 0.
                    StopMovementDetectInterval = jsonObject.optInt("StopMovementDetectInterval", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    StopMovementDetectInterval = 10;
                }

            }
        } catch (Exception e) {
            // Reached only for exceptions not caught per field; fields assigned before the failure
            // keep their values and the rest stay 0 or null.
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Being static final, this is set when the class initialises, before any constructor runs, so
     * the logging call above always sees it.
     */
    private static final String TAG = SmartDeviceDefaultConfiguration.class.getName();
}
