package com.zendeto.androidlelibrary.config;

/**
 * Commands of the stock sensor and stock gateway command service. Each command goes out on
 * SmartDeviceUtils.CommandCharacteristic as its one-byte code followed by its payload, and the
 * device answers on SmartDeviceUtils.NotifyCharacteristic with the same code, a status byte
 * (1 success, anything else refused) and the reply data that SmartDeviceManager parses.
 */
public enum Commands {
    SET_VALIDATE_PASSWORD(0x01),
    FIRMWARE_DETAIL(0x02),
    CURRENT_TIME(0x03),
    SET_REAL_TIME_CLOCK(0x04),
    READ_AVAILABLE_UNREAD_EVENT(0x05),
    FETCH_DATA(0x06),
    ERASE_EVENT_DATA(0x07),
    MODIFY_LAST_READ_EVENT_INDEX(0x08),
    READ_OLDEST_N_EVENT(0x09),
    RESTART_DEVICE(0x0A),
    RESET_DEVICE(0x0B),
    SET_DEEP_SLEEP(0x0C),
    SET_DEVICE_IN_DFU(0x0D),
    SET_SERIAL_NUMBER(0x0E),
    SET_MAJOR_MINOR_VERSION(0x0F),
    WRITE_DIAGNOSTIC_EVENT_INTERVAL(0x10),
    WRITE_BATTERY_MODE_TIMEOUT(0x11),
    SET_CAMERA_SETTING(0x12),
    SET_CAMERA2_SETTING(0x13),
    SET_STANDBY_MODE(0x14),
    SET_CALIBRATE_DEVICE(0x15),
    GUIDE_BOX_LENGTH_AND_WIDTH(0x16),
    SET_GUIDE_BOX_LENGTH_AND_WIDTH(0x17),
    GET_SH_APN(0x18),
    SET_SH_APN(0x19);

    private final int commandCode;

    Commands(int commandCode) {
        this.commandCode = commandCode;
    }

    public int getCommandCode() {
        return commandCode;
    }

    /**
     * The command with this code, or null for a code no command has.
     */
    public static Commands fromCode(int commandCode) {
        for (Commands command : values()) {
            if (command.commandCode == commandCode) {
                return command;
            }
        }
        return null;
    }
}
