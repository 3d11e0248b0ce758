package privador.photoblender.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The editor's lists (backgrounds, overlays, effects): one horizontally scrolling row of items. */
public class HorizontalListView extends Gallery {
    /**
     * Only the XML constructor exists, so this view is made from layouts only.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
