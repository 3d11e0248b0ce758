/*
 * Shows one custom ad banner on a slider page and reacts to touches on it. The ad reaches the
 * fragment as a Parcelable argument and is read back in onCreateView, where a preloaded bitmap is
 * preferred over loading the banner URL through Glide. A tap either returns the ad link to the
 * calling activity as a result or opens it directly, depending on CustomAdActivity.isStandalone.
 * Holding the banner pauses the hosting CustomAdActivity's slider and lifting resumes it, so the
 * fragment must be hosted by a CustomAdActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import privador.photoblender.Activity.CustomAdActivity;
import privador.photoblender.Model.CustomAdMaster;
import privador.photoblender.R;

public class CustomAdSliderFragment extends Fragment {

    CustomAdMaster adMaster;

    /**
     * Use this instead of the constructor so the ad survives fragment re-creation through the
     * arguments bundle; the key must match the one read in onCreateView.
     */
    public static CustomAdSliderFragment newInstance(CustomAdMaster adMaster) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CustomAdMaster", adMaster);
        CustomAdSliderFragment fragment = new CustomAdSliderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_slider, container, false);


        ImageView imageView = (ImageView) rootView.findViewById(R.id.ivGalleryImage);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            adMaster = bundle.getParcelable("CustomAdMaster");
            if (adMaster != null && adMaster.getBannerBitmap() != null) {
                imageView.setImageBitmap(adMaster.getBannerBitmap());
            } else {
                // This branch also runs when adMaster is null, and then getBannerUrl throws.
                Glide.with(getActivity()).load(adMaster.getBannerUrl()).into(imageView);
            }
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not standalone, the link is handed back under the extra "uri" with
                // RESULT_OK and the activity closes; adMaster must have been set from the
                // arguments, or this throws.
                if (!CustomAdActivity.isStandalone) {
                    Intent intent = new Intent();
                    intent.putExtra("uri", adMaster.getAdsLink());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    openLink(adMaster.getAdsLink());
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((CustomAdActivity) getActivity()).pauseSlider();
                // Consumed, so the release that ends the hold is no click; the touch listener
                // still sees it and resumes the slider.
                return true;
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A finger lift or a cancelled gesture resumes the slider.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((CustomAdActivity) getActivity()).resumeSlider();
                        break;
                }

                // Returning false lets the click and long-click listeners still receive the
                // gesture.
                return false;
            }
        });

        return rootView;
    }

    /**
     * Opens the link in a new, cleared task, and finishes the hosting activity only on Android
     * versions above M (API 23). When no app can handle the link, a toast is shown; other
     * exceptions from starting it are printed.
     */
    public void openLink(String link) {
        final Uri uri = Uri.parse(link);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                getActivity().finish();
            }

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(),
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
