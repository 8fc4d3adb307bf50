/*
 * The bar's bounds and gradient are rebuilt from the current size on every draw and touch. A touch
 * maps x linearly across the bar to a hue, clamped to 0..359.9. ACTION_UP only performs a click,
 * without a report. setSelectedColor keeps the given colour for the swatch, moves the marker to
 * its hue and does not call the listener.
 */
package ly.img.android.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the img.ly photo editor SDK's ColorPickerView: a horizontal hue bar with a marker
 * at the selected hue. Touching the bar selects the fully saturated colour of the hue under the
 * finger and reports it. Unless showOnlyHue() was called, a swatch of the selected colour is
 * drawn at the right end.
 */
public class ColorPickerView extends View {

    public interface OnColorChanged {
        void onColorPickerSelection(int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private float hue;
    private int selectedColor = Color.RED;
    private boolean onlyHue;
    private OnColorChanged listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        invalidate();
    }

    public void showOnlyHue() {
        onlyHue = true;
        requestLayout();
        invalidate();
    }

    public void setListener(OnColorChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private void updateBar() {
        float pad = 8 * density;
        float right = getWidth() - pad - (onlyHue ? 0 : getHeight());
        bar.set(pad, pad, Math.max(pad + 1, right), Math.max(pad + 1, getHeight() - pad));
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBar();
        canvas.drawRect(bar, barPaint);
        float x = bar.left + bar.width() * hue / 360f;
        canvas.drawRect(x - 2 * density, bar.top - 2 * density, x + 2 * density, bar.bottom + 2 * density, markerPaint);
        if (!onlyHue) {
            swatchPaint.setColor(selectedColor);
            canvas.drawRect(bar.right + 8 * density, bar.top, getWidth() - 8 * density, bar.bottom, swatchPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            performClick();
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)
            return super.onTouchEvent(event);
        updateBar();
        float fraction = (event.getX() - bar.left) / bar.width();
        hue = Math.max(0f, Math.min(1f, fraction)) * 359.9f;
        selectedColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        invalidate();
        if (listener != null)
            listener.onColorPickerSelection(selectedColor);
        return true;
    }
}
