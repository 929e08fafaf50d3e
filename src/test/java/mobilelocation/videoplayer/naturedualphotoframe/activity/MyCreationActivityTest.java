/*
 * Robolectric tests of the saved-pictures screen, which lists the PNG files under external storage
 * in the Globals.APP_NAME folder, the same folder the editor saves to. open writes the files, then
 * reaches the screen through the home button and keeps it in creations, so tests can read the
 * intents it starts; rows are then used to view, share and delete files.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import mobilelocation.videoplayer.naturedualphotoframe.AppHost;
import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private final File dir = new File(Environment.getExternalStorageDirectory(), Globals.APP_NAME);
    private Activity creations;

    /** Saves `pictures` files of 2 KB, 4 KB, ... and opens the screen from home. */
    private RecyclerView open(int pictures) throws Exception {
        dir.mkdirs();
        for (int n = 1; n <= pictures; n++) {
            // File n is named 2026010n_120000.png with 2048 * n bytes; for n = 2 that is
            // 20260102_120000.png of 4096 bytes, shown as 4 KB. The name keeps eight date digits
            // only up to n = 9.
            FileOutputStream out = new FileOutputStream(new File(dir, "2026010" + n + "_120000.png"));
            out.write(new byte[2048 * n]);
            out.close();
        }
        Activity home = AppHost.start();
        home.findViewById(R.id.btnMyCreation).performClick();
        creations = AppHost.follow(home, MyCreationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) creations.findViewById(R.id.rvMyCreation);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Uri fileOf(Intent intent) {
        return (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void listsSavedPicturesWithNamesAndSizesAndTapViewsOne() throws Exception {
        RecyclerView list = open(2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are compared as a set, so the test holds whatever order the screen lists the files
        // in.
        HashSet<String> rows = new HashSet<>();
        for (int n = 0; n < 2; n++) {
            rows.add(((TextView) row(list, n).findViewById(R.id.img_name)).getText() + " "
                    + ((TextView) row(list, n).findViewById(R.id.img_size)).getText());
        }
        assertEquals(new HashSet<>(Arrays.asList("20260101_120000.png 2 KB", "20260102_120000.png 4 KB")), rows);
        row(list, 1).findViewById(R.id.iv_creationimage).performClick();
        Intent view = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // Viewing neither copies nor removes anything: the folder still holds two files and the
        // intent points at one of them.
        assertEquals(2, dir.list().length);
        assertEquals(dir, new File(view.getData().getPath()).getParentFile());
    }

    @Test
    public void shareSendsThePictureAndDeleteRemovesFileAndRow() throws Exception {
        RecyclerView list = open(2);
        row(list, 0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file is read from EXTRA_STREAM of the send wrapped in the chooser, so the
        // delete that follows is checked against that same file.
        File shared = new File(fileOf(send).getPath());
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        // Idling lets the list apply the removal before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shared.exists());
        assertEquals(1, dir.list().length);
        assertEquals(1, list.getAdapter().getItemCount());
        // Both the adapter count and the laid-out rows drop to 1, so the row goes from the screen
        // as well as from the data.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void emptyFolderShowsNoRows() throws Exception {
        assertEquals(0, open(0).getAdapter().getItemCount());
    }
}
