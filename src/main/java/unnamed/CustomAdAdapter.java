/*
 * Shows one seek bar per custom ad as a progress strip, the playing ad's bar filling in small
 * steps on a shared Handler while earlier ads show full and later ones empty. selectUpTo sets the
 * completed and playing flags on the CustomAdMaster items, and bindHolder reads those flags to
 * choose full, empty or animated. Each animated step re-posts itself unless
 * CustomAdActivity.isPaused is set. The bar length is a quarter of the size passed to the
 * constructor and is applied when each holder is created.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import privador.photoblender.Activity.CustomAdActivity;
import privador.photoblender.Activity.SplashActivity;
import privador.photoblender.Model.CustomAdMaster;
import privador.photoblender.R;

import java.util.ArrayList;

public class CustomAdAdapter extends RecyclerView.Adapter {
    ArrayList<CustomAdMaster> ads;
    Context context;
    /**
     * Maximum of every bar, set to size / 4; for size 8000 it is 2000, which at 5 per step takes
     * 400 steps.
     */
    int progressMax;
    LayoutInflater inflater;
    View inflatedView;

    Handler handler;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AdViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CustomAdAdapter(Context context, ArrayList<CustomAdMaster> ads, int size) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ads = ads;
        // Runs before progressMax and handler are set, which works because refresh is false, so no
        // rebind happens yet; SplashActivity.adPosition must be a valid index.
        selectUpTo(SplashActivity.adPosition,false);
        progressMax = size / 4;
        handler = new Handler();
    }


    public AdViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        inflatedView = inflater.inflate(R.layout.list_custome_ad, viewGroup, false);
        return new AdViewHolder(inflatedView);
    }


    public void bindHolder(final AdViewHolder holder, int position) {
        // A playing row restarts from zero each time it is bound, its earlier chain stopped.
        if (ads.get(position).isPlaying()) {
            handler.removeCallbacks(holder.progressRunnable);
            holder.seekBar.setProgress(0);
            startProgress(holder);
        } else {
            if (ads.get(position).isCompleted()) {
                holder.seekBar.setProgress(holder.seekBar.getMax());
            } else {
                holder.seekBar.setProgress(0);
            }
            // A leftover chain from an earlier bind is stopped. A holder without one gets a
            // runnable that is stored but not posted.
            if (handler != null && holder.progressRunnable != null) {
                handler.removeCallbacks(holder.progressRunnable);
            } else {
                holder.progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startProgress(holder);
                    }
                };
            }
        }
    }


    /**
     * Adds 5 to the bar, then schedules itself 5 ms later; with a max of 2000 the bar fills after
     * 400 steps, at least 2 seconds. SeekBar keeps progress within its max, and the chain keeps
     * re-posting while not paused.
     */
    public void startProgress(final AdViewHolder holder) {
        try {
            holder.seekBar.setProgress(holder.seekBar.getProgress() + 5);
            holder.progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // Once paused, this step does not re-post, which ends the chain with progress
                    // left where it stopped.
                    if (!CustomAdActivity.isPaused) {
                        startProgress(holder);
                    }
                }
            };
            handler.postDelayed(holder.progressRunnable, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }


    class AdViewHolder extends RecyclerView.ViewHolder {
        SeekBar seekBar;
        View barView;
        private Runnable progressRunnable;

        public AdViewHolder(View view) {
            super(view);
            barView = view.findViewById(R.id.viewBar);
            seekBar = (SeekBar) view.findViewById(R.id.seekBarAd);
            // progressMax is read here, so it must be set before the RecyclerView creates holders.
            seekBar.setMax(progressMax);
            seekBar.setProgress(0);
            // The bar only displays progress; its change listener is empty.
            seekBar.setOnTouchListener(null);
            seekBar.setOnClickListener(null);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        }
    }

    /**
     * Marks ads before position as completed and those after it as not, clears every playing flag,
     * then marks the ad at position both completed and playing. With 5 ads and position 2, ads 0
     * and 1 are completed, ad 2 is completed and playing, and ads 3 and 4 are neither. A position
     * outside the list throws from ads.get. Rows are rebound only when refresh is true.
     */
    public void selectUpTo(int position, boolean refresh) {
        for (int i = 0; i < ads.size(); i++) {
            if (i < position) {
                ads.get(i).setCompleted(true);
            } else {
                ads.get(i).setCompleted(false);
            }
            ads.get(i).setPlaying(false);
        }
        ads.get(position).setCompleted(true);
        ads.get(position).setPlaying(true);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Resets both flags on every ad and rebinds, so all bars show empty and none animate; a
     * running chain stops when its row rebinds.
     */
    public void clearSelection(){
        for (int i = 0; i < ads.size(); i++) {
                ads.get(i).setCompleted(false);
            ads.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }


}
