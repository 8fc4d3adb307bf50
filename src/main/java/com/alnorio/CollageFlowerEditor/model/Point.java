package com.alnorio.CollageFlowerEditor.model;

import java.io.Serializable;

/**
 * One collage frame: its size in pixels and its gravity inside the frames' LinearLayout (0 = none).
 * Serializable because a Layout holding these is passed to PhotoFragment in a Bundle.
 */
public class Point implements Serializable {
    private int width;
    private int height;
    private int gravity;

    public Point(int width, int height, int gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getGravity() {
        return gravity;
    }
}
