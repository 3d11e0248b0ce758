// Stand-in for the Android support library's Fragment, which no registry serves: the framework's
// own android.app.Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, which stands apart from android.app.Fragment, this one
 * extends it.
 */
public class Fragment extends android.app.Fragment {
}
