/*
 * Builds a fixed list of eighteen frame entries and hands them to FrameListAdapter in a
 * RecyclerView, reacting to taps by opening ImageEditActivity. An AdMob interstitial is created
 * and loaded in onCreate. It is shown after a tap only if a load has finished, and reloaded
 * whenever it closes so a later tap can show a fresh one.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.FrameListAdapter;

/**
 * Shows the frames in a two-column grid. A tap stores its frame's drawable id in
 * ImageEditActivity.selectedFrame and opens the editor.
 */
public class FrameListActivity extends AppCompatActivity implements FrameListAdapter.OnFrameClickListener {

    private RecyclerView rvFrameList;
    private FrameListAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private InterstitialAd mInterstitialAd;
    private ArrayList<FrameModel> frameList;
    private Bitmap selectedBitmap1, selectedBitmap2;

    /**
     * Scales the image to fit the display while keeping its aspect ratio: a portrait image takes
     * the full display height, anything else the full display width. On a 1080x1920 display, a
     * 1000x2000 image becomes 960x1920 (1920*1000/2000), and a 2000x1000 image becomes 1080x540.
     * Multiplying before dividing keeps integer precision.
     */
    private Bitmap compressBitmap(Bitmap image) {
        int width, height;
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        Bitmap bitmap;
        if (image.getHeight() > image.getWidth()) {
            width = height * image.getWidth() / image.getHeight();
            bitmap = Bitmap.createScaledBitmap(
                    image, width, height, false);
        } else {
            height = width * image.getHeight() / image.getWidth();
            bitmap = Bitmap.createScaledBitmap(
                    image, width, height, false);
        }
        return bitmap;
    }

    /**
     * Only configures the ad; nothing is requested until loadAdmobInterstitial runs.
     */
    private void initAdmobInterstitial(final Context activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            // Requests a new ad as soon as one closes, so a later tap has one loaded.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            // A failed load is not retried here; showAdmobIntrestitial then finds nothing loaded
            // and skips the ad.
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
        // No-op until initAdmobInterstitial has created the ad object.
        if(mInterstitialAd!=null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * List order defines the order of the tiles. Each entry pairs a full frame with its thumbnail.
     */
    private void setFrameList() {
        frameList = new ArrayList<>();

        frameList.add(new FrameModel(R.drawable.dw1, R.drawable.dwt1));
        frameList.add(new FrameModel(R.drawable.dw2, R.drawable.dwt2));
        frameList.add(new FrameModel(R.drawable.dw3, R.drawable.dwt3));
        frameList.add(new FrameModel(R.drawable.dw4, R.drawable.dwt4));
        frameList.add(new FrameModel(R.drawable.dw5, R.drawable.dwt5));
        frameList.add(new FrameModel(R.drawable.dw6, R.drawable.dwt6));
        frameList.add(new FrameModel(R.drawable.dw7, R.drawable.dwt7));
        frameList.add(new FrameModel(R.drawable.dw8, R.drawable.dwt8));
        frameList.add(new FrameModel(R.drawable.dw9, R.drawable.dwt9));
        frameList.add(new FrameModel(R.drawable.dw10, R.drawable.dwt10));
        frameList.add(new FrameModel(R.drawable.dw11, R.drawable.dwt11));
        frameList.add(new FrameModel(R.drawable.dw12, R.drawable.dwt12));
        frameList.add(new FrameModel(R.drawable.dw13, R.drawable.dwt13));
        frameList.add(new FrameModel(R.drawable.dw14, R.drawable.dwt14));
        frameList.add(new FrameModel(R.drawable.dw15, R.drawable.dwt15));
        frameList.add(new FrameModel(R.drawable.dw16, R.drawable.dwt16));
        frameList.add(new FrameModel(R.drawable.dw17, R.drawable.dwt17));
        frameList.add(new FrameModel(R.drawable.dw18, R.drawable.dwt18));

    }

    /**
     * Shows nothing if the ad is still loading or failed to load; the tap still opens the editor
     * without it.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void OnFrameClick(int frame) {
        // The frame travels through a static field, not the Intent.
        ImageEditActivity.selectedFrame = frame;
        // The editor launch is started first, and the ad is then asked to show as well, not
        // instead of it.
        startActivity(new Intent(FrameListActivity.this, ImageEditActivity.class));
        showAdmobIntrestitial();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        // Init must run before load, because loadAdmobInterstitial does nothing while the ad
        // object is null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Frames");
        }
        // The list must exist before the adapter is built, since the adapter receives frameList.
        setFrameList();
        rvFrameList = findViewById(R.id.rvFrameList);
        // The activity implements FrameListAdapter.OnFrameClickListener, so passing it here routes
        // taps to OnFrameClick.
        adapter = new FrameListAdapter(this, frameList, this, 0);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rvFrameList.setLayoutManager(gridLayoutManager);
        rvFrameList.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back; the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
