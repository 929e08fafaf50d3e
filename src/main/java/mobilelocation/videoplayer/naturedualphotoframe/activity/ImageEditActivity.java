/*
 * Editor screen that stacks two photo slots, the chosen frame, an optional overlay and any added
 * stickers and texts inside flPicture, then renders that container to a PNG. One RecyclerView,
 * rvTools, is switched between the effect, overlay and sticker adapters, and the text panel llText
 * takes its place for typing. Choices come back through the adapter callback interfaces this
 * activity implements. Static fields carry state across screens: selectedFrame is read once in
 * onCreate, and _url names the last saved file. Saving writes under external storage /
 * Globals.APP_NAME and then opens ShareActivity.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mobilelocation.videoplayer.naturedualphotoframe.R;
import mobilelocation.videoplayer.naturedualphotoframe.aaaaaaaa.parser.Globals;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.EffectAdapter;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.OverLayAdapter;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.StickerAdapter;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.TextColorAdapter;
import mobilelocation.videoplayer.naturedualphotoframe.adapter.TextFontAdapter;
import mobilelocation.videoplayer.naturedualphotoframe.global.Effects;

/**
 * Puts two picked photos in the selected frame, with effects, an overlay, stickers and texts, and
 * saves the result as a PNG.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener,
        EffectAdapter.ItemEffectClickListener, OverLayAdapter.ItemOverLayClickListener,
        StickerAdapter.ItemStickerClickListener, TextColorAdapter.OnrvtextcolorItemClick,
        TextFontAdapter.OnrvtextfontItemClick {

    // selectedFrame is a drawable id, set by FrameListActivity before it starts this screen.
    public static int selectedFrame, selectedEffect = 0, selectedOverlay = -1;
    /**
     * Absolute path of the last picture save() wrote. It is set only after the PNG write succeeds,
     * so a failed save leaves the previous value.
     */
    public static String _url;

    /**
     * Request codes for the two photo pickers; onActivityResult sends any code other than
     * PICK_PHOTO1 to the second slot.
     */
    private static final int PICK_PHOTO1 = 1, PICK_PHOTO2 = 2;
    // Position n is Effects effect n.
    private static final String[] EFFECTS = {"None", "Gray", "Sepia", "Invert", "Bright", "Dark",
            "Contrast", "Vivid", "Faded", "Warm", "Cool", "Red", "Green", "Blue", "Pink", "Gold",
            "Cyan", "Purple", "Night", "Lomo", "Pale", "Negative", "Rose"};
    /**
     * overlayClick indexes this array directly, so only ids 0 to 3 are valid; selectedOverlay -1
     * means no overlay has been picked yet.
     */
    private static final int[] OVERLAYS = {R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4};
    /**
     * stickerClick indexes this array directly, so only ids 0 to 3 are valid.
     */
    private static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4};
    /**
     * Parsed by Color.parseColor only when tapped, so every entry must be in a form it accepts,
     * such as #RRGGBB.
     */
    private static final String[] COLORS = {"#000000", "#FFFFFF", "#E53935", "#43A047", "#1E88E5",
            "#FDD835", "#8E24AA"};
    /**
     * Asset paths are loaded with Typeface.createFromAsset on each tap, so a missing asset fails
     * only at that moment.
     */
    private static final String[] FONTS = {"fonts/DejaVuSansMono-Oblique.ttf",
            "fonts/DejaVuSerifCondensed-Bold.ttf"};

    private FrameLayout flPicture;
    private ImageView ivPhoto1, ivPhoto2, ivOverlay;
    private RecyclerView rvTools;
    private LinearLayout llText;
    private EditText etText;
    /**
     * The most recently added text, the only one that colour and font taps restyle; null until the
     * first add.
     */
    private TextView lastText;
    /**
     * The current text style, applied to lastText and to every text added afterwards.
     */
    private int textColor = Color.BLACK;
    private Typeface textFont = Typeface.DEFAULT;
    private EffectAdapter effectAdapter;
    private OverLayAdapter overLayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        // A new picture starts without effect and overlay.
        selectedEffect = 0;
        selectedOverlay = -1;

        flPicture = findViewById(R.id.flPicture);
        ivPhoto1 = findViewById(R.id.ivPhoto1);
        ivPhoto2 = findViewById(R.id.ivPhoto2);
        ivOverlay = findViewById(R.id.ivOverlay);
        ((ImageView) findViewById(R.id.ivFrame)).setImageResource(selectedFrame);
        llText = findViewById(R.id.llText);
        etText = findViewById(R.id.etText);

        ivPhoto1.setOnClickListener(this);
        ivPhoto2.setOnClickListener(this);
        findViewById(R.id.tvEffects).setOnClickListener(this);
        findViewById(R.id.tvOverlay).setOnClickListener(this);
        findViewById(R.id.tvSticker).setOnClickListener(this);
        findViewById(R.id.tvText).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);

        effectAdapter = new EffectAdapter(EFFECTS, this);
        overLayAdapter = new OverLayAdapter(OVERLAYS, this);
        rvTools = findViewById(R.id.rvTools);
        rvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The effect list is shown first; showTools swaps adapters later.
        rvTools.setAdapter(effectAdapter);

        RecyclerView rvColors = findViewById(R.id.rvColors);
        rvColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvColors.setAdapter(new TextColorAdapter(this, this, COLORS));
        RecyclerView rvFonts = findViewById(R.id.rvFonts);
        rvFonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(new TextFontAdapter(this, this, FONTS));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPhoto1:
                pickPhoto(PICK_PHOTO1);
                break;
            case R.id.ivPhoto2:
                pickPhoto(PICK_PHOTO2);
                break;
            case R.id.tvEffects:
                showTools(effectAdapter);
                break;
            case R.id.tvOverlay:
                showTools(overLayAdapter);
                break;
            case R.id.tvSticker:
                showTools(new StickerAdapter(STICKERS, this));
                break;
            case R.id.tvText:
                rvTools.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                break;
            case R.id.tvAdd:
                addText();
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    private void pickPhoto(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early, so data is only read for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        ImageView slot = requestCode == PICK_PHOTO1 ? ivPhoto1 : ivPhoto2;
        // try-with-resources closes the picker's stream even when decoding fails, and an
        // unreadable uri ends in the toast instead of a crash.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            slot.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hiding the text panel first keeps only one tool area visible. The effect and overlay
     * adapters are reused across switches, while the sticker tab gets a new adapter each time.
     */
    private void showTools(RecyclerView.Adapter adapter) {
        llText.setVisibility(View.GONE);
        rvTools.setVisibility(View.VISIBLE);
        rvTools.setAdapter(adapter);
    }

    @Override
    public void effectClick(int effectId, boolean onLong) {
        // Both photos always get the same effect. The id is kept in selectedEffect, and the effect
        // row is rebound so its cells redraw.
        selectedEffect = effectId;
        Effects.applyEffect(ivPhoto1, effectId);
        Effects.applyEffect(ivPhoto2, effectId);
        effectAdapter.notifyDataSetChanged();
    }

    @Override
    public void overlayClick(int overlayId, boolean onLong) {
        selectedOverlay = overlayId;
        // Only one overlay exists at a time, because a new pick replaces the image in the same
        // view.
        ivOverlay.setImageResource(OVERLAYS[overlayId]);
        ivOverlay.setVisibility(View.VISIBLE);
        overLayAdapter.notifyDataSetChanged();
    }

    @Override
    public void stickerClick(int stickerId, boolean onLong) {
        ImageView sticker = new ImageView(this);
        sticker.setImageResource(STICKERS[stickerId]);
        // 80 dp in pixels: at density 2.0 this is 160 px, at 3.0 it is 240 px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        // Each tap adds one more centred view, so repeated taps stack stickers on top of each
        // other; this screen removes none.
        flPicture.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    private void addText() {
        // Every add creates a new TextView and makes it the target of later style taps; an empty
        // field still adds an empty view.
        lastText = new TextView(this);
        lastText.setText(etText.getText().toString());
        lastText.setTextSize(24);
        styleText();
        flPicture.addView(lastText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        etText.setText("");
    }

    private void styleText() {
        // Before the first add there is nothing to restyle, but the chosen colour or font is still
        // kept for the next text.
        if (lastText != null) {
            lastText.setTextColor(textColor);
            lastText.setTypeface(textFont);
        }
    }

    @Override
    public void OnTextColorItemClick(int position) {
        // Example: tapping position 2 sets #E53935 and recolours only the newest text; older texts
        // keep their colour.
        textColor = Color.parseColor(COLORS[position]);
        styleText();
    }

    @Override
    public void OnTextFontItemClick(int position) {
        // A new Typeface is created from the asset on every tap, even when the same font is chosen
        // again.
        textFont = Typeface.createFromAsset(getAssets(), FONTS[position]);
        styleText();
    }

    private void save() {
        // Renders the container as it is laid out on screen, so the PNG has flPicture's pixel size
        // and includes the frame, photos with their filters, the overlay, stickers and texts.
        Bitmap bitmap = Bitmap.createBitmap(flPicture.getWidth(), flPicture.getHeight(), Bitmap.Config.ARGB_8888);
        flPicture.draw(new Canvas(bitmap));
        // The folder MycreationAdapter lists.
        File dir = new File(Environment.getExternalStorageDirectory(), Globals.APP_NAME);
        // If the folder cannot be made, the FileOutputStream below throws an IOException and the
        // toast path returns.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the save time as yyyyMMdd_HHmmss, so two saves within the same second get
        // the same name, and the second replaces the first.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        _url = file.getAbsolutePath();
        // ShareActivity is opened only after a successful write, so _url is already set when it
        // starts.
        startActivity(new Intent(ImageEditActivity.this, ShareActivity.class));
    }
}
