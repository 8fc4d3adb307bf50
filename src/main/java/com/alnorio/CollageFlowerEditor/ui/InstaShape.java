/*
 * Builds a square frame as wide as the screen, with a blurred copy of the photo behind a copy cut
 * to a shape. The shape strip chooses the cut, and MultiTouchListener moves the cut photo. The
 * photo field is loaded once in onCreateView and reused by each setShape call. saveImage, reached
 * from MainActivity's done item, captures the frame's drawing cache, so the saved picture is what
 * the frame shows.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.components.MultiTouchListener;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import ly.img.android.ui.utilities.ImageUtility;

/**
 * The shape editor: the photo at the "path" argument, cut to a chosen shape, over a blurred copy
 * of itself in a square frame. The cut photo can be dragged, pinched and turned; done saves the
 * frame and opens DoneFragment.
 */
public class InstaShape extends Fragment {

    /** Blur radius of the background copy (InstaBlur.blur takes 0 < radius <= 25). */
    private static final float BLUR_RADIUS = 20;

    private ImageUtility imageUtility;
    Bitmap photo;
    RelativeLayout shapeframe;
    ImageView shapeback, shapephoto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One ImageUtility serves both loading the photo and saving the result.
        imageUtility = ImageUtility.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insta_shape, container, false);
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setTitle(R.string.app_name);
        activity.showHideMenuMore(false);
        activity.showHideMenuDone(true);

        shapeframe = (RelativeLayout) view.findViewById(R.id.shapeframe);
        shapeback = (ImageView) view.findViewById(R.id.shapeback);
        shapephoto = (ImageView) view.findViewById(R.id.shapephoto);
        // A square frame as wide as the screen, so the saved picture is square.
        ViewGroup.LayoutParams params = shapeframe.getLayoutParams();
        params.width = params.height = MainActivity.width;
        shapeframe.setLayoutParams(params);

        // A missing bundle or path leaves photo null, which the next check turns into a toast.
        String path = getArguments() == null ? null : getArguments().getString("path");
        if (path != null)
            photo = imageUtility.checkExifAndManageRotation(path, MainActivity.width, MainActivity.width);
        if (photo == null) {
            Toast.makeText(getActivity(), "Image could not be opened", Toast.LENGTH_SHORT).show();
            // Returning here leaves photo null and sets up no shapes or touch listener, so
            // saveImage then does nothing.
            return view;
        }
        shapeback.setImageBitmap(InstaBlur.blur(getActivity(), photo, BLUR_RADIUS));
        // The screen opens with the first entry of ShapeActivity.SHAPES.
        setShape(0);
        shapephoto.setOnTouchListener(new MultiTouchListener());
        ShapeActivity.addShapes(getActivity(), (LinearLayout) view.findViewById(R.id.shapelist), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is read as an index into ShapeActivity.SHAPES by setShape.
                setShape((Integer) v.getTag());
            }
        });
        return view;
    }

    void setShape(int index) {
        // Each call cuts the full photo again, so switching shapes never cuts an already cut
        // picture.
        Bitmap shape = BitmapFactory.decodeResource(getResources(), ShapeActivity.SHAPES[index]);
        shapephoto.setImageBitmap(ShapeActivity.cutToShape(photo, shape));
    }

    /**
     * Saves the frame as drawn (blurred background and shaped photo) under "Images" and shows it
     * in DoneFragment.
     */
    public void saveImage() {
        if (shapeframe == null || photo == null)
            return;
        // Dropping any old cache before enabling it makes getDrawingCache render the frame as it
        // is now, including where the photo was dragged.
        shapeframe.destroyDrawingCache();
        shapeframe.setDrawingCacheEnabled(true);
        Bitmap cache = shapeframe.getDrawingCache();
        // saveBitmap yields the saved file's path, or null, which leads to the snackbar below.
        String path = cache == null ? null : imageUtility.saveBitmap(Bitmap.createBitmap(cache), "Images");
        shapeframe.destroyDrawingCache();
        shapeframe.setDrawingCacheEnabled(false);
        if (path != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            bundle.putString("title", "Shape Created");
            ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(), bundle);
        } else {
            AppUtilityMethods.getInstance().showSnackbar(shapeframe, getContext()
                    .getString(R.string.image_could_not_be_saved));
        }
    }
}
