/*
 * Shows a list of apps in a RecyclerView as cards with a name and an icon loaded by Glide, and
 * opens an app's link when its card is tapped. The row layout comes from layoutMode, fixed at
 * construction, and the apps list is held by reference, so the caller's changes to it appear only
 * after a notify call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import privador.photoblender.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {
    ArrayList<AppInfo> apps = new ArrayList<>();
    Context context;
    /**
     * 1 selects the exit-screen row layout; any other value selects the splash-screen one.
     */
    int layoutMode;
    /**
     * Holds the most recently inflated row; each createHolder call overwrites it.
     */
    View currentView;
    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder gets every holder from createHolder.
        bindHolder((AppViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AppListAdapter(Context context, ArrayList<AppInfo> apps, int layoutMode) {
        this.context = context;
        this.apps = apps;
        this.layoutMode = layoutMode;
        this.inflater = LayoutInflater.from(context);
    }


    public AppViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        if (layoutMode == 1) {
            currentView = inflater.inflate(R.layout.list_apps_exit, viewGroup, false);
        } else {
            currentView = inflater.inflate(R.layout.list_apps_splash, viewGroup, false);
        }
        return new AppViewHolder(currentView);
    }


    public void bindHolder(AppViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getName());
        // Glide shows the app logo placeholder until the icon bitmap, center-cropped, is ready.
        Glide.with(context).load(apps.get(position).getIconUrl()).asBitmap().centerCrop().placeholder(R.mipmap.app_logo).into(holder.logoImage);
    }


    @Override
    public int getItemCount() {
        return apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView logoImage;
        CardView cardView;

        public AppViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txtName);
            logoImage = (ImageView) view.findViewById(R.id.imgLogo);
            cardView = (CardView) view.findViewById(R.id.card_view);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time, not bind time, so a card recycled to
                        // another row opens that row's link. When no app can handle the link, a
                        // toast is shown instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


}
