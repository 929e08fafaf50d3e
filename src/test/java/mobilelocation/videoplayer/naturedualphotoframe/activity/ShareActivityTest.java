/*
 * Robolectric tests of the screen shown after saving: it shows the picture whose path is in
 * ImageEditActivity._url, fills a progress bar to a saved message, sends the picture to chosen
 * apps, shows a rate dialog paced by the static ShareActivity.dialogCount, leads home and lists
 * the promoted apps. setUp writes a real PNG and sets that path before each test, since the screen
 * reads it on start.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mobilelocation.videoplayer.naturedualphotoframe.AppHost;
import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.activities.SplashActivity;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private File picture;

    /** A picture as the editor leaves it: saved, its path in ImageEditActivity._url. */
    @Before
    public void setUp() throws Exception {
        picture = new File(Environment.getExternalStorageDirectory(), "saved.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageEditActivity._url = picture.getAbsolutePath();
        // The counter is static, so it is zeroed here so that each test sees the dialog at the
        // same visits.
        ShareActivity.dialogCount = 0;
    }

    private static ShareActivity open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsThePictureAndFillsTheProgressToSaved() throws Exception {
        final ShareActivity share = open();
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());
        final TextView saved = (TextView) share.findViewById(R.id.txt_save);
        // The progress fills over time, so the test waits for the final text before checking the
        // bar.
        AppHost.waitFor(() -> "Image Has Been Saved.".equals(saved.getText().toString()));
        assertEquals(100, ((ProgressBar) share.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, share.findViewById(R.id.icHome).getVisibility());
    }

    @Test
    public void shareButtonsSendThePictureToEachAppOrToastWhenAbsent() {
        ShareActivity share = open();
        // Buttons and package names pair by index: button n must send to package n.
        int[] buttons = {R.id.ivFacebook, R.id.ivInsta, R.id.ivTwitter, R.id.ivWhatsapp};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp"};
        for (int n = 0; n < buttons.length; n++) {
            share.findViewById(buttons[n]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[n], sent.getPackage());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // Every send carries the saved file as a file URI in EXTRA_STREAM.
            assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        share.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // From here Robolectric makes startActivity throw for intents that no installed app
        // handles, so WhatsApp counts as absent and the toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsDialogFollowsItsCounter() {
        open();
        // On the first visit the counter shows the dialog; shown dialogs add up over the whole
        // test, so the counts below are running totals.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRateIcon).performClick();
        // After "Rate" the dialog stays away for five visits and comes back on the sixth.
        for (int visit = 0; visit < 5; visit++) {
            open();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        open();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtReminmeLater).performClick();
        open();
        // After "Remind me later" the dialog comes back on the very next visit, taking the total
        // from 2 to 3.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensTheStoreAndHomeAndBackGoHome() {
        // The home button and back key are checked with _url null, so neither may depend on a
        // saved picture.
        ImageEditActivity._url = null; // as after a process restart: home needs no picture
        ShareActivity share = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRateIcon).performClick();
        assertEquals("market://details?id=" + share.getPackageName(), shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.icHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        share.onBackPressed();
        for (Intent intent : new Intent[]{home, shadowOf(share).getNextStartedActivity()}) {
            assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
            // The flags must be exactly these two, so going home clears the task and starts
            // SplashActivity as its new root.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        }
    }

    @Test
    public void promotedGridShowsTheSplashAppsOnline() throws Exception {
        // The grid shows Globals.splashAppLists as the home screen filled it, so home is started
        // and its two apps awaited before the share screen opens.
        AppHost.start();
        AppHost.waitFor(() -> Globals.splashAppLists.size() == 2);
        GridView grid = (GridView) open().findViewById(R.id.rvApplist);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
    }
}
