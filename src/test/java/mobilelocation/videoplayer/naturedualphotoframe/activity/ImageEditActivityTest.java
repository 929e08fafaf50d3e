/*
 * Robolectric tests of the picture editor: opening it from the frame list, filling a photo slot
 * from a picked image, applying effects, overlays, stickers and styled text, saving to a PNG that
 * opens the share screen, and the range of Effects filters. Native graphics mode is used so
 * bitmaps hold real pixels and can be compared with sameAs and getPixel. Most tests start from
 * open, which fixes the frame to dw1, and use tapRow to reach rows of the editor's lists.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import mobilelocation.videoplayer.naturedualphotoframe.AppHost;
import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.global.Effects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    /**
     * The frame goes in through the static field before setup, so every test built this way starts
     * on dw1; idling the main looper then runs work the editor posted while starting.
     */
    private static ImageEditActivity open() {
        ImageEditActivity.selectedFrame = R.drawable.dw1;
        ImageEditActivity a = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    // Lays the list out and taps a view in a row.
    private static void tapRow(Activity a, int listId, int position, int viewId) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        // A RecyclerView gives no view holder for a row until it has been measured and laid out;
        // the exact 2000 by 400 box gives room for the rows the tests tap, up to position 3.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 400);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static Bitmap bitmapOf(Activity a, int imageViewId) {
        // Assumes the view shows a BitmapDrawable; another drawable type throws ClassCastException
        // and no drawable throws NullPointerException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    @Test
    public void frameTapFromHomeOpensEditorWithThatFrame() throws Exception {
        Activity home = AppHost.start();
        home.findViewById(R.id.btnStart).performClick();
        FrameListActivity list = AppHost.follow(home, FrameListActivity.class);
        shadowOf(getMainLooper()).idle();
        assertEquals(18, ((RecyclerView) list.findViewById(R.id.rvFrameList)).getAdapter().getItemCount());
        tapRow(list, R.id.rvFrameList, 1, R.id.rlFrameList);
        ImageEditActivity a = AppHost.follow(list, ImageEditActivity.class);
        // Row 1 opens frame dw2, so row n maps to frame dw(n+1).
        assertTrue(bitmapOf(a, R.id.ivFrame).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.dw2)));
    }

    @Test
    public void pickedImageShowsInItsSlot() {
        ImageEditActivity a = open();
        a.findViewById(R.id.ivPhoto2).performClick();
        // Tapping a slot starts an ACTION_PICK for a result; the test answers it itself with a 4
        // by 4 red PNG served from a content URI.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/photo/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Color.RED, bitmapOf(a, R.id.ivPhoto2).getPixel(1, 1));
        // The picked image goes only to the slot that was tapped; slot 1 stays empty.
        assertNull(((ImageView) a.findViewById(R.id.ivPhoto1)).getDrawable());
    }

    @Test
    public void effectTapFiltersBothPhotos() {
        ImageEditActivity a = open();
        tapRow(a, R.id.rvTools, 3, R.id.effectLayout);
        assertEquals(3, ImageEditActivity.selectedEffect);
        // An effect is set as a colour filter on both photo views, even while neither shows a
        // picture.
        assertNotNull(((ImageView) a.findViewById(R.id.ivPhoto1)).getColorFilter());
        assertNotNull(((ImageView) a.findViewById(R.id.ivPhoto2)).getColorFilter());
    }

    @Test
    public void overlayTapShowsIt() {
        ImageEditActivity a = open();
        // The Overlay tab fills rvTools with overlays; without it the row at position 2 would be a
        // different tool.
        a.findViewById(R.id.tvOverlay).performClick();
        tapRow(a, R.id.rvTools, 2, R.id.overLayLayout);
        assertEquals(2, ImageEditActivity.selectedOverlay);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivOverlay).getVisibility());
        // Overlay row 2 shows overlay_3, so row n maps to overlay_(n+1).
        assertTrue(bitmapOf(a, R.id.ivOverlay).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.overlay_3)));
    }

    @Test
    public void stickerTapAddsItOnThePicture() {
        ImageEditActivity a = open();
        FrameLayout picture = (FrameLayout) a.findViewById(R.id.flPicture);
        int before = picture.getChildCount();
        a.findViewById(R.id.tvSticker).performClick();
        tapRow(a, R.id.rvTools, 0, R.id.stickerLayout);
        assertEquals(before + 1, picture.getChildCount());
        // A sticker becomes a new ImageView appended as the last child of the picture area.
        assertTrue(picture.getChildAt(before) instanceof ImageView);
    }

    @Test
    public void addedTextTakesColourAndFont() {
        ImageEditActivity a = open();
        a.findViewById(R.id.tvText).performClick();
        ((EditText) a.findViewById(R.id.etText)).setText("Hello");
        a.findViewById(R.id.tvAdd).performClick();
        FrameLayout picture = (FrameLayout) a.findViewById(R.id.flPicture);
        // Added text is the last child of the picture area, which is why colour and font taps are
        // checked on this view.
        TextView text = (TextView) picture.getChildAt(picture.getChildCount() - 1);
        assertEquals("Hello", text.getText().toString());
        tapRow(a, R.id.rvColors, 2, R.id.iv_textcolortitem);
        assertEquals(Color.parseColor("#E53935"), text.getCurrentTextColor());
        Typeface font = text.getTypeface();
        tapRow(a, R.id.rvFonts, 1, R.id.tv_textfontitem);
        // Only a change of Typeface object is checked, not which font row 1 holds.
        assertNotSame(font, text.getTypeface());
    }

    @Test
    public void saveWritesPngAndOpensShare() throws Exception {
        ImageEditActivity a = open();
        a.findViewById(R.id.tvSave).performClick();
        ShareActivity share = AppHost.follow(a, ShareActivity.class);
        assertNotNull(((ImageView) share.findViewById(R.id.main_share_image)).getDrawable());
        // The editor leaves the saved file's path in the static _url, which the share screen
        // reads.
        File file = new File(ImageEditActivity._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Globals.APP_NAME), file.getParentFile());
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved picture has the picture area's width, so it is drawn at view size.
        assertEquals(a.findViewById(R.id.flPicture).getWidth(), saved.getWidth());
        // A corner shows the frame.
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.dw1).getPixel(2, 2), saved.getPixel(2, 2));
    }

    @Test
    public void effectsGiveTwentyThreeDistinctColours() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap src = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // One pixel of a mixed colour, rgb(200, 120, 60), goes through each filter, so that every
        // effect changes it differently.
        src.eraseColor(Color.rgb(200, 120, 60));
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < 23; i++) {
            Effects.applyEffect(view, i);
            Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // The view's filter is copied to a Paint and drawn onto a bitmap, since the ImageView
            // has no picture to render through it.
            paint.setColorFilter(view.getColorFilter());
            new Canvas(out).drawBitmap(src, 0, 0, paint);
            colours.add(out.getPixel(0, 0));
        }
        // Effects 0 to 22 give 23 different results for this pixel, so no two effects coincide on
        // it.
        assertEquals(23, colours.size());
        Effects.applyEffectNone(view);
        assertNull(view.getColorFilter());
    }
}
