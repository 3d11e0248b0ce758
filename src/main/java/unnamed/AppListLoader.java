/*
 * Fetches the promoted app list with one Volley GET and parses the JSON array in the response
 * callback. Each call reports to the Listener once: an empty list with false when offline, an
 * empty list with true on a request error, otherwise whatever entries parsed, with true. Each icon
 * file name is prefixed with imageBaseUrl to form a full address.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads the promoted apps from the backend, a JSON list of name, icon and link, leaving out this
 * app itself.
 */
public class AppListLoader {
    public interface Listener {
        void onAppsLoaded(ArrayList<AppInfo> appInfos, boolean isConnected);
    }

    /** With no network the listener hears at once, with an empty list and false. */
    public static void load(Context context, final Listener listener) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onAppsLoaded(new ArrayList<AppInfo>(), false);
            return;
        }
        // The app identifier is the last path segment, so the backend chooses the list per app.
        String url = AppGlobals.baseUrl + "/apps/" + AppGlobals.appIdentifier;
        // Each call creates its own request queue. Params are null because a GET here sends no
        // form parameters.
        Volley.newRequestQueue(context).add(new ByteArrayRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        ArrayList<AppInfo> apps = new ArrayList<>();
                        try {
                            // The body is decoded as UTF-8 whatever charset the response headers
                            // name.
                            JSONArray array = new JSONArray(new String(response, StandardCharsets.UTF_8));
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject app = array.getJSONObject(i);
                                String link = app.getString("link");
                                // An entry whose link contains this app's identifier is dropped. A
                                // missing "link", "name" or "icon" key throws and ends the loop.
                                if (!link.contains(AppGlobals.appIdentifier)) {
                                    apps.add(new AppInfo(app.getString("name"), AppGlobals.imageBaseUrl + app.getString("icon"), link));
                                }
                            }
                        } catch (Exception e) {
                            // A failure partway through keeps the entries already added, and the
                            // listener still receives them below with true.
                            Log.e("AppListLoader", "Unreadable app list", e);
                        }
                        listener.onAppsLoaded(apps, true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("AppListLoader", "Error: " + error.getMessage());
                        // isConnected stays true, since the network was up when the request was
                        // made. Only the list is empty.
                        listener.onAppsLoaded(new ArrayList<AppInfo>(), true);
                    }
                }, null));
    }
}
