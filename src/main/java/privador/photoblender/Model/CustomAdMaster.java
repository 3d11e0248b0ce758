/*
 * Moves one custom ad between components as a Parcelable. The Parcel constructor rebuilds it by
 * reading fields in the same order that writeToParcel writes them. playing and completed carry
 * each ad's slider state along with its data.
 */
package privador.photoblender.Model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/** One ad of the custom ad slider: its link, name and banner, and where the slider is in it. */
public class CustomAdMaster implements Parcelable {
    private String adsLink;
    private String adsName;
    private String bannerUrl;
    private Bitmap bannerBitmap;
    private boolean playing;
    private boolean completed;

    public CustomAdMaster() {
    }

    /**
     * Reads must match writeToParcel field for field and in order. A new field has to be added at
     * the same place in both, or every later field reads shifted bytes.
     */
    protected CustomAdMaster(Parcel in) {
        adsLink = in.readString();
        adsName = in.readString();
        bannerUrl = in.readString();
        // The bitmap travels as a nested Parcelable and may be null. It is read back with Bitmap's
        // class loader.
        bannerBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Each boolean is one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        playing = in.readByte() != 0;
        completed = in.readByte() != 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances, for example from
     * Intent extras or fragment arguments.
     */
    public static final Creator<CustomAdMaster> CREATOR = new Creator<CustomAdMaster>() {
        @Override
        public CustomAdMaster createFromParcel(Parcel in) {
            return new CustomAdMaster(in);
        }

        @Override
        public CustomAdMaster[] newArray(int size) {
            return new CustomAdMaster[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adsLink);
        dest.writeString(adsName);
        dest.writeString(bannerUrl);
        dest.writeParcelable(bannerBitmap, flags);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Bitmap getBannerBitmap() {
        return bannerBitmap;
    }

    public void setBannerBitmap(Bitmap bannerBitmap) {
        this.bannerBitmap = bannerBitmap;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
