package unnamed;

/** One item of the background list: the drawable it sets and the thumbnail the list shows. */
public class FrameInfo {
    private final int imageRes;
    private final int thumbRes;

    /**
     * Both values are drawable resource ids: imageRes is set as the background, thumbRes is only
     * shown in the list.
     */
    public FrameInfo(int imageRes, int thumbRes) {
        this.imageRes = imageRes;
        this.thumbRes = thumbRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }
}
