/*
 * Robolectric tests of the exit screen, always reached as a user would: start the app, press back
 * on home, follow the started ExitActivity. They cover the fetched list and its cache under
 * exit_json, the cached list when offline, a hidden grid for unusable cache data, and an empty
 * grid for id 999. They also cover taps on apps and on the dialog buttons. Each open starts from
 * fresh global state through AppHost.start, while connectivity set before it stays in effect.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import mobilelocation.videoplayer.naturedualphotoframe.AppHost;
import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.model.AppList;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Prefix of every store address the tests compare against.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the exit screen as the app does, by back on the home screen, with the server's app id `appId`. */
    private static ExitActivity open(String appId) throws Exception {
        // AppHost.start resets Globals.AppId, so the wanted id is set afterwards, before back
        // starts the exit screen.
        Activity home = AppHost.start();
        Globals.AppId = appId;
        home.onBackPressed();
        return AppHost.follow(home, ExitActivity.class);
    }

    private static ExitActivity open() throws Exception {
        return open("603");
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.rvApplist);
    }

    private static void waitForList(final GridView g) throws Exception {
        // The test treats a set adapter as the sign that the list has arrived.
        AppHost.waitFor(() -> g.getAdapter() != null);
    }

    @Test
    public void onlineShowsFetchedAppsAndCachesThem() throws Exception {
        GridView g = grid(open());
        waitForList(g);
        assertEquals(View.VISIBLE, g.getVisibility());
        // Expects three apps from the server for id 603, the second pointing at com.example.green.
        assertEquals(3, g.getAdapter().getCount());
        assertEquals(STORE + "com.example.green", ((AppList) g.getAdapter().getItem(1)).getAppUrl());
        // The fetched JSON must also be cached under exit_json for offline use.
        assertTrue(Globals.getPrefString(ctx, "exit_json").contains("Blue Music"));
        View cell = g.getAdapter().getView(0, null, g);
        assertEquals("Red Camera", ((TextView) cell.findViewById(R.id.tvAppName)).getText().toString());
        final ImageView icon = (ImageView) cell.findViewById(R.id.ivAppIcon);
        // Waits for the Volley icon request to fill the first cell's image.
        AppHost.waitFor(() -> icon.getDrawable() != null);
    }

    @Test
    public void offlineShowsCachedListAndHidesGridForBadData() throws Exception {
        // Offline is set before open, and AppHost.start does not restore it, so every open in this
        // test reads the cache.
        AppHost.offline();
        String app = "{\"application_name\":\"Cached\",\"application_link\":\"" + STORE + "c\",\"icon_link\":\""
                + "https://example.com/red.png\"}";
        // Two copies of one entry, so the grid is expected to show two cells.
        Globals.setPrefString(ctx, "exit_json", "{\"status\":true,\"data\":[" + app + "," + app + "]}");
        GridView g = grid(open());
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(2, g.getAdapter().getCount());
        // An empty array, a non-array, no data key, and an entry without link and icon must each
        // leave the grid hidden; each case reopens the app from scratch.
        for (String bad : new String[]{"{\"data\":[]}", "{\"data\":\"x\"}", "{}", "{\"data\":[{\"application_name\":\"x\"}]}"}) {
            Globals.setPrefString(ctx, "exit_json", bad);
            assertEquals(bad, View.GONE, grid(open()).getVisibility());
        }
    }

    @Test
    public void statusFalseGivesEmptyGrid() throws Exception {
        // With id 999 the test expects a visible grid with no cells, the case named after a
        // status-false answer.
        GridView g = grid(open("999"));
        waitForList(g);
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(0, g.getAdapter().getCount());
    }

    @Test
    public void tapOpensAppLinkOnlineAndToastsOffline() throws Exception {
        ExitActivity a = open();
        GridView g = grid(a);
        waitForList(g);
        // Position 2 is the third app, whose store page is com.example.blue.
        g.performItemClick(null, 2, 2);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals(STORE + "com.example.blue", in.getDataString());
        // Going offline after the list has loaded: a tap must show the toast and start nothing.
        AppHost.offline();
        g.performItemClick(null, 0, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noHidesPanelAndBackShowsIt() throws Exception {
        ExitActivity a = open();
        View panel = a.findViewById(R.id.exit_dialog);
        a.findViewById(R.id.btnNo).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Back while the panel is hidden shows it again instead of leaving the screen.
        a.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rateOpensStorePageAndHomeFinishes() throws Exception {
        ExitActivity a = open();
        // Rate opens the store page of this app's own package without closing the screen; Home
        // then finishes it.
        a.findViewById(R.id.btnRate).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals(STORE + a.getPackageName(), in.getDataString());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btnHome).performClick();
        assertTrue(a.isFinishing());
    }
}
