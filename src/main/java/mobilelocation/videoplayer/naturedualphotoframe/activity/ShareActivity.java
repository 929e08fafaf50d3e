/*
 * Shows the picture whose path is in ImageEditActivity._url and offers to share it, either to one
 * of four chosen apps or through the system chooser. onCreate prepares an interstitial ad, then
 * bindView wires the views, starts a progress bar that fills over about three seconds, and may
 * open the rate dialog. The home button and back both restart SplashActivity in a new task and
 * then show the interstitial if one has loaded. The app grid stays hidden until setNetworkdetail
 * finds a connection and a non-empty Globals.splashAppLists. The rate prompt uses the static
 * dialogCount together with the "dialog_count" and "isRated" preferences.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities.SplashActivity;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.adapter.AppList_AdapterShare;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.AppListJSONParser;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.NetworkChangeReceiver;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener{

    private AppListJSONParser objAppListJSONParser;
    private AppList_AdapterShare objAppListAdapter;
    private GridLayoutManager gridLayoutManager;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private ImageView shareImage;
    private ImageView ivHome;
    private ImageView ivWhatsapp,ivInsta,ivFacebook,ivTwitter,ivMore;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    /**
     * Created during construction, which Android does on the main thread, so runnables posted here
     * from the progress thread run on the UI thread.
     */
    private  Handler handler = new Handler();
    private TextView txtSave;
    /**
     * Static, so the count is shared by every instance and survives recreation of the activity
     * while the process lives.
     */
    public static int dialogCount=0;
    private InterstitialAd mInterstitialAd;
    private GridView rvApplist;
    /**
     * Runs once from onCreate after setContentView. It also starts the progress thread and the
     * rate check, so the rate dialog can appear on the first screen.
     */
    private void bindView() {
        rvApplist = findViewById(R.id.rvApplist);
        // Hidden here and shown only by setRecyclerView, so the grid never appears empty.
        rvApplist.setVisibility(View.GONE);
        gridLayoutManager = new GridLayoutManager(ShareActivity.this, 3, LinearLayoutManager.VERTICAL, false);

        ivHome = findViewById(R.id.icHome);
        ivHome.setOnClickListener(this);

        shareImage = findViewById(R.id.main_share_image);
        progressBar = findViewById(R.id.progressBar);
        txtSave = findViewById(R.id.txt_save);

        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);

        ivFacebook = findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);

        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);

        ivInsta = findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);

        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);

        setImageBitmap();
        setProgressBar();

        rateUs();
    }
    /**
     * The ad object is only configured here. loadAdmobInterstitial must run before
     * showAdmobIntrestitial can find a loaded ad.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial can't be shown again, so another ad is requested as soon as
                // this one closes, ready for the next home or back press.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    /**
     * The counter keeps rising while the user ignores or cancels the dialog with back. Only its
     * buttons set it back to zero.
     */
    private void rateUs() {
        // The counter lives in two places: the static field dialogCount, which lasts only for the
        // process, and the "dialog_count" pref. Reaching 4 clears both and sets isRated back to
        // false, so a user who rated is eventually asked again.
        if(Globals.getPref(ShareActivity.this,"dialog_count") == 4) {
            Globals.setPref(ShareActivity.this,"dialog_count",0);
            dialogCount = 0;
            Globals.setPrefBoolean(ShareActivity.this,"isRated",false);
        }
        // Post-increment stores the old value. From dialogCount = 0, visits store 0, 1, 2, 3, 4, and
        // the visit after the one that stored 4 resets. After "Rate" that is the sixth visit.
        Globals.setPref(ShareActivity.this,"dialog_count",dialogCount++);
        if(!Globals.getPrefBoolean(ShareActivity.this,"isRated")) {
            showrateusDialog();
        }
    }

    private void setImageBitmap() {
       // With no saved path the image view keeps whatever its layout gives it.
       if (ImageEditActivity._url != null) {
            shareImage.setImageURI(Uri.parse(ImageEditActivity._url));
        }
    }

    /**
     * Advances progressStatus by 1 every 30 ms on a worker thread until it reaches 100, which
     * takes about three seconds. Each step posts a UI update.
     */
    private void setProgressBar()
    {
        new Thread(new Runnable() {
            public void run() {

                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        // sleep 30 milliseconds, so that you can see the progress
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        // An interrupt only skips that pause. The loop goes on until 100.
                        e.printStackTrace();
                    }
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            // The posted runnable reads the shared field when it runs, not when it
                            // was posted. Later runnables may therefore skip values, and more than
                            // one may see 100 and set the same text and visibility again.
                            progressBar.setProgress(progressStatus);

                            if (progressStatus == 100) {

                                txtSave.setText(null);
                                txtSave.setText("Image Has Been Saved.");
                                ivHome.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The click handler indexes the same list the adapter was built from, so a tapped position
     * maps straight to its AppList entry.
     */
    private void setRecyclerView(final ArrayList<AppList> appList) {

        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new AppList_AdapterShare(ShareActivity.this, appList, false);
        rvApplist.setAdapter(objAppListAdapter);
        rvApplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The connection is checked again at tap time, because the network may have
                // dropped since the grid was shown.
                if(Globals.CheckNet(ShareActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getAppUrl()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(ShareActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Does nothing if no ad has finished loading yet, for example right after onCreate or when
     * loading failed. Navigation goes ahead without an ad.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }
    public void gotoStore() {
        // The market: scheme is handled by the Play Store app. A device without an app for it
        // raises ActivityNotFoundException, which is caught below.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * super is not called, so the default finish does not run. CLEAR_TASK with NEW_TASK removes
     * this task's activities, including this one, and SplashActivity becomes the new root.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ShareActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        showAdmobIntrestitial();
    }

    @Override
    public void onClick(View view) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

         // The share intent is built before the switch, even for the home button. Without a
         // saved picture (ImageEditActivity._url is null after a process restart) it has no stream.
         if (ImageEditActivity._url != null) {
             intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditActivity._url)));
         }
        // Every share carries the app name and its store link, whether or not an image is
        // attached.
        intent.putExtra(Intent.EXTRA_TEXT, Globals.APP_NAME +" Create By : https://play.google.com/store/apps/details?id="+getPackageName());

        // Each app button pins the intent to one package. If that app is not installed,
        // startActivity throws ActivityNotFoundException, the catch blocks take it, and a toast is
        // shown.
        switch (view.getId()) {
            case R.id.icHome:
                Intent homeIntent = new Intent(ShareActivity.this, SplashActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                showAdmobIntrestitial();

                break;

            case R.id.ivFacebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.ivInsta:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.ivMore:

                // The chooser itself always resolves, so this call is not wrapped in try/catch.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;

            case R.id.ivTwitter:
                try {
                    intent.setPackage("com.twitter.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.ivWhatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The ad must be configured before loadAdmobInterstitial, which skips loading while
        // mInterstitialAd is null.
        initAdmobInterstitial(ShareActivity.this);
        loadAdmobInterstitial();



        objAppListJSONParser = new AppListJSONParser();
        bindView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver instance registered in the matching onResume. The lifecycle
        // always runs onResume before onPause, so the field is set here.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on every resume and paired with the unregister in onPause, so at
        // most one stays registered.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(ShareActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Shows the grid only when the network is up and the shared list has items. Offline with an
     * empty list, the grid is hidden. Offline with items, the grid is left as it is.
     */
    public void setNetworkdetail() {
        if(Globals.CheckNet(ShareActivity.this)) {

            if(Globals.splashAppLists.size() > 0) {
                setRecyclerView(Globals.splashAppLists);
            }
        }

        else if(Globals.splashAppLists.size() <= 0) {
            rvApplist.setVisibility(View.GONE);
        }

    }

    public void showrateusDialog(){
        // A full-screen translucent theme plus the window layout below makes the dialog cover the
        // whole display.
        final Dialog dialog = new Dialog(ShareActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The dialog takes the full display size in pixels.
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Back cancels the dialog and touches outside it do not. A cancel leaves the counter and
        // isRated unchanged.
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.rateus2);

        final TextView ivRateIcon = dialog.findViewById(R.id.ivRateIcon);
        TextView txtRemindLater = dialog.findViewById(R.id.txtReminmeLater);
        LinearLayout star = dialog.findViewById(R.id.star);


        Animation anim = AnimationUtils.loadAnimation(ShareActivity.this,R.anim.blink);
        star.setAnimation(anim);


        ivRateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the counter and marks the app as rated. rateUs will then stay silent
                // until the stored count comes round to 4 again.
                gotoStore();
                dialogCount = 0;
                Globals.setPref(ShareActivity.this,"dialog_count",0);
                Globals.setPrefBoolean(ShareActivity.this,"isRated",true);
                dialog.dismiss();
            }
        });

        txtRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the counter but keeps isRated false, so the dialog appears again on the
                // next visit to this screen.
                dialogCount = 0;
                Globals.setPrefBoolean(ShareActivity.this,"isRated",false);
                Globals.setPref(ShareActivity.this,"dialog_count",0);
                dialog.dismiss();
            }
        });       dialog.show();
    }
}
