/*
 * Turns an effect number into a ColorMatrix filter set on an ImageView. The TABLE row chosen by
 * that number first sets the saturation, then a diagonal matrix scales red, green and blue and
 * adds one offset to all three. The filter changes only how the view draws its image, not the
 * bitmap, so clearing it restores the photo, while drawing the view, as the editor's save does,
 * renders the filter. The numbered wrappers each call applyEffect with a fixed number.
 */
package mobilelocation.videoplayer.naturedualphotoframe.global;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects as ColorMatrix filters on an ImageView. Effect 0 clears the filter.
 */
public class Effects {

    // One row per effect: saturation, red, green and blue scale, offset added to each channel.
    private static final float[][] TABLE = {
            {1, 1, 1, 1, 0},            // None
            {0, 1, 1, 1, 0},            // Gray
            {0, 1.1f, 0.9f, 0.65f, 20}, // Sepia
            {1, -1, -1, -1, 255},       // Invert
            {1, 1, 1, 1, 50},           // Bright
            {1, 0.65f, 0.65f, 0.65f, 0},// Dark
            {1, 1.5f, 1.5f, 1.5f, -60}, // Contrast
            {2, 1, 1, 1, 0},            // Vivid
            {0.5f, 0.8f, 0.8f, 0.8f, 40}, // Faded
            {1, 1.2f, 1, 0.8f, 0},      // Warm
            {1, 0.8f, 1, 1.2f, 0},      // Cool
            {1, 1.5f, 0.8f, 0.8f, 0},   // Red
            {1, 0.8f, 1.5f, 0.8f, 0},   // Green
            {1, 0.8f, 0.8f, 1.5f, 0},   // Blue
            {1, 1.3f, 0.8f, 1.2f, 0},   // Pink
            {0.6f, 1.3f, 1.1f, 0.6f, 10}, // Gold
            {0, 0.6f, 1, 1.1f, 0},      // Cyan
            {1, 1.1f, 0.7f, 1.3f, 0},   // Purple
            {0, 0.3f, 1.2f, 0.3f, 0},   // Night
            {1.5f, 1.3f, 1.3f, 1.3f, -40}, // Lomo
            {0.3f, 1, 1, 1, 30},        // Pale
            {0, -1, -1, -1, 255},       // Negative gray
            {0, 1.3f, 0.4f, 0.8f, 0}    // Rose
    };

    /**
     * effect must be 0 to 22, the TABLE rows; any other value throws
     * ArrayIndexOutOfBoundsException. Example with the Sepia row {0, 1.1, 0.9, 0.65, 20}:
     * saturation 0 turns a pixel grey, say 100 on every channel. Then red becomes 1.1 × 100 + 20 =
     * 130, green 0.9 × 100 + 20 = 110 and blue 0.65 × 100 + 20 = 85.
     */
    public static void applyEffect(ImageView view, int effect) {
        // Effect 0 clears the filter instead of building an identity matrix, which would draw the
        // same pixels.
        if (effect == 0) {
            view.clearColorFilter();
            return;
        }
        float[] e = TABLE[effect];
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(e[0]);
        // postConcat applies this matrix after the saturation one, so the scaling works on the
        // desaturated colours. Offsets are in 0–255 units and results are clamped to that range;
        // Invert, for example, maps 40 to -40 + 255 = 215.
        matrix.postConcat(new ColorMatrix(new float[]{
                e[1], 0, 0, 0, e[4],
                0, e[2], 0, 0, e[4],
                0, 0, e[3], 0, e[4],
                0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Fixed-number shortcuts to applyEffect: applyEffectN uses row N, and applyEffectNone clears
     * the filter.
     */
    public static void applyEffectNone(ImageView v) { applyEffect(v, 0); }
    public static void applyEffect1(ImageView v) { applyEffect(v, 1); }
    public static void applyEffect2(ImageView v) { applyEffect(v, 2); }
    public static void applyEffect3(ImageView v) { applyEffect(v, 3); }
    public static void applyEffect4(ImageView v) { applyEffect(v, 4); }
    public static void applyEffect5(ImageView v) { applyEffect(v, 5); }
    public static void applyEffect6(ImageView v) { applyEffect(v, 6); }
    public static void applyEffect7(ImageView v) { applyEffect(v, 7); }
    public static void applyEffect8(ImageView v) { applyEffect(v, 8); }
    public static void applyEffect9(ImageView v) { applyEffect(v, 9); }
    public static void applyEffect10(ImageView v) { applyEffect(v, 10); }
    public static void applyEffect11(ImageView v) { applyEffect(v, 11); }
    public static void applyEffect12(ImageView v) { applyEffect(v, 12); }
    public static void applyEffect13(ImageView v) { applyEffect(v, 13); }
    public static void applyEffect14(ImageView v) { applyEffect(v, 14); }
    public static void applyEffect15(ImageView v) { applyEffect(v, 15); }
    public static void applyEffect16(ImageView v) { applyEffect(v, 16); }
    public static void applyEffect17(ImageView v) { applyEffect(v, 17); }
    public static void applyEffect18(ImageView v) { applyEffect(v, 18); }
    public static void applyEffect19(ImageView v) { applyEffect(v, 19); }
    public static void applyEffect20(ImageView v) { applyEffect(v, 20); }
    public static void applyEffect21(ImageView v) { applyEffect(v, 21); }
    public static void applyEffect22(ImageView v) { applyEffect(v, 22); }
}
