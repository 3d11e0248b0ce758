/*
 * Holds unknown fields as two parallel lists in read order, pairing the tag at index i with the
 * raw value bytes at i. Size and write both emit each tag as a varint followed by its bytes, so
 * they agree byte for byte. Copy, equals and hashCode all follow that same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The fields a message read but does not know: each tag with the raw bytes of its value. */
public final class UnknownFieldData {
    private final List<Integer> tags = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    void add(int tag, byte[] value) {
        tags.add(tag);
        values.add(value);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    int computeSerializedSize() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            // E.g. a tag below 128 takes one varint byte, so a tag with a 4-byte value adds 5.
            size += CodedWriter.computeRawVarint32Size(tags.get(i)) + values.get(i).length;
        }
        return size;
    }

    void writeTo(CodedWriter output) throws CodedWriter.WriteException {
        for (int i = 0; i < tags.size(); i++) {
            output.writeRawVarint32(tags.get(i));
            output.writeRawBytes(values.get(i));
        }
    }

    UnknownFieldData copy() {
        UnknownFieldData copy = new UnknownFieldData();
        for (int i = 0; i < tags.size(); i++) {
            // Each byte array is cloned, so the copy and the original share no buffers.
            copy.add(tags.get(i), values.get(i).clone());
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnknownFieldData)) {
            return false;
        }
        UnknownFieldData other = (UnknownFieldData) obj;
        // Equal tag lists mean equal sizes, so indexing other.values stays in range; the arrays
        // then compare by content.
        if (!tags.equals(other.tags)) {
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            if (!Arrays.equals(values.get(i), other.values.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = tags.hashCode();
        for (byte[] value : values) {
            h = h * 31 + Arrays.hashCode(value);
        }
        return h;
    }
}
