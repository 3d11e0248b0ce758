package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire-format values from a byte array. Malformed or truncated input throws an
 * IllegalArgumentException.
 */
public final class CodedReader {
    private final byte[] buffer;
    private int position;
    /** The absolute position reading may not pass: the end of the array or of a pushed limit. */
    private int currentLimit;

    private CodedReader(byte[] buffer) {
        this.buffer = buffer;
        this.currentLimit = buffer.length;
    }

    public static CodedReader newInstance(byte[] buffer) {
        return new CodedReader(buffer);
    }

    /** The next field's tag, or 0 at the end of the input or of the current limit. */
    public int readTag() {
        // At the limit this returns 0 without reading, and callers take 0 as the end of the
        // message.
        if (position >= currentLimit) {
            return 0;
        }
        int tag = readRawVarint32();
        // It rejects tag 0, wire types above FIXED32 (5), and field number 0.
        if (tag == 0 || WireFormat.getTagWireType(tag) > WireFormat.WIRETYPE_FIXED32 || tag >>> WireFormat.TAG_TYPE_BITS == 0) {
            throw new IllegalArgumentException("Invalid tag " + tag);
        }
        return tag;
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public long readSInt64() {
        long n = readRawVarint64();
        // ZigZag decoding: 0 → 0, 1 → -1, 2 → 1, 3 → -2.
        return (n >>> 1) ^ -(n & 1);
    }

    public boolean readBool() {
        // All 64 bits are read, so any nonzero varint counts as true.
        return readRawVarint64() != 0;
    }

    public String readString() {
        int size = readLength();
        // readLength has already checked that size fits before the limit, so this range lies
        // inside the buffer.
        String value = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return value;
    }

    public byte[] readBytes() {
        int size = readLength();
        if (size == 0) {
            // A size of 0 returns the one shared empty array and copies nothing.
            return WireFormat.EMPTY_BYTES;
        }
        byte[] value = copyBytes(position, position + size);
        position += size;
        return value;
    }

    /** Reads a length-prefixed message into the given one. */
    public void readMessage(Message message) {
        int length = readRawVarint32();
        // pushLimit rejects a negative length or one longer than what remains.
        int oldLimit = pushLimit(length);
        message.mergeMessage(this);
        // The nested message must use exactly its declared length before the outer limit is
        // restored.
        if (getBytesUntilLimit() != 0) {
            throw new IllegalArgumentException("Nested message ended early");
        }
        popLimit(oldLimit);
    }

    /** A varint of up to ten bytes, of which the low 32 bits are kept. */
    public int readRawVarint32() {
        // A negative int32 is written as ten bytes; keeping the low 32 bits gives the original int
        // back.
        return (int) readRawVarint64();
    }

    long readRawVarint64() {
        long result = 0;
        // Shifts run 0, 7 … 63, so at most ten bytes are read. An eleventh continuation byte
        // throws, and bits beyond 64 are dropped.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("Malformed varint");
    }

    private byte readRawByte() {
        if (position >= currentLimit) {
            throw new IllegalArgumentException("Truncated message");
        }
        return buffer[position++];
    }

    private int readLength() {
        int size = readRawVarint32();
        if (size < 0 || size > currentLimit - position) {
            throw new IllegalArgumentException("Truncated message");
        }
        return size;
    }

    private void skipRaw(int size) {
        if (size < 0 || size > currentLimit - position) {
            throw new IllegalArgumentException("Truncated message");
        }
        position += size;
    }

    /**
     * Skips the value of the field whose tag was just read. Returns false for an end-group tag,
     * where the enclosing group ends.
     */
    boolean skipField(int tag) {
        switch (WireFormat.getTagWireType(tag)) {
            case WireFormat.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                skipRaw(8);
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                skipRaw(readRawVarint32());
                return true;
            case WireFormat.WIRETYPE_START_GROUP:
                // For example, a start group on field 3 ends with tag (3 << 3) | 4 = 28.
                int end = WireFormat.makeTag(tag >>> WireFormat.TAG_TYPE_BITS, WireFormat.WIRETYPE_END_GROUP);
                while (true) {
                    int inner = readTag();
                    if (inner == 0) {
                        throw new IllegalArgumentException("Truncated group");
                    }
                    // skipField returns false only for an end-group tag, and that tag must close
                    // this group.
                    if (!skipField(inner)) {
                        if (inner != end) {
                            throw new IllegalArgumentException("Mismatched end-group tag");
                        }
                        return true;
                    }
                }
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_FIXED32:
                skipRaw(4);
                return true;
            default:
                throw new IllegalArgumentException("Invalid wire type");
        }
    }

    byte[] copyBytes(int start, int end) {
        byte[] copy = new byte[end - start];
        System.arraycopy(buffer, start, copy, 0, copy.length);
        return copy;
    }

    /** Limits reading to the next byteLimit bytes; returns the limit to restore with popLimit. */
    public int pushLimit(int byteLimit) {
        // A new limit can never reach past the enclosing one.
        if (byteLimit < 0 || byteLimit > currentLimit - position) {
            throw new IllegalArgumentException("Truncated message");
        }
        int oldLimit = currentLimit;
        currentLimit = position + byteLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return currentLimit - position;
    }

    public int getPosition() {
        return position;
    }

    public void rewindToPosition(int position) {
        this.position = position;
    }
}
