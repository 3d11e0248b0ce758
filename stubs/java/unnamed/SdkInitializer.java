// Stand-in for the crash-report SDK's initializer (Fabric), which can't be had here: it keeps the
// kits it is given and sends nothing.
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class SdkInitializer {
    private static List<SdkKit> kits;

    public static void init(Context context, SdkKit... sdkKits) {
        kits = Arrays.asList(sdkKits);
    }
}
