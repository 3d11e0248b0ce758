package unnamed;

/**
 * Base of every message in {@link Messages}: computes its encoded size, writes itself in the
 * protobuf wire format and merges fields read from a {@link CodedReader}.
 */
public abstract class Message {
    /** The size computed by the last getSerializedSize call, or -1 when none is known. */
    protected int cachedSize = -1;

    /** The encoded size of the fields this message holds, tags included. */
    protected int computeSerializedSize() {
        return 0;
    }

    /** Computes the encoded size and keeps it in cachedSize for writing nested messages. */
    public int getSerializedSize() {
        // Recomputed on every call. Code that writes nested messages reads cachedSize afterwards,
        // so this must run before such a write.
        cachedSize = computeSerializedSize();
        return cachedSize;
    }

    public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
    }

    public abstract Message mergeMessage(CodedReader reader);

    public abstract Message cloneMessage();
}
