/*
 * Robolectric tests of the home screen: that the launcher opens it, that it fills
 * Globals.splashAppLists from the promoted-app service or, offline, from the JSON cached under
 * Globals.SPLASH_JSON, and that its buttons and back key lead to the frame list, saved pictures
 * and exit screens. The list and the cache are static and shared, so each test sets the cache or
 * network state before calling AppHost.start, which then reads it.
 */
package mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mobilelocation.videoplayer.naturedualphotoframe.AppHost;
import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.activity.FrameListActivity;
import mobilelocation.videoplayer.naturedualphotoframe.activity.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherIsHomeAndOnlineFetchesAndCachesSplashApps() throws Exception {
        assertTrue(AppHost.start() instanceof SplashActivity);
        // The list fills after start returns, so the test waits for both entries before reading
        // them.
        AppHost.waitFor(() -> Globals.splashAppLists.size() == 2);
        assertEquals("Orange Maps", Globals.splashAppLists.get(0).getAppName());
        // Caching is checked on the stored JSON text, so the check holds whatever position the
        // second name has in it.
        assertTrue(Globals.getPrefString(context, Globals.SPLASH_JSON).contains("Purple Clock"));
    }

    @Test
    public void offlineLoadsCachedSplashAppsAndNoneForAnEntryMissingAKey() throws Exception {
        // The entry is left open so it can be finished two ways: with an icon_link, making it
        // complete, or closed at once, missing that key.
        String entry = "{\"application_name\":\"Cached\",\"application_link\":\"https://example.com/c\"";
        Globals.setPrefString(context, Globals.SPLASH_JSON, "{\"data\":[" + entry + ",\"icon_link\":\"https://example.com/c.png\"}]}");
        AppHost.offline();
        AppHost.start();
        // One complete cached entry gives one app, read with no network.
        assertEquals(1, Globals.splashAppLists.size());
        assertEquals("Cached", Globals.splashAppLists.get(0).getAppName());
        Globals.setPrefString(context, Globals.SPLASH_JSON, "{\"data\":[" + entry + "}]}");
        AppHost.start();
        // Dropping from 1 to 0 shows two things: a second start rebuilds the list rather than
        // appending to it, and one entry missing a key yields no apps at all, not a partial one.
        assertEquals(0, Globals.splashAppLists.size());
    }

    @Test
    public void buttonsOpenFramesAndSavedPictures() throws Exception {
        Activity home = AppHost.start();
        home.findViewById(R.id.btnStart).performClick();
        AppHost.follow(home, FrameListActivity.class);
        home.findViewById(R.id.btnMyCreation).performClick();
        AppHost.follow(home, MyCreationActivity.class);
    }

    @Test
    public void backOpensExitWhoseOkFinishesHome() throws Exception {
        Activity home = AppHost.start();
        home.onBackPressed();
        ExitActivity exit = AppHost.follow(home, ExitActivity.class);
        exit.onBackPressed();
        // Back on the exit screen only closes that screen; home must still be running.
        assertFalse(home.isFinishing());
        exit.findViewById(R.id.btnYes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(exit.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the exit
        // screen's result code is handed to home here, and home finishing proves it reacts to that
        // code.
        shadowOf(home).receiveResult(new Intent(home, ExitActivity.class), shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
