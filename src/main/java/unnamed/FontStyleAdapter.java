/*
 * Adapts an array of font asset paths to a list in which each row's label is drawn in its font,
 * reusing row views through a holder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import privador.photoblender.R;

public class FontStyleAdapter extends BaseAdapter {
    Context context;
    String[] fontFiles;

    public FontStyleAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not used by this adapter: getItem returns null and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        if (convertView == null) {
            holder = new FontViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_fontstyle, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }

        // A new Typeface is created from the assets on every bind, including rebinds of recycled
        // rows; the path is relative to the app's assets folder.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        holder.label.setTypeface(holder.typeface);

        return convertView;
    }


    static class FontViewHolder {
        TextView label;
        /**
         * Holds the typeface last applied to this row.
         */
        Typeface typeface;

    }
}
