/*
 * Draws one bitmap at a position the user drags, on a view covering the edit frame, and reports a
 * delete, a select or a tap through an optional listener. The position starts unset and is first
 * computed, centred, at the first draw or touch; after that, drags shift it. Edit mode is set from
 * outside and adds a white border and a red delete circle at the bitmap's top-left corner. Only in
 * edit mode does a touch on that circle delete.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A layer the size of the edit frame that draws one sticker where the user drags it. In edit mode
 * it draws a border and a delete mark at the sticker's top-left corner.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onEdit(StickerView stickerView);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private Bitmap bitmap;
    /**
     * NaN marks that no position has been chosen yet; stickerBounds fills it in.
     */
    private float left = Float.NaN;
    private float top;
    private boolean inEdit;
    private boolean moved;
    private float lastX;
    private float lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // 12 dp, e.g. 24 px at density 2, used both to draw the delete circle and to hit-test it.
        deleteRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Needs a non-null bitmap, which both callers check first. Example: a 400 by 300 view and a
     * 100 by 80 bitmap give left 150 and top 110.
     */
    private RectF stickerBounds() {
        if (Float.isNaN(left)) {
            // Centred in the frame until the first drag.
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
        }
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF bounds = stickerBounds();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (inEdit) {
            canvas.drawRect(bounds, borderPaint);
            canvas.drawCircle(bounds.left, bounds.top, deleteRadius, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF bounds = stickerBounds();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test is a circle about the corner and runs before the bounds check, so a
                // touch just outside the bitmap but within the radius still deletes.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= deleteRadius) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                // Returning false on a down leaves the gesture to views underneath, so MOVE and UP
                // reach this view only after it accepted the down.
                if (!bounds.contains(x, y)) {
                    return false;
                }
                moved = false;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onSelect(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                left += x - lastX;
                top += y - lastY;
                // Any change in position marks the gesture as a drag; e.g. a down at (50,50)
                // followed by a move to (52,50) sets it.
                moved = moved || x != lastX || y != lastY;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A down and up with no movement between them counts as a tap and asks the
                // listener to edit.
                if (!moved && operationListener != null) {
                    operationListener.onEdit(this);
                }
                return true;
        }
        return true;
    }
}
