/*
 * Adapts a list of FrameInfo to cells, each an image view that shows the frame's image resource
 * and then its thumbnail loaded by Glide.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import privador.photoblender.R;

import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
    /**
     * Public and held by reference, so callers can change it directly, and they must call
     * notifyDataSetChanged for the views to follow.
     */
    public ArrayList<FrameInfo> frames = new ArrayList<>();
    private Context context;

    public FrameAdapter(Context context, ArrayList<FrameInfo> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameViewHolder holder;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.framelayout, parent, false);
            holder = new FrameViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (FrameViewHolder) convertView.getTag();
        }

        // The image resource is set at once, then Glide loads the thumbnail resource into the same
        // view, center-cropped with a cross-fade.
        holder.imageView.setImageResource(frames.get(position).getImageRes());
        Glide.with(context).load(frames.get(position).getThumbRes()).centerCrop().crossFade().into(holder.imageView);

        return convertView;
    }

    static class FrameViewHolder {
        ImageView imageView;
    }


}
