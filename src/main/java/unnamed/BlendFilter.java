package unnamed;

import android.graphics.Bitmap;

/**
 * Blends a photo into whatever lies under it: the colours stay, and the alpha falls off smoothly
 * from fully opaque inside to 0 at the edges.
 */
public class BlendFilter {
    /** The highest level, the blend SeekBar's max: the fade reaches all the way to the centre. */
    public static final int MAX_LEVEL = 100;

    /**
     * Returns a new ARGB_8888 bitmap of the same size; the input is left as it was. level (1 to
     * MAX_LEVEL) is how far in from each edge the fade reaches, as a share of half the photo's
     * width and height.
     */
    public static Bitmap apply(Bitmap source, int level) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] columns = fade(width, level);
        float[] rows = fade(height, level);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                // The existing alpha is scaled by both factors, so transparent pixels stay
                // transparent and corners fade fastest.
                int alpha = Math.round((pixels[i] >>> 24) * columns[x] * rows[y]);
                // >>> 24 takes the alpha without sign extension; the RGB bits are kept as they
                // are.
                pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** The alpha factor of each position along one side: 0 at either edge, 1 past the fade. */
    private static float[] fade(int size, int level) {
        // For example, width 200 at level 50 gives a reach of 200 / 2 * 50 / 100 = 50 px. Levels
        // above MAX_LEVEL act as MAX_LEVEL. The reach is at least 1, so a level of 0 or below
        // makes only the edge pixels transparent and never divides by 0.
        float reach = Math.max(1f, size / 2f * Math.min(level, MAX_LEVEL) / MAX_LEVEL);
        float[] factors = new float[size];
        for (int i = 0; i < size; i++) {
            // t is the distance to the nearer edge, measured in reaches and capped at 1.
            float t = Math.min(1f, Math.min(i, size - 1 - i) / reach);
            // Smoothstep 3t² − 2t³: t = 0.5 gives 0.5, and the slope is 0 at both ends, so the
            // fade has no visible seam.
            factors[i] = t * t * (3 - 2 * t);
        }
        return factors;
    }
}
