/*
 * Reads the device's log area over BLE in a background task and builds one JSON document from it.
 * Log entries are walked back to back from file 1000, offset 16. Each entry's common header picks
 * its type. Periodic logs (type 0) get header fields and, when requested, sample rows: either the
 * full log or only rows newer than the progress record given to the constructor. Event logs (type
 * 1) get header fields and decoded contents when requested. The walk stops on disconnect, a failed
 * header read, or when the listener stops asking for logs. A non-empty result is written to a
 * timestamped JSON file and reported together with the updated progress record; otherwise control
 * falls through to a failure report.
 */
package it.brivotec.carelbtlesdk.tasks;

import android.bluetooth.BluetoothProfile;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import it.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEStatusListener;
import it.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEUtils;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLELog;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLELogHeader;
import it.brivotec.carelbtlesdk.utils.BrivotecJsonUtils;
import it.brivotec.carelbtlesdk.utils.Utils;

import java.io.File;
import java.util.BitSet;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReadLogTask extends AsyncTask<Void, Void, Void> {
    private static String SPNAME = "ReadLogTask";
    private static final String TAG = "ReadLogTask";
    public static final boolean LOG_DEBUG = false;
    /**
     * Progress record holding PLOG_ID_, PLOG_START_ and PLOG_LAST_ keys for each periodic log id.
     * It is read before each periodic dump, updated by the dump methods, and handed back to the
     * listener when the file is written.
     */
    private JSONObject LastPeriodicLogInfoJson;
    private BrivotecBLEStatusListener brivotecBLEStatusListener;
    /**
     * periodic_log only gates reading sample rows. event_log gates both header fields and
     * contents, so an event log read without it still adds an empty object to the list.
     */
    private boolean periodic_log = false, event_log = false;

    public ReadLogTask(BrivotecBLEStatusListener brivotecBLEStatusListener, boolean periodic_log, boolean event_log, String LastPeriodicLogInfo) {
        LastPeriodicLogInfoJson = null;
        this.brivotecBLEStatusListener = brivotecBLEStatusListener;
        this.periodic_log = periodic_log;
        this.event_log = event_log;
        try {
            // An empty or null string gives an empty record, so every periodic log is dumped in
            // full. Unparsable JSON leaves the field null, and progress is then neither read nor
            // stored, and the finished file is reported with no progress.
            if (TextUtils.isEmpty(LastPeriodicLogInfo)) {
                this.LastPeriodicLogInfoJson = new JSONObject();
            } else {
                this.LastPeriodicLogInfoJson = new JSONObject(LastPeriodicLogInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Void doInBackground(Void... voidIn) {

        if (brivotecBLEStatusListener == null)
            return null;

        // This object collects the whole result. It is turned into a file only on the success path
        // near the end of this method.
        JSONObject logFileJson = new JSONObject();

        // isReadLog is checked here and again on every loop pass. Clearing it stops the walk
        // between entries, and the entries already collected are still written.
        if (brivotecBLEStatusListener.isReadLog()) {
            try {
                if (brivotecBLEStatusListener.getDevice().getStatus() != BluetoothProfile.STATE_CONNECTED) {
                    brivotecBLEStatusListener.onProgressUpdate(true, "Device Not Connected!");
                    Log.e(TAG, "Device Not Connected!");
                }
                // Status 900 is treated as success here and for every later device read. The
                // returned count bounds how many entries the walk visits.
                Pair<Integer, Integer> logCountStatus = brivotecBLEStatusListener.getDevice().getLogNumber(brivotecBLEStatusListener, 8000);
                if (logCountStatus.first == 900) {
                    int logIndex = 0;
                    try {
                        // Appending an empty string turns a null address into the text "null", so
                        // the MAC key is always present.
                        logFileJson.put("MAC", brivotecBLEStatusListener.getDevice().getAddress() + "");
                        logFileJson.put("LogCount", logCountStatus.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null count skips the walk entirely and ends in the failure report.
                    if (logCountStatus.second != null) {
                        JSONArray logJsonList = new JSONArray();
                        // The first entry starts at file 1000, offset 16. After each periodic or
                        // event entry, file and offset are moved past it so the next pass reads
                        // the following entry.
                        int file = 1000;
                        int offset = 16;
                        while (brivotecBLEStatusListener.isReadLog() && logIndex < logCountStatus.second) {
                            if (brivotecBLEStatusListener.getDevice().getStatus() != BluetoothProfile.STATE_CONNECTED) {
                                brivotecBLEStatusListener.onProgressUpdate(true, "Device Not Connected!");
                                break;
                            }
                            // One object per entry. It is added to the list even when nothing was
                            // put into it.
                            JSONObject mObject = new JSONObject();
                            Pair<Integer, BrivotecBLELogHeader> commonLogHeaderStatus = brivotecBLEStatusListener.getDevice().getCommonLogHeader(brivotecBLEStatusListener, file, offset, 8000);
                            // A failed common header read ends the walk without counting this
                            // entry. Entries already collected are kept and can still be written.
                            if (commonLogHeaderStatus.first != 900)
                                break;
                            // Get Log Type
                            if (commonLogHeaderStatus.second.getType() == 0) {
                                JSONArray mDataJsonArray = new JSONArray();
                                // The periodic header is read again at the same file and offset as
                                // the common header, this time with its periodic-specific fields.
                                Pair<Integer, BrivotecBLELogHeader> logHeaderResult = brivotecBLEStatusListener.getDevice().getPeriodicLogHeader(brivotecBLEStatusListener, file, offset, 8000);
                                if (logHeaderResult.first == 900) {
                                    //------ LOG HEADER READ
                                    if (logIndex == 0) {
                                        // Only the first entry supplies the UID, and only if it is
                                        // periodic.
                                        try {
                                            logFileJson.put("UID", BrivotecBLEUtils.longToHex(logHeaderResult.second.getCUID()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The power-on bitmap has one bit per sample, rounded up to
                                    // whole bytes. For example, 20 samples give 20/8 = 2, plus 1
                                    // for the remainder, so 3 bytes.
                                    int powerOnSize = logHeaderResult.second.getSamples_count() / 8;
                                    if (logHeaderResult.second.getSamples_count() % 8 != 0)
                                        powerOnSize++;
                                    // This is the full ring-buffer data size. It is used both for
                                    // the Size field and to skip to the next entry, whether or not
                                    // any rows are read.
                                    int data_size = logHeaderResult.second.getSample_length() * logHeaderResult.second.getSamples_count();
                                    try {
                                        BrivotecJsonUtils.setBrivotecBLELogHeaderJson(mObject, logHeaderResult.second);
                                        mObject.put("Size", data_size);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (periodic_log) { // Read Data if required

                                        // The bitmap is read 48 past the start of the periodic
                                        // header. The sample data follows directly after it.
                                        Pair<Integer, BrivotecBLELog> logPowerOnDataResult = brivotecBLEStatusListener.getDevice().getPartialLogFile(brivotecBLEStatusListener, file, offset + 48, powerOnSize, 8000);
                                        if (logPowerOnDataResult.first == 900) {
                                            // Store Where the log is turned off
                                            BitSet powerOnData = BitSet.valueOf(ArrayUtils.toPrimitive(logPowerOnDataResult.second.getLog()));
                                            try {
                                                mObject.put("PowerOnSize", powerOnSize);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // A log id with no PLOG_ID_ key yields -1 and is
                                            // dumped in full. This is also what happens for every
                                            // log when the constructor got an empty string.
                                            LogInfo savelogInfo = getJSONLastPeriodicLogInfo(logHeaderResult.second.getLog_id());

                                            if (savelogInfo.logId == -1) {
                                                getFullPeriodicLogDump(mDataJsonArray, offset, file, logHeaderResult.second, powerOnData);
                                            } else {
                                                // If the start timestamp differs from the stored
                                                // one, the stored progress is ignored and the whole
                                                // log is dumped. If both start and last match,
                                                // nothing is read and the stored record stays as it
                                                // is.
                                                if (savelogInfo.start == (logHeaderResult.second.getUtc_start_log_timestamp())) {
                                                    if (savelogInfo.last != logHeaderResult.second.getUtc_last_log_timestamp()) {
                                                        //read from last -> end
                                                        getPartialPeriodicLogDump(mDataJsonArray, offset, file, logHeaderResult.second, powerOnData, savelogInfo.last);
                                                    }
                                                    // else no change, do nothing
                                                } else {
                                                    getFullPeriodicLogDump(mDataJsonArray, offset, file, logHeaderResult.second, powerOnData);
                                                }
                                            }
                                        }
                                    }
                                    try {
                                        // Data is set even when the array is empty, for example
                                        // when periodic_log is false or the bitmap read failed.
                                        mObject.put("Data", mDataJsonArray);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The next entry follows this entry's header, bitmap and data.
                                    // For example, offset 19000 + 48 + 3 + 2000 = 21051 becomes
                                    // file + 1, offset 1051.
                                    Pair<Integer, Integer> fileAndOffsetNext = calcNextModbusFile(file, offset + 48 + powerOnSize + data_size);
                                    file = fileAndOffsetNext.first;
                                    offset = fileAndOffsetNext.second;
                                } else
                                    break;
                            }//------ EVENT LOG Read
                            else if (commonLogHeaderStatus.second.getType() == 1) {
                                // The event header is read at the same position as the common
                                // header.
                                Pair<Integer, BrivotecBLELogHeader> logEventHeaderResult = brivotecBLEStatusListener.getDevice().getEventLogHeader(brivotecBLEStatusListener, file, offset, 8000);
                                if (logEventHeaderResult.first == 900) {
                                    //------ LOG HEADER READ
                                    int contentSize = logEventHeaderResult.second.getSamples_count() * logEventHeaderResult.second.getSample_length();
                                    // Each event sample also carries 4 bytes of timestamp, so the
                                    // area after the 36-position header holds samples x (length +
                                    // 4) bytes.
                                    int timeStampSize = logEventHeaderResult.second.getSamples_count() * 4;
                                    int contentAndTimeStampSize = contentSize + timeStampSize;
                                    if (event_log) {
                                        try {
                                            BrivotecJsonUtils.setBrivotecBLELogEventHeaderJson(mObject, logEventHeaderResult.second);
                                            mObject.put("Size", contentAndTimeStampSize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // An event log with zero capacity skips the device read
                                        // and gets no C field.
                                        if (contentAndTimeStampSize != 0) {
                                            // Read Data if required
                                            Pair<Integer, BrivotecBLELog> logMsgDataResult = brivotecBLEStatusListener.getDevice().getPartialLogFile(brivotecBLEStatusListener, file, offset + 36, contentAndTimeStampSize, 8000);
                                            // If the content read fails, the header fields stay in
                                            // the object without a C field.
                                            if (logMsgDataResult.first == 900) {
                                                try {
                                                    mObject.put("C", BrivotecJsonUtils.decodeEventLog(logEventHeaderResult.second, logMsgDataResult.second));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // The skip is computed even when event_log is false, so the
                                    // walk moves past event logs it does not read.
                                    Pair<Integer, Integer> fileAndOffsetNext = calcNextModbusFile(file, offset + 36 + contentAndTimeStampSize);
                                    file = fileAndOffsetNext.first;
                                    offset = fileAndOffsetNext.second;
                                } else
                                    break;
                            }
                            // Every entry that got past its header reads is counted here. An entry
                            // of any other type adds an empty object without moving file or
                            // offset.
                            logJsonList.put(mObject);
                            logIndex++;
                        } // While END

                        try {

                            // Nothing is written if the link is down at this point or no entry was
                            // collected. Both cases fall through to the failure report.
                            if (brivotecBLEStatusListener.getDevice().getStatus() == BluetoothProfile.STATE_CONNECTED && logJsonList.length() > 0) {
                                logFileJson.put("Log", logJsonList);
                                // A millisecond timestamp in the file name keeps successive dumps
                                // from overwriting one another.
                                String filePath = brivotecBLEStatusListener.getContext().getExternalFilesDir(null) + File.separator + "Brivotec_" + System.currentTimeMillis() + ".json";
                                // Both the storage check and the write must return true. Otherwise
                                // control falls through to the failure report below.
                                if (Utils.MemoryCardCheck() && Utils.WriteString(filePath, logFileJson.toString())) {
                                    Log.d(TAG, "File Path : " + filePath);
                                    // Without a progress record the file is still reported, with no progress.
                                    brivotecBLEStatusListener.setReadLogTaskResponse(true, filePath, LastPeriodicLogInfoJson != null ? LastPeriodicLogInfoJson.toString() : null);
                                    return null;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This is reached on every path that did not write a file, including an interrupted device
        // read. It reports no path and no progress record.
        brivotecBLEStatusListener.setReadLogTaskResponse(false, null, null);
        return null;
    }

    /**
     * A log with no current samples gives EMPTY. Otherwise one line is built per current sample,
     * passing the size of the whole timestamp block (samples count x 4) as the contents offset.
     */
    private static String decodeEventLog(BrivotecBLELogHeader logHeader, BrivotecBLELog log) {
        if (logHeader.getCurrent_samples() == 0)
            return "EMPTY\n";
        int timestamp_offset = logHeader.getSamples_count() * 4;
        String print = "";
        for (int index = 0; index < logHeader.getCurrent_samples(); index++) {
            print = print + decodeEventLogRecord(timestamp_offset, logHeader.getSample_length(), log.getLog(), index, logHeader.getLog_id());
        }
        return print;
    }

    /**
     * Each line starts with the timestamp read at record_index x 4. It then decodes by log id: ids
     * 1 to 5 as a boolean, ids 6 to 10 as a short divided by 10 (raw -45 prints -4.5), and any
     * other id as hex of sample_size bytes from content_offset.
     */
    private static String decodeEventLogRecord(int content_offset, int sample_size, Byte[] log, int record_index, int LogID) {
        String print;
        String timeStamp = LogUtils.decodeTimestamp(log, record_index * 4);
        print = timeStamp + " ";
        int mVal = 0;
        switch (LogID) {
            case 1:
                print = print + String.format(Locale.US, "s_EE %s\n", LogUtils.decodeBoolean(log, content_offset));
                break;
            case 2:
                print = print + String.format(Locale.US, "s_EF %s\n", LogUtils.decodeBoolean(log, content_offset));
                break;
            case 3:
                print = print + String.format(Locale.US, "s_RSF %s\n", LogUtils.decodeBoolean(log, content_offset));
                break;
            case 4:
                print = print + String.format(Locale.US, "s_CHT %s\n", LogUtils.decodeBoolean(log, content_offset));
                break;
            case 5:
                print = print + String.format(Locale.US, "RTC_FAIL_DETECT %s\n", LogUtils.decodeBoolean(log, content_offset));
                break;
            case 6:
                mVal = LogUtils.decodeShort(log, content_offset);
                print = print + String.format(Locale.US, "St %.1f\n", mVal / 10.0f);
                break;
            case 7:
                mVal = LogUtils.decodeShort(log, content_offset);
                print = print + String.format(Locale.US, "rd %.1f\n", mVal / 10.0f);
                break;
            case 8:
                mVal = LogUtils.decodeShort(log, content_offset);
                print = print + String.format(Locale.US, "r4 %.1f\n", mVal / 10.0f);
                break;
            case 9:
                mVal = LogUtils.decodeShort(log, content_offset);
                print = print + String.format(Locale.US, "r5 %.1f\n", mVal / 10.0f);
                break;
            case 10:
                mVal = LogUtils.decodeShort(log, content_offset);
                print = print + String.format(Locale.US, "St2 %.1f\n", mVal / 10.0f);
                break;
            default:
                print = print + BrivotecBLEUtils.bytesToHex(log, content_offset, content_offset + sample_size);
                break;
        }
        return print;
    }

    //------- Periodic LOG DUMP --------///

    private void getFullPeriodicLogDump(JSONArray mDataJsonArray, int fileOffset, int file, BrivotecBLELogHeader logHeader, BitSet powerOnData) throws InterruptedException {
        // The bitmap size is computed the same way as in doInBackground, so the table's base
        // offset lands just past the bitmap.
        int powerOnSize = logHeader.getSamples_count() / 8;
        if (logHeader.getSamples_count() % 8 != 0)
            powerOnSize++;
        int dataSize = logHeader.getSamples_count() * logHeader.getSample_length();
        if (dataSize != 0) {  //check if any log exists
            PeriodicLogTable table = new PeriodicLogTable(brivotecBLEStatusListener.getDevice(), logHeader, powerOnData, file, fileOffset + 48 + powerOnSize);
            // Rows are fetched oldest first. Rows whose device read fails come back null and are
            // skipped, while powered-off rows are still added with a timestamp and no log.
            for (int rowIndex = 0; rowIndex < table.getAvailableRows(); rowIndex++) {
                if (brivotecBLEStatusListener.getDevice().getStatus() != BluetoothProfile.STATE_CONNECTED) {
                    Log.e(TAG, "Device Not Connected!");
                    break;
                }
                Pair<Integer, BrivotecBLELog> periodicLogRecord = table.getRow(brivotecBLEStatusListener, rowIndex);
                if (periodicLogRecord != null) {
                    try {
                        mDataJsonArray.put(BrivotecJsonUtils.getContentDataJson(periodicLogRecord));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both branches store the header's start and last timestamps. On the next run a
            // matching start and last means nothing is read, and a newer last leads to a partial
            // dump.
            storeJSONLastPeriodicLogInfo(logHeader.getLog_id(), logHeader.getUtc_start_log_timestamp(), logHeader.getUtc_last_log_timestamp());
        } else {
            storeJSONLastPeriodicLogInfo(logHeader.getLog_id(), logHeader.getUtc_start_log_timestamp(), logHeader.getUtc_last_log_timestamp());
        }
    }

    private void getPartialPeriodicLogDump(JSONArray mDataJsonArray, int fileOffset, int file, BrivotecBLELogHeader logHeader, BitSet powerOnData, int mLastTimeStamp) throws InterruptedException {
        int powerOnSize = (logHeader.getSamples_count() / 8);
        if (logHeader.getSamples_count() % 8 != 0)
            powerOnSize++;
        boolean gotdata = false;
        PeriodicLogTable table = new PeriodicLogTable(brivotecBLEStatusListener.getDevice(), logHeader, powerOnData, file, fileOffset + 48 + powerOnSize);

        // A non-positive sample time would make the row count below divide by zero or go negative,
        // so the log is dumped in full instead.
        if (logHeader.getSample_time() <= 0) {
            getFullPeriodicLogDump(mDataJsonArray, fileOffset, file, logHeader, powerOnData);
            return;
        }

        int currTimeStamp = logHeader.getUtc_last_log_timestamp();
        int timeDiff = currTimeStamp - mLastTimeStamp;
        // Example: stored last 1000, current last 1300 and sample time 60 give 300/60 = 5 new
        // rows. With last sample index 9, startIndex is 9 - 5 + 1 = 5, so rows 5 to 9 are
        // requested.
        int updatedBy = timeDiff / logHeader.getSample_time();
        int startIndex = logHeader.getLast_sample_index() - updatedBy + 1;

        for (int rowIndex = startIndex; rowIndex < (startIndex + updatedBy); rowIndex++) {
            Pair<Integer, BrivotecBLELog> periodicLogRecord = table.getRow(brivotecBLEStatusListener, rowIndex);
            if (periodicLogRecord != null) {
                try {
                    mDataJsonArray.put(BrivotecJsonUtils.getContentDataJson(periodicLogRecord));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gotdata = true;
            }
        }
        // If no row came back, this log's progress keys are removed. The next run then finds no
        // PLOG_ID_ key and dumps the log in full.
        if (gotdata)
            storeJSONLastPeriodicLogInfo(logHeader.getLog_id(), logHeader.getUtc_start_log_timestamp(), logHeader.getUtc_last_log_timestamp());
        else
            deleteJSONPeriodicLogInfo(logHeader.getLog_id());
    }

    /**
     * Carries every 20000 of offset into the file number. For example, file 1000 and next_offset
     * 45000 give file 1002, offset 5000.
     */
    private Pair<Integer, Integer> calcNextModbusFile(int file, int next_offset) {
        int offset = next_offset % 20000;
        file = file + next_offset / 20000;
        return new Pair<>(file, offset);
    }

    /**
     * Missing keys default to -1 for the id and 0 for both timestamps. The -1 id is what selects a
     * full dump.
     */
    private LogInfo getJSONLastPeriodicLogInfo(int logId) {
        LogInfo logInfo = new LogInfo();
        if (LastPeriodicLogInfoJson != null) {
            try {
                logInfo.logId = LastPeriodicLogInfoJson.optInt("PLOG_ID_" + (logId), -1);
                logInfo.start = LastPeriodicLogInfoJson.optInt("PLOG_START_" + (logId), 0);
                logInfo.last = LastPeriodicLogInfoJson.optInt("PLOG_LAST_" + (logId), 0);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
        return logInfo;
    }

    /**
     * Does nothing when the constructor could not parse the progress record. Otherwise it
     * overwrites this log's three keys, so only the latest dump's timestamps are kept.
     */
    private void storeJSONLastPeriodicLogInfo(int logId, int start, int last) {
        if (LastPeriodicLogInfoJson == null) {
            return;
        }
        try {
            LastPeriodicLogInfoJson.put("PLOG_ID_" + (logId), logId);
            LastPeriodicLogInfoJson.put("PLOG_START_" + (logId), start);
            LastPeriodicLogInfoJson.put("PLOG_LAST_" + (logId), last);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all three keys for this log id so that it counts as never read. Like the other
     * helpers, it does nothing when no progress record exists.
     */
    private void deleteJSONPeriodicLogInfo(int logId) {
        if (LastPeriodicLogInfoJson == null) {
            return;
        }
        LastPeriodicLogInfoJson.remove("PLOG_ID_" + (logId));
        LastPeriodicLogInfoJson.remove("PLOG_START_" + (logId));
        LastPeriodicLogInfoJson.remove("PLOG_LAST_" + (logId));
    }
}
