/*
 * Singleton reader for the preference file named by the app_name string, the same file
 * Globals.setPrefString writes.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser;

import android.content.Context;
import android.content.SharedPreferences;

import mobilelocation.videoplayer.naturedualphotoframe.R;

public class PreferencesUtils {

    public static String PREF_NAME;


    private static Context mContext;


    private static PreferencesUtils preferencesUtils;


    /**
     * Each call replaces the shared context and file name, even though the instance itself is
     * created only once.
     */
    public static PreferencesUtils getInstance(Context context) {
        mContext = context;
        PREF_NAME = mContext.getString(R.string.app_name);
        if (preferencesUtils == null) {
            preferencesUtils = new PreferencesUtils();
        }
        return preferencesUtils;
    }


    public String getPrefString(String pref_key) {
        String prf_str = "";
        // Before any getInstance call the context is null and this returns the empty string.
        if (mContext != null) {
            SharedPreferences sp1 = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            prf_str = sp1.getString(pref_key, "");
        }
        return prf_str;
    }
}
