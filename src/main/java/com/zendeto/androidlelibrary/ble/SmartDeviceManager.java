/*
 * Runs one GATT link at a time through four states: CONNECTING from connect, CONNECTED once the
 * link is up, and READY only after the firmware detail (and, when enabled, the password) has been
 * answered. Public methods and onNotification are synchronized, and the GATT callbacks on the
 * Bluetooth thread mostly take the same lock, so the link fields stay consistent between them.
 * Each callback goes through post, which runs it on the main thread and drops it if the callback
 * was removed in the meantime. While a record download is pending, incoming notifications are
 * treated as raw record bytes and not parsed as command replies.
 */
package com.zendeto.androidlelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.reader.DataParserV2;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The app's GATT client for stock sensors and gateways. connect opens the link, discovers
 * SmartDeviceUtils.CommandService, enables notifications on NotifyCharacteristic and reads the
 * firmware detail; with password validation on, it then sends SET_VALIDATE_PASSWORD with the
 * device's password, reports the reply through onCommandData and, when the device accepts it,
 * calls onConnect. sendCommand writes the command's code and its payload to CommandCharacteristic.
 *
 * Every reply is a notification of the command's code, a status byte (1 accepted) and its data;
 * commands with a sub-command (the payload's first byte) get it echoed first. Each reply becomes
 * a list of CommandDataModel items titled as the dashboard reads them. An event read (and the
 * gateway's ping and SD version lists) answers with the record count, and the records follow as
 * notifications of 16-byte records, reported through onDataProgress and, once all are in, onData.
 *
 * All callbacks are delivered on the main thread.
 */
public class SmartDeviceManager {
    private static final String TAG = SmartDeviceManager.class.getName();
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device start sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Compared with the second byte of each reply; any other value counts as refused.
     */
    private static final int STATUS_SUCCESS = 1;
    /**
     * Titles for the guide box widths in reply order: the first width is read as a word, and
     * widths two to five as one byte each.
     */
    private static final String[] GUIDE_BOX_WIDTH_TITLES = {"guide_box_width", "guide_box_width_two",
            "guide_box_width_three", "guide_box_width_four", "guide_box_width_five"};

    /**
     * isConnected is true in CONNECTED and READY, while isReady is true only in READY, which is
     * reached just before onConnect is posted.
     */
    private enum ConnectionState {DISCONNECTED, CONNECTING, CONNECTED, READY}

    /**
     * The application context, used for connectGatt and for the hardware revision lookup, so the
     * manager does not keep the context it was given.
     */
    private final Context context;
    /**
     * Set to null by onRemoveCallback and onDestroy; post checks it when the queued call runs, not
     * when it is queued.
     */
    private SmartDeviceCallback callback;
    private final boolean isPasswordValidationEnabled;
    /**
     * Every callback is queued here, so callbacks reach the main thread in the order they were
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SmartDevice smartDevice;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Volatile because isReady, isConnected and isDisconnected read it without taking the lock.
     */
    private volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;

    /**
     * Set only by a successful FIRMWARE_DETAIL reply and stay 0 until then, so the firmware and
     * hardware getters report 0 before that reply.
     */
    private int firmwareMajor;
    private int firmwareMinor;
    private int hardwareMajor;
    private int hardwareMinor;

    // The record download in progress: its command, the records expected and the bytes so far.
    private Commands dataCommand;
    /**
     * dataCommand being non-null is what switches onNotification into download mode; the count and
     * the buffer belong to that download.
     */
    private int dataRecordCount;
    private ByteArrayOutputStream dataBytes;

    public SmartDeviceManager(Context context, SmartDeviceCallback callback, boolean isPasswordValidationEnabled) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.isPasswordValidationEnabled = isPasswordValidationEnabled;
    }

    /**
     * Closing the previous link first clears bluetoothGatt, so late callbacks from the old GATT
     * object fail the identity check in onConnectionStateChange. smartDevice is set before the
     * message is posted so that the message carries the new device. autoConnect is false, and the
     * LE transport is forced.
     */
    public synchronized void connect(SmartDevice device) {
        closeGatt();
        smartDevice = device;
        connectionState = ConnectionState.CONNECTING;
        notifyStateChange("Connecting to " + device.getAddress(), false);
        bluetoothGatt = device.getDevice().connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Writes the command's code followed by data (may be null) to the command characteristic.
     */
    public synchronized void sendCommand(Commands command, byte[] data) {
        // commandCharacteristic is set only in onServicesDiscovered and cleared by closeGatt, so
        // commands are possible only from service discovery until the link closes; this includes
        // the CONNECTED phase, which is when the firmware and password commands go out.
        if (bluetoothGatt == null || commandCharacteristic == null) {
            notifyStateChange(command + ": device is not connected", true);
            return;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // write(int) keeps only the low byte, which is enough for the one-byte command codes.
        outputStream.write(command.getCommandCode());
        if (data != null) {
            outputStream.write(data, 0, data.length);
        }
        MyBugfender.Log.d(TAG, "sendCommand => " + Utils.bytesToHex(outputStream.toByteArray()));
        commandCharacteristic.setValue(outputStream.toByteArray());
        // Default write type, which means a write with response.
        commandCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // A false return means the write was not started, so the device never sees the command;
        // this is reported as an error state message.
        if (!bluetoothGatt.writeCharacteristic(commandCharacteristic)) {
            notifyStateChange(command + ": write failed", true);
        }
    }

    public boolean isReady() {
        return connectionState == ConnectionState.READY;
    }

    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.READY;
    }

    public boolean isDisconnected() {
        return connectionState == ConnectionState.DISCONNECTED;
    }

    public SmartDevice getDevice() {
        return smartDevice;
    }

    /**
     * The firmware version the device reported, major.minor (1.5 for 1 and 5).
     */
    public float getFirmwareNumberFloat() {
        // Builds the text "major.minor" and parses it, so major 1 and minor 12 give "1.12", which
        // parses to 1.12f.
        return Float.parseFloat(firmwareMajor + "." + firmwareMinor);
    }

    /**
     * The synced smart device type entry for this device's serial number prefix and hardware
     * revision.
     */
    public SqLiteSmartDeviceTypeModel getHardwareRevisionInfo() {
        // Uses the hardware revision bytes from the firmware detail reply, so the lookup uses 0.0
        // until that reply has arrived.
        return new AppConfig().getHardwareRevisionInfo(context, smartDevice.getSmartDeviceType().getSerialNumberPrefix(), hardwareMajor, hardwareMinor);
    }

    public boolean isFirmwareUpgradeAvailable() {
        // The null check comes first, so without a device the result is false and no lookup is
        // made.
        return smartDevice != null && getHardwareRevisionInfo().getLatestFirmware() > getFirmwareNumberFloat();
    }

    /**
     * Drops the link; onDisconnect follows. isUserRequest only tells the state message apart.
     */
    public synchronized void disconnect(boolean isUserRequest) {
        // Only asks the link to drop. The STATE_DISCONNECTED callback then runs closeGatt and
        // posts onDisconnect. With no open link, only the message is posted.
        notifyStateChange(isUserRequest ? "Disconnecting on request" : "Disconnecting", false);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    /**
     * Closes the link at once, without waiting for the device, and reports onDisconnect when
     * notify is set.
     */
    public synchronized void close(String reason, boolean notify) {
        MyBugfender.Log.d(TAG, "close: " + reason);
        // closeGatt clears bluetoothGatt before disconnecting, so the link's own disconnect event
        // is ignored later; for that reason onDisconnect has to be posted here.
        closeGatt();
        if (notify) {
            // The device is captured now because smartDevice may point to another device by the
            // time the main thread runs the call.
            final SmartDevice device = smartDevice;
            post(() -> callback.onDisconnect(device));
        }
    }

    /**
     * Calls already queued are still dropped, because post checks the field when the call runs.
     */
    public synchronized void onRemoveCallback() {
        callback = null;
    }

    public synchronized void onDestroy() {
        callback = null;
        // A null token removes every pending call from this handler, so nothing queued before
        // destruction is delivered.
        mainHandler.removeCallbacksAndMessages(null);
        closeGatt();
    }

    /**
     * Also ends any record download and resets the state to DISCONNECTED. Callers hold the
     * manager's lock. smartDevice is kept, so the disconnect callbacks can still name the device.
     */
    private void closeGatt() {
        // The field is cleared first, so the state change this disconnect reports is not taken
        // for the current link.
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        commandCharacteristic = null;
        dataCommand = null;
        connectionState = ConnectionState.DISCONNECTED;
    }

    private void notifyStateChange(final String message, final boolean isError) {
        MyBugfender.Log.d(TAG, message);
        // The device is captured when the message is created, not when it is delivered.
        final SmartDevice device = smartDevice;
        post(() -> callback.onConnectStateChange(device, message, isError));
    }

    /**
     * Runs a callback on the main thread, unless the callback has been removed by then.
     */
    private void post(final CallbackCall call) {
        // The callback is checked on the main thread just before the call, so removing the
        // callback after posting still suppresses it.
        mainHandler.post(() -> {
            if (callback != null) {
                call.run();
            }
        });
    }

    /**
     * A no-argument call, so each callback invocation can be written as a lambda and passed to
     * post.
     */
    private interface CallbackCall {
        void run();
    }

    /**
     * Runs on the Bluetooth binder thread. onConnectionStateChange and onNotification take the
     * manager's lock; the other methods use it only through the synchronized methods they call.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (SmartDeviceManager.this) {
                // Events from a GATT object that was closed or replaced by a newer connect are
                // ignored.
                if (gatt != bluetoothGatt) {
                    return;
                }
                // A connected state with a failed status matches neither branch, and intermediate
                // states are ignored. Any STATE_DISCONNECTED, whatever its status, closes the
                // link.
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    connectionState = ConnectionState.CONNECTED;
                    notifyStateChange("Connected, discovering services", false);
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // closeGatt leaves smartDevice set, so the disconnect callback below can
                    // report which device dropped.
                    closeGatt();
                    final SmartDevice device = smartDevice;
                    post(() -> callback.onDisconnect(device));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SmartDeviceUtils.CommandService);
            // getService returns null when the device does not offer the command service. Both
            // that case and a failed discovery end the link, and onDisconnect follows through the
            // state callback.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                notifyStateChange("Command service not found", true);
                disconnect(false);
                return;
            }
            commandCharacteristic = service.getCharacteristic(SmartDeviceUtils.CommandCharacteristic);
            BluetoothGattCharacteristic notifyCharacteristic = service.getCharacteristic(SmartDeviceUtils.NotifyCharacteristic);
            // This only enables local delivery of notifications; the descriptor write below is
            // what tells the device to send them.
            gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Its completion arrives in onDescriptorWrite, which continues the connection
            // sequence.
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Notifications are on: the firmware detail comes first, so the firmware checks work
            // as soon as the connection is reported.
            sendCommand(Commands.FIRMWARE_DETAIL, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification from the device comes through here and is handled under the lock.
            onNotification(characteristic.getValue());
        }
    };

    private synchronized void onNotification(byte[] value) {
        MyBugfender.Log.d(TAG, "onNotification => " + Utils.bytesToHex(value));
        final SmartDevice device = smartDevice;
        // In download mode each notification is appended whole, whatever its first byte, until
        // enough bytes for the expected record count have arrived.
        if (dataCommand != null) {
            dataBytes.write(value, 0, value.length);
            // Counts whole records only: with 16-byte records, 60 bytes give a saveCount of 3.
            final int saveCount = dataBytes.size() / DataParserV2.RECORD_SIZE;
            final int totalCount = dataRecordCount;
            post(() -> callback.onDataProgress(device, saveCount, totalCount));
            // Uses >= so that surplus bytes still complete the download. onData gets an empty
            // list, and the records are in rawBytes.
            if (saveCount >= dataRecordCount) {
                final Commands command = dataCommand;
                final ByteArrayOutputStream rawBytes = dataBytes;
                // Clearing the command makes the next notification parse as a reply again. The
                // buffer was captured first so that a later download cannot replace it before the
                // main thread reads it.
                dataCommand = null;
                post(() -> callback.onData(device, command, new ArrayList<BLETagModel>(), rawBytes));
            }
            return;
        }
        // A reply needs at least the code byte and the status byte; anything shorter is dropped
        // without a callback.
        if (value == null || value.length < 2) {
            return;
        }
        // The mask reads the code as unsigned. A notification with an unknown code produces no
        // callback.
        final Commands command = Commands.fromCode(value[0] & 0xFF);
        if (command == null) {
            return;
        }
        final ArrayList<CommandDataModel> list;
        try {
            // A reply too short for its layout makes the reader throw; it is logged and produces
            // no callback.
            list = parseReply(command, value);
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
            return;
        }
        final ByteArrayOutputStream rawByte = new ByteArrayOutputStream();
        rawByte.write(value, 0, value.length);

        // Only the firmware read made while connecting is handled here. Later FIRMWARE_DETAIL
        // replies, once READY, reach onCommandData like any other reply. A refused reply also
        // moves on, but without setting the version fields.
        if (command == Commands.FIRMWARE_DETAIL && connectionState == ConnectionState.CONNECTED) {
            // The firmware detail read while connecting: the password or the connection is next.
            if (isPasswordValidationEnabled) {
                // A null password is sent as an empty payload, so the command goes out as its code
                // byte alone.
                String password = device.getPassword() == null ? "" : device.getPassword();
                sendCommand(Commands.SET_VALIDATE_PASSWORD, password.getBytes());
            } else {
                connectionState = ConnectionState.READY;
                post(() -> callback.onConnect(device));
            }
            return;
        }
        // Posted before onConnect or the error message, and the handler keeps posting order, so
        // the password reply reaches the app first.
        post(() -> callback.onCommandData(device, list, rawByte));
        if (command == Commands.SET_VALIDATE_PASSWORD) {
            // parseReply always returns exactly one Status entry for this command, carrying the
            // reply's status byte, so index 0 is always present.
            if (list.get(0).StatusId == STATUS_SUCCESS) {
                connectionState = ConnectionState.READY;
                post(() -> callback.onConnect(device));
            } else {
                notifyStateChange("Password is not valid", true);
                // The resulting STATE_DISCONNECTED event posts onDisconnect.
                disconnect(false);
            }
        }
    }

    /**
     * Returns the reply as titled entries. Some commands are parsed whatever their status; for the
     * rest, a refused reply becomes one Status entry, and only accepted replies are parsed by
     * layout. The FIRMWARE_DETAIL and record-count cases also change manager state.
     */
    private ArrayList<CommandDataModel> parseReply(Commands command, byte[] value) throws IOException {
        ArrayList<CommandDataModel> list = new ArrayList<>();
        BinaryReader reader = new BinaryReader(value);
        // The code byte was already decoded by onNotification.
        reader.skip(1);
        int status = reader.read();
        String statusText = status == STATUS_SUCCESS ? "Success" : "Failed";
        switch (command) {
            case SET_GUIDE_BOX_LENGTH_AND_WIDTH:
                // 0x00 guide length and widths, 0x02 sensor read time
                list.add(new CommandDataModel(command, reader.read() == 0x00 ? "set_guide_box_parameter" : "set_sensor_read_time", statusText, status));
                return list;
            case SET_STANDBY_MODE:
                list.add(new CommandDataModel(command, "set_stand_by_mode", statusText, status));
                return list;
            case SET_CALIBRATE_DEVICE:
                list.add(new CommandDataModel(command, "set_calibrate", statusText, status));
                return list;
            // The status is passed on so that each sub-command's entries can carry it.
            case SET_SH_APN:
                parseSetShApn(list, reader, status, statusText);
                return list;
        }
        if (status != STATUS_SUCCESS) {
            list.add(new CommandDataModel(command, "Status", statusText, status));
            return list;
        }
        switch (command) {
            case FIRMWARE_DETAIL:
                // Four bytes: firmware major and minor, then hardware major and minor. They are
                // kept on the manager for the version and upgrade checks.
                firmwareMajor = reader.read();
                firmwareMinor = reader.read();
                hardwareMajor = reader.read();
                hardwareMinor = reader.read();
                list.add(new CommandDataModel(command, "firmware", firmwareMajor + "." + firmwareMinor, status));
                break;
            case CURRENT_TIME:
                // An unsigned four-byte value, formatted by DateUtils in the phone's time zone.
                list.add(new CommandDataModel(command, "time_of_device", DateUtils.getDate(reader.readUInt(), TimeZone.getDefault()), status));
                break;
            case READ_AVAILABLE_UNREAD_EVENT:
            case FETCH_DATA:
                // Clears the static flag that the gateway list replies set, since the records that
                // follow are events.
                Utils.smartHubListResponse = false;
                // A count of 0 starts no download, so the next notification is parsed as a reply.
                list.add(new CommandDataModel(command, "Total event", Integer.toString(startRecordDownload(command, reader.readWord())), status));
                break;
            case GUIDE_BOX_LENGTH_AND_WIDTH:
                // The echoed sub-command selects the layout. An unknown sub-command adds nothing,
                // so onCommandData gets an empty list.
                int subCommand = reader.read();
                if (subCommand == 0x00) {
                    list.add(new CommandDataModel(command, "guide_box_length", Integer.toString(reader.readWord()), status));
                    list.add(new CommandDataModel(command, GUIDE_BOX_WIDTH_TITLES[0], Integer.toString(reader.readWord()), status));
                    // Widths 2 to 5, one byte each, as many as the device has
                    for (int index = 1; index < GUIDE_BOX_WIDTH_TITLES.length && reader.available() > 0; index++) {
                        list.add(new CommandDataModel(command, GUIDE_BOX_WIDTH_TITLES[index], Integer.toString(reader.read()), status));
                    }
                } else if (subCommand == 0x02) {
                    list.add(new CommandDataModel(command, "sensor_read_time", Integer.toString(reader.readWord()), status));
                } else if (subCommand == 0x03) {
                    list.add(new CommandDataModel(command, "no_sensor_used", Integer.toString(reader.read()), status));
                }
                break;
            case GET_SH_APN:
                parseGetShApn(list, reader, status);
                break;
            default:
                list.add(new CommandDataModel(command, "Status", statusText, status));
                break;
        }
        return list;
    }

    /**
     * The first data byte is the echoed sub-command, and each value selects the layout of the rest
     * of the reply.
     */
    private void parseGetShApn(ArrayList<CommandDataModel> list, BinaryReader reader, int status) throws IOException {
        Commands command = Commands.GET_SH_APN;
        int subCommand = reader.read();
        switch (subCommand) {
            case 1:
                // Everything left in the notification is taken as the text.
                list.add(new CommandDataModel(command, "Smart Gateway APN", reader.readString(reader.available()), status));
                break;
            case 2:
                list.add(new CommandDataModel(command, "Smart Gateway URL", reader.readString(reader.available()), status));
                break;
            case 3:
            case 4:
                addTaskIntervals(list, command, subCommand, reader, status);
                break;
            case 5:
                list.add(new CommandDataModel(command, "Only Hub Event", Integer.toString(reader.readWord()), status));
                list.add(new CommandDataModel(command, "Total Hub Event", Integer.toString(reader.readWord()), status));
                list.add(new CommandDataModel(command, "Upload Event", Integer.toString(reader.readWord()), status));
                break;
            case 6:
                list.add(new CommandDataModel(command, "Store Image", Integer.toString(reader.readWord()), status));
                list.add(new CommandDataModel(command, "Upload Image", Integer.toString(reader.readWord()), status));
                break;
            case 7:
                // 1 means mains power; any other value is shown as battery.
                list.add(new CommandDataModel(command, "SH Power Status", reader.read() == 1 ? "Mains" : "Battery", status));
                break;
            case 8:
            case 9:
                // The ping list (8) or the SD version list (9) follows as 16-byte records.
                Utils.smartHubListResponse = true;
                Utils.smartHubPingListDataResponse = subCommand == 8;
                list.add(new CommandDataModel(command, subCommand == 8 ? "Total ping data packet" : "Total SD version data packet",
                        Integer.toString(startRecordDownload(command, reader.readWord())), status));
                break;
            case 0x0C:
                list.add(new CommandDataModel(command, "stock_gateway_scan_interval", Integer.toString(reader.readWord()), status));
                list.add(new CommandDataModel(command, "stock_gateway_scan_on_time", Integer.toString(reader.readWord()), status));
                break;
            case 0x0D:
                // Start times 1 to 4 as hour and minute bytes; 0xFF 0xFF is a disabled slot.
                for (int slot = 1; slot <= 4; slot++) {
                    int hour = reader.read();
                    int minute = reader.read();
                    // Only the hour is checked for the disabled marker. For example, 8 and 30 give
                    // "08:30", and hour 0xFF gives "--:--".
                    String time = hour == 0xFF ? "--:--" : String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
                    list.add(new CommandDataModel(command, "stock_gateway_scan_start_time_" + slot, time, status));
                }
                break;
            default:
                // Reached only for accepted replies, so "Success" agrees with the status.
                list.add(new CommandDataModel(command, "Status", "Success", status));
                break;
        }
    }

    /**
     * Called before the status check, so refused set replies are still labelled by sub-command.
     * Replies 6 and 8 give a single entry; the others start with a Status entry.
     */
    private void parseSetShApn(ArrayList<CommandDataModel> list, BinaryReader reader, int status, String statusText) throws IOException {
        Commands command = Commands.SET_SH_APN;
        int subCommand = reader.read();
        if (subCommand == 0x06) {
            list.add(new CommandDataModel(command, "stock_gateway_scan_interval_success", statusText, status));
            return;
        } else if (subCommand == 0x08) {
            list.add(new CommandDataModel(command, "stock_gateway_scan_start_time_success", statusText, status));
            return;
        }
        list.add(new CommandDataModel(command, "Status", statusText, status));
        if (subCommand == 1 || subCommand == 2) {
            // Each header or piece is acknowledged; the acknowledgement of the last piece carries
            // the value the device stored.
            list.add(new CommandDataModel(command, subCommand == 1 ? "SET SH APN" : "SET SH URL", statusText, status));
            // Trailing bytes after the status and sub-command hold the stored value; without them,
            // only the acknowledgement entries are added.
            if (reader.available() > 0) {
                list.add(new CommandDataModel(command, subCommand == 1 ? "Smart Gateway APN" : "Smart Gateway URL", reader.readString(reader.available()), status));
            }
        } else if ((subCommand == 3 || subCommand == 4) && status == STATUS_SUCCESS) {
            addTaskIntervals(list, command, subCommand, reader, status);
        }
    }

    /**
     * The gateway's task intervals, as its get and set replies carry them: 3 the mains task
     * (GPRS, GPS, health), 4 the battery task (GPS without and with motion).
     */
    private void addTaskIntervals(ArrayList<CommandDataModel> list, Commands command, int subCommand, BinaryReader reader, int status) {
        // Any sub-command other than 3 is read with the two-interval battery layout.
        if (subCommand == 3) {
            list.add(new CommandDataModel(command, "GPRS Interval", Integer.toString(reader.readWord()), status));
            list.add(new CommandDataModel(command, "GPS Interval", Integer.toString(reader.readWord()), status));
            list.add(new CommandDataModel(command, "Health Interval", Integer.toString(reader.readWord()), status));
        } else {
            list.add(new CommandDataModel(command, "GPS without motion Interval", Integer.toString(reader.readWord()), status));
            list.add(new CommandDataModel(command, "GPS Interval", Integer.toString(reader.readWord()), status));
        }
    }

    /**
     * Expects recordCount 16-byte records next, when there are any, and returns the count.
     */
    private int startRecordDownload(Commands command, int recordCount) {
        // With a count of 0, dataCommand stays null and no download begins. Otherwise a fresh
        // buffer is started, which replaces any earlier one.
        if (recordCount > 0) {
            dataCommand = command;
            dataRecordCount = recordCount;
            dataBytes = new ByteArrayOutputStream();
        }
        return recordCount;
    }
}
