/*
 * Copies cooler data from the SCS communication SDK into a JSONObject supplied by the caller, with
 * each method adding one section under a fixed key. The caller builds one cooler object and passes
 * it to whichever setters have data. Each setter does nothing when either argument is null. A JSON
 * error is only printed, so the caller's object can be left without that section. All three
 * methods are static synchronized, so they lock on the class and never run at the same time.
 */
package com.torneren.thirdpartysdk.wellington;

import com.wdtl.scs.scscommunicationsdk.SCSBeaconConfiguration;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerEvent;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerEventsAndStatistics;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerInfo;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerStatistic;
import com.wdtl.scs.scscommunicationsdk.SCSCoolerStatisticsSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class WellingtonJsonUtils {

    public static final synchronized void setBeaconConfigurationJson(JSONObject coolerJsonObject, SCSBeaconConfiguration scsBeaconConfiguration) {
        if (coolerJsonObject != null && scsBeaconConfiguration != null) {
            try {
                // Fields go into a fresh object that is attached only at the end, so an exception
                // midway leaves coolerJsonObject with no SCSBeaconConfiguration entry rather than
                // a partial one.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SCSCoolerName", scsBeaconConfiguration.getSCSCoolerName());
                jsonObject.put("BeaconUuid", scsBeaconConfiguration.getBeaconUuid());
                jsonObject.put("BeaconFlags", scsBeaconConfiguration.getBeaconFlags());
                jsonObject.put("BeaconTxPower", scsBeaconConfiguration.getBeaconTxPower());
                jsonObject.put("BeaconAdvInterval", scsBeaconConfiguration.getBeaconAdvInterval());
                jsonObject.put("BeaconRotationInterval", scsBeaconConfiguration.getBeaconRotationInterval());
                jsonObject.put("BeaconMajor", scsBeaconConfiguration.getBeaconMajor());
                jsonObject.put("BeaconMinor", scsBeaconConfiguration.getBeaconMinor());
                jsonObject.put("BeaconEddystoneNamespace", scsBeaconConfiguration.getBeaconEddystoneNamespace());
                jsonObject.put("BeaconEddystoneInstance", scsBeaconConfiguration.getBeaconEddystoneInstance());
                jsonObject.put("BeaconEddystoneUrl", scsBeaconConfiguration.getBeaconEddystoneUrl());
                jsonObject.put("BottlerAssetName", scsBeaconConfiguration.getBottlerAssetName());

                // JSONObject.put replaces any earlier value under this key, so calling the method
                // twice keeps only the latest configuration.
                coolerJsonObject.put("SCSBeaconConfiguration", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final synchronized void setCoolerInfoJson(JSONObject coolerJsonObject, SCSCoolerInfo sCSCoolerInfo) {
        if (coolerJsonObject != null && sCSCoolerInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CoolerId", sCSCoolerInfo.getCoolerId());
                jsonObject.put("Address", sCSCoolerInfo.getAddress());
                jsonObject.put("Name", sCSCoolerInfo.getName());
                jsonObject.put("Rssi", sCSCoolerInfo.getRssi());
                jsonObject.put("Status", sCSCoolerInfo.getStatus());
                jsonObject.put("AlarmCode", sCSCoolerInfo.getAlarmCode());
                jsonObject.put("LastCoolerEventRawTimestamp", sCSCoolerInfo.getLastCoolerEventRawTimestamp());
                jsonObject.put("ConnectionStartTimestamp", sCSCoolerInfo.getConnectionStartTimestamp());
                jsonObject.put("DownloadStartTimestamp", sCSCoolerInfo.getDownloadStartTimestamp());
                jsonObject.put("ControllerCodeRevision", sCSCoolerInfo.getControllerCodeRevision());
                jsonObject.put("OtaCodeRevision", sCSCoolerInfo.getOtaCodeRevision());
                jsonObject.put("HighSideCodeRevision", sCSCoolerInfo.getHighSideCodeRevision());
                jsonObject.put("ProtocolVersion", sCSCoolerInfo.getProtocolVersion());
                jsonObject.put("OemSerialNumber", sCSCoolerInfo.getOemSerialNumber());
                // The value comes from getBottlerAssetName but is stored under BottlerAssetNumber,
                // so anything reading this JSON must use that key.
                jsonObject.put("BottlerAssetNumber", sCSCoolerInfo.getBottlerAssetName());
                jsonObject.put("ModelName", sCSCoolerInfo.getModelName());
                jsonObject.put("DoorSensorPort", sCSCoolerInfo.getDoorSensorPort());
                jsonObject.put("MotionSensorPort", sCSCoolerInfo.getMotionSensorPort());
                jsonObject.put("TotalOperatingHours", sCSCoolerInfo.getTotalOperatingHours());
                jsonObject.put("TotalTimeSpentOutsideVoltageRange", sCSCoolerInfo.getTotalTimeSpentOutsideVoltageRange());
                jsonObject.put("TotalVoltageSurgeEvents", sCSCoolerInfo.getTotalVoltageSurgeEvents());
                jsonObject.put("TotalCompressorStarts", sCSCoolerInfo.getTotalCompressorStarts());
                jsonObject.put("TotalCompressorRunHours", sCSCoolerInfo.getTotalCompressorRunHours());
                jsonObject.put("AverageAmbientTemperature", sCSCoolerInfo.getAverageAmbientTemperature());
                jsonObject.put("AverageCompressorOutletTemperature", sCSCoolerInfo.getAverageCompressorOutletTemperature());
                jsonObject.put("TotalDoorOpenings", sCSCoolerInfo.getTotalDoorOpenings());
                jsonObject.put("ProductId", sCSCoolerInfo.getProductId());
                jsonObject.put("ProductRev", sCSCoolerInfo.getProductRev());
                jsonObject.put("LastCoolerTemperature", sCSCoolerInfo.getLastCoolerTemperature());
                jsonObject.put("TemperatureUnits", sCSCoolerInfo.getTemperatureUnits());
                jsonObject.put("MarketingMode", sCSCoolerInfo.getMarketingMode());

                // The section is attached only after every field is set, so a failure in any
                // getter or put leaves no partial SCSCoolerInfo section.
                coolerJsonObject.put("SCSCoolerInfo", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the SDK's last events-and-stats timestamp, or the passed-in value if either argument
     * is null or reading that timestamp throws. For example, passing 500 with a null events object
     * returns 500. Once the timestamp has been read, it is returned even if a later step throws.
     */
    public static final synchronized long setEventsAndStatisticsJson(JSONObject coolerJsonObject, SCSCoolerEventsAndStatistics scsCoolerEventsAndStatistics,
                                                               long LastEventsAndStatsTimestamp) {
        if (coolerJsonObject != null && scsCoolerEventsAndStatistics != null) {
            try {
                LastEventsAndStatsTimestamp = scsCoolerEventsAndStatistics.getLastEventsAndStatsTimestamp();
                // Unlike the other sections, this key is written straight onto the cooler object,
                // so it stays even if building the event or statistic arrays fails afterwards.
                coolerJsonObject.put("LastEventsAndStatsTimestamp", LastEventsAndStatsTimestamp);

                // A null event list skips the SCSCoolerEvent key altogether, while an empty list
                // yields an empty array.
                if (scsCoolerEventsAndStatistics.getEvents() != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (SCSCoolerEvent event : scsCoolerEventsAndStatistics.getEvents()) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("EventType", event.getEventType());
                        // Null event data is stored as an empty string because JSONObject.put with
                        // a null value removes the key instead of storing it, which would give
                        // events different shapes.
                        jObject.put("EventData", event.getEventData() == null ? "" : event.getEventData());
                        jObject.put("UtcTimestamp", event.getUtcTimestamp());
                        jObject.put("RawTimestamp", event.getRawTimestamp());
                        jsonArray.put(jObject);
                    }
                    coolerJsonObject.put("SCSCoolerEvent", jsonArray);
                }

                if (scsCoolerEventsAndStatistics.getStatistics() != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (SCSCoolerStatisticsSet statisticsSet : scsCoolerEventsAndStatistics.getStatistics()) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("UtcTimestamp", statisticsSet.getUtcTimestamp());
                        jObject.put("RawTimestamp", statisticsSet.getRawTimestamp());
                        // Each statistic becomes a key on the set's object, named by
                        // getStatisticName, so the field names come from the SDK at run time. A
                        // name repeated within one set overwrites the earlier value, and a
                        // statistic named UtcTimestamp or RawTimestamp would replace that
                        // timestamp.
                        for (SCSCoolerStatistic statistic : statisticsSet.getStatistics()) {
                            jObject.put(statistic.getStatisticName(), statistic.getStatisticValue());
                        }
                        jsonArray.put(jObject);
                    }
                    // If any set fails, the whole statistics array is dropped, while events
                    // already attached remain.
                    coolerJsonObject.put("SCSCoolerStatistics", jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return LastEventsAndStatsTimestamp;
    }
}
