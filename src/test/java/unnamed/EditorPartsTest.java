/*
 * Robolectric tests with native graphics, so Bitmap pixels and Canvas drawing are real and can be
 * read back. They check that BlendFilter fades a photo's edges by an amount set by the level, and
 * that StickerView reacts to touches and draws its delete mark according to its edit mode.
 * Listener callbacks are recorded in call order by Events, so the tests can assert both which
 * callbacks happened and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPartsTest {

    /**
     * Only alpha is read, because the fade shows up as transparency while the colour stays the
     * same.
     */
    private static int alphaAt(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void blendFadesTheEdgesAsFarInAsTheLevelSays() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(10, 200, 30));

        // Level 1 fades only a hairline at the border; level 100 fades all the way to the centre.
        Bitmap hairline = BlendFilter.apply(photo, 1);
        Bitmap full = BlendFilter.apply(photo, 100);

        // The input is left as it was, and the colour stays.
        assertEquals(255, alphaAt(photo, 0, 0));
        assertEquals(Bitmap.Config.ARGB_8888, full.getConfig());
        assertEquals(200, full.getWidth());
        // ORing in 0xFF000000 forces alpha to 255, so only the RGB channels are compared.
        assertEquals(Color.rgb(10, 200, 30), full.getPixel(100, 50) | 0xFF000000);
        // Level 1: only the outermost pixels fade.
        assertEquals(0, alphaAt(hairline, 0, 50));
        assertEquals(255, alphaAt(hairline, 5, 50));
        assertEquals(255, alphaAt(hairline, 100, 50));
        // Level 100: opaque only at the centre, half way out it is partly faded.
        assertEquals(0, alphaAt(full, 199, 50));
        assertEquals(255, alphaAt(full, 100, 50));
        // x=50 lies halfway between the left edge (x=0) and the centre (x=100); x=25 is nearer the
        // edge and must be more transparent, so alpha rises toward the centre.
        int between = alphaAt(full, 50, 50);
        assertTrue(between > 0 && between < 255);
        assertTrue(alphaAt(full, 25, 50) < between);
    }

    /**
     * Records each callback by name, in the order it is called.
     */
    private static final class Events implements StickerView.OperationListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onDelete() {
            calls.add("delete");
        }

        @Override
        public void onSelect(StickerView stickerView) {
            calls.add("select");
        }

        @Override
        public void onEdit(StickerView stickerView) {
            calls.add("edit");
        }
    }

    /**
     * A 20×20 bitmap in a 200×200 view; measuring with EXACTLY and calling layout gives the view
     * its size before any touch or draw.
     */
    private static StickerView laidOutSticker(Events events) {
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.BLUE);
        sticker.setBitmap(red);
        sticker.setOperationListener(events);
        sticker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 200, 200);
        return sticker;
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0.
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Bitmap draw(View view) {
        // The same 200×200 size as the layout, so pixel coordinates match the view's coordinates.
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    public void theDeleteMarkWorksOnlyInEditMode() {
        Events events = new Events();
        StickerView sticker = laidOutSticker(events);

        // The sticker sits centred at 90..110; its corner is the delete mark's centre.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 91, 91));
        assertEquals(List.of("select"), events.calls);
        // (88,88) lies just inside the delete mark centred on the sticker's corner at (90,90);
        // outside edit mode nothing red is drawn there.
        assertNotEquals(Color.RED, draw(sticker).getPixel(88, 88));

        sticker.setInEdit(true);
        assertEquals(Color.RED, draw(sticker).getPixel(88, 88));
        // The same touch as before now hits the delete mark, so "delete" follows the earlier
        // "select".
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 91, 91));
        assertEquals(List.of("select", "delete"), events.calls);
    }

    @Test
    public void aTouchOutsidePassesThroughAndADragMovesTheSticker() {
        Events events = new Events();
        StickerView sticker = laidOutSticker(events);

        // (10,10) is outside the sticker at 90..110, so the touch is not consumed and no callback
        // fires.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(events.calls.isEmpty());

        // Dragging from the centre (100,100) to (150,130) moves the sticker by (+50,+30), so blue
        // appears at the new centre and the old spot is left fully transparent.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 100, 100));
        touch(sticker, MotionEvent.ACTION_MOVE, 150, 130);
        touch(sticker, MotionEvent.ACTION_UP, 150, 130);

        Bitmap drawn = draw(sticker);
        assertEquals(Color.BLUE, drawn.getPixel(150, 130));
        assertEquals(0, drawn.getPixel(100, 100));
        // The move and the up add no callbacks, so only the down's "select" is recorded.
        assertEquals(List.of("select"), events.calls);
    }
}
