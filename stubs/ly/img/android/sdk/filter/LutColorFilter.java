package ly.img.android.sdk.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import ly.img.android.sdk.configuration.AbstractConfig;

/**
 * Stand-in for the img.ly photo editor SDK's LutColorFilter: a named filter that maps every pixel
 * through one 256-entry lookup table per colour channel. A monochrome filter first turns the
 * pixel into its luminance and feeds that to all three tables. Alpha is kept.
 */
public class LutColorFilter implements AbstractConfig.ImageFilterInterface {

    private final String name;
    private final boolean monochrome;
    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    public LutColorFilter(String name, boolean monochrome, int[] redTable, int[] greenTable, int[] blueTable) {
        this.name = name;
        this.monochrome = monochrome;
        this.redTable = redTable;
        this.greenTable = greenTable;
        this.blueTable = blueTable;
    }

    /** A table of round(v * scale + offset) for v in 0..255, clamped to 0..255. */
    public static int[] linearTable(float scale, float offset) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = Math.max(0, Math.min(255, Math.round(v * scale + offset)));
        }
        return table;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Returns a new ARGB_8888 bitmap; the source is neither changed nor recycled. */
    public Bitmap renderImage(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            if (monochrome) {
                r = g = b = (77 * r + 150 * g + 29 * b) >> 8;
            }
            pixels[i] = Color.argb(Color.alpha(c), redTable[r], greenTable[g], blueTable[b]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
