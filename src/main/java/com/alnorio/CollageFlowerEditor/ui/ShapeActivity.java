package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnorio.CollageFlowerEditor.R;

/**
 * Cuts the picture at the "new_loc" extra to a shape (request 105 of BlendCollageFragment). The
 * first shape is applied at once; a tap on another shape recuts it. Done puts the cut picture in
 * MainActivity.photo and returns RESULT_OK; back or cancel returns RESULT_CANCELED.
 */
public class ShapeActivity extends Activity {

    /** The shape masks: each an opaque shape on transparent, whose alpha decides what stays. */
    public static final int[] SHAPES = new int[]{R.drawable.shape1, R.drawable.shape2, R.drawable.shape3,
            R.drawable.shape4, R.drawable.shape5, R.drawable.shape6};

    Bitmap picture, result;
    ImageView shapeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        shapeImage = (ImageView) findViewById(R.id.shapeimage);

        String path = getIntent().getStringExtra("new_loc");
        picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setShape(0);

        addShapes(this, (LinearLayout) findViewById(R.id.shapelist), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShape((Integer) v.getTag());
            }
        });
        findViewById(R.id.shapedone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.photo = result;
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        findViewById(R.id.shapecancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void setShape(int index) {
        result = cutToShape(picture, BitmapFactory.decodeResource(getResources(), SHAPES[index]));
        shapeImage.setImageBitmap(result);
    }

    /**
     * The centre square of photo, kept only where shape is opaque (the shape is stretched over the
     * square). The result is a square ARGB bitmap, transparent outside the shape.
     */
    public static Bitmap cutToShape(Bitmap photo, Bitmap shape) {
        int side = Math.min(photo.getWidth(), photo.getHeight());
        int left = (photo.getWidth() - side) / 2, top = (photo.getHeight() - side) / 2;
        Rect square = new Rect(0, 0, side, side);
        Bitmap cut = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(shape, null, square, paint);
        // SRC_IN: the photo is drawn only where the shape already is, with the shape's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, new Rect(left, top, left + side, top + side), square, paint);
        return cut;
    }

    /**
     * Fills row with one thumbnail a shape, tagged with its index into SHAPES.
     */
    public static void addShapes(Context context, LinearLayout row, View.OnClickListener listener) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        int pad = size / 8;
        for (int i = 0; i < SHAPES.length; i++) {
            ImageView item = new ImageView(context);
            item.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            item.setPadding(pad, pad, pad, pad);
            item.setImageResource(SHAPES[i]);
            item.setTag(i);
            item.setOnClickListener(listener);
            row.addView(item);
        }
    }
}
