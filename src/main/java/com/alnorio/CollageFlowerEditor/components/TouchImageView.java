/*
 * Shows a picture through its own Matrix (scale type MATRIX), which the gestures edit and
 * applyMatrix clamps and installs. Setting a drawable or changing size resets the matrix to a
 * centre crop and records that crop's scale as minScale, the floor for zooming; the ceiling is
 * minScale × MAX_ZOOM. Touches go to the scale detector first, and the pan and tap detector only
 * sees them while no pinch is in progress, so a pinch does not also pan.
 */
package com.alnorio.CollageFlowerEditor.components;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A collage frame's picture. It starts centre-cropped; a drag pans it and a pinch zooms it (up to
 * MAX_ZOOM times the crop scale), always kept covering the whole view. A tap still clicks.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private Matrix matrix;
    /**
     * Scale of the last centre crop; zoom never goes below it, so the picture keeps covering the
     * view. It stays 1 until a crop has been computed.
     */
    private float minScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                // Example: minScale 0.5, current scale 1.8, factor 1.2 gives 2.16, clamped to 0.5
                // × 4 = 2, so the matrix is scaled by 2 / 1.8 about the focus point. Scaling by
                // target / scale rather than the raw factor keeps the result inside the limits.
                float target = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * MAX_ZOOM));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the move since the last scroll event, opposite in
                // sign to the finger's motion, hence the negation.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenterCrop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenterCrop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress())
            gestureDetector.onTouchEvent(event);
        return true;
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Scales the picture to cover the view and centres it; called before the constructor ends
     * (matrix still null) when the XML sets a picture.
     */
    private void fitCenterCrop() {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || viewWidth() <= 0 || viewHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return;
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // Example: a 200×100 view and a 400×400 picture give max(0.5, 0.25) = 0.5; the picture
        // becomes 200×200 and is shifted by (0, −50), so the surplus height is cut evenly top and
        // bottom.
        minScale = Math.max(viewWidth() / dw, viewHeight() / dh);
        matrix.setScale(minScale, minScale);
        matrix.postTranslate((viewWidth() - dw * minScale) / 2f, (viewHeight() - dh * minScale) / 2f);
        applyMatrix();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that no gap shows between its edges and the view's, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            matrix.postTranslate(clampShift(rect.left, rect.right, viewWidth()), clampShift(rect.top, rect.bottom, viewHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float clampShift(float start, float end, int size) {
        // A span no larger than the view is centred: with size 200 and a span of 30..210 (180
        // wide), the shift is 10 − 30 = −20, landing it at 10..190. A larger span is only pulled
        // back so that it covers the view.
        if (end - start <= size)
            return (size - (end - start)) / 2f - start;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }
}
