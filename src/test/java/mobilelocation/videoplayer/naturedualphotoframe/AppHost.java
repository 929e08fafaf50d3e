/*
 * Test helper that launches and drives the app under Robolectric, with state reset for each test.
 * start brings up one promoted-app server shared by the whole run and drains replies left by
 * earlier tests. It then points Globals at that server, clears the app lists and the dialog count,
 * sends the sticky connectivity broadcast and builds the launcher activity. follow turns the last
 * intent a screen started into a running activity, offline removes the active network, and waitFor
 * pumps the main looper until a condition holds.
 */
package mobilelocation.videoplayer.naturedualphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.activity.ShareActivity;
import promoted.PromotedAppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the promoted-app service do around the app under Robolectric: the stand-in
 * server behind Globals.strURL, the connectivity broadcast that Android keeps sticky, the launcher
 * intent of the manifest, and starting the activity that a screen asked for.
 */
public final class AppHost {

    /**
     * Static, so the server is started once and shared by every test in the JVM.
     */
    private static PromotedAppServer server;

    /** Starts the app from its launcher, as Android would, with a fresh process state. */
    public static Activity start() throws Exception {
        if (server == null) {
            server = PromotedAppServer.start(0);
        }
        // A reply to a request that an earlier test left in flight lands on this test's main
        // looper: it is let in before the state below is reset.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // These resets come before the launch so the new activity starts from them. A test that
        // needs another AppId must set it after start, as ExitActivityTest.open does.
        Globals.strURL = server.baseUrl();
        Globals.AppId = "603";
        Globals.splashAppLists = new ArrayList<>();
        Globals.exitAppLists = new ArrayList<>();
        ShareActivity.dialogCount = 0;
        Context context = RuntimeEnvironment.getApplication();
        // Sent before the launch so it is already sticky when the home screen registers its
        // receiver in onResume.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The launcher class comes from the manifest, so the test starts whatever activity the app
        // declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and laid out.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** Creates and shows the activity that `from` started last, which must be of class `type`. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once. With none started it returns null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void offline() {
        // A null active network makes ConnectivityManager report no connection for the rest of the
        // test; start does not restore it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Volley and the app's threads answer on the main looper: runs it until done, a few seconds at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 100 rounds of 50 ms, about five seconds plus looper time. The final assert fails
        // the test if the condition still does not hold.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
