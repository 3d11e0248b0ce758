/*
 * Tests for the Messages classes with CodedWriter and CodedReader, in the protobuf wire format: a
 * full round trip, byte-for-byte encodings worked out by hand, packed and unpacked repeated
 * fields, unknown fields that survive reading and writing, defaults left off the wire, and refusal
 * of truncated input or a buffer that is too small. Every encoding goes through write, which sizes
 * its buffer from getSerializedSize.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MessagesTest {

    private static byte[] write(Message message) throws Exception {
        // The buffer is exactly the computed size; the last test shows that a smaller buffer
        // throws.
        byte[] out = new byte[message.getSerializedSize()];
        message.writeTo(CodedWriter.newInstance(out));
        return out;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so 0xFF becomes the byte -1 and callers can write
            // wire bytes as plain ints.
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void everyTypeWrittenAndReadBackEqual() throws Exception {
        Messages.Configuration config = new Messages.Configuration();
        config.startTime = 1_700_000_000_000L;
        config.title = "héllo";
        Messages.Label label = new Messages.Label();
        label.name = "k";
        label.value = "v";
        // The second, empty label round-trips a message that has every field at its default.
        config.labels = new Messages.Label[]{label, new Messages.Label()};
        config.digest = bytes(1, 2, 3);
        config.extras = new Messages.Records();
        config.extras.keys = new String[]{"a", "b"};
        config.extras.ids = new int[]{7, -3};
        config.extras.timestamps = new long[]{1L << 40};
        config.extras.durations = new long[]{5, 6};
        config.metadata = new Messages.Reference();
        config.metadata.code = 42;
        config.metadata.label = "ref";
        config.enabled = true;
        // Negative, to exercise the zigzag encoding of field 15.
        config.timeoutMillis = -5;
        config.detail = new Messages.Blob();
        config.detail.data = bytes(9);
        config.detail.chunks = new byte[][]{bytes(1), bytes(2, 2)};
        config.detail.compressed = true;
        config.detail.mimeType = "image/jpeg";
        config.kind = 2;
        config.codes = new int[]{300, 1};
        config.options = new Messages.Options();
        config.options.kind = 0;
        config.options.priority = 100;
        config.description = "d";

        Messages.Configuration read = new Messages.Configuration().mergeFrom(CodedReader.newInstance(write(config)));

        assertEquals(config, read);
        assertEquals(config.hashCode(), read.hashCode());
        assertArrayEquals(new int[]{300, 1}, read.codes);
        assertEquals("image/jpeg", read.detail.mimeType);
    }

    @Test
    public void encodingMatchesTheWireFormatByHand() throws Exception {
        Messages.Reference negative = new Messages.Reference();
        negative.code = -1;
        // Field 1 varint; a negative int32 takes ten bytes.
        assertArrayEquals(bytes(0x08, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), write(negative));

        Messages.Configuration config = new Messages.Configuration();
        config.timeoutMillis = -1;   // field 15, zigzag: -1 -> 1
        config.kind = 2;             // field 19: a two-byte tag
        config.options = new Messages.Options();
        config.options.priority = 1; // nested in field 23; kind's default -1 is left off
        // The tags worked out: 15<<3|0 = 120 = 0x78; 19<<3|0 = 152, written as 0x98 0x01; 23<<3|2
        // = 186, written as 0xBA 0x01 followed by length 2; inside it, 0x10 is field 2 as a
        // varint.
        assertArrayEquals(bytes(0x78, 0x01, 0x98, 0x01, 0x02, 0xBA, 0x01, 0x02, 0x10, 0x01), write(config));
    }

    @Test
    public void packedAndOneTagPerValueRunsReadToTheSameArray() {
        // 0x18 is field 3 as a varint, and 0x96 0x01 is 22 + 1×128 = 150. In the packed form, 0x1A
        // is field 3 with wire type 2, and its 4 bytes hold the three varints. 0x0A is field 1, a
        // string of length 1.
        byte[] unpacked = bytes(0x18, 0x01, 0x18, 0x02, 0x18, 0x96, 0x01, 0x0A, 0x01, 'x');
        byte[] packed = bytes(0x1A, 0x04, 0x01, 0x02, 0x96, 0x01, 0x0A, 0x01, 'x');

        Messages.Records a = new Messages.Records().mergeFrom(CodedReader.newInstance(unpacked));
        Messages.Records b = new Messages.Records().mergeFrom(CodedReader.newInstance(packed));

        assertArrayEquals(new int[]{1, 2, 150}, a.ids);
        assertArrayEquals(a.ids, b.ids);
        assertArrayEquals(new String[]{"x"}, b.keys);
    }

    @Test
    public void unknownFieldsAreKeptAndWrittenBack() throws Exception {
        // name "n", then unknown field 5 (varint 7), field 6 (bytes "hi") and field 7 (fixed32).
        byte[] in = bytes(0x0A, 0x01, 'n', 0x28, 0x07, 0x32, 0x02, 'h', 'i', 0x3D, 1, 2, 3, 4);

        // The unknown tags are 0x28 = 5<<3|0, 0x32 = 6<<3|2 and 0x3D = 7<<3|5, the last followed
        // by four raw bytes.
        Messages.Label label = new Messages.Label().mergeFrom(CodedReader.newInstance(in));

        assertEquals("n", label.name);
        // Writing gives back exactly the input bytes, so unknown fields are kept in their original
        // order after the known field.
        assertArrayEquals(in, write(label));
        Messages.Label copy = (Messages.Label) label.cloneMessage();
        // The clone holds its own unknown-field data, yet equals and hashCode still match.
        assertNotSame(label.unknownFieldData, copy.unknownFieldData);
        assertEquals(label, copy);
        assertEquals(label.hashCode(), copy.hashCode());
        Messages.Label plain = new Messages.Label();
        plain.name = "n";
        // Unknown-field data counts in equals, so a label with only the same name is not equal.
        assertEquals(false, label.equals(plain));
    }

    @Test
    public void defaultsAreLeftOffTheWireAndRestoredOnReading() throws Exception {
        Messages.Configuration config = new Messages.Configuration();
        config.timeoutMillis = 180000;
        // An Options message with all fields at their defaults encodes as field 23 with length 0.
        // Because 180000 is left off the wire, the test treats it as timeoutMillis's default.
        config.options = new Messages.Options();

        byte[] out = write(config);

        assertArrayEquals(bytes(0xBA, 0x01, 0x00), out);
        Messages.Configuration read = new Messages.Configuration().mergeFrom(CodedReader.newInstance(out));
        assertEquals(180000L, read.timeoutMillis);
        // Reading restores the field defaults, so kind comes back as -1, not 0.
        assertEquals(-1, read.options.kind);
    }

    @Test
    public void truncatedInputAndShortBuffersAreRefused() {
        // A string field that claims five bytes but has two.
        assertThrows(IllegalArgumentException.class,
                () -> new Messages.Label().mergeFrom(CodedReader.newInstance(bytes(0x0A, 0x05, 'a', 'b'))));
        // A varint cut off in the middle.
        assertThrows(IllegalArgumentException.class,
                () -> new Messages.Reference().mergeFrom(CodedReader.newInstance(bytes(0x08, 0xFF))));
        Messages.Label label = new Messages.Label();
        label.name = "name";
        // "name" needs 1 tag byte + 1 length byte + 4 bytes of text = 6, and the buffer holds only
        // 3.
        assertThrows(CodedWriter.WriteException.class, () -> label.writeTo(CodedWriter.newInstance(new byte[3])));
    }
}
