/*
 * Wraps one bitmap that ApplyFilterAsync replaces with its filtered version.
 */
package com.alnorio.CollageFlowerEditor.model;

import android.graphics.Bitmap;

public class Photo
{
    public Bitmap bitmap;

    public Photo(Bitmap photo)
    {
        this.bitmap = photo;
    }
}
