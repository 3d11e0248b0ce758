// Stand-in for the Android support library's FragmentActivity. Glide 3 tests activities against
// this type, so it has to exist; the app's screens are plain android.app.Activity subclasses.
package android.support.v4.app;

import android.app.Activity;

/**
 * Has no getSupportFragmentManager, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
