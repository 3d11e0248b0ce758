/*
 * Serializes protobuf fields into a fixed array that the caller supplies, advancing position and
 * never growing. Running out of room throws WriteException. The compute methods mirror the write
 * methods so a caller can size the array first, and the two must agree byte for byte. writeMessage
 * takes a message's length prefix from cachedSize when it is set.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes protobuf wire-format values into a byte array. */
public final class CodedWriter {
    private final byte[] buffer;
    private int position;

    /** Thrown when a value does not fit in what is left of the array. */
    public static class WriteException extends IOException {
        WriteException(int position, int limit) {
            super("Out of space: position " + position + ", limit " + limit);
        }
    }

    private CodedWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedWriter newInstance(byte[] buffer) {
        return new CodedWriter(buffer);
    }

    public void writeInt32(int fieldNumber, int value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // Widening to long sign-extends, so -1 is written in ten bytes, which matches the 10
        // returned by computeInt32SizeNoTag.
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeSInt64(int fieldNumber, long value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // ZigZag keeps small magnitudes short: 0 becomes 0, -1 becomes 1, 1 becomes 2 and -2
        // becomes 3.
        writeRawVarint64(zigZag(value));
    }

    public void writeBool(int fieldNumber, boolean value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // A bool is always the single byte 0 or 1, which is what computeBoolSize counts.
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws WriteException {
        // The length prefix counts UTF-8 bytes, not chars; for example, "é" counts as 2.
        writeBytes(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int fieldNumber, byte[] value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    public void writeMessage(int fieldNumber, Message value) throws WriteException {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        // A cachedSize of zero or more skips another size pass. The prefix must equal exactly what
        // writeTo then writes.
        writeRawVarint32(value.cachedSize >= 0 ? value.cachedSize : value.getSerializedSize());
        value.writeTo(this);
    }

    private void writeTag(int fieldNumber, int wireType) throws WriteException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
    }

    void writeRawVarint32(int value) throws WriteException {
        // Masking to unsigned 32 bits means a negative length or tag takes five bytes, not ten.
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    /** A negative value, as an int32 or int64, takes all ten bytes. */
    private void writeRawVarint64(long value) throws WriteException {
        // Seven bits go into each byte, low group first, with the high bit set on every byte but
        // the last. For example, 300 becomes 0xAC 0x02.
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeRawByte(int value) throws WriteException {
        // Space is checked byte by byte, so a failing write can leave part of a value in the array
        // before the exception.
        if (position == buffer.length) {
            throw new WriteException(position, buffer.length);
        }
        buffer[position++] = (byte) value;
    }

    void writeRawBytes(byte[] value) throws WriteException {
        // The whole length is checked up front, so nothing is copied when the value does not fit.
        if (buffer.length - position < value.length) {
            throw new WriteException(position, buffer.length);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    private static long zigZag(long n) {
        // n >> 63 is all ones for a negative n, so the XOR flips the shifted bits. For example, -1
        // gives -2 ^ -1 = 1.
        return (n << 1) ^ (n >> 63);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeInt32SizeNoTag(int value) {
        // A negative int32 takes 10 bytes because writeInt32 sign-extends it to 64 bits.
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
    }

    public static int computeInt64SizeNoTag(long value) {
        return computeRawVarint64Size(value);
    }

    public static int computeSInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(zigZag(value));
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeStringSizeNoTag(String value) {
        return computeBytesSizeNoTag(value.getBytes(StandardCharsets.UTF_8));
    }

    public static int computeBytesSize(int fieldNumber, byte[] value) {
        return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
    }

    public static int computeBytesSizeNoTag(byte[] value) {
        return computeRawVarint32Size(value.length) + value.length;
    }

    public static int computeMessageSize(int fieldNumber, Message value) {
        int size = value.getSerializedSize();
        // Unlike writeMessage, this always asks the message for its size rather than using
        // cachedSize.
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    private static int computeTagSize(int fieldNumber) {
        // The wire type does not change the tag's varint length, so 0 is used.
        return computeRawVarint32Size(WireFormat.makeTag(fieldNumber, 0));
    }

    static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        // This counts 7-bit groups: values below 128 take 1 byte, 2^32-1 takes 5 and a negative
        // long takes 10.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
