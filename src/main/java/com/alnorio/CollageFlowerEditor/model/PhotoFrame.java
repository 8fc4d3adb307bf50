/*
 * Ties one collage cell's touch image view and container views to its bitmap, source path and edit
 * state. ApplyFilterAsync reads imagePath, rotate, hFlip and vFlip to rebuild bitmap.
 */
package com.alnorio.CollageFlowerEditor.model;

import android.graphics.Bitmap;
import android.view.View;

import com.alnorio.CollageFlowerEditor.components.TouchImageView;

public class PhotoFrame {
    public PhotoFrame(TouchImageView imageViewTouch, View frameLayout, View childFrameLayout) {
        this.imageViewTouch = imageViewTouch;
        this.frameLayout = frameLayout;
        this.childFrameLayout = childFrameLayout;
    }
    public View frameLayout;
    public View childFrameLayout;
    public TouchImageView imageViewTouch;
    public Bitmap bitmap;
    public boolean isSelected;
    /**
     * Degrees, passed to Matrix.postRotate; 0 means no rotation.
     */
    public int rotate;
    public boolean hFlip;
    public boolean vFlip;
    public String imagePath;
}
