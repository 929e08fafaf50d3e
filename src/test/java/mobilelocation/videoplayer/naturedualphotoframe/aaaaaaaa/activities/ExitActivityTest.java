package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import promoted.PromotedAppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private PromotedAppServer server;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = PromotedAppServer.start(0);
        Globals.strURL = server.baseUrl();
        Globals.AppId = "603";
        Globals.exitAppLists = new ArrayList<>();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ExitActivity open() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    /** Opens the screen and sends the connectivity broadcast that drives setNetworkdetail(). */
    private ExitActivity launch() {
        ExitActivity a = open();
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.rvApplist);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static Callable<Boolean> loaded(final GridView g) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return g.getAdapter() != null;
            }
        };
    }

    private void setOffline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineShowsFetchedAppsAndCachesThem() throws Exception {
        GridView g = grid(launch());
        waitFor(loaded(g));
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(3, g.getAdapter().getCount());
        assertEquals(STORE + "com.example.green", ((AppList) g.getAdapter().getItem(1)).getAppUrl());
        assertTrue(Globals.getPrefString(ctx, "exit_json").contains("Blue Music"));
        View cell = g.getAdapter().getView(0, null, g);
        assertEquals("Red Camera", ((TextView) cell.findViewById(R.id.tvAppName)).getText().toString());
        final ImageView icon = (ImageView) cell.findViewById(R.id.ivAppIcon);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getDrawable() != null;
            }
        });
    }

    @Test
    public void offlineShowsCachedListAndHidesGridForBadData() {
        setOffline();
        String app = "{\"application_name\":\"Cached\",\"application_link\":\"" + STORE + "c\",\"icon_link\":\""
                + server.baseUrl() + "/icons/red.png\"}";
        Globals.setPrefString(ctx, "exit_json", "{\"status\":true,\"data\":[" + app + "," + app + "]}");
        GridView g = grid(launch());
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(2, g.getAdapter().getCount());
        for (String bad : new String[]{"{\"data\":[]}", "{\"data\":\"x\"}", "{}"}) {
            Globals.setPrefString(ctx, "exit_json", bad);
            assertEquals(bad, View.GONE, grid(launch()).getVisibility());
        }
    }

    @Test
    public void statusFalseGivesEmptyGrid() throws Exception {
        Globals.AppId = "999";
        GridView g = grid(launch());
        waitFor(loaded(g));
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(0, g.getAdapter().getCount());
    }

    @Test
    public void tapOpensAppLinkOnlineAndToastsOffline() throws Exception {
        ExitActivity a = launch();
        GridView g = grid(a);
        waitFor(loaded(g));
        g.performItemClick(null, 2, 2);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals(STORE + "com.example.blue", in.getDataString());
        setOffline();
        g.performItemClick(null, 0, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void yesShowsThankYouWhoseDoneFinishesWithOk() {
        ExitActivity a = open();
        a.findViewById(R.id.btnYes).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.done).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void noHidesPanelAndBackShowsIt() {
        ExitActivity a = open();
        View panel = a.findViewById(R.id.exit_dialog);
        a.findViewById(R.id.btnNo).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rateOpensStorePageAndHomeFinishes() {
        ExitActivity a = open();
        a.findViewById(R.id.btnRate).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals(STORE + a.getPackageName(), in.getDataString());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnHome).performClick();
        assertTrue(a.isFinishing());
    }
}
