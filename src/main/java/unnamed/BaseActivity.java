package unnamed;

import android.app.Activity;

/** The base of every screen. */
public class BaseActivity extends Activity {
}
