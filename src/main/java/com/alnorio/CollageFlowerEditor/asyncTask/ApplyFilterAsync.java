/*
 * Runs a LUT colour filter off the main thread, either on one Photo or on the PhotoFrames of a
 * collage, and writes each result back into the model object instead of returning it. For frames,
 * each source is decoded again from its image path, then rotated and flipped as the frame records,
 * then filtered, so repeated runs start from the file and do not stack filters.
 */
package com.alnorio.CollageFlowerEditor.asyncTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.content.AsyncTaskLoader;
import android.util.DisplayMetrics;

import com.alnorio.CollageFlowerEditor.model.Photo;
import com.alnorio.CollageFlowerEditor.model.PhotoFrame;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import java.util.ArrayList;

import ly.img.android.sdk.filter.LutColorFilter;
import ly.img.android.ui.utilities.ImageUtility;

public class ApplyFilterAsync extends AsyncTaskLoader<Object> {

    private ImageUtility imageUtility;
    private ArrayList<PhotoFrame> photoFrames;
    private LutColorFilter filter;
    private int position;
    /**
     * Selects the target: 1 for the frame list and 2 for a single photo, set by the matching
     * constructor.
     */
    private int value = 0;
    private Photo photo;
    private DisplayMetrics metrics;

    public ApplyFilterAsync(Context context, Photo photo, int position, LutColorFilter filter) {
        super(context);
        value = 2;
        imageUtility = ImageUtility.getInstance();
        this.photo = photo;
        this.filter = filter;
        this.position = position;
        metrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);
    }

    public ApplyFilterAsync(Context context, ArrayList<PhotoFrame> photoFrames, int position, LutColorFilter filter) {
        super(context);
        value = 1;
        imageUtility = ImageUtility.getInstance();
        this.photoFrames = photoFrames;
        this.filter = filter;
        this.position = position;
        metrics = AppUtilityMethods.getInstance().getDisplayMetrics(context);
    }

    @Override
    public Object loadInBackground() {
        // A position of -1 means every frame; any other value picks one frame, or is passed along
        // for a single photo.
        if (position == -1)
            applyFilterToAllImages();
        else if (value == 1)
            applyFilter(position);
        else if (value == 2)
            applyFilterToPhoto(position);
        // The loader's result is always null; the changed bitmaps live in the models.
        return null;
    }

    private void applyFilterToAllImages() {
        for (int i = 0; i < photoFrames.size(); i++) {
            applyFilter(i);
        }
    }

    private void applyFilter(int position) {
        PhotoFrame photoFrame = photoFrames.get(position);
        // Frames with no image path are skipped and keep their current bitmap.
        if (photoFrame.imagePath != null) {

            Bitmap source = imageUtility.checkExifAndManageRotation(photoFrame.imagePath, metrics.widthPixels, metrics.widthPixels);

            // The matrix steps compose in call order: rotate, then mirror horizontally, then
            // vertically. The decoded bitmap is recycled once it has been copied.
            if (photoFrame.rotate != 0 || photoFrame.hFlip || photoFrame.vFlip) {
                Matrix matrix = new Matrix();
                if (photoFrame.rotate != 0)
                    matrix.postRotate(photoFrame.rotate);
                if (photoFrame.hFlip)
                    matrix.postScale(-1f, 1f);
                if (photoFrame.vFlip)
                    matrix.postScale(1f, -1f);
                Bitmap temp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                source.recycle();
                source = temp;
            }
            // The old bitmap is recycled before it is replaced, unless it has already been
            // recycled.
            if (photoFrame.bitmap != null && !photoFrame.bitmap.isRecycled())
                photoFrame.bitmap.recycle();

            // The rendered copy replaces the source, which is then recycled. With no filter, the
            // transformed source itself becomes the frame's bitmap.
            if (filter != null) {
                photoFrame.bitmap = filter.renderImage(source);
                source.recycle();
            } else {
                photoFrame.bitmap = source;
            }
        }
    }

    private void applyFilterToPhoto(int position) {
        Bitmap source = photo.bitmap;
        // Filters the current bitmap, so a second call filters an already filtered image.
        if (filter != null) {
            photo.bitmap = filter.renderImage(source);
        } else {
            photo.bitmap = source;
        }
    }
}
