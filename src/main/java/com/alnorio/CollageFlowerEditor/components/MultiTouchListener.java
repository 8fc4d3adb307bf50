package com.alnorio.CollageFlowerEditor.components;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view: one finger drags it (translation), two fingers pinch-scale and rotate
 * it around its centre. Finger positions are taken in the parent's coordinates, so the gesture
 * stays steady however the view is already moved, scaled or turned.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.1f, MAX_SCALE = 10f;

    /** Where the gesture started (parent coordinates) and the view's state at that moment. */
    private float startX, startY, startSpan, startAngle;
    private float startTranslationX, startTranslationY, startScale, startRotation;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2)
                    startPinch(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Back to one finger: the one left goes on dragging from where it is.
                if (event.getPointerCount() == 2) {
                    pinching = false;
                    startDrag(view, event, event.getActionIndex() == 0 ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
                    float span = distance(a, b);
                    if (startSpan > 0) {
                        float scale = startScale * span / startSpan;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(a, b) - startAngle);
                } else if (!pinching) {
                    float[] p = inParent(view, event, 0);
                    view.setTranslationX(startTranslationX + p[0] - startX);
                    view.setTranslationY(startTranslationY + p[1] - startY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int index) {
        float[] p = inParent(view, event, index);
        startX = p[0];
        startY = p[1];
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    private void startPinch(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0), b = inParent(view, event, 1);
        pinching = true;
        startSpan = distance(a, b);
        startAngle = angle(a, b);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    /** The event's pointer mapped from the view's own (transformed) space into its parent's. */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] p = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(p);
        p[0] += view.getLeft();
        p[1] += view.getTop();
        return p;
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(float[] a, float[] b) {
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
