package unnamed;

/** Wire types, tag layout and the shared empty arrays of the protobuf wire format. */
public final class WireFormat {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_START_GROUP = 3;
    static final int WIRETYPE_END_GROUP = 4;
    static final int WIRETYPE_FIXED32 = 5;
    static final int TAG_TYPE_BITS = 3;

    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[][] EMPTY_BYTES_ARRAY = new byte[0][];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final long[] EMPTY_LONG_ARRAY = new long[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private WireFormat() {
    }

    static int getTagWireType(int tag) {
        // The low three bits. For example, tag 26 gives 26 & 7 = 2, length-delimited.
        return tag & ((1 << TAG_TYPE_BITS) - 1);
    }

    static int makeTag(int fieldNumber, int wireType) {
        // For example, field 3 with wire type 2 gives 3 << 3 | 2 = 26.
        return (fieldNumber << TAG_TYPE_BITS) | wireType;
    }

    /**
     * How many values of this tag follow one another from the one whose tag was just read,
     * counting that one. The reader is left where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedReader reader, int tag) {
        int arrayLength = 1;
        // This is the position after the first tag, so after the rewind the caller reads the first
        // value itself.
        int startPos = reader.getPosition();
        reader.skipField(tag);
        // Counting stops at the first different tag, so only values that follow one another are
        // counted.
        while (reader.readTag() == tag) {
            reader.skipField(tag);
            arrayLength++;
        }
        reader.rewindToPosition(startPos);
        return arrayLength;
    }
}
