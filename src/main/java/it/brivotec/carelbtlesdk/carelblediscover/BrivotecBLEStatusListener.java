/*
 * Describes what the BLE layer needs from its host: a Context, sinks for status and log text,
 * progress and firmware-flash reporting, the selected firmware and device, and a set of
 * pending-operation queries. Every isX() query has a matching setXTaskResponse() callback. That
 * callback carries a success flag and, for reads, the value that was read.
 */
package it.brivotec.carelbtlesdk.carelblediscover;

import android.content.Context;

import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEDevice;
import it.brivotec.carelbtlesdk.carelblediscover.carelbleobjects.BrivotecBLEFirmware;

public interface BrivotecBLEStatusListener {
    Context getContext();
    public void updateStatus(final String text);
    public void updateLog(final String text);

    public void onProgressUpdate(boolean result, String text);
    public void setFWFlashStatus(boolean status);

    public BrivotecBLEFirmware getSelectedFirmware();
    public BrivotecBLEDevice getDevice();
    public boolean isWriteNewPassword();
    public boolean isWritePassword();
    public boolean isRefreshEEPROM();
    public boolean isReadTemp();
    public boolean isReadSetpoint();
    public boolean isWriteSetpoint();

    public boolean isWriteTimestamp();
    public boolean isReadTimestamp();

    public boolean isWriteTimezone();
    public boolean isReadTimezone();

    public boolean isResetLogs();
    public void setResetLogsTaskResponse(boolean result);
    public boolean isReadLog();
    /**
     * Besides the success flag, this delivers the log text and its start date as strings;
     * clearLog() is a separate call with no matching query.
     */
    public void setReadLogTaskResponse(boolean result, String log, String initDate);
    public void clearLog();

    public boolean isReadRTCFail();
    /**
     * The hardware time arrives as raw bytes, not converted to a string or number like the other
     * read results.
     */
    public void setReadRTCFailTaskResponse(boolean result, byte[] hwtime);

    public void setReadTempTaskResponse(boolean result, String temp);
    public void setReadSetpointTaskResponse(boolean result, String setpoint);
    public void setWriteSetpointTaskResponse(boolean result);
    public void setRefreshEEPROMTaskResponse(boolean result);
    public void setWritePasswordTaskResponse(boolean result);
    public void setWriteNewPasswordTaskResponse(boolean result);

    public void setWriteTimestampTaskResponse(boolean result);
    /**
     * Unlike the other reads, the timestamp arrives as a long; the timezone read below delivers an
     * identifier string instead.
     */
    public void setReadTimestampTaskResponse(boolean result, long timestamp);

    public void setWriteTimezoneTaskResponse(boolean result);
    public void setReadTimezoneTaskResponse(boolean result, String tzoneId);

}
