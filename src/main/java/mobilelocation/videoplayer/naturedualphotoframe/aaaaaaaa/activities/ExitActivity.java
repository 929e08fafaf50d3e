/*
 * Full-screen exit screen that shows a grid of other apps, a rate link and a confirmation panel
 * that slides in. The app list comes from one of three places: Globals.exitAppLists; a fresh
 * AppListJSONParser request, whose reply arrives in OnAppListReceived; or, when Globals.CheckNet
 * is false, JSON stored under "exit_json". All three end in setRecyclerView. An interstitial is
 * built and loaded in onCreate, reloaded each time it closes, and shown when the user confirms
 * exit with the network check passing. Confirming then opens a thank-you dialog whose button sets
 * RESULT_OK and finishes.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.adapter.AppList_AdapterExit;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.AppListJSONParser;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.NetworkChangeReceiver;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    /**
     * Replaced by a new adapter on every setRecyclerView call.
     */
    private AppList_AdapterExit objAppListAdapter;

    /**
     * Used both for network requests and for parsing the stored "exit_json" array.
     */
    private AppListJSONParser objAppListJSONParser;

    private GridView rvApplist;
    /**
     * A new receiver is made on each onResume, so onPause always unregisters the instance that was
     * registered.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    private InterstitialAd mInterstitialAdMob;
    private PreferencesUtils pref;

    /**
     * Confirmation panel; back shows it and No hides it, each only from the opposite visibility.
     */
    RelativeLayout exitDialog;
    private TextView yes, no;
    private TextView btnHome, btnRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws.
        super.onCreate(savedInstanceState);
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);

        // The field must be assigned before loadAdmobAd, which dereferences it without a null
        // check.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();


        bindView();

    }

    private void bindView() {

        rvApplist = findViewById(R.id.rvApplist);
        // Stays hidden until a list reaches setRecyclerView, so with no data the grid never
        // appears.
        rvApplist.setVisibility(View.GONE);

        exitDialog = findViewById(R.id.exit_dialog);
        exitDialog.setSelected(true);

        no = findViewById(R.id.btnNo);
        yes = findViewById(R.id.btnYes);

        btnHome = findViewById(R.id.btnHome);
        btnRate = findViewById(R.id.btnRate);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // CLEAR_TASK with NEW_TASK opens the store link in a task of its own.
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // showThankyou runs on both branches; the ad is only attempted when the network
                // check passes, and even then only shows if already loaded.
                if (Globals.CheckNet(ExitActivity.this)) {
                    showAdmobInterstitial();
                    showThankyou();
                }else {
                    showThankyou();
                }

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (exitDialog.getVisibility() == View.VISIBLE) {
                    exitDialog.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_bottom_slide_down));
                    exitDialog.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1020 closes this screen as well; other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 1020) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes here: it only reveals the panel, and does nothing while the panel is
        // already showing.
        if (exitDialog.getVisibility() == View.GONE) {
            exitDialog.setVisibility(View.VISIBLE);
            exitDialog.setAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.anim_bottom_slide));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * If a cached list exists it is shown at once, and a fresh request is still sent, whose reply
     * redraws the grid; offline, only the stored JSON is tried.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.exitAppLists.size() > 0) {
                setRecyclerView(Globals.exitAppLists);
            }
            requestAppList();
        } else {
            showMoreApps();
        }
    }

    private void requestAppList() {
        // Passes this activity as the listener, so the reply comes back through OnAppListReceived.
        objAppListJSONParser.SelectAllApps(this, Globals.strURLExitHalf, true);
    }

    /**
     * Nothing is shown if the stored string is empty or its "data" array is empty. A missing or
     * malformed "data" key is caught and also leaves the grid hidden, as does an entry that lacks
     * a key, for which the parser returns null.
     */
    private void showMoreApps() {
        String strapplist = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(strapplist)) {
            try {
                JSONObject jsonParse = new JSONObject(strapplist);
                JSONArray jsonArrayEntries = jsonParse.getJSONArray("data");
                if (jsonArrayEntries.length() != 0) {
                    ArrayList<AppList> appListsexit = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArrayEntries);
                    if (appListsexit != null) {
                        setRecyclerView(appListsexit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null or empty reply is turned into new empty lists, so the grid is still shown, with
        // no items. Otherwise both globals point to the same list object.
        if (appLists != null && appLists.size() > 0) {
            Globals.exitAppLists = appLists;
            Globals.splashAppListsRev = Globals.exitAppLists;
        } else {
            Globals.exitAppLists = new ArrayList<>();
            Globals.splashAppListsRev = new ArrayList<>();
        }
        setRecyclerView(Globals.exitAppLists);
    }

    private void setRecyclerView(final ArrayList<AppList> appLists) {
        rvApplist.setVisibility(View.VISIBLE);
        // The click handler indexes the list passed in here, so positions match what this adapter
        // was given.
        objAppListAdapter = new AppList_AdapterExit(this, appLists, false);
        rvApplist.setAdapter(objAppListAdapter);
        rvApplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Globals.CheckNet(ExitActivity.this)) {
                    // getAppUrl is parsed as is; a failure to find a handler shows the same Play
                    // toast as the rate button.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(position).getAppUrl()));
                    try {
                        startActivity(in);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(ExitActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only builds and configures the ad; loading is left to loadAdmobAd.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {

                // Reloading on close keeps an ad ready in case exit is confirmed again.
                loadAdmobAd();

            }

            @Override
            public void onAdOpened() {

            }
        });

        return interstitial;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // An ad still loading or failed is skipped silently rather than waited for.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    public void showThankyou(){
        final Dialog dialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog fills the screen.
        int hgt = metrics.heightPixels;
        int wdth = metrics.widthPixels;

        // Not cancelable, so back cannot dismiss it; only the done button closes it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(wdth, hgt);

        Window window = dialog.getWindow();
        // Animations are set through the window attributes before the content is shown.
        window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.thankyou);

        TextView tv = dialog.findViewById(R.id.done);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Set before finish() so the caller receives it.
                setResult(RESULT_OK);
                finish();
                // Dismissing after finish() keeps the dialog's window from being left attached
                // when the activity is torn down.
                dialog.dismiss();

            }
        });

        dialog.show();
    }
}
