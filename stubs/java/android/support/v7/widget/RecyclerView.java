// Stand-in for the Android support library's RecyclerView: a LinearLayout, in the orientation that
// its layout gives, holding one row per adapter item; notifyDataSetChanged binds the rows anew,
// keeping the holders of rows that stay, as the real list recycles them.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        adapter.recyclerView = this;
        adapter.notifyDataSetChanged();
    }

    public abstract static class Adapter {
        private RecyclerView recyclerView;
        private final List<ViewHolder> holders = new ArrayList<>();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView == null) {
                return;
            }
            int count = getItemCount();
            while (holders.size() > count) {
                recyclerView.removeView(holders.remove(holders.size() - 1).itemView);
            }
            for (int i = 0; i < count; i++) {
                if (i == holders.size()) {
                    // Every row is made with view type 0 in this stub, unlike RecyclerView, which
                    // asks getItemViewType for each position.
                    holders.add(onCreateViewHolder(recyclerView, 0));
                    recyclerView.addView(holders.get(i).itemView);
                }
                holders.get(i).position = i;
                onBindViewHolder(holders.get(i), i);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
