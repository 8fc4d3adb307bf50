/*
 * Holds one gallery image's id, path and thumbnail. Only the thumbnail can change after
 * construction, through setImgThumb, so it can be filled in later.
 */
package com.alnorio.CollageFlowerEditor.model;

import android.graphics.Bitmap;

public class Gallery {
    private int imgId;
    private Bitmap imgThumb;
    private String imgPath;

    public Gallery(int imgId, Bitmap imgThumb, String imgPath){
        this.imgId = imgId;
        this.imgThumb = imgThumb;
        this.imgPath = imgPath;
    }

    public int getImgId() {
        return imgId;
    }

    public Bitmap getImgThumb() {
        return imgThumb;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgThumb(Bitmap imgThumb) {
        this.imgThumb = imgThumb;
    }
}
