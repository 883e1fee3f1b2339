/*
 * Reads numbers, strings and raw bytes in sequence from a byte array, moving the inherited stream
 * position forward with each read. Most readers build their values from read(), which returns -1
 * once the array is used up, so reading past the end gives values derived from -1 rather than an
 * exception. Static helpers go the other way, appending little-endian integers, doubles and
 * length-prefixed strings to a ByteArrayOutputStream, and also provide bit tests.
 */
package com.zendeto.androidlelibrary.reader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BinaryReader extends ByteArrayInputStream {


    public BinaryReader(byte[] byteArray) {

        super(byteArray);
    }


    /* Should always read only signed values */
    public synchronized byte readByte() {
        // Past the end this returns 0, not -1 as read() does.
        if (pos < count) {
            return buf[pos++];
        } else {
            return 0;
        }
    }

    /**
     * Reads only one byte and returns it sign-extended, e.g. 0xFF gives -1.
     */
    public int readShort() {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) read());
        return bytes.get(0);
    }

    /**
     * Signed little-endian 16-bit value: bytes 0x34 0x12 give 0x1234 (4660), and 0xFF 0xFF gives
     * -1.
     */
    public int readTwoByteShort() {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) read());
        bytes.put((byte) read());
        return bytes.getShort(0);
    }

    /**
     * Signed big-endian 16-bit value: bytes 0x12 0x34 give 4660.
     */
    public int readTwoByteShortBig() {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.order(ByteOrder.BIG_ENDIAN);
        bytes.put((byte) read());
        bytes.put((byte) read());
        return bytes.getShort(0);
    }

    /**
     * The mask drops the sign, so 0xFF gives 255; at the end, -1 also becomes 255.
     */
    public int readUnsignedByte() {
        ByteBuffer bytes = ByteBuffer.allocate(1);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.put((byte) read());
        return bytes.get(0) & 0xFF;
    }

    /**
     * Near the end fewer bytes may be available; unfilled entries stay 0 and the array still has
     * the requested length.
     */
    public byte[] readByteArray(int numberOfBytes) throws IOException {
        byte[] byteArray = new byte[numberOfBytes];
        this.read(byteArray);
        return byteArray;
    }


    /**
     * Unsigned little-endian 16-bit value as a float, e.g. 0x34 0x12 gives 4660.0.
     */
    public float readTwoByteFloat() {
        return read() + read() * 256;
    }


    /**
     * Little-endian, e.g. 0x10 0x01 gives 16 + 256 = 272; past the end each byte counts as -1,
     * giving -257.
     */
    public int readWord() {
        return read() + read() * 256;
    }


    /**
     * Little-endian 24-bit value, e.g. 0x01 0x00 0x01 gives 65537.
     */
    public int readThreeBytes() {
        return read() + read() * 256 + read() * 256 * 256;
    }


    /**
     * The mask makes the 16-bit result unsigned (0 to 65535) in either byte order.
     */
    public int readWordWithByteOrder(ByteOrder byteOrder) {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.order(byteOrder);
        bytes.put((byte) read());
        bytes.put((byte) read());
        return bytes.getShort(0) & 0xFFFF;
    }

    /**
     * Single-byte puts are not reordered by the byte order, so the four bytes come out in stream
     * order; flip sets the limit to 4 so all four are copied.
     */
    public byte[] readByteArrayWithByteOrder(ByteOrder byteOrder) {
        ByteBuffer bytes = ByteBuffer.allocate(4);
        bytes.order(byteOrder);
        bytes.put((byte) read());
        bytes.put((byte) read());
        bytes.put((byte) read());
        bytes.put((byte) read());
        bytes.flip();

        byte[] array = new byte[bytes.remaining()];
        bytes.get(array);
        return array;
    }


    /**
     * Big-endian word, e.g. 0x12 0x34 gives 4660.
     */
    public int readWordReverse() {
        return read() * 256 + read();
    }


    /**
     * Two lowercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0aff"; bytes missing at the end
     * stay 0 and show as "00".
     */
    public String readHex(int length) {
        byte[] bytes = new byte[length];

        this.read(bytes, 0, length);

        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            hexString.append(String.format("%02x", bytes[i]));
        }

        return hexString.toString();
    }


    /**
     * The length prefix is one unsigned byte, so such strings hold at most 255 bytes.
     */
    public String readByteSizedString() throws IOException {
        return readString(read());
    }


    public String readString(int length) throws IOException {
        byte[] bytes = new byte[length];
        read(bytes);
        // Decoded with the platform default charset.
        String stringValue = new String(bytes);
        return stringValue;

    }


    /**
     * Unsigned little-endian 32-bit value; the 256L keeps the top byte from overflowing int, e.g.
     * a top byte of 0xFF contributes 4278190080.
     */
    public long readUInt() {
        return read() + read() * 256 + read() * 256 * 256 + read() * 256L * 256 * 256;
    }


    /**
     * The stream holds the double little-endian, so the eight bytes are reversed before ByteBuffer
     * reads them big-endian.
     */
    public double readDouble() throws IOException {
        byte[] bytes = new byte[8];
        this.read(bytes);
        byte[] bytesLE = new byte[8];
        for (int i = 0; i <= 7; ++i) {
            bytesLE[i] = bytes[8 - (i + 1)];
        }
        return ByteBuffer.wrap(bytesLE).getDouble();
    }


    public long readLong() throws IOException {
        byte[] bytes = new byte[8];
        this.read(bytes);
        byte[] bytesLE = new byte[8];
        for (int i = 0; i <= 7; ++i) {
            bytesLE[i] = bytes[8 - (i + 1)];
        }
        return ByteBuffer.wrap(bytesLE).getLong();
    }


    /**
     * Signed little-endian 32-bit value; Java evaluates the reads left to right, e.g. 0x01 0x00
     * 0x00 0x80 gives 0x80000001, which is negative.
     */
    public int readInt32LE() {
        return read() & 0xFF | (read() & 0xFF) << 8 | (read() & 0xFF) << 16 | (read() & 0xFF) << 24;
    }


    public int readInt32BE() {
        return (read() & 0xFF) << 24 | (read() & 0xFF) << 16 | (read() & 0xFF) << 8 | read() & 0xFF;
    }


    public long getPosition() {
        return pos;
    }


    /**
     * \brief Returns if the specified bit is set
     */
    public static Boolean isBitSet(byte b, int bit) {
        // Bits are numbered from the least significant, e.g. b = 0x05 and bit 2 gives true.
        return (b & (1 << bit)) != 0;
    }


    public static Boolean errorInfoBitSet(int value, int bit) {
        // Tests the bit by the parity of the shifted value, e.g. value 6 and bit 1 gives 3, which
        // is odd, so true.
        return ((value >> bit) % 2 != 0);
    }


    public static void writeUInt16(ByteArrayOutputStream baos, int v) throws IOException {
        // Low byte first; bits above 16 are dropped.
        baos.write(new byte[]{(byte) v, (byte) (v >>> 8)});
    }


    public static void writeUInt32(ByteArrayOutputStream baos, long v) throws IOException {
        baos.write(new byte[]{(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)
        });
    }


    /**
     * Writes a little-endian 16-bit byte length, then the default-charset bytes; null is written
     * as length 0 with no body.
     */
    public static void writeString(ByteArrayOutputStream baos, String v) throws IOException {
        byte[] bytes;

        if (v == null) {
            bytes = new byte[0];
        } else {
            bytes = v.getBytes();
        }

        writeUInt16(baos, bytes.length);

        if (bytes.length > 0) {
            baos.write(bytes);
        }
    }


    /**
     * Writes the IEEE bits low byte first, the order readDouble expects.
     */
    public static void writeDouble(ByteArrayOutputStream baos, Double v) throws IOException {
        long l = Double.doubleToLongBits(v);
        baos.write(new byte[]{(byte) l, (byte) (l >>> 8), (byte) (l >>> 16), (byte) (l >>> 24),
                (byte) (l >>> 32), (byte) (l >>> 40), (byte) (l >>> 48), (byte) (l >>> 56)});
    }


    /**
     * Big-endian, unlike writeUInt16: 0x1234 is written as 0x12 0x34.
     */
    public static void writeUInt16Order(ByteArrayOutputStream outputStream, int v) throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(2);
        bytes.put((byte) (v >> 8 & 0xff));
        bytes.put((byte) (v & 0xff));
        outputStream.write(bytes.array());
    }

    /**
     * Same byte layout as writeUInt16, but returned as an array instead of being written.
     */
    public static byte[] toUshortLe(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }
}
