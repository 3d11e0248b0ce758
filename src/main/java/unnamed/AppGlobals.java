package unnamed;

import java.util.ArrayList;

import privador.photoblender.Model.CustomAdMaster;

/** App-wide state: the backend's addresses, this device's push token and the custom ads. */
public class AppGlobals {
    /**
     * The app's backend. A setting: the system property photoblender.baseUrl, or by default the
     * backend stand-in on this machine.
     */
    public static String baseUrl = System.getProperty("photoblender.baseUrl", "http://localhost:8642");
    /** Where the banner and icon file names that the backend gives are found. */
    public static String imageBaseUrl = baseUrl + "/images/";
    /** This app's id on the backend. */
    public static String appIdentifier = "privador.photoblender";
    /**
     * deviceToken, adStatus and adIconUrl are null until set. The home screen hides the ad icon
     * while adIconUrl is null.
     */
    public static String deviceToken;
    public static String adStatus;
    public static String adIconUrl;
    /**
     * This list is shared by the home screen and the slider. When it is empty, no icon is shown
     * and the slider closes at once.
     */
    public static ArrayList<CustomAdMaster> customAds = new ArrayList<>();
}
