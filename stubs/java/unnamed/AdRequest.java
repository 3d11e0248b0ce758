// Stand-in for the Google Mobile Ads (AdMob) SDK under the names the app uses; no ad network is
// reachable here, so every load reports that no ad came (no fill) and nothing is ever shown.
package unnamed;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
