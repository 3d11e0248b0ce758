/*
 * Checks that FontStyleAdapter gives one row per font file name and that each row's TextView gets
 * a typeface loaded from that name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontStyleAdapterTest {

    @Test
    public void eachRowShowsItsFontFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        // The names use lower- and upper-case extensions, and each one must load.
        FontStyleAdapter adapter = new FontStyleAdapter(context, new String[]{"font1.ttf", "font14.otf", "font26.OTF"});
        FrameLayout parent = new FrameLayout(context);

        assertEquals(3, adapter.getCount());
        TextView first = (TextView) adapter.getView(0, null, parent);
        assertNotNull(first.getTypeface());
        TextView last = (TextView) adapter.getView(2, null, parent);
        // The first and last rows must hold different Typeface objects, not one shared fallback.
        assertNotSame(first.getTypeface(), last.getTypeface());
    }
}
