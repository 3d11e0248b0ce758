package privador.photoblender.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a solid fill with its children cut out of it as holes, so that what
 * lies behind shows through their shapes.
 */
public class CutIntoLayout extends FrameLayout {
    private final int fillColor = 0xFFFFFFFF;
    private final Paint cutPaint = new Paint();

    public CutIntoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outer layer holds the fill, so the holes cut only the fill and not what is already
        // on the canvas.
        int fill = canvas.saveLayer(null, null);
        canvas.drawColor(fillColor);
        // Children are drawn into a DST_OUT layer. When it is restored, they erase the fill
        // wherever they are opaque, so this layer must be restored before the fill layer.
        int holes = canvas.saveLayer(null, cutPaint);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(holes);
        canvas.restoreToCount(fill);
    }
}
