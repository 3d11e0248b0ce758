package unnamed;

/**
 * A message that keeps the fields it does not know, as read, and writes them back after its own.
 */
public abstract class ExtensibleMessage extends Message {
    protected UnknownFieldData unknownFieldData;

    @Override
    protected int computeSerializedSize() {
        // Only the kept unknown fields are counted here. Subclasses add the size of their own
        // fields to this.
        return unknownFieldData == null ? 0 : unknownFieldData.computeSerializedSize();
    }

    @Override
    public void writeTo(CodedWriter output) throws CodedWriter.WriteException {
        if (unknownFieldData != null) {
            unknownFieldData.writeTo(output);
        }
    }

    /**
     * Reads the value of the field whose tag was just read, whatever its wire type, and keeps its
     * tag and raw bytes. Returns false where the input cannot go on, such as at an end-group tag.
     */
    protected boolean storeUnknownField(CodedReader reader, int tag) {
        // The position is taken after the tag was read, so the copied bytes hold the value alone.
        // UnknownFieldData.writeTo writes the tag back in front of them.
        int start = reader.getPosition();
        if (!reader.skipField(tag)) {
            // On failure nothing is kept, and no UnknownFieldData is created.
            return false;
        }
        if (unknownFieldData == null) {
            unknownFieldData = new UnknownFieldData();
        }
        unknownFieldData.add(tag, reader.copyBytes(start, reader.getPosition()));
        return true;
    }

    /** A field-by-field copy with its own copy of the unknown fields. */
    public ExtensibleMessage cloneExtensible() throws CloneNotSupportedException {
        ExtensibleMessage copy = (ExtensibleMessage) super.clone();
        // super.clone shares this field. Without the copy, fields added to either message would
        // show in both.
        if (unknownFieldData != null) {
            copy.unknownFieldData = unknownFieldData.copy();
        }
        return copy;
    }
}
