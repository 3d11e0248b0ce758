package unnamed;

import com.android.volley.toolbox.HurlStack;

/** Volley's HTTP stack on HttpURLConnection. */
public class UrlConnectionStack extends HurlStack {
}
