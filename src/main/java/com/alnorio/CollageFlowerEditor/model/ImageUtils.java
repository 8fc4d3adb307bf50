package com.alnorio.CollageFlowerEditor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers.
 */
public class ImageUtils {

    /** Longest side, in pixels, of a resampled picture. */
    public static final int MAX_SIDE = 1024;

    /**
     * Decodes the picture at from, scaled down by a power of two until its longest side is at most
     * MAX_SIDE, and writes it as a JPEG at to (replacing any file there). Throws when from cannot
     * be decoded or to cannot be written.
     */
    public static void resampleImageAndSaveToNewLocation(String from, String to) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            throw new IOException("Not a picture: " + from);

        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE)
            sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        if (bitmap == null)
            throw new IOException("Not a picture: " + from);

        File file = new File(to);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
                throw new IOException("Could not write " + to);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
