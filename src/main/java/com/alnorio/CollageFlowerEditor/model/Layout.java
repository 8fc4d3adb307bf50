/*
 * Describes one collage layout as a frame id, a layout resource, a list of points and an
 * orientation. It is Serializable, and the pager adapter passes lists of it to
 * LayoutFragment.newInstance.
 */
package com.alnorio.CollageFlowerEditor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Layout implements Serializable {
    private int frameId;
    private int layoutRes;
    private ArrayList<Point> points = new ArrayList<>();
    private int orientation;

    public Layout(){

    }

    public Layout(int frameId, int layoutRes, ArrayList<Point> points, int orientation){
        this.frameId = frameId;
        this.layoutRes = layoutRes;
        // The points are copied into this layout's own list, so later changes to the caller's list
        // do not reach it; getPoints returns that internal list itself.
        this.points.addAll(points);
        this.orientation = orientation;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public int getOrientation() {
        return orientation;
    }
}
