/*
 * Turns each of eighteen preset rows into an Android ColorMatrix, saturation first and then a
 * scale per colour plus one shared offset, and draws the source through it into a new bitmap. The
 * numbered wrappers all forward to createFilter, which picks a row and passes its five values to
 * applyColorMatrix. Callers such as the brightness seek bar call applyColorMatrix directly with
 * their own values.
 */
package imagefilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Colour filters for the editor's photo. Each one returns a new bitmap and leaves the given one as
 * it is.
 */
public class FilterFactory {

    /** Per filter: saturation, red, green and blue scale, offset added to each colour. */
    private static final float[][] FILTERS = {
            {0, 1, 1, 1, 0},            // 1 grayscale
            {0, 1.07F, 0.74F, 0.43F, 0}, // 2 sepia
            {1, -1, -1, -1, 255},       // 3 invert
            {1, 1.2F, 1, 0.8F, 0},      // 4 warm
            {1, 0.8F, 1, 1.2F, 0},      // 5 cool
            {1, 1.5F, 1.5F, 1.5F, -64}, // 6 high contrast
            {2, 1, 1, 1, 0},            // 7 saturated
            {0.5F, 0.8F, 0.8F, 0.8F, 40}, // 8 faded
            {1, 1, 1, 1, 50},           // 9 bright
            {1, 0.6F, 0.6F, 0.6F, 0},   // 10 dark
            {1, 1.2F, 0.9F, 1.05F, 10}, // 11 rose
            {1, 0.9F, 1.2F, 0.9F, 0},   // 12 green
            {0, 1.6F, 1.6F, 1.6F, -80}, // 13 noir
            {0, 0.6F, 0.8F, 1.2F, 20},  // 14 blue mono
            {1.2F, 1.25F, 1.1F, 0.7F, 0}, // 15 golden
            {1, 0.7F, 0.7F, 0.7F, 40},  // 16 low contrast
            {1, 1.1F, 0.8F, 1.2F, 0},   // 17 purple
            {1.5F, 1.15F, 1.05F, 0.9F, -10}, // 18 vivid warm
    };

    /** kind: the filter set; only 1 exists. */
    public FilterFactory(int kind) {
    }

    /** Filter number 1..18. */
    public static Bitmap createFilter(Bitmap bitmap, int number) {
        // Numbers start at 1: number 1 reads row 0 (grayscale), and 0 or anything above 18 throws
        // ArrayIndexOutOfBoundsException.
        float[] f = FILTERS[number - 1];
        return applyColorMatrix(bitmap, f[0], f[1], f[2], f[3], f[4]);
    }

    /** A new bitmap: saturation applied first, then each colour scaled and the offset added. */
    public static Bitmap applyColorMatrix(Bitmap source, float saturation, float red, float green, float blue, float offset) {
        // A new ColorMatrix starts as the identity, which leaves every pixel unchanged.
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives grey, 1 keeps the colours and values above 1 make them stronger.
        matrix.setSaturation(saturation);
        // postConcat runs this scale-and-offset step after saturation. Offsets are in 0..255
        // colour units and each result is clamped; the invert row turns red 200 into -200 + 255 =
        // 55. The last row keeps alpha as it is.
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The result has the source's size, but it is always ARGB_8888 whatever config the source
        // has.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Each source pixel is drawn through the paint's filter into the result, and the source is
        // only read.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Each wrapper ignores its Context. Number 11 is static and 12 is static with no Context, so
     * those two are called differently from the rest.
     */
    public Bitmap createFilter1(Context context, Bitmap bitmap) { return createFilter(bitmap, 1); }
    public Bitmap createFilter2(Context context, Bitmap bitmap) { return createFilter(bitmap, 2); }
    public Bitmap createFilter3(Context context, Bitmap bitmap) { return createFilter(bitmap, 3); }
    public Bitmap createFilter4(Context context, Bitmap bitmap) { return createFilter(bitmap, 4); }
    public Bitmap createFilter5(Context context, Bitmap bitmap) { return createFilter(bitmap, 5); }
    public Bitmap createFilter6(Context context, Bitmap bitmap) { return createFilter(bitmap, 6); }
    public Bitmap createFilter7(Context context, Bitmap bitmap) { return createFilter(bitmap, 7); }
    public Bitmap createFilter8(Context context, Bitmap bitmap) { return createFilter(bitmap, 8); }
    public Bitmap createFilter9(Context context, Bitmap bitmap) { return createFilter(bitmap, 9); }
    public Bitmap createFilter10(Context context, Bitmap bitmap) { return createFilter(bitmap, 10); }
    public static Bitmap createFilter11(Context context, Bitmap bitmap) { return createFilter(bitmap, 11); }
    public static Bitmap createFilter12(Bitmap bitmap) { return createFilter(bitmap, 12); }
    public Bitmap createFilter13(Context context, Bitmap bitmap) { return createFilter(bitmap, 13); }
    public Bitmap createFilter14(Context context, Bitmap bitmap) { return createFilter(bitmap, 14); }
    public Bitmap createFilter15(Context context, Bitmap bitmap) { return createFilter(bitmap, 15); }
    public Bitmap createFilter16(Context context, Bitmap bitmap) { return createFilter(bitmap, 16); }
    public Bitmap createFilter17(Context context, Bitmap bitmap) { return createFilter(bitmap, 17); }
    public Bitmap createFilter18(Context context, Bitmap bitmap) { return createFilter(bitmap, 18); }
}
