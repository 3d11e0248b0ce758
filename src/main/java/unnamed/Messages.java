/*
 * Defines six message types that hold plain public fields and convert themselves to and from a
 * tag-prefixed binary encoding through CodedWriter and CodedReader. For each type,
 * computeSerializedSize and writeTo skip the same default-valued fields, so the predicted byte
 * count matches what is written. mergeFrom reads tags until a 0 tag or a refused unknown field; it
 * overwrites single fields, appends to repeated ones and merges into nested messages.
 * Configuration is the outer type: it nests Label, Records, Reference, Blob and Options, and its
 * duplicate clones those nested messages. Every constructor runs clear, so a fresh instance
 * already holds the defaults that writeTo leaves out.
 */
package unnamed;

import java.util.Arrays;

public interface Messages {
    /**
     * Name/value pair of strings: name is field 1 and value is field 2. Null and the empty string
     * are both left out of the encoding. A Label decoded into a fresh instance therefore gets ""
     * from clear, never null, for any absent field.
     */
    public static final class Label extends ExtensibleMessage implements Cloneable {
        // shared empty array, created lazily
        private static volatile Label[] emptyInstances;

        /**
         * Double-checked lazy creation. The outer test skips the lock once the array exists. The
         * inner test runs under ArrayHelper.lazyInitLock, so threads that race past the first test
         * still leave one array in place. Configuration.clear uses the result as the default for
         * labels.
         */
        public static Label[] emptyArray() {
            if (emptyInstances == null) {
                synchronized (ArrayHelper.lazyInitLock) {
                    if (emptyInstances == null) {
                        emptyInstances = new Label[0];
                    }
                }
            }
            return emptyInstances;
        }
        public String name;
        public String value;

