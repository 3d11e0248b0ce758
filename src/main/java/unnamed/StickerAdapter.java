/*
 * Backs a sticker grid where each position maps to one drawable id, shown in a square ImageView
 * cell that is reused when the grid passes one back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The sticker dialog's grid: one cell showing each drawable id. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since the list carries no ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        // Only new cells get sized and scaled; a recycled cell keeps that setup and just gets the
        // new image.
        if (cell == null) {
            cell = new ImageView(context);
            // 72 dp in pixels, e.g. 144 at density 2.
            int size = Math.round(72 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        cell.setImageResource(stickerIds.get(position));
        return cell;
    }
}
