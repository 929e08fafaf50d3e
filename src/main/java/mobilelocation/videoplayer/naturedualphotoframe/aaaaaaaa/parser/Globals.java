/*
 * Holds app-wide static state and small helpers shared by the parser and activities: the base URL,
 * endpoint paths and app id that AppListJSONParser joins into a request URL, the policy and
 * account links it fills in, and wrappers over SharedPreferences. The preference helpers use two
 * separate files, one named by the package name and one named by the app_name string resource, so
 * a key written through one pair of helpers is not seen by the other.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;

public class Globals {
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> splashAppListsRev = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static String AppId = "603";
    public static String APP_NAME = "Nature Dual Photo Frame";
    public static String strURL = "https://appservice.example/dj/service";
    public static String strURLSplashHalf = "/app_link/max_player_splash";
    public static String strURLExitHalf = "/app_link/max_player_exit";
    public static String bannerImage = "https://appservice.example/dj/images/";
    /**
     * Empty until a successful AppListJSONParser reply sets it from privacy_link; accountLink
     * likewise comes from ac_link.
     */
    public static String privacyPolicy = "";
    public static String accountLink = "";
    public static final String TOKEN = "token";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    /**
     * Same strings the parser uses as keys when caching the splash and exit replies.
     */
    public static final String SPLASH_JSON = "splash_json";
    public static final String EXIT_JSON = "exit_json";


    /**
     * True only when an active network exists and reports itself connected; no active network at
     * all gives false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean getBoolPref(Context context, String pkey) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(pkey, false);
    }


    public static void setBoolPref(Context context, String pkey, boolean values) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(pkey, values);
        prefsEditor.apply();
    }

    /**
     * Reads from the package-named file and falls back to 1, not 0, for a key never set.
     */
    public static int getPref(Context context, String pkey) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(pkey, 1);
    }

    /**
     * apply writes asynchronously, unlike the app_name helpers below, which use blocking commit.
     */
    public static void setPref(Context context, String pkey, int values) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(pkey, values);
        prefsEditor.apply();
    }

    /**
     * A null context returns false instead of throwing; the setters for this file have no such
     * check.
     */
    public static boolean getPrefBoolean(Context context, String pref_key) {
        if(context != null) {
            SharedPreferences sp1 = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return sp1.getBoolean(pref_key, false);
        } else {
            return false;
        }
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns the empty string for a null context or a missing key; PreferencesUtils.getPrefString
     * reads this same file.
     */
    public static String getPrefString(Context context, String pref_key) {
        if(context != null) {
            SharedPreferences sp1 = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return sp1.getString(pref_key, "");
        } else {
            return "";
        }
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
