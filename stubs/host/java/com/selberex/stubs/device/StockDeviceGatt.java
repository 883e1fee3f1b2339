package com.selberex.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zendeto.androidlelibrary.ble.SmartDeviceUtils;
import com.zendeto.androidlelibrary.config.Commands;
import com.zendeto.androidlelibrary.config.SmartDeviceConfig;
import com.zendeto.androidlelibrary.config.RecordType;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test-time stand-in: the GATT side of a StockDevice, played over Robolectric's GATT shadows. Each
 * connection the app opens gets the command service (SmartDeviceUtils.CommandService with its
 * notify and command characteristics); every command written is answered with a notification of
 * its code, a status byte (1 accepted, 0 refused) and the reply data SmartDeviceManager reads,
 * from and into the device's StockDeviceSettings. Event and list reads answer with the record
 * count and then one notification per 16-byte record. RESTART_DEVICE and SET_DEVICE_IN_DFU drop
 * the link; in DFU mode the device advertises as "DfuTarg" with the Secure DFU service
 * (SmartDeviceConfig.SECURE_DFU_SERVICE) on its address plus one, takes connections there but
 * speaks no DFU protocol (it offers only Generic Access), and takes no more on its own address.
 */
public class StockDeviceGatt extends BluetoothGattCallback {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final int ACCEPTED = 1;
    private static final int REFUSED = 0;

    private final StockDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic commandCharacteristic;
    private boolean notificationsEnabled;
    private boolean passwordValidated;
    // an SH APN or URL on its way in: pieces announced, pieces received, length and text
    private int apnPieces;
    private int apnPiecesReceived;
    private int apnLength;
    private final StringBuilder apnText = new StringBuilder();

    private StockDeviceGatt(StockDevice device) {
        this.device = device;
    }

    /**
     * From now on every GATT connection the app opens to this device is answered by the device.
     */
    public static void serve(StockDevice device) {
        shadowOf(device.getBluetoothDevice()).setGattConnectionInterceptor(gatt -> new StockDeviceGatt(device).open(gatt));
    }