        /**
         * Runs clear so a new Label starts with empty strings rather than null fields.
         */
        public Label() {
            clear();
        }
        /**
         * Adds the base class's byte count to one tagged string per non-empty field. The skip
         * tests here must stay identical to those in writeTo so the computed size equals the bytes
         * actually written.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (name != null && !name.equals("")) {
                n += CodedWriter.computeStringSize(1, name);
            }
            if (value != null && !value.equals("")) {
                n += CodedWriter.computeStringSize(2, value);
            }
            return n;
        }
        /**
         * Tag values are field number shifted left by three, or'd with the wire type: 10 is 1 << 3
         * | 2 and 18 is 2 << 3 | 2, both length-delimited. If a field appears twice, the later
         * read overwrites the earlier one, so the last occurrence wins. The default branch sits
         * between the cases, but its position in the switch does not change which branch a tag
         * selects.
         */
        public Label mergeFrom(CodedReader reader) {
            while (true) {
                int n = reader.readTag();
                switch (n) {
                    // A tag of 0 ends the merge; no encoded field has number 0.
                    case 0:
                        return this;
                    default:
                        // Any tag not listed is handed to the base class. A false result stops the
                        // merge and returns the message with whatever has been read so far.
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 10: {
                        name = reader.readString();
                        break;
                    }
                    case 18: {
                        value = reader.readString();
                        break;
                    }
                }
            }
        }
        /**
         * Writes field 1 then field 2, each only when non-null and non-empty, and lets the base
         * class write last. Its output therefore follows the declared fields.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (name != null && !name.equals("")) {
                output.writeString(1, name);
            }
            if (value != null && !value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }
        /**
         * Generic entry point for callers holding a Message; it does exactly what mergeFrom does.
         */
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        /**
         * This override and cloneMessage go through clone and duplicate, which call the base
         * class's cloneExtensible. If duplicate called this override instead, the calls would loop
         * without end.
         */
        public ExtensibleMessage cloneExtensible() {
            return (Label)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Label)clone();
        }
        /**
         * Strings compare by value, with null equal only to null. Null and "" are unequal here
         * even though both encode to nothing. Null and empty unknownFieldData count as the same.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Label)) {
                return false;
            }
            Label other = (Label)obj;
            return
                (name == null ? (other.name == null) : (name.equals(other.name))) &&
                (value == null ? (other.value == null) : (value.equals(other.value))) &&
                (unknownFieldData == null || unknownFieldData.isEmpty() ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * Resets both strings to "" and drops unknown data. It returns this so calls can chain.
         * cachedSize gets -1, a number no real byte count can take.
         */
        public Label clear() {
            name = "";
            value = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Label implements Cloneable. The checked CloneNotSupportedException is wrapped in an
         * AssertionError, so clone and the other copy methods need not declare it.
         */
        public Label duplicate() {
            try {
                return (Label)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        /**
         * Starts from 527 plus the class name's hash and folds in each field with multiplier 31. A
         * null field adds 0, and null or empty unknownFieldData also adds 0, which keeps the hash
         * consistent with equals treating those two alike.
         */
        public int hashCode() {
            return
                ((((((527 + getClass().getName().hashCode())
                    * 31) + (name == null ? 0 : name.hashCode()))
                    * 31) + (value == null ? 0 : value.hashCode()))
                    * 31) + (unknownFieldData == null || unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode());
        }
    }





    /**
     * Five repeated fields: strings in fields 1 and 2, int32 in field 3, and int64 in fields 4 and
     * 5. writeTo always writes one tagged entry per element. mergeFrom accepts the number fields
     * either one per tag or packed into one length-delimited block.
     */
    public static final class Records extends ExtensibleMessage implements Cloneable {
        public String[] keys;
        public String[] values;
        /**
         * Field 3. mergeFrom reads it from tag 24 or the packed tag 26, and both forms append.
         */
        public int[] ids;
        public long[] timestamps;
        public long[] durations;

        public Records() {
            clear();
        }
        /**
         * Each tag used here is below 128 and fits in one varint byte, hence the 1 * count term
         * added to the untagged data size. Null string elements are skipped here just as in
         * writeTo. For example, keys {"a", null, "b"} counts size 2 and so adds two tag bytes to
         * the two elements' data.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (keys != null && keys.length > 0) {
                int dataSize = 0;
                int size = 0;
                for (int i = 0; i < keys.length; ++i) {
                    final String element = keys[i];
                    if (element != null) {
                        ++size;
                        dataSize += CodedWriter.computeStringSizeNoTag(element);
                    }
                }
                n += dataSize + 1 * size;
            }
            if (values != null && values.length > 0) {
                int dataSize = 0;
                int size = 0;
                for (int i = 0; i < values.length; ++i) {
                    final String element = values[i];
                    if (element != null) {
                        ++size;
                        dataSize += CodedWriter.computeStringSizeNoTag(element);
                    }
                }
                n += dataSize + 1 * size;
            }
            // Primitive arrays have no null elements, so the number of tag bytes is simply the
            // array length.
            if (ids != null && ids.length > 0) {
                int dataSize = 0;
                for (final int element : ids) {
                    dataSize += CodedWriter.computeInt32SizeNoTag(element);
                }
                n += dataSize + 1 * ids.length;
            }
            if (timestamps != null && timestamps.length > 0) {
                int dataSize = 0;
                for (final long element : timestamps) {
                    dataSize += CodedWriter.computeInt64SizeNoTag(element);
                }
                n += dataSize + 1 * timestamps.length;
            }
            if (durations != null && durations.length > 0) {
                int dataSize = 0;
                for (final long element : durations) {
                    dataSize += CodedWriter.computeInt64SizeNoTag(element);
                }
                n += dataSize + 1 * durations.length;
            }
            return n;
        }
        /**
         * 10 and 18 are fields 1 and 2 as length-delimited strings. 24, 32 and 40 are fields 3 to
         * 5 with one value per tag. 26, 34 and 42 are the same three fields packed. Every case
         * appends to the existing array rather than replacing it, so merging the same bytes twice
         * doubles the elements.
         */
        public Records mergeFrom(CodedReader reader) {
            while (true) {
                final int n = reader.readTag();
                switch (n) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 10: {
                        // The loop takes arrayLength as the number of elements of this field
                        // starting here, the current one included. For example, with 2 old keys
                        // and arrayLength 3 the new array has 5 slots. Slots 2 and 3 are each read
                        // and followed by readTag, which consumes the next element's repeated tag.
                        // Slot 4 is read with no tag after it, so the outer loop's readTag sees
                        // the next field.
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 10);
                        final int i = (keys == null) ? 0 : keys.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            // Old elements keep their positions; new ones are placed after them.
                            System.arraycopy(keys, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readString();
                            reader.readTag();
                            ++j;
                        }
                        // The last element is read outside the loop so that no tag is consumed
                        // after it.
                        newArray[j] = reader.readString();
                        keys = newArray;
                        break;
                    }
                    case 18: {
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 18);
                        final int i = (values == null) ? 0 : values.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readString();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readString();
                        values = newArray;
                        break;
                    }
                    // One-per-tag form of field 3, appended the same way as the string fields.
                    case 24: {
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 24);
                        final int i = (ids == null) ? 0 : ids.length;
                        final int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ids, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readInt32();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readInt32();
                        ids = newArray;
                        break;
                    }
                    case 26: {
                        // packed encoding: count the values first, then rewind and read them
                        final int length = reader.pushLimit(reader.readRawVarint32());
                        final int pos = reader.getPosition();
                        int arrayLength = 0;
                        // First pass only counts, because varints vary in width and the byte
                        // length alone does not give the number of values. For example, a 3-byte
                        // block holding 1 and 300 (300 takes two bytes) gives arrayLength 2.
                        while (reader.getBytesUntilLimit() > 0) {
                            reader.readInt32();
                            ++arrayLength;
                        }
                        // Returns to the block start so the second pass reads the same values into
                        // the array sized by the first.
                        reader.rewindToPosition(pos);
                        final int i = (ids == null) ? 0 : ids.length;
                        final int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ids, 0, newArray, 0, i);
                        }
                        // No readTag between values, since packed elements carry no tags.
                        for (int j = i; j < newArray.length; ++j) {
                            newArray[j] = reader.readInt32();
                        }
                        ids = newArray;
                        reader.popLimit(length);
                        break;
                    }
                    // One-per-tag form of field 4, appended like the other repeated fields.
                    case 32: {
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 32);
                        final int i = (timestamps == null) ? 0 : timestamps.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(timestamps, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readInt64();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readInt64();
                        timestamps = newArray;
                        break;
                    }
                    // Packed field 4: the same count, rewind and read passes as packed ids, with
                    // int64 values.
                    case 34: {
                        // packed encoding
                        final int length = reader.pushLimit(reader.readRawVarint32());
                        final int pos = reader.getPosition();
                        int arrayLength = 0;
                        while (reader.getBytesUntilLimit() > 0) {
                            reader.readInt64();
                            ++arrayLength;
                        }
                        reader.rewindToPosition(pos);
                        final int i = (timestamps == null) ? 0 : timestamps.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(timestamps, 0, newArray, 0, i);
                        }
                        for (int j = i; j < newArray.length; ++j) {
                            newArray[j] = reader.readInt64();
                        }
                        timestamps = newArray;
                        reader.popLimit(length);
                        break;
                    }
                    // One-per-tag form of field 5.
                    case 40: {
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 40);
                        final int i = (durations == null) ? 0 : durations.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(durations, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readInt64();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readInt64();
                        durations = newArray;
                        break;
                    }
                    // Packed field 5, read in the same two passes as the other packed cases.
                    case 42: {
                        // packed encoding
                        final int length = reader.pushLimit(reader.readRawVarint32());
                        final int pos = reader.getPosition();
                        int arrayLength = 0;
                        while (reader.getBytesUntilLimit() > 0) {
                            reader.readInt64();
                            ++arrayLength;
                        }
                        reader.rewindToPosition(pos);
                        final int i = (durations == null) ? 0 : durations.length;
                        final long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(durations, 0, newArray, 0, i);
                        }
                        for (int j = i; j < newArray.length; ++j) {
                            newArray[j] = reader.readInt64();
                        }
                        durations = newArray;
                        reader.popLimit(length);
                        break;
                    }
                }
            }
        }
        /**
         * Writes fields 1 to 5 in order with one tag per element, never packed, and skips null
         * strings. The base class writes after them.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; ++i) {
                    final String element = keys[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; ++i) {
                    final String element = values[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; ++i) {
                    final int element = ids[i];
                    output.writeInt32(3, element);
                }
            }
            if (timestamps != null && timestamps.length > 0) {
                for (int i = 0; i < timestamps.length; ++i) {
                    final long element = timestamps[i];
                    output.writeInt64(4, element);
                }
            }
            if (durations != null && durations.length > 0) {
                for (int i = 0; i < durations.length; ++i) {
                    final long element = durations[i];
                    output.writeInt64(5, element);
                }
            }
            super.writeTo(output);
        }
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        public ExtensibleMessage cloneExtensible() {
            return (Records)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Records)clone();
        }
        /**
         * Compares the five arrays through ArrayHelper.arraysEqual and then the unknown data,
         * treating null and empty unknownFieldData alike.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Records)) {
                return false;
            }
            final Records other = (Records)obj;
            return ArrayHelper.arraysEqual(keys, other.keys) &&
                ArrayHelper.arraysEqual(values, other.values) &&
                ArrayHelper.arraysEqual(ids, other.ids) &&
                ArrayHelper.arraysEqual(timestamps, other.timestamps) &&
                ArrayHelper.arraysEqual(durations, other.durations) &&
                ((unknownFieldData == null || unknownFieldData.isEmpty()) ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * Each repeated field is set to a shared empty array from WireFormat rather than null.
         * writeTo and computeSerializedSize still check for null before use.
         */
        public Records clear() {
            keys = WireFormat.EMPTY_STRING_ARRAY;
            values = WireFormat.EMPTY_STRING_ARRAY;
            ids = WireFormat.EMPTY_INT_ARRAY;
            timestamps = WireFormat.EMPTY_LONG_ARRAY;
            durations = WireFormat.EMPTY_LONG_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * After the base copy, each non-empty array is replaced by its own copy, so writing
         * elements into one object's arrays leaves the other's unchanged. Empty arrays hold
         * nothing to change and are left as the base copy has them.
         */
        public Records duplicate() {
            Records res;
            try {
                res = (Records)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            if (keys != null && keys.length > 0) {
                res.keys = keys.clone();
            }
            if (values != null && values.length > 0) {
                res.values = values.clone();
            }
            if (ids != null && ids.length > 0) {
                res.ids = ids.clone();
            }
            if (timestamps != null && timestamps.length > 0) {
                res.timestamps = timestamps.clone();
            }
            if (durations != null && durations.length > 0) {
                res.durations = durations.clone();
            }
            return res;
        }
        /**
         * Folds the five arrays in field order with multiplier 31, then the unknown data. That
         * last term adds 0 when null or empty, matching equals.
         */
        public int hashCode() {
            return
                ((((((((((((527 + getClass().getName().hashCode())
                    * 31) + ArrayHelper.arrayHashCode(keys))
                    * 31) + ArrayHelper.arrayHashCode(values))
                    * 31) + ArrayHelper.arrayHashCode(ids))
                    * 31) + ArrayHelper.arrayHashCode(timestamps))
                    * 31) + ArrayHelper.arrayHashCode(durations))
                    * 31) + (unknownFieldData == null || unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode());
        }
    }



    /**
     * Outer message with 23 fields whose numbers lie between 1 and 24. Defaults are 0, false,
     * empty strings, empty arrays, null nested messages, and 180000 for timeoutMillis. A field
     * holding its default is not written.
     */
    public static final class Configuration extends ExtensibleMessage implements Cloneable {
        public long startTime;
        public long endTime;
        public long elapsedTime;
        public String title;
        public int priority;
        public int level;
        public boolean enabled;
        /**
         * Field 3. Null elements are skipped when sizing and writing.
         */
        public Label[] labels;
        public byte[] digest;
        public Reference metadata;
        public byte[] signature;
        public String locale;
        public String region;
        public Records extras;
        public String source;
        /**
         * Field 15, encoded as sint64. Its default is 180000, not 0.
         */
        public long timeoutMillis;
        public Blob detail;
        public byte[] key;
        public String description;
        /**
         * Field 19. mergeFrom stores only 0, 1 or 2.
         */
        public int kind;
        /**
         * Field 20. It is read one per tag (tag 160) or packed (tag 162), but always written one
         * per tag.
         */
        public int[] codes;
        public long sequence;
        public Options options;

        /**
         * Runs clear so the non-zero default of timeoutMillis and the empty strings and arrays are
         * in place before any merge.
         */
        public Configuration() {
            clear();
        }
        /**
         * Applies the same skip tests as writeTo, in the same order. Byte arrays are compared by
         * content with WireFormat.EMPTY_BYTES, so any zero-length array counts as empty, not just
         * the shared one.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (startTime != 0L) {
                n += CodedWriter.computeInt64Size(1, startTime);
            }
            if (title != null && !title.equals("")) {
                n += CodedWriter.computeStringSize(2, title);
            }
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; ++i) {
                    final Label element = labels[i];
                    if (element != null) {
                        n += CodedWriter.computeMessageSize(3, element);
                    }
                }
            }
            if (!Arrays.equals(digest, WireFormat.EMPTY_BYTES)) {
                n += CodedWriter.computeBytesSize(4, digest);
            }
            if (!Arrays.equals(signature, WireFormat.EMPTY_BYTES)) {
                n += CodedWriter.computeBytesSize(6, signature);
            }
            if (extras != null) {
                n += CodedWriter.computeMessageSize(7, extras);
            }
            if (locale != null && !locale.equals("")) {
                n += CodedWriter.computeStringSize(8, locale);
            }
            if (metadata != null) {
                n += CodedWriter.computeMessageSize(9, metadata);
            }
            // A boolean is sized only when true, since false is its default.
            if (enabled) {
                n += CodedWriter.computeBoolSize(10, enabled);
            }
            if (priority != 0) {
                n += CodedWriter.computeInt32Size(11, priority);
            }
            if (level != 0) {
                n += CodedWriter.computeInt32Size(12, level);
            }
            if (region != null && !region.equals("")) {
                n += CodedWriter.computeStringSize(13, region);
            }
            if (source != null && !source.equals("")) {
                n += CodedWriter.computeStringSize(14, source);
            }
            // Compared with its default 180000 rather than 0, so a timeoutMillis of 0 is sized and
            // written, while 180000 is not.
            if (timeoutMillis != 180000L) {
                n += CodedWriter.computeSInt64Size(15, timeoutMillis);
            }
            if (detail != null) {
                n += CodedWriter.computeMessageSize(16, detail);
            }
            if (endTime != 0L) {
                n += CodedWriter.computeInt64Size(17, endTime);
            }
            if (!Arrays.equals(key, WireFormat.EMPTY_BYTES)) {
                n += CodedWriter.computeBytesSize(18, key);
            }
            if (kind != 0) {
                n += CodedWriter.computeInt32Size(19, kind);
            }
            if (codes != null && codes.length > 0) {
                int dataSize = 0;
                for (final int element : codes) {
                    dataSize += CodedWriter.computeInt32SizeNoTag(element);
                }
                // Field 20's tag, 160, is 128 or more and needs two varint bytes, hence 2 per
                // element. For example, codes {1, 2, 3} add 3 value bytes plus 6 tag bytes, 9 in
                // all.
                n += dataSize + 2 * codes.length;
            }
            if (elapsedTime != 0L) {
                n += CodedWriter.computeInt64Size(21, elapsedTime);
            }
            if (sequence != 0L) {
                n += CodedWriter.computeInt64Size(22, sequence);
            }
            if (options != null) {
                n += CodedWriter.computeMessageSize(23, options);
            }
            if (description != null && !description.equals("")) {
                n += CodedWriter.computeStringSize(24, description);
            }
            return n;
        }
        /**
         * Tags follow field << 3 | wire type. For example, 130 is field 16 (16 << 3 = 128) with
         * type 2, and 162 is field 20 packed. Single fields are overwritten, labels and codes are
         * appended to, and nested messages merge into an existing instance, created first if null.
         */
        public Configuration mergeFrom(CodedReader reader) {
            while (true) {
                final int n = reader.readTag();
                switch (n) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 8:
                        startTime = reader.readInt64();
                        break;
                    case 18:
                        title = reader.readString();
                        break;
                    case 26: {
                        // Each element is a new Label filled by readMessage. Elements are counted
                        // and read with readTag between them and none after the last, as in the
                        // repeated string fields of Records.
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 26);
                        final int i = (labels == null) ? 0 : labels.length;
                        final Label[] newArray = new Label[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(labels, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            reader.readMessage(newArray[j] = new Label());
                            reader.readTag();
                            ++j;
                        }
                        reader.readMessage(newArray[j] = new Label());
                        labels = newArray;
                        break;
                    }
                    case 34:
                        digest = reader.readBytes();
                        break;
                    case 50:
                        signature = reader.readBytes();
                        break;
                    case 58:
                        // Reuses an existing extras, so a second occurrence of field 7 merges into
                        // the first rather than replacing it. metadata, detail and options follow
                        // the same rule.
                        if (extras == null) {
                            extras = new Records();
                        }
                        reader.readMessage(extras);
                        break;
                    case 66:
                        locale = reader.readString();
                        break;
                    case 74:
                        if (metadata == null) {
                            metadata = new Reference();
                        }
                        reader.readMessage(metadata);
                        break;
                    case 80:
                        enabled = reader.readBool();
                        break;
                    case 88:
                        priority = reader.readInt32();
                        break;
                    case 96:
                        level = reader.readInt32();
                        break;
                    case 106:
                        region = reader.readString();
                        break;
                    case 114:
                        source = reader.readString();
                        break;
                    case 120:
                        // Read as sint64, matching writeSInt64 in writeTo and computeSInt64Size in
                        // the size count.
                        timeoutMillis = reader.readSInt64();
                        break;
                    case 130:
                        if (detail == null) {
                            detail = new Blob();
                        }
                        reader.readMessage(detail);
                        break;
                    case 136:
                        endTime = reader.readInt64();
                        break;
                    case 146:
                        key = reader.readBytes();
                        break;
                    case 152: {
                        // Only 0, 1 and 2 are stored. Any other number is consumed and dropped,
                        // leaving kind as it was; for example, an input of 5 keeps the previous
                        // value.
                        final int value = reader.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                kind = value;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    // One-per-tag form of field 20, appended the same way as labels.
                    case 160: {
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 160);
                        final int i = (codes == null) ? 0 : codes.length;
                        final int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(codes, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readInt32();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readInt32();
                        codes = newArray;
                        break;
                    }
                    case 162: {
                        // packed encoding: count the values first, then rewind and read them
                        final int length = reader.pushLimit(reader.readRawVarint32());
                        final int pos = reader.getPosition();
                        int arrayLength = 0;
                        while (reader.getBytesUntilLimit() > 0) {
                            reader.readInt32();
                            ++arrayLength;
                        }
                        reader.rewindToPosition(pos);
                        final int i = (codes == null) ? 0 : codes.length;
                        final int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(codes, 0, newArray, 0, i);
                        }
                        for (int j = i; j < newArray.length; ++j) {
                            newArray[j] = reader.readInt32();
                        }
                        codes = newArray;
                        reader.popLimit(length);
                        break;
                    }
                    case 168:
                        elapsedTime = reader.readInt64();
                        break;
                    case 176:
                        sequence = reader.readInt64();
                        break;
                    case 186:
                        if (options == null) {
                            options = new Options();
                        }
                        reader.readMessage(options);
                        break;
                    case 194:
                        description = reader.readString();
                        break;
                }
            }
        }
        /**
         * Writes in field-number order rather than declaration order, using the same skip tests as
         * computeSerializedSize. codes goes out one tag per element.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (startTime != 0L) {
                output.writeInt64(1, startTime);
            }
            if (title != null && !title.equals("")) {
                output.writeString(2, title);
            }
            if (labels != null && labels.length > 0) {
                for (int i = 0; i < labels.length; ++i) {
                    final Label element = labels[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!Arrays.equals(digest, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(4, digest);
            }
            if (!Arrays.equals(signature, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(6, signature);
            }
            if (extras != null) {
                output.writeMessage(7, extras);
            }
            if (locale != null && !locale.equals("")) {
                output.writeString(8, locale);
            }
            if (metadata != null) {
                output.writeMessage(9, metadata);
            }
            if (enabled) {
                output.writeBool(10, enabled);
            }
            if (priority != 0) {
                output.writeInt32(11, priority);
            }
            if (level != 0) {
                output.writeInt32(12, level);
            }
            if (region != null && !region.equals("")) {
                output.writeString(13, region);
            }
            if (source != null && !source.equals("")) {
                output.writeString(14, source);
            }
            if (timeoutMillis != 180000L) {
                output.writeSInt64(15, timeoutMillis);
            }
            if (detail != null) {
                output.writeMessage(16, detail);
            }
            if (endTime != 0L) {
                output.writeInt64(17, endTime);
            }
            if (!Arrays.equals(key, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(18, key);
            }
            if (kind != 0) {
                output.writeInt32(19, kind);
            }
            if (codes != null && codes.length > 0) {
                for (int i = 0; i < codes.length; ++i) {
                    final int element = codes[i];
                    output.writeInt32(20, element);
                }
            }
            if (elapsedTime != 0L) {
                output.writeInt64(21, elapsedTime);
            }
            if (sequence != 0L) {
                output.writeInt64(22, sequence);
            }
            if (options != null) {
                output.writeMessage(23, options);
            }
            if (description != null && !description.equals("")) {
                output.writeString(24, description);
            }
            super.writeTo(output);
        }
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        public ExtensibleMessage cloneExtensible() {
            return (Configuration)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Configuration)clone();
        }
        /**
         * Byte arrays compare by content and nested messages through their own equals. Two freshly
         * built instances are equal because both hold timeoutMillis 180000.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Configuration)) {
                return false;
            }
            final Configuration other = (Configuration)obj;
            return startTime == other.startTime &&
                endTime == other.endTime &&
                elapsedTime == other.elapsedTime &&
                ((title == null) ? (other.title == null) : title.equals(other.title)) &&
                priority == other.priority &&
                level == other.level &&
                enabled == other.enabled &&
                ArrayHelper.arraysEqual(labels, other.labels) &&
                Arrays.equals(digest, other.digest) &&
                ((metadata == null) ? (other.metadata == null) : metadata.equals(other.metadata)) &&
                Arrays.equals(signature, other.signature) &&
                ((locale == null) ? (other.locale == null) : locale.equals(other.locale)) &&
                ((region == null) ? (other.region == null) : region.equals(other.region)) &&
                ((extras == null) ? (other.extras == null) : extras.equals(other.extras)) &&
                ((source == null) ? (other.source == null) : source.equals(other.source)) &&
                timeoutMillis == other.timeoutMillis &&
                ((detail == null) ? (other.detail == null) : detail.equals(other.detail)) &&
                Arrays.equals(key, other.key) &&
                ((description == null) ? (other.description == null) : description.equals(other.description)) &&
                kind == other.kind &&
                ArrayHelper.arraysEqual(codes, other.codes) &&
                sequence == other.sequence &&
                ((options == null) ? (other.options == null) : options.equals(other.options)) &&
                ((unknownFieldData == null || unknownFieldData.isEmpty()) ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * labels gets Label.emptyArray(), one length-0 array shared by every cleared
         * Configuration. Nested messages become null, so writeTo omits them until something
         * assigns or merges into them.
         */
        public Configuration clear() {
            startTime = 0L;
            endTime = 0L;
            elapsedTime = 0L;
            title = "";
            priority = 0;
            level = 0;
            enabled = false;
            labels = Label.emptyArray();
            digest = WireFormat.EMPTY_BYTES;
            metadata = null;
            signature = WireFormat.EMPTY_BYTES;
            locale = "";
            region = "";
            extras = null;
            source = "";
            timeoutMillis = 180000L;
            detail = null;
            key = WireFormat.EMPTY_BYTES;
            description = "";
            kind = 0;
            codes = WireFormat.EMPTY_INT_ARRAY;
            sequence = 0L;
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Nested messages are copied through their own clone. labels gets a new array holding a
         * clone of each non-null Label, with null slots left null. codes gets an array copy when
         * non-empty.
         */
        public Configuration duplicate() {
            Configuration res;
            try {
                res = (Configuration)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            if (labels != null && labels.length > 0) {
                res.labels = new Label[labels.length];
                for (int i = 0; i < labels.length; ++i) {
                    if (labels[i] != null) {
                        res.labels[i] = (Label)labels[i].clone();
                    }
                }
            }
            if (metadata != null) {
                res.metadata = (Reference)metadata.clone();
            }
            if (extras != null) {
                res.extras = (Records)extras.clone();
            }
            if (detail != null) {
                res.detail = (Blob)detail.clone();
            }
            if (codes != null && codes.length > 0) {
                res.codes = codes.clone();
            }
            if (options != null) {
                res.options = (Options)options.clone();
            }
            return res;
        }
        /**
         * A long folds as (int)(x ^ (x >>> 32)) and the boolean as 1231 or 1237, the values
         * Long.hashCode and Boolean.hashCode give. Byte arrays hash by content, matching their
         * comparison in equals.
         */
        public int hashCode() {
            return
                ((((((((((((((((((((((((527 + getClass().getName().hashCode())
                    * 31 + ((int)(startTime ^ (startTime >>> 32))))
                    * 31 + ((int)(endTime ^ (endTime >>> 32))))
                    * 31 + ((int)(elapsedTime ^ (elapsedTime >>> 32))))
                    * 31 + ((title == null) ? 0 : title.hashCode()))
                    * 31 + priority)
                    * 31 + level)
                    * 31 + (enabled ? 1231 : 1237))
                    * 31 + ArrayHelper.arrayHashCode(labels))
                    * 31 + Arrays.hashCode(digest))
                    * 31 + ((metadata == null) ? 0 : metadata.hashCode()))
                    * 31 + Arrays.hashCode(signature))
                    * 31 + ((locale == null) ? 0 : locale.hashCode()))
                    * 31 + ((region == null) ? 0 : region.hashCode()))
                    * 31 + ((extras == null) ? 0 : extras.hashCode()))
                    * 31 + ((source == null) ? 0 : source.hashCode()))
                    * 31 + ((int)(timeoutMillis ^ (timeoutMillis >>> 32))))
                    * 31 + ((detail == null) ? 0 : detail.hashCode()))
                    * 31 + Arrays.hashCode(key))
                    * 31 + ((description == null) ? 0 : description.hashCode()))
                    * 31 + kind)
                    * 31 + ArrayHelper.arrayHashCode(codes))
                    * 31 + ((int)(sequence ^ (sequence >>> 32))))
                    * 31 + ((options == null) ? 0 : options.hashCode()))
                    * 31 + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        }
    }


    /**
     * An int code and two strings in fields 1 to 3. A code of 0 and strings that are null or empty
     * are not written.
     */
    public static final class Reference extends ExtensibleMessage implements Cloneable {
        public int code;
        public String label;
        public String description;

        public Reference() {
            clear();
        }
        /**
         * Sizes only the fields writeTo will emit, each under the same test.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (code != 0) {
                n += CodedWriter.computeInt32Size(1, code);
            }
            if (label != null && !label.equals("")) {
                n += CodedWriter.computeStringSize(2, label);
            }
            if (description != null && !description.equals("")) {
                n += CodedWriter.computeStringSize(3, description);
            }
            return n;
        }
        /**
         * 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3 length-delimited. A repeated
         * occurrence overwrites, so the last one read wins.
         */
        public Reference mergeFrom(CodedReader reader) {
            while (true) {
                final int n = reader.readTag();
                switch (n) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 8:
                        code = reader.readInt32();
                        break;
                    case 18:
                        label = reader.readString();
                        break;
                    case 26:
                        description = reader.readString();
                        break;
                }
            }
        }
        /**
         * Writes fields 1 to 3 in order, then the base class's data.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (label != null && !label.equals("")) {
                output.writeString(2, label);
            }
            if (description != null && !description.equals("")) {
                output.writeString(3, description);
            }
            super.writeTo(output);
        }
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        public ExtensibleMessage cloneExtensible() {
            return (Reference)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Reference)clone();
        }
        /**
         * The code compares by value and strings by equals with null matching only null. Null and
         * empty unknown data count as the same.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Reference)) {
                return false;
            }
            final Reference other = (Reference)obj;
            return code == other.code &&
                ((label == null) ? (other.label == null) : label.equals(other.label)) &&
                ((description == null) ? (other.description == null) : description.equals(other.description)) &&
                ((unknownFieldData == null || unknownFieldData.isEmpty()) ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * Resets the code to 0 and both strings to "", and returns this for chaining.
         */
        public Reference clear() {
            code = 0;
            label = "";
            description = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * All three fields are an int and two Strings, so nothing further is copied after the base
         * copy.
         */
        public Reference duplicate() {
            try {
                return (Reference)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        /**
         * Same 31-multiplier fold as the other types, ending with 0 for null or empty unknown
         * data.
         */
        public int hashCode() {
            return
                (((((((527 + getClass().getName().hashCode())
                    * 31) + code)
                    * 31) + ((label == null) ? 0 : label.hashCode()))
                    * 31) + ((description == null) ? 0 : description.hashCode()))
                    * 31 + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        }
    }




    /**
     * Field 1 is one byte array, field 2 a repeated list of byte arrays, field 3 a flag and field
     * 4 a string. mimeType is declared second but numbered 4, so it is written last.
     */
    public static final class Blob extends ExtensibleMessage implements Cloneable {
        public byte[] data;
        public String mimeType;
        /**
         * Field 2. Null entries are skipped when sizing and writing.
         */
        public byte[][] chunks;
        public boolean compressed;

        public Blob() {
            clear();
        }
        /**
         * data is left out when its content is empty. chunks adds one tag byte per non-null
         * element; for example, a chunks array holding one 3-byte array and one null adds one tag
         * byte plus the first element's size.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (!Arrays.equals(data, WireFormat.EMPTY_BYTES)) {
                n += CodedWriter.computeBytesSize(1, data);
            }
            if (chunks != null && chunks.length > 0) {
                int dataSize = 0;
                int size = 0;
                for (int i = 0; i < chunks.length; ++i) {
                    final byte[] element = chunks[i];
                    if (element != null) {
                        ++size;
                        dataSize += CodedWriter.computeBytesSizeNoTag(element);
                    }
                }
                n += dataSize + 1 * size;
            }
            if (compressed) {
                n += CodedWriter.computeBoolSize(3, compressed);
            }
            if (mimeType != null && !mimeType.equals("")) {
                n += CodedWriter.computeStringSize(4, mimeType);
            }
            return n;
        }
        /**
         * 10 and 18 are fields 1 and 2 length-delimited, 24 is field 3 as a varint, and 34 is
         * field 4. Only chunks appends; the other fields are overwritten.
         */
        public Blob mergeFrom(CodedReader reader) {
            while (true) {
                final int n = reader.readTag();
                switch (n) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 10:
                        data = reader.readBytes();
                        break;
                    case 18: {
                        // Same counted append as the other repeated fields: readTag between
                        // elements and none after the last.
                        final int arrayLength = WireFormat.getRepeatedFieldArrayLength(reader, 18);
                        final int i = (chunks == null) ? 0 : chunks.length;
                        final byte[][] newArray = new byte[i + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(chunks, 0, newArray, 0, i);
                        }
                        int j = i;
                        while (j < newArray.length - 1) {
                            newArray[j] = reader.readBytes();
                            reader.readTag();
                            ++j;
                        }
                        newArray[j] = reader.readBytes();
                        chunks = newArray;
                        break;
                    }
                    case 24:
                        compressed = reader.readBool();
                        break;
                    case 34:
                        mimeType = reader.readString();
                        break;
                }
            }
        }
        /**
         * Writes fields 1 to 4 in numeric order, each chunk under its own field-2 tag, then the
         * base class's data.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (!Arrays.equals(data, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(1, data);
            }
            if (chunks != null && chunks.length > 0) {
                for (int i = 0; i < chunks.length; ++i) {
                    final byte[] element = chunks[i];
                    if (element != null) {
                        output.writeBytes(2, element);
                    }
                }
            }
            if (compressed) {
                output.writeBool(3, compressed);
            }
            if (mimeType != null && !mimeType.equals("")) {
                output.writeString(4, mimeType);
            }
            super.writeTo(output);
        }
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        public ExtensibleMessage cloneExtensible() {
            return (Blob)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Blob)clone();
        }
        /**
         * data compares by content, chunks through ArrayHelper.arraysEqual, and the flag and
         * string by value.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Blob)) {
                return false;
            }
            final Blob other = (Blob)obj;
            return Arrays.equals(data, other.data) &&
                ((mimeType == null) ? (other.mimeType == null) : mimeType.equals(other.mimeType)) &&
                ArrayHelper.arraysEqual(chunks, other.chunks) &&
                compressed == other.compressed &&
                ((unknownFieldData == null || unknownFieldData.isEmpty()) ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * chunks gets WireFormat's shared empty array of byte arrays rather than null.
         */
        public Blob clear() {
            data = WireFormat.EMPTY_BYTES;
            mimeType = "";
            chunks = WireFormat.EMPTY_BYTES_ARRAY;
            compressed = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Copies only the outer chunks array when it is non-empty. An array clone is shallow, so
         * the inner byte arrays are the same objects in both instances.
         */
        public Blob duplicate() {
            Blob res;
            try {
                res = (Blob)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            if (chunks != null && chunks.length > 0) {
                res.chunks = chunks.clone();
            }
            return res;
        }
        /**
         * Hashes data by content and chunks through ArrayHelper. The flag contributes 1231 or 1237
         * as Boolean.hashCode does.
         */
        public int hashCode() {
            return
                (((((((((527 + getClass().getName().hashCode())
                    * 31) + Arrays.hashCode(data))
                    * 31) + ((mimeType == null) ? 0 : mimeType.hashCode()))
                    * 31) + ArrayHelper.arrayHashCode(chunks))
                    * 31) + (compressed ? 1231 : 1237))
                    * 31 + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        }
    }


    /**
     * Two int fields whose decoding keeps only listed values. kind defaults to -1 and priority to
     * 0, and each is written only when it differs from that default.
     */
    public static final class Options extends ExtensibleMessage implements Cloneable {
        public int kind;
        public int priority;

        public Options() {
            clear();
        }
        /**
         * kind is tested against -1, not 0, so a kind of 0 is sized and written.
         */
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            if (kind != -1) {
                n += CodedWriter.computeInt32Size(1, kind);
            }
            if (priority != 0) {
                n += CodedWriter.computeInt32Size(2, priority);
            }
            return n;
        }
        /**
         * 8 is field 1 and 16 is field 2, both varints. Values outside each field's accepted set
         * are consumed without changing the field.
         */
        public Options mergeFrom(CodedReader reader) {
            while (true) {
                final int n = reader.readTag();
                switch (n) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(reader, n)) {
                            return this;
                        }
                        break;
                    case 8: {
                        // kind accepts 0 through 17 and -1. Anything else is dropped; for example,
                        // an input of 18 leaves the old kind in place.
                        final int value = reader.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case -1: {
                                kind = value;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // priority accepts 0 through 16 and 100; for example, an input of 50 is
                        // read and ignored.
                        final int value = reader.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 100: {
                                priority = value;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        }
        /**
         * Writes kind unless it is -1 and priority unless it is 0, then the base class's data.
         */
        public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
            if (kind != -1) {
                output.writeInt32(1, kind);
            }
            if (priority != 0) {
                output.writeInt32(2, priority);
            }
            super.writeTo(output);
        }
        public Message mergeMessage(CodedReader reader) {
            return mergeFrom(reader);
        }
        public ExtensibleMessage cloneExtensible() {
            return (Options)clone();
        }
        public Object clone() {
            return duplicate();
        }
        public Message cloneMessage() {
            return (Options)clone();
        }
        /**
         * Compares both ints by value, then the unknown data, with null and empty treated alike.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Options)) {
                return false;
            }
            final Options other = (Options)obj;
            return kind == other.kind &&
                priority == other.priority &&
                ((unknownFieldData == null || unknownFieldData.isEmpty()) ? (other.unknownFieldData == null || other.unknownFieldData.isEmpty()) : unknownFieldData.equals(other.unknownFieldData));
        }
        /**
         * kind's default is -1, the value writeTo and computeSerializedSize test against.
         */
        public Options clear() {
            kind = -1;
            priority = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Both fields are ints, so nothing further is copied after the base copy.
         */
        public Options duplicate() {
            try {
                return (Options)super.cloneExtensible();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        /**
         * Folds kind and priority with multiplier 31 after the class-name seed, then 0 or the
         * unknown data's hash.
         */
        public int hashCode() {
            return
                ((((((527 + getClass().getName().hashCode())
                    * 31) + kind)
                    * 31) + priority)
                    * 31) + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        }
    }


}
