/*
 * Fetches a JSON app list over HTTP with Volley and hands the outcome to the calling Context,
 * which must implement AppListListener. SelectAllApps builds the URL from Globals and caches the
 * raw reply in preferences under a splash or exit key chosen by isExit. It copies the privacy and
 * account links into Globals and converts the data array through
 * SetAppListPropertiesFromJSONArray. Success passes the parsed list. A false status, a network
 * error or an exception passes null, with isExit echoed so one listener can tell the two requests
 * apart.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {


    /**
     * Callback for SelectAllApps; alAppList is null on the failure paths, and isExit repeats the
     * flag the request was made with.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> alAppList, boolean isExit);
    }

    /**
     * Filled by casting the context just before each callback, so a context that does not
     * implement AppListListener throws ClassCastException at that point.
     */
    private AppListListener objAppListListener;


    public void SelectAllApps(final Context context, String strApiName, final boolean isExit) {

        try {
            RequestQueue queue = Volley.newRequestQueue(context);
            JSONObject params = new JSONObject();

            // Joins base URL, endpoint path and app id, so passing Globals.strURLSplashHalf gives
            // the base followed by /app_link/max_player_splash/603.
            String url = Globals.strURL + strApiName + "/" + Globals.AppId;

            JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            queue.stop();

                            try {
                                Log.e("reponse1", response.toString());
                                if (response != null) {

                                    // The raw reply is cached before the status is read, so even a
                                    // false-status reply replaces the stored copy; the keys match
                                    // Globals.EXIT_JSON and Globals.SPLASH_JSON.
                                    if (isExit) {
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    } else {
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    }

                                    // getBoolean and the getString calls below throw when a key is
                                    // absent, which lands in the catch and reports null instead of
                                    // a partial result.
                                    boolean status = response.getBoolean("status");
                                    if (status) {
                                        Globals.privacyPolicy = response.getString("privacy_link");
                                        Globals.accountLink = response.getString("ac_link");
                                        JSONArray jsonArray = response.getJSONArray("data");
                                        if (jsonArray != null) {
                                            objAppListListener = (AppListListener) context;
                                            // The parser returns null if any entry is malformed,
                                            // so the listener can get null here even with status
                                            // true.
                                            objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), isExit);
                                        }
                                    } else {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceived(null, isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();

                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null, isExit);
                }
            }
            );
            // Each call builds its own RequestQueue, stopped once the reply is delivered.
            queue.add(getRequest);

        } catch (Exception e) {
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }


    /**
     * Builds one AppList per array entry in array order, reading application_name,
     * application_link and icon_link. An empty array gives an empty list; a missing key or a
     * non-object entry at any index discards everything parsed so far and returns null.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray ja) {
        ArrayList<AppList> alAppList = new ArrayList<>();
        try {
            for (int i = 0; i < ja.length(); i++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(ja.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(ja.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(ja.getJSONObject(i).getString("icon_link"));
                alAppList.add(objAppList);
            }
        } catch (Exception e) {
            alAppList = null;
        }
        return alAppList;
    }
}
