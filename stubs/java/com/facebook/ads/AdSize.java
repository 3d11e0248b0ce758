// Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
// answers: every load reports that no ad came (no fill), and nothing is ever shown.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
