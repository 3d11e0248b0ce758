/*
 * Darkens its children by painting one translucent colour over the whole canvas after they are
 * drawn.
 */
package privador.photoblender.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that draws a tint colour over its children. */
public class TintLayout extends FrameLayout {
    /**
     * An alpha of 0x66 is 102 of 255, so about 40 percent black covers the children.
     */
    private int tintColor = 0x66000000;

    public TintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawColor(tintColor);
    }
}
