/*
 * Adapts a listener typed to TextSticker onto the base view's listener, so callers receive this
 * sticker as a TextSticker without casting.
 */
package unnamed;

import android.content.Context;

/** A StickerView that shows a text rendered into a bitmap, with a listener of its own type. */
public class TextSticker extends StickerView {
    public interface OperationListener {
        void onDelete();

        void onSelect(TextSticker textSticker);

        void onEdit(TextSticker textSticker);
    }

    public TextSticker(Context context) {
        super(context);
    }

    /**
     * The wrapper calls the given listener with no null check, so it must be non-null by the time
     * a delete, select or edit is reported.
     */
    public void setOperationListener(final OperationListener listener) {
        super.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                listener.onDelete();
            }

            @Override
            public void onSelect(StickerView stickerView) {
                listener.onSelect(TextSticker.this);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit(TextSticker.this);
            }
        });
    }
}
