// Stand-in for the Google Mobile Ads (AdMob) SDK under the names the app uses; no ad network is
// reachable here, so every load reports that no ad came (no fill) and nothing is ever shown.
package unnamed;

public class AdSize2 {
    private final int width;
    private final int height;

    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
