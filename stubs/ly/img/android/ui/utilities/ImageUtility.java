package ly.img.android.ui.utilities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the img.ly photo editor SDK's ImageUtility: decoding with EXIF orientation,
 * flips and rotation into new bitmaps, rounded-corner frame masks, and saving a JPEG into a
 * folder under the public Pictures directory.
 */
public class ImageUtility {

    private static ImageUtility instance;

    public static synchronized ImageUtility getInstance() {
        if (instance == null)
            instance = new ImageUtility();
        return instance;
    }

    /**
     * Decodes the file with the largest power-of-two inSampleSize that keeps it at least
     * width x height, then turns it upright by its EXIF orientation. Null if it cannot be decoded.
     */
    public Bitmap checkExifAndManageRotation(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height)
            sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;

        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            // No readable EXIF data: keep the picture as decoded.
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1f, 1f); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180f); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setScale(1f, -1f); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90f); matrix.postScale(-1f, 1f); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90f); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90f); matrix.postScale(-1f, 1f); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90f); break;
            default: return bitmap;
        }
        Bitmap upright = transform(bitmap, matrix);
        bitmap.recycle();
        return upright;
    }

    public Bitmap hFlipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        return transform(bitmap, matrix);
    }

    public Bitmap vFlipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f, -1f);
        return transform(bitmap, matrix);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return transform(bitmap, matrix);
    }

    /** Always a new bitmap, even when the matrix changes nothing, so callers may recycle the source. */
    private Bitmap transform(Bitmap source, Matrix matrix) {
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (result == source)
            result = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
        return result;
    }

    /** Paints, in the colour, the corners outside a rounded rectangle of the radius, and its outline. */
    public Drawable getShapeDrawableForColor(Resources resources, int radius, int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return new CornerMaskDrawable(radius, strokeWidth, paint);
    }

    /** As getShapeDrawableForColor, painted with the picture scaled to width x height (if known). */
    public Drawable getShapeDrawableForDrawables(Resources resources, int radius, int drawableRes, float strokeWidth, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap picture = BitmapFactory.decodeResource(resources, drawableRes);
        if (picture != null) {
            if (width > 0 && height > 0) {
                Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
                if (scaled != picture)
                    picture.recycle();
                picture = scaled;
            }
            paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(0);
        }
        return new CornerMaskDrawable(radius, strokeWidth, paint);
    }

    /**
     * Writes the bitmap as a JPEG with a unique name into Pictures/folderName and returns its
     * absolute path, or null when the folder or the file could not be written.
     */
    public String saveBitmap(Bitmap bitmap, String folderName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        if (!dir.isDirectory() && !dir.mkdirs())
            return null;
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "IMG_" + stamp + ".jpg");
        for (int n = 1; file.exists(); n++)
            file = new File(dir, "IMG_" + stamp + "_" + n + ".jpg");
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(file);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // written stays false
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
        }
        if (!written) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Fills the area between the bounds and a rounded rectangle inside them, then strokes the rounded rectangle. */
    private static class CornerMaskDrawable extends Drawable {
        private final float radius;
        private final float strokeWidth;
        private final Paint fillPaint;
        private final Paint strokePaint;

        CornerMaskDrawable(float radius, float strokeWidth, Paint paint) {
            this.radius = radius;
            this.strokeWidth = strokeWidth;
            fillPaint = paint;
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint = new Paint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rect = new RectF(getBounds());
            Path corners = new Path();
            corners.setFillType(Path.FillType.EVEN_ODD);
            corners.addRect(rect, Path.Direction.CW);
            corners.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.drawPath(corners, fillPaint);
            rect.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            strokePaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
