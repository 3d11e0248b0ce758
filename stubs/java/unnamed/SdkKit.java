// Stand-in for the crash-report SDK's kit (Crashlytics through Fabric), which can't be had here;
// no report is sent anywhere.
package unnamed;

public class SdkKit {
}
