/*
 * Home screen that opens the frame list or the saved pictures and keeps Globals.splashAppLists
 * filled with promoted apps. Each onResume registers a new NetworkChangeReceiver built with this
 * activity, and onPause unregisters it, so exactly one is registered while the screen is in front.
 * setNetworkdetail chooses the source. Online it passes this activity to
 * AppListJSONParser.SelectAllApps; offline it parses the cached JSON itself and feeds the list
 * straight into OnAppListReceived. Back does not close the screen directly: it goes through
 * ExitActivity, and only that screen's answer under request code 1020 can finish this one.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.AppListJSONParser;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.NetworkChangeReceiver;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.PreferencesUtils;
import mobilelocation.videoplayer.naturedualphotoframe.activity.FrameListActivity;
import mobilelocation.videoplayer.naturedualphotoframe.activity.MyCreationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: Start opens the frames, the creations button the saved pictures. It loads the
 * promoted-app list that ShareActivity shows into Globals.splashAppLists.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    /**
     * Made once in onCreate and reused for every fetch and every parse of the cached JSON.
     */
    private AppListJSONParser objAppListJSONParser;
    /**
     * Replaced on each onResume; onPause unregisters whichever instance is current, so the two
     * calls must stay paired, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private PreferencesUtils pref;
    private TextView btnStart, btnMyCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        bindView();
    }

    private void bindView() {
        btnStart = findViewById(R.id.btnStart);
        btnMyCreation = findViewById(R.id.btnMyCreation);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, FrameListActivity.class));
            }
        });

        btnMyCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MyCreationActivity.class));
            }
        });
    }

    /**
     * ExitActivity's thank-you dialog answers RESULT_OK, which closes the app.
     */
    @Override
    public void onBackPressed() {
        // 1020 is the code onActivityResult matches, so the two must change together.
        startActivityForResult(new Intent(SplashActivity.this, ExitActivity.class), 1020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED, leaves the home screen open.
        if (resultCode == RESULT_OK && requestCode == 1020) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity broadcast is sticky, so registering delivers the last one at once and
        // the receiver runs on every resume, not only on later network changes.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * Online the list is fetched; offline it is read from the JSON cached under "splash_json".
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            objAppListJSONParser.SelectAllApps(this, Globals.strURLSplashHalf, false);
        } else {
            String strapplist = pref.getPrefString(Globals.SPLASH_JSON);
            // An empty or never-written cache leaves Globals.splashAppLists as it was.
            if (!TextUtils.isEmpty(strapplist)) {
                try {
                    // Only the "data" array is read; a missing key or a non-array value throws
                    // JSONException, which is printed and leaves the list unchanged.
                    OnAppListReceived(objAppListJSONParser.SetAppListPropertiesFromJSONArray(
                            new JSONObject(strapplist).getJSONArray("data")), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null list is stored as an empty one, so readers of Globals.splashAppLists never get
        // null from here; isExit is not consulted.
        Globals.splashAppLists = appLists != null ? appLists : new ArrayList<AppList>();
    }
}