    private void open(BluetoothGatt gatt) {
        this.gatt = gatt;
        shadowGatt = shadowOf(gatt);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(SmartDeviceUtils.CommandService, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(SmartDeviceUtils.NotifyCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        commandCharacteristic = new BluetoothGattCharacteristic(SmartDeviceUtils.CommandCharacteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(commandCharacteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        // A sleeping device, or one in DFU mode, does not take the connection.
        if (!device.settings.deepSleep && !device.settings.dfuMode) {
            handler.post(() -> shadowGatt.notifyConnection(device.address));
        }
    }

    // The app's callback hears everything the shadows report; the device listens in.

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        appCallback.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        appCallback.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        notificationsEnabled = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        appCallback.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        appCallback.onCharacteristicWrite(gatt, characteristic, status);
        if (characteristic == commandCharacteristic) {
            final byte[] request = characteristic.getValue().clone();
            handler.post(() -> answer(request));
        }
    }

    private void answer(byte[] request) {
        Commands command = Commands.fromCode(request[0] & 0xFF);
        byte[] payload = Arrays.copyOfRange(request, 1, request.length);
        StockDeviceSettings settings = device.settings;
        boolean gateway = device.type == StockDevice.STOCK_GATEWAY;
        Reply reply = new Reply(request[0]);
        if (command == Commands.SET_VALIDATE_PASSWORD) {
            passwordValidated = new String(payload, StandardCharsets.UTF_8).equals(settings.password);
            send(reply.status(passwordValidated));
            return;
        }
        if (command == Commands.FIRMWARE_DETAIL) {
            send(reply.status(true).bytes(settings.firmwareMajor, settings.firmwareMinor, settings.hardwareMajor, settings.hardwareMinor));
            return;
        }
        if (command == null || !passwordValidated) {
            send(reply.status(false));
            return;
        }
        switch (command) {
            case CURRENT_TIME:
                send(reply.status(true).uint32(System.currentTimeMillis() / 1000 + settings.clockOffsetSeconds));
                break;
            case SET_REAL_TIME_CLOCK: {
                boolean valid = payload.length == 4 || payload.length == 6;
                if (valid) {
                    ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
                    settings.clockOffsetSeconds = (buffer.getInt() & 0xFFFFFFFFL) - System.currentTimeMillis() / 1000;
                    if (payload.length == 6) {
                        settings.timeZoneOffsetMinutes = buffer.getShort();
                    }
                }
                send(reply.status(valid));
                break;
            }
            case READ_AVAILABLE_UNREAD_EVENT:
                sendRecords(reply.status(true), settings.events.subList(settings.readEventCount, settings.events.size()));
                settings.readEventCount = settings.events.size();
                break;
            case FETCH_DATA:
                sendRecords(reply.status(true), settings.events);
                settings.readEventCount = settings.events.size();
                break;
            case ERASE_EVENT_DATA:
                settings.events.clear();
                settings.readEventCount = 0;
                send(reply.status(true));
                break;
            case RESTART_DEVICE:
                send(reply.status(true));
                handler.post(this::dropLink);
                break;
            case RESET_DEVICE: {
                StockDeviceSettings factory = new StockDeviceSettings();
                factory.password = settings.password;
                device.settings = factory;
                device.standBy = false;
                send(reply.status(true));
                break;
            }
            case SET_DEEP_SLEEP:
                settings.deepSleep = true;
                device.stopAdvertising();
                send(reply.status(true));
                break;
            case SET_DEVICE_IN_DFU:
                send(reply.status(true));
                handler.post(() -> {
                    dropLink();
                    advertiseDfuMode();
                });
                break;
            case SET_STANDBY_MODE:
                device.standBy = payload.length > 0 && payload[0] == 1;
                send(reply.status(payload.length == 1));
                break;
            case SET_CALIBRATE_DEVICE:
                settings.calibrated = true;
                send(reply.status(true));
                break;
            case GUIDE_BOX_LENGTH_AND_WIDTH:
                readGuideBox(reply, payload[0]);
                break;
            case SET_GUIDE_BOX_LENGTH_AND_WIDTH:
                send(reply.status(!gateway && setGuideBox(payload)).bytes(payload[0]));
                break;
            case GET_SH_APN:
                if (gateway) {
                    readGatewayValue(reply, payload[0]);
                } else {
                    send(reply.status(false));
                }
                break;
            case SET_SH_APN:
                if (gateway) {
                    setGatewayValue(reply, payload);
                } else {
                    send(reply.status(false));
                }
                break;
            default:
                send(reply.status(false));
                break;
        }
    }

    // guide sensors in use
    private int guideCount() {
        return Integer.bitCount(device.stockSlots & 0x1F);
    }

    // guide widths kept: three on the IR sensor, five on a stock sensor from firmware 2.0 on
    private int widthCount() {
        if (device.type == StockDevice.STOCK_SENSOR_IR) {
            return 3;
        }
        return device.settings.firmwareMajor >= 2 ? 5 : 1;
    }

    private void readGuideBox(Reply reply, int subCommand) {
        StockDeviceSettings settings = device.settings;
        if (subCommand == 0x00) {
            reply.status(true).bytes(subCommand).uint16(settings.guideBoxLength).uint16(settings.guideBoxWidths[0]);
            for (int index = 1; index < widthCount(); index++) {
                reply.bytes(settings.guideBoxWidths[index]);
            }
        } else if (subCommand == 0x02) {
            reply.status(true).bytes(subCommand).uint16(settings.sensorReadTime);
        } else if (subCommand == 0x03) {
            reply.status(true).bytes(subCommand, guideCount());
        } else {
            reply.status(false).bytes(subCommand);
        }
        send(reply);
    }

    /**
     * 0x00: length and first width as UInt16, further widths one byte each; 0x02: the sensor read
     * time as UInt16. A value out of the device's limits refuses the whole set.
     */
    private boolean setGuideBox(byte[] payload) {
        StockDeviceSettings settings = device.settings;
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        int subCommand = buffer.get();
        if (subCommand == 0x00 && payload.length >= 5 && payload.length - 4 <= widthCount()) {
            int length = buffer.getShort() & 0xFFFF;
            int[] widths = new int[payload.length - 4];
            widths[0] = buffer.getShort() & 0xFFFF;
            for (int index = 1; index < widths.length; index++) {
                widths[index] = buffer.get() & 0xFF;
            }
            if (length < settings.minGuideBoxLength || length > settings.maxGuideBoxLength) {
                return false;
            }
            for (int width : widths) {
                if (width < settings.minGuideBoxWidth || width > settings.maxGuideBoxWidth) {
                    return false;
                }
            }
            settings.guideBoxLength = length;
            System.arraycopy(widths, 0, settings.guideBoxWidths, 0, widths.length);
            return true;
        } else if (subCommand == 0x02 && payload.length == 3) {
            int readTime = buffer.getShort() & 0xFFFF;
            if (readTime < 1 || readTime > settings.maxSensorReadTime) {
                return false;
            }
            settings.sensorReadTime = readTime;
            return true;
        }
        return false;
    }

    private void readGatewayValue(Reply reply, int subCommand) {
        StockDeviceSettings settings = device.settings;
        reply.status(true).bytes(subCommand);
        switch (subCommand) {
            case 1:
                reply.text(settings.apn);
                break;
            case 2:
                reply.text(settings.url);
                break;
            case 3:
                reply.uint16(settings.gprsInterval).uint16(settings.gpsInterval).uint16(settings.healthInterval);
                break;
            case 4:
                reply.uint16(settings.gpsWithoutMotionInterval).uint16(settings.gpsWithMotionInterval);
                break;
            case 5:
                reply.uint16(settings.onlyHubEvent).uint16(settings.totalHubEvent).uint16(settings.uploadEvent);
                break;
            case 6:
                reply.uint16(settings.storeImage).uint16(settings.uploadImage);
                break;
            case 7:
                reply.bytes(settings.mainsPowered ? 1 : 0);
                break;
            case 8:
                sendRecords(reply, settings.pingRecords);
                return;
            case 9:
                sendRecords(reply, settings.sdVersionRecords);
                return;
            case 0x0C:
                reply.uint16(settings.scanInterval).uint16(settings.scanOnTime);
                break;
            case 0x0D:
                for (int startTime : settings.scanStartTimes) {
                    if (startTime < 0) {
                        reply.bytes(0xFF, 0xFF);
                    } else {
                        reply.bytes(startTime / 60, startTime % 60);
                    }
                }
                break;
            default:
                reply = new Reply(Commands.GET_SH_APN.getCommandCode()).status(false).bytes(subCommand);
                break;
        }
        send(reply);
    }

    private void setGatewayValue(Reply reply, byte[] payload) {
        StockDeviceSettings settings = device.settings;
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        int subCommand = buffer.get();
        boolean accepted = false;
        switch (subCommand) {
            case 1:
            case 2:
                // A header (piece count, length) first, then the pieces (sequence number, text);
                // the last piece's acknowledgement carries the value now kept.
                if (apnPieces == 0) {
                    apnPieces = payload[1];
                    apnLength = payload[2] & 0xFF;
                    apnPiecesReceived = 0;
                    apnText.setLength(0);
                    send(reply.status(apnPieces > 0).bytes(subCommand));
                    return;
                }
                apnText.append(new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8));
                apnPiecesReceived++;
                if (apnPiecesReceived < apnPieces) {
                    send(reply.status(true).bytes(subCommand));
                    return;
                }
                apnPieces = 0;
                if (apnText.length() == apnLength) {
                    if (subCommand == 1) {
                        settings.apn = apnText.toString();
                    } else {
                        settings.url = apnText.toString();
                    }
                    send(reply.status(true).bytes(subCommand).text(apnText.toString()));
                } else {
                    send(reply.status(false).bytes(subCommand));
                }
                return;
            case 3:
                if (payload.length == 7) {
                    settings.gprsInterval = buffer.getShort() & 0xFFFF;
                    settings.gpsInterval = buffer.getShort() & 0xFFFF;
                    settings.healthInterval = buffer.getShort() & 0xFFFF;
                    send(reply.status(true).bytes(subCommand).uint16(settings.gprsInterval).uint16(settings.gpsInterval).uint16(settings.healthInterval));
                    return;
                }
                break;
            case 4:
                if (payload.length == 5) {
                    settings.gpsWithoutMotionInterval = buffer.getShort() & 0xFFFF;
                    settings.gpsWithMotionInterval = buffer.getShort() & 0xFFFF;
                    send(reply.status(true).bytes(subCommand).uint16(settings.gpsWithoutMotionInterval).uint16(settings.gpsWithMotionInterval));
                    return;
                }
                break;
            case 6:
                if (payload.length == 5) {
                    int interval = buffer.getShort() & 0xFFFF;
                    int onTime = buffer.getShort() & 0xFFFF;
                    accepted = interval >= 2 && interval <= 1440 && onTime >= 1 && onTime <= 5;
                    if (accepted) {
                        settings.scanInterval = interval;
                        settings.scanOnTime = onTime;
                    }
                }
                break;
            case 8:
                if (payload.length == 9) {
                    int[] startTimes = new int[4];
                    accepted = true;
                    for (int slot = 0; slot < 4; slot++) {
                        int hour = buffer.get() & 0xFF;
                        int minute = buffer.get() & 0xFF;
                        startTimes[slot] = hour == 0xFF && minute == 0xFF ? -1 : hour * 60 + minute;
                        accepted &= startTimes[slot] == -1 || (hour < 24 && minute < 60);
                    }
                    if (accepted) {
                        System.arraycopy(startTimes, 0, settings.scanStartTimes, 0, 4);
                    }
                }
                break;
            case 9:
                settings.pingRecords.clear();
                accepted = true;
                break;
        }
        send(reply.status(accepted).bytes(subCommand));
    }

    /**
     * The record count as UInt16 after the reply so far, then one notification per record.
     */
    private void sendRecords(Reply reply, List<byte[]> records) {
        send(reply.uint16(records.size()));
        for (byte[] record : records.toArray(new byte[0][])) {
            handler.post(() -> notifyApp(record));
        }
    }

    private void send(Reply reply) {
        notifyApp(reply.toByteArray());
    }

    private void notifyApp(byte[] value) {
        if (!shadowGatt.isConnected() || !notificationsEnabled) {
            return;
        }
        notifyCharacteristic.setValue(value);
        appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, value);
    }

    private void dropLink() {
        shadowGatt.notifyDisconnection(device.address);
    }

    /**
     * The bootloader's advertisement: "DfuTarg" with the Secure DFU service, on the address plus
     * one.
     */
    private void advertiseDfuMode() {
        device.settings.dfuMode = true;
        ShadowBluetoothLeScanner scanner = device.stopAdvertising();
        String[] parts = device.address.split(":");
        parts[5] = String.format("%02X", (Integer.parseInt(parts[5], 16) + 1) & 0xFF);
        BluetoothDevice dfuDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.join(":", parts));
        // the bootloader takes a connection and shows its services, none of them a DFU service
        shadowOf(dfuDevice).setGattConnectionInterceptor(dfuGatt -> {
            shadowOf(dfuGatt).addDiscoverableService(new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY));
            handler.post(() -> shadowOf(dfuGatt).notifyConnection(dfuDevice.getAddress()));
        });
        byte[] name = "DfuTarg".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        int dfuService = Integer.parseInt(SmartDeviceConfig.SECURE_DFU_SERVICE, 16);
        record.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) dfuService, (byte) (dfuService >> 8), (byte) (name.length + 1), 0x09}, 0, 9);
        record.write(name, 0, name.length);
        ScanResult result = new ScanResult(dfuDevice, ScanRecord.parseFromBytes(record.toByteArray()), device.rssi,
                SystemClock.elapsedRealtimeNanos());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    // Records as the device keeps them (the layouts DataParserV2 reads).

    public static byte[] doorEvent(int id, long time, boolean open, int doorTimeoutSeconds, long lastDoorOpenSeconds) {
        return record(id, RecordType.DOOR_EVENT.ordinal(), time).put((byte) (open ? 1 : 0))
                .putShort((short) doorTimeoutSeconds).putInt((int) lastDoorOpenSeconds).array();
    }

    public static byte[] diagnosticEvent(int id, long time, int moduleType, int guide, long value) {
        return record(id, RecordType.DIAGONSTIC_EVENT.ordinal(), time).put((byte) moduleType).put((byte) guide)
                .putInt((int) value).array();
    }

    public static byte[] pingRecord(String macAddress, int rssi, long firstSeen, long lastSeen) {
        return mac(macAddress).put((byte) rssi).putInt((int) firstSeen).putInt((int) lastSeen).array();
    }

    private static ByteBuffer record(int id, int recordType, long time) {
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putShort((short) id).put((byte) recordType).putInt((int) time);
    }

    private static ByteBuffer mac(String macAddress) {
        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        for (String part : macAddress.split(":")) {
            buffer.put((byte) Integer.parseInt(part, 16));
        }
        return buffer;
    }

    /**
     * A reply: the command's code, then the status and data added.
     */
    private static class Reply extends ByteArrayOutputStream {
        Reply(int commandCode) {
            write(commandCode);
        }

        Reply status(boolean accepted) {
            write(accepted ? ACCEPTED : REFUSED);
            return this;
        }

        Reply bytes(int... values) {
            for (int value : values) {
                write(value);
            }
            return this;
        }

        Reply uint16(int value) {
            return bytes(value & 0xFF, (value >> 8) & 0xFF);
        }

        Reply uint32(long value) {
            return bytes((int) value & 0xFF, (int) (value >> 8) & 0xFF, (int) (value >> 16) & 0xFF, (int) (value >> 24) & 0xFF);
        }

        Reply text(String value) {
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            write(text, 0, text.length);
            return this;
        }
    }
}
