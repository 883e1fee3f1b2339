/*
 * Gives row-by-row access to one periodic log, which the device stores as a ring buffer of
 * fixed-length samples. Rows run from 0 (oldest) to the header's current sample count minus 1.
 * getRow maps a row to its buffer slot and derives the row's timestamp by stepping back from the
 * last log timestamp. It then checks the power-on bitmap and fetches sample bytes from the device
 * only for slots whose bit is set. decodeRowRecord turns one fetched sample into text, one field
 * per line.
 */
package it.brivotec.carelbtlesdk.tasks;

import android.util.Pair;

import it.brivotec.carelbtlesdk.carelblediscover.BrivotecBLEStatusListener;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEDevice;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLELog;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLELogHeader;

import java.util.BitSet;
import java.util.Locale;

public class PeriodicLogTable {
    BrivotecBLELogHeader header;
    BrivotecBLEDevice device;
    /**
     * Holds one bit per buffer slot, indexed by slot rather than by row. A clear bit makes getRow
     * return the timestamp with no log.
     */
    BitSet powerOnData;
    /**
     * These give the file number and offset where slot 0's data begins. Each slot's offset is
     * added to base_offset, and every 20000 is carried into the file number.
     */
    int base_file, base_offset;

    public PeriodicLogTable(BrivotecBLEDevice device, BrivotecBLELogHeader logHeader, BitSet powerOnData, int base_file, int base_offset) {
        this.device = device;
        this.header = logHeader;
        this.powerOnData = powerOnData;
        this.base_file = base_file;
        this.base_offset = base_offset;
    }

    /**
     * Until the ring buffer fills, this count is lower than the slot count, and rows map straight
     * to slots.
     */
    public int getAvailableRows(){
        return header.getCurrent_samples();
    }

    /**
     * A null record, which getRow returns for slots whose power-on bit is clear, prints as POWER
     * OFF. Otherwise each field is a short decoded at a fixed byte position. Both temperatures are
     * divided by 10, so a raw 253 prints as 25.3.
     */
    public static String decodeRowRecord(BrivotecBLELog brivotecBLELog) {
        if (brivotecBLELog == null)
            return "POWER OFF";
        Byte[] log = brivotecBLELog.getLog();
        int LOG_POFF_SHORT = LogUtils.decodeShort(log, 14);
        int LOG_S_MODE = LogUtils.decodeShort(log, 32);
        int S_SUMMER = LogUtils.decodeShort(log, 16);
        int LOG_DOOR_SHORT = LogUtils.decodeShort(log, 0);
        int LOG_DOOR_LONG = LogUtils.decodeShort(log, 2);
        int LOG_COMPRESSOR = LogUtils.decodeShort(log, 4);
        int LOG_DEFROST = LogUtils.decodeShort(log, 6);
        int LOG_FAN = LogUtils.decodeShort(log, 8);
        int LOG_LIGHT = LogUtils.decodeShort(log, 10);
        float LOG_DEFROST_TEMP = ((float) LogUtils.decodeShort(log, 18)) / 10;
        int LOG_COMPRESSOR_START = LogUtils.decodeShort(log, 26);
        float LOG_TEMP = ((float) LogUtils.decodeShort(log, 20)) / 10;
        int LOG_PULL_DOWN = LogUtils.decodeShort(log, 12);
        int SPV_EC_1 = LogUtils.decodeShort(log, 28);
        int SPV_EC_2 = LogUtils.decodeShort(log, 30);
        int LOG_HVOLT = LogUtils.decodeShort(log, 22);
        int LOG_LVOLT = LogUtils.decodeShort(log, 24);
        String print;
        print = String.format(Locale.US, "LOG_DOOR_SHORT %d\n", LOG_DOOR_SHORT);
        print = print + String.format(Locale.US, "LOG_DOOR_LONG %d\n", LOG_DOOR_LONG);
        print = print + String.format(Locale.US, "LOG_COMPRESSOR %d\n", LOG_COMPRESSOR);
        print = print + String.format(Locale.US, "LOG_DEFROST %d\n", LOG_DEFROST);
        print = print + String.format(Locale.US, "LOG_FAN %d\n", LOG_FAN);
        print = print + String.format(Locale.US, "LOG_LIGHT %d\n", LOG_LIGHT);
        print = print + String.format(Locale.US, "LOG_PULL_DOWN %d\n", LOG_PULL_DOWN);
        print = print + String.format(Locale.US, "LOG_POFF_SHORT %d\n", LOG_POFF_SHORT);
        print = print + String.format(Locale.US, "S_SUMMER %d\n", S_SUMMER);
        print = print + String.format(Locale.US, "LOG_DEFROST_TEMP %.1f\n", LOG_DEFROST_TEMP);
        print = print + String.format(Locale.US, "LOG_TEMPRATURE %.1f\n", LOG_TEMP);
        print = print + String.format(Locale.US, "LOG_HVOLT %d\n", LOG_HVOLT);
        print = print + String.format(Locale.US, "LOG_LVOLT %d\n", LOG_LVOLT);
        print = print + String.format(Locale.US, "LOG_COMPRESSOR_START %d\n", LOG_COMPRESSOR_START);
        print = print + String.format(Locale.US, "SPV_EC_1 %d\n", SPV_EC_1);
        print = print + String.format(Locale.US, "SPV_EC_2 %d\n", SPV_EC_2);
        print = print + String.format(Locale.US, "LOG_S_MODE %d\n", LOG_S_MODE);
        return print;
    }

    public Pair<Integer, BrivotecBLELog> getRow(BrivotecBLEStatusListener brivotecBLEStatusListener, int row) throws InterruptedException {
        // Out-of-range rows return null, not an empty pair, so callers must null-check.
        if (row < 0 || row >= header.getCurrent_samples())
            return null;

        // once the ring buffer is full, row 0 is the sample after the last written one
        int realIndex = row;
        // Example: with 10 slots all filled and last index 3, row 0 maps to slot (3+1+0)%10 = 4,
        // row 5 to slot 9, and row 6 to slot 0.
        if (header.getCurrent_samples() == header.getSamples_count())
            realIndex = (header.getLast_sample_index() + 1 + row) % header.getSamples_count();
        if (realIndex < 0)
            return null;

        // The newest row carries the last log timestamp, and each earlier row is one sample time
        // before it. With 5 rows, sample time 60 and last timestamp 1000, row 0 gets 1000 - 4*60 =
        // 760.
        int timestamp = header.getUtc_last_log_timestamp() - ((getAvailableRows() - row - 1) * header.getSample_time());
        if (!powerOnData.get(realIndex)) {
            return new Pair(timestamp, null);
        }
        // Example: base_offset 19990, slot 2 and sample length 8 give 20006. That splits into file
        // base_file + 1 and offset 6.
        int localOffset = base_offset + realIndex * header.getSample_length();
        int offset = localOffset % 20000;
        int file = base_file + localOffset / 20000;
        Pair<Integer, BrivotecBLELog> partialLogFilePair = device.getPartialLogFile(brivotecBLEStatusListener, file, offset, header.getSample_length(), 5000);
        // Only status 900 counts as a good read. Any other status drops the whole row as null,
        // unlike a powered-off slot, which still keeps its timestamp.
        if (partialLogFilePair.first != 900) {
            return null;
        }
        return new Pair(timestamp, partialLogFilePair.second);
    }
}
