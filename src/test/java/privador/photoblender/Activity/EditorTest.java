/*
 * Robolectric tests that drive the photo editor as a user would, starting from the home screen's
 * photo pick. Native graphics mode gives the bitmaps real pixels to assert on. Two solid-colour
 * PNGs written to a temporary folder serve as picks, each passed to Gallery.add for a Uri. The
 * tests cover photo layers and dragging, the blend and opacity bars, backgrounds, stickers, styled
 * text, saving and the panel buttons. Static editor state is reset before each test so it cannot
 * leak between them.
 */
package privador.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import privador.photoblender.Gallery;
import privador.photoblender.R;
import unnamed.StickerView;
import unnamed.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String redPhoto;
    private String bluePhoto;

    @Before
    public void photos() throws Exception {
        // A wide red photo and a smaller square blue one, so layers can be told apart by size and
        // colour.
        redPhoto = photo("red.png", 120, 90, Color.RED);
        bluePhoto = photo("blue.png", 60, 60, Color.BLUE);
        MainActivity.currentSticker = null;
        MainActivity.currentText = null;
        // Tests that never touch a layer then act on the first photo layer.
        MainActivity.setSelectedIndex(0);
    }

    private String photo(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        // PNG is lossless, so pixels read back with the exact colour set here.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor as the home screen does, on a photo picked from the gallery. */
    private MainActivity openEditor() {
        // Clicking pick on the home screen starts a picker. Feeding it a result makes the home
        // screen start the editor, and that intent is reused to build the editor.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.ivPickPhoto).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.add(redPhoto)));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets posted work finish, so the first layer is in place before tests inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void pick(Activity activity, String path) {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The last started activity must be a gallery pick; a null path answers it as cancelled
        // with no data.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = path == null ? null : Gallery.add(path);
        shadowOf(activity).receiveResult(pick, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static Bitmap layerBitmap(MainActivity editor, int index) {
        // Throws ClassCastException if the layer's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) editor.imageViews[index].getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time, and the coordinates are in the view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void photoLayersAreAddedBlendedSelectedAndDragged() {
        MainActivity editor = openEditor();
        RelativeLayout layers = editor.findViewById(R.id.rlImgs);
        assertEquals(1, layers.getChildCount());
        Bitmap first = layerBitmap(editor, 0);
        assertEquals(120, first.getWidth());
        // The layer is not a plain copy: it keeps the photo's 120-pixel width, but its left edge
        // is fully transparent while its centre stays pure red.
        assertEquals(0, Color.alpha(first.getPixel(0, 45)));
        assertEquals(Color.RED, first.getPixel(60, 45));

        editor.findViewById(R.id.imgGallery).performClick();
        pick(editor, bluePhoto);
        assertEquals(2, layers.getChildCount());
        assertEquals(Color.BLUE, layerBitmap(editor, 1).getPixel(30, 30));

        ImageView second = editor.imageViews[1];
        float x = second.getX();
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 40, 25);
        // The move from x 10 to 40 shifts the layer 30 pixels; the 15 px in y also applies but
        // only x is checked.
        assertEquals(x + 30, second.getX(), 0.01);
        // The touched layer is the one the opacity bar acts on.
        ((SeekBar) editor.findViewById(R.id.seekbarOpacity)).setProgress(100);
        assertEquals(100, second.getImageAlpha());
        // The untouched first layer keeps full alpha.
        assertEquals(255, editor.imageViews[0].getImageAlpha());

        // A pick whose file the gallery can't name (a cloud photo) adds no layer.
        editor.findViewById(R.id.imgGallery).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Gallery.add(null)));
        assertEquals(2, layers.getChildCount());
    }

    @Test
    public void blendBarReFiltersTheSelectedLayerAndNeverRestsAtZero() {
        MainActivity editor = openEditor();
        SeekBar blend = editor.findViewById(R.id.seekbarBlend);
        // The bar starts at 1, not 0.
        assertEquals(1, blend.getProgress());

        blend.setProgress(100);
        Bitmap faded = layerBitmap(editor, 0);
        int between = Color.alpha(faded.getPixel(30, 45));
        assertTrue(between > 0 && between < 255);

        blend.setProgress(50);
        blend.setProgress(100);
        // Going to 50 and back to 100 gives the same alpha, so each change filters the layer
        // afresh rather than on top of the last result.
        assertEquals(between, Color.alpha(layerBitmap(editor, 0).getPixel(30, 45)));

        blend.setProgress(0);
        // Zero is not kept: the bar snaps back to 1 and that pixel returns to full alpha.
        assertEquals(1, blend.getProgress());
        assertEquals(255, Color.alpha(layerBitmap(editor, 0).getPixel(30, 45)));

        // With no photo in the selected slot the bar only asks for a touch.
        MainActivity.setSelectedIndex(3);
        blend.setProgress(0);
        assertEquals("Please touch on image first.", ShadowToast.getTextOfLatestToast());
        // It still snaps back to 1 after the toast.
        assertEquals(1, blend.getProgress());
    }

    @Test
    public void backgroundListSetsADrawableOrAGalleryPhoto() {
        MainActivity editor = openEditor();
        editor.findViewById(R.id.imgBackground).performClick();
        HorizontalListView list = editor.findViewById(R.id.hlvbg);
        assertEquals(View.VISIBLE, list.getVisibility());
        // 17 entries; position 0 picks a photo from the gallery and the others set drawables, as
        // the clicks below show.
        assertEquals(17, list.getAdapter().getCount());

        list.performItemClick(null, 3, 3);
        ImageView background = editor.findViewById(R.id.ImgBg);
        int b3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.b3).getPixel(0, 0);
        // Compares one pixel of the decoded drawable with the view's background to confirm that b3
        // was set.
        assertEquals(b3, ((BitmapDrawable) background.getBackground()).getBitmap().getPixel(0, 0));

        list.performItemClick(null, 0, 0);
        pick(editor, bluePhoto);
        Drawable photo = background.getBackground();
        assertEquals(Color.BLUE, ((BitmapDrawable) photo).getBitmap().getPixel(5, 5));
        // A background pick does not add a photo layer: there is still one child.
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.rlImgs)).getChildCount());
    }

    @Test
    public void aCancelledBackgroundPickLeavesTheNextPickALayer() {
        MainActivity editor = openEditor();
        ((HorizontalListView) editor.findViewById(R.id.hlvbg)).performItemClick(null, 0, 0);
        // After a cancelled background pick, the next gallery pick becomes a second layer and the
        // background stays unset.
        pick(editor, null);

        editor.findViewById(R.id.imgGallery).performClick();
        pick(editor, bluePhoto);

        assertEquals(2, ((RelativeLayout) editor.findViewById(R.id.rlImgs)).getChildCount());
        assertEquals(null, ((ImageView) editor.findViewById(R.id.ImgBg)).getBackground());
    }

    private static StickerView addSticker(MainActivity editor, int position) {
        editor.findViewById(R.id.sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.stickerGridView);
        // The dialog's grid offers 27 stickers; clicking one closes the dialog and leaves the new
        // sticker in MainActivity.currentSticker.
        assertEquals(27, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
        return MainActivity.currentSticker;
    }

    @Test
    public void stickersAreAddedSelectedAndDeleted() {
        MainActivity editor = openEditor();
        FrameLayout frame = editor.findViewById(R.id.frameImgEdit);
        int before = frame.getChildCount();

        StickerView first = addSticker(editor, 0);
        StickerView second = addSticker(editor, 5);
        assertEquals(before + 2, frame.getChildCount());
        // Each pick makes a new sticker view.
        assertNotEquals(first, second);
        // Lets layout run, so the frame has a size to compute the centre from.
        shadowOf(Looper.getMainLooper()).idle();

        // Stickers sit centred in the frame; a touch on the first selects it.
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        touch(first, MotionEvent.ACTION_DOWN, cx, cy);
        // A down and an up at the same point with no move make a tap on the first sticker.
        touch(first, MotionEvent.ACTION_UP, cx, cy);
        assertEquals(first, MainActivity.currentSticker);

        // Its delete mark, at the sticker's top-left corner, removes it.
        Bitmap s1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s1);
        // With the bitmap centred, its corner is at cx - w/2, cy - h/2; one pixel in is about 1.4
        // px from the corner, inside the delete radius.
        touch(first, MotionEvent.ACTION_DOWN, cx - s1.getWidth() / 2f + 1, cy - s1.getHeight() / 2f + 1);
        assertEquals(before + 1, frame.getChildCount());
        // Only the touched sticker is removed; the second stays in the frame.
        assertEquals(frame, second.getParent());
    }

    @Test
    public void textIsStyledAndBecomesACroppedSticker() {
        MainActivity editor = openEditor();
        editor.findViewById(R.id.text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.findViewById(R.id.edittext);
        GridView colors = dialog.findViewById(R.id.gvcolorlist);
        // 124 colour cells.
        assertEquals(124, colors.getAdapter().getCount());

        dialog.findViewById(R.id.iv_done).performClick();
        // Done with no text only shows a toast and leaves the dialog open.
        assertEquals("Text is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((GridView) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 4, 4);
        // Font cell 4 sets a typeface on the input.
        assertNotNull(input.getTypeface());
        colors.performItemClick(null, 0, 0);
        // Colour cell 0 is red.
        assertEquals(Color.RED, input.getCurrentTextColor());
        dialog.findViewById(R.id.iv_gravity).performClick();
        // One press of the gravity button gives right alignment.
        assertEquals(android.view.Gravity.RIGHT, input.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        input.setText("Hi");
        dialog.findViewById(R.id.iv_done).performClick();

        assertFalse(dialog.isShowing());
        TextSticker sticker = MainActivity.currentText;
        // Done with text closes the dialog and adds the text sticker to the edit frame.
        assertEquals(editor.findViewById(R.id.frameImgEdit), sticker.getParent());
        Bitmap text = MainActivity.textBitmap;
        View entered = dialog.findViewById(R.id.txtEnteredText);
        // The rendered bitmap is narrower than the text view it came from and no taller, which
        // shows it was cropped.
        assertTrue(text.getWidth() < entered.getWidth());
        assertTrue(text.getHeight() <= entered.getHeight());
        // Cropped to the glyphs: the outer columns hold ink.
        boolean ink = false;
        for (int y = 0; y < text.getHeight(); y++) {
            ink |= Color.alpha(text.getPixel(0, y)) > 0;
        }
        assertTrue(ink);

        editor.findViewById(R.id.text).performClick();
        // Reopening the dialog shows 124 colours again, not a list grown by the first opening.
        assertEquals(124, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvcolorlist)).getAdapter().getCount());
    }

    @Test
    public void saveWritesTheFrameAsAJpegAndOpensSharing() {
        MainActivity editor = openEditor();
        ((HorizontalListView) editor.findViewById(R.id.hlvbg)).performItemClick(null, 1, 1);
        FrameLayout frame = editor.findViewById(R.id.frameImgEdit);

        editor.findViewById(R.id.save).performClick();

        // Saving sets MainActivity.savedPath to the written file, inside a folder with a fixed
        // name.
        File saved = new File(MainActivity.savedPath);
        assertEquals("Blend Me Collage", saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertEquals(frame.getHeight(), jpeg.getHeight());
        int b1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.b1).getPixel(0, 0);
        // The photo layer sits at the top left; the background shows at the bottom right.
        int corner = jpeg.getPixel(jpeg.getWidth() - 3, jpeg.getHeight() - 3);
        // JPEG is lossy, so red and green are compared within 8 levels rather than exactly; blue
        // is not checked.
        assertTrue(Math.abs(Color.red(corner) - Color.red(b1)) < 8 && Math.abs(Color.green(corner) - Color.green(b1)) < 8);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // An OK result from the share screen finishes the editor.
        shadowOf(editor).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void panelButtonsToggleTheirPanelsAndBackCloses() {
        MainActivity editor = openEditor();
        View extra = editor.findViewById(R.id.llExtra);
        View blend = editor.findViewById(R.id.seekbarBlend);
        View opacity = editor.findViewById(R.id.seekbarOpacity);
        // The extra panel starts hidden.
        assertEquals(View.GONE, extra.getVisibility());

        // Each button shows its own control and hides the previous one; blend also reveals the
        // extra panel.
        editor.findViewById(R.id.blend).performClick();
        assertEquals(View.VISIBLE, extra.getVisibility());
        assertEquals(View.VISIBLE, blend.getVisibility());
        editor.findViewById(R.id.opacity).performClick();
        assertEquals(View.GONE, blend.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());
        editor.findViewById(R.id.overlay).performClick();
        assertEquals(View.GONE, opacity.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hlvol).getVisibility());
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectList).getVisibility());
        // A second press on effect hides its list again.
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.effectList).getVisibility());

        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }
}
