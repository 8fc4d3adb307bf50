/*
 * Builds a photo collage editor. A layout with up to six photo frames is inflated into llroot1,
 * and the user fills the frames from a gallery or another image source, adjusts border padding,
 * corner radius and background, flips or rotates single frames, applies a LUT filter, and places
 * up to 25 movable stickers on top. onCreate reads the starting Layout from the arguments,
 * onCreateView inflates and binds the views, and onViewCreated picks a background, builds the
 * bottom lists and calls setLayout. setLayout rebuilds the frame views while photoFrames keeps
 * paths and bitmaps, then posts setAllImagesRunnable to put the bitmaps back. Filtering runs
 * through a loader whose completion calls setLayout again, and saveImage renders llRoot to a
 * bitmap and hands its path to DoneFragment.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.adapter.BGAdapter;
import com.alnorio.CollageFlowerEditor.adapter.LayoutAdapter;
import com.alnorio.CollageFlowerEditor.asyncTask.ApplyFilterAsync;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.components.MultiTouchListener;
import com.alnorio.CollageFlowerEditor.components.TouchImageView;
import com.alnorio.CollageFlowerEditor.model.BG;
import com.alnorio.CollageFlowerEditor.model.Background;
import com.alnorio.CollageFlowerEditor.model.Layout;
import com.alnorio.CollageFlowerEditor.model.Layouts;
import com.alnorio.CollageFlowerEditor.model.PhotoFrame;
import com.alnorio.CollageFlowerEditor.model.Point;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import java.util.ArrayList;

import ly.img.android.sdk.configuration.AbstractConfig;
import ly.img.android.sdk.configuration.PhotoEditorSdkConfig;
import ly.img.android.sdk.filter.LutColorFilter;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.adapter.FilterAdapter;
import ly.img.android.ui.utilities.ICallBack;
import ly.img.android.ui.utilities.ImageUtility;
import ly.img.android.ui.widgets.colorpicker.ColorPickerView;

/**
 * ButterKnife.bind in onCreateView fills the annotated fields. llImgCont and the sticker arrays
 * are filled by hand, in setLayout and definition, so they are not covered by the binding.
 */
public class PhotoFragment extends Fragment {
    /**
     * Serves as the snackbar anchor, and saveImage turns its drawing cache into the saved collage
     * bitmap.
     */
    @Bind(R.id.ll_root)
    RelativeLayout llRoot;
    /**
     * Its progress goes straight into padding, so a progress of 12 becomes 12 pixels of padding on
     * each side of every outer frame.
     */
    @Bind(R.id.sbBorderMargin)
    SeekBar sbBorderMargin;
    /**
     * Its progress goes straight into radius, which is passed to ImageUtility when the frame
     * foreground shapes are built.
     */
    @Bind(R.id.sbBorderRadius)
    SeekBar sbBorderRadius;
    /**
     * Horizontal list of layouts whose point count matches the current layout, filled by
     * setBottomLayoutList.
     */
    @Bind(R.id.rvBottomLayout)
    RecyclerView rvBottomLayout;
    @Bind(R.id.rvBottomFilter)
    RecyclerView rvBottomFilter;
    /**
     * Horizontal list of drawable backgrounds, filled by setBottomBgListMain from
     * Background.bgsDrawable.
     */
    @Bind(R.id.rvBottomBgListMain)
    RecyclerView rvBottomBgListMain;
    /**
     * Clicking it toggles colorPickerView by itself, without resetting the other bottom panels.
     */
    @Bind(R.id.colorPickerControl)
    View colorPickerControl;
    @Bind(R.id.colorPicker)
    ColorPickerView colorPickerView;

    /**
     * Bottom panels are moved in and out by showView and hideView. Their tag is a Boolean that
     * says whether they count as shown.
     */
    @Bind(R.id.llBottomToolsImage)
    View llBottomToolsImage;
    @Bind(R.id.llBottomBorder)
    View llBottomBorder;
    @Bind(R.id.llBottomLayoutList)
    View llBottomLayoutList;
    @Bind(R.id.llBottomfilterList)
    View llBottomfilterList;
    @Bind(R.id.llBottomBgListMain)
    View llBottomBgListMain;
    @Bind(R.id.llBottomToolsMain)
    View llBottomToolsMain;
    /**
     * setLayout clears this container and adds the freshly inflated collage layout at index 0.
     */
    @Bind(R.id.ll_root1)
    LinearLayout llroot1;
    /**
     * Not bound. setLayout takes it again from each new inflation, and it stays null until the
     * first setLayout.
     */
    LinearLayout llImgCont;
    /**
     * setLayout gives it a height equal to the screen width, and a touch on it hides the sticker
     * handles.
     */
    @Bind(R.id.stickermain1)
    RelativeLayout stickermain1;
  /**
   * The button that opens the sticker picker with request code 101.
   */
  @Bind(R.id.sticker)
  TextView sticker1;

    /**
     * Outline color for the selected frame, used by getShapeDrawable when selected is true.
     */
    private final int SELECTION_COLOR = Color.RED;
    View viewmain;
    /**
     * One entry per frame slot. Entries outlive setLayout, which rebinds their views through
     * addToPhotoFrames, so image paths, bitmaps and selection survive a change of layout.
     */
    private ArrayList<PhotoFrame> photoFrames;
    private Layout layout;
    /**
     * Created in onCreate on the thread that creates the fragment. setLayout uses it to post
     * setAllImagesRunnable.
     */
    private Handler handler;
    private ImageUtility imageUtility;
    /**
     * Current LUT filter, or null when the chosen filter is not a LutColorFilter. applyFilter
     * passes it to ApplyFilterAsync.
     */
    private LutColorFilter imageFilter;
    /**
     * Padding in pixels applied to every outer frame. The starting value of 5 also seeds the
     * border seek bar in onViewCreated.
     */
    private int padding = 5;
    /**
     * Corner radius passed to every shape drawable. It starts at 0, and the radius seek bar
     * changes it.
     */
    private int radius = 0;
    /**
     * resIds holds a color when type is TYPE_COLOR and a drawable resource otherwise. It stays in
     * the fragment, so a recreated view keeps the same background.
     */
    private BG background;
    /**
     * openGallery and openGalleryForSingleImage set it. onActivityResult reads it, because both
     * requests share request code 2000.
     */
    private boolean galleryOpenedForSingleImage;
    /**
     * widthPixels gives the collage container and the sticker area a height equal to the screen
     * width.
     */
    private DisplayMetrics metrics;

    /**
     * 50 drawable ids: 22 of the stickern set followed by 28 of the sticker set. setsticker
     * decodes stickers[stickerIndex], so valid indices run from 0 to 49.
     */
    int[] stickers = {R.drawable.stickern1, R.drawable.stickern2, R.drawable.stickern3, R.drawable.stickern4,
            R.drawable.stickern5, R.drawable.stickern6, R.drawable.stickern7, R.drawable.stickern8, R.drawable.stickern9, R.drawable.stickern10,
            R.drawable.stickern11, R.drawable.stickern12, R.drawable.stickern13, R.drawable.stickern14, R.drawable.stickern15, R.drawable.stickern16,
            R.drawable.stickern17, R.drawable.stickern18, R.drawable.stickern19, R.drawable.stickern20, R.drawable.stickern21, R.drawable.stickern22,
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6,
            R.drawable.sticker7, R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10,  R.drawable.sticker11, R.drawable.sticker12,
            R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,  R.drawable.sticker17, R.drawable.sticker18,
            R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24,
            R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28,
    };
    /**
     * The sticker arrays below have 25 slots each, filled in definition, and index i means the
     * same slot in every array.
     */
    ImageView sticker[];
    ImageView squaresticker[];
    ImageView stickercross[];
    ImageView stickerflip[];
    RelativeLayout stickerlayout[];
    /**
     * Per-slot flip state. stickerflip reads it to pick between two animators, and the animation
     * end listener inverts it.
     */
    boolean checkanimation[];
    private View.OnClickListener singleTapListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < photoFrames.size(); i++) {
                PhotoFrame photoFrame = photoFrames.get(i);

                // A frame is hit when the tap came from its image view or its child frame. Tapping
                // an unselected frame selects it and clears every other frame. Tapping the frame
                // that is already selected fails the !isSelected test and deselects it. Example:
                // frame 1 selected, tap frame 1, and no frame stays selected.
                if ((photoFrame.imageViewTouch == view || photoFrame.childFrameLayout == view) && !photoFrame.isSelected) {

                    ((FrameLayout) photoFrame.childFrameLayout).setForeground(getShapeDrawable(true, photoFrame.childFrameLayout));
                    photoFrame.isSelected = true;
                } else {
                    ((FrameLayout) photoFrame.childFrameLayout).setForeground(getShapeDrawable(false, photoFrame.childFrameLayout));
                    photoFrame.isSelected = false;
                }
            }
            // After the loop at most one frame is selected. The bottom area shows the main tools
            // when none is selected and the image tools when one is.
            if (getSelectedPhotoFrame() == null) {
                resetTabs(false);
                showView(llBottomToolsMain);

            } else {
                // Passing true also hides the main tools, so the image tools take their place.
                resetTabs(true);
                showView(llBottomToolsImage);
            }
        }
    };
    /**
     * The runnable runs about 10 ms after setLayout. The activity check skips the work if the
     * fragment was detached in the meantime. setCornerRadius resets every foreground to the
     * unselected mask first, and setAllImages then restores the outline of the selected frame, so
     * the order matters.
     */
    private Runnable setAllImagesRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                setCornerRadius();
                setAllImages();
            }
        }
    };
    /**
     * The chosen layout replaces the current one. setLayout rebuilds the views, and the images in
     * photoFrames are reattached by position.
     */
    private ICallBack itemClickBottomLayout = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            layout = (Layout) object;
            setLayout();
        }
    };
    /**
     * Items in this list come from bgsDrawable, so resIds is set as a drawable resource. The open
     * color picker is hidden, and setCornerRadius rebuilds the unselected masks, which are drawn
     * from the background.
     */
    private ICallBack itemClickBackground = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            hideView(colorPickerView);
            background = (BG) object;
            llImgCont.setBackgroundResource(background.resIds);
            setCornerRadius();
        }
    };
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Padding changes the outer frame sizes, so the stored bitmaps are set again through
            // setAllImages. A radius change only needs new foregrounds.
            if (seekBar == sbBorderMargin) {
                padding = i;
                setBorderSize();
                setAllImages();
            } else if (seekBar == sbBorderRadius) {
                radius = i;
                setCornerRadius();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * The arguments must hold a Serializable Layout under "layout". photoFrames, handler and
     * imageUtility are created here rather than with the view, so they outlive a recreated view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = (Layout) getArguments().getSerializable("layout");
        photoFrames = new ArrayList<>();
        handler = new Handler();
        imageUtility = ImageUtility.getInstance();

    }

    /**
     * The host activity must be a MainActivity, because its action bar and menu helpers are
     * called. definition runs before ButterKnife.bind and reads nothing but the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        View view = inflater.inflate(R.layout.frag_photo, container, false);
        definition(view);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).showHideMenuDone(true);
        return view;
    }

    /**
     * Hides the add and done menu items in the host activity before the view goes away.
     */
    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).showHideMenuAddAndDone(false);
        super.onDestroyView();
    }

    /**
     * Recycles the bitmap of every frame that still holds one, so that no frame bitmap is used
     * after this point.
     */
    @Override
    public void onDestroy() {
        if (photoFrames != null) {
            for (int i = 0; i < photoFrames.size(); i++) {
                Bitmap bitmap = photoFrames.get(i).bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

        super.onDestroy();
    }

    /**
     * The order matters here. setLayout needs metrics and background, and the color picker reads
     * background.type, so both are set before the lists and setLayout.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        metrics = AppUtilityMethods.getInstance().getDisplayMetrics(getActivity());
        // A background picked earlier is kept when the view is recreated. A random one is drawn on
        // the first creation.
        if (background == null) {
            setRandomBackground();
        }
        setBottomLayoutList();
        setBottomFilterList();
        setBottomBgListMain();

        sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
        sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);

        // setProgress may report a change to seekBarChangeListener, which was attached just
        // before. That runs setBorderSize and setCornerRadius over the frames already in
        // photoFrames.
        sbBorderMargin.setProgress(padding);
        sbBorderRadius.setProgress(radius);

        // TYPE_COLOR means resIds holds a color value; any other type is treated as a drawable
        // resource. For drawable backgrounds, the picker is seeded with a random color instead.
        if (background.type == Background.TYPE_COLOR) {
            colorPickerView.setSelectedColor(background.resIds);
        } else {
            int r = AppUtilityMethods.getInstance().randInt(0, 254);
            int g = AppUtilityMethods.getInstance().randInt(0, 254);
            int b = AppUtilityMethods.getInstance().randInt(0, 254);
            int color = Color.rgb(r, g, b);
            colorPickerView.setSelectedColor(color);
        }
        colorPickerView.setBackgroundColor(getResources().getColor(R.color.black_alpha));
        colorPickerView.showOnlyHue();
        // A picked hue replaces the background with a TYPE_COLOR BG. Nothing happens when the
        // picked color equals the current resIds.
        colorPickerView.setListener(new ColorPickerView.OnColorChanged() {
            @Override
            public void onColorPickerSelection(int color) {
                if (background.resIds != color) {
                    background = new BG(color, Background.TYPE_COLOR);
                    llImgCont.setBackgroundColor(Color.TRANSPARENT);
                    // Resource 0 clears any drawable background before the new color is set.
                    // setCornerRadius then rebuilds the masks in the new color.
                    llImgCont.setBackgroundResource(0);
                    llImgCont.setBackgroundColor(background.resIds);
                    setCornerRadius();
                }
            }
        });

        // Builds the frames before counting empty ones. Example: a new three-frame layout has 3
        // empty frames, so the add item is shown.
        setLayout();
        if (getEmptyFramesCount() == 0)
            ((MainActivity) getActivity()).showHideMenuAdd(false);
        else
            ((MainActivity) getActivity()).showHideMenuAdd(true);

        // sticker
        RelativeLayout main = (RelativeLayout) view.findViewById(R.id.main);
        // Returns false so the touch is not consumed here. It still hides the square, cross and
        // flip handles of every sticker.
        main.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                return false;
            }
        });
        // Touching a slot's square shows that slot's cross and flip handles and hides those of the
        // other slots. Returning false leaves the event unconsumed, and the same pattern repeats
        // for slots 0 to 24.
        squaresticker[0].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(0);
                return false;
            }
        });
        squaresticker[1].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(1);
                return false;
            }
        });
        squaresticker[2].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(2);
                return false;
            }
        });
        squaresticker[3].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(3);
                return false;
            }
        });
        squaresticker[4].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(4);
                return false;
            }
        });
        squaresticker[5].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(5);
                return false;
            }
        });
        squaresticker[6].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(6);
                return false;
            }
        });
        squaresticker[7].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(7);
                return false;
            }
        });
        squaresticker[8].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(8);
                return false;
            }
        });
        squaresticker[9].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(9);
                return false;
            }
        });
        squaresticker[10].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(10);
                return false;
            }
        });
        squaresticker[11].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(11);
                return false;
            }
        });
        squaresticker[12].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(12);
                return false;
            }
        });
        squaresticker[13].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(13);
                return false;
            }
        });
        squaresticker[14].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(14);
                return false;
            }
        });
        squaresticker[15].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(15);
                return false;
            }
        });
        squaresticker[16].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(16);
                return false;
            }
        });
        squaresticker[17].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(17);
                return false;
            }
        });
        squaresticker[18].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(18);
                return false;
            }
        });
        squaresticker[19].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(19);
                return false;
            }
        });
        squaresticker[20].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(20);
                return false;
            }
        });
        squaresticker[21].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(21);
                return false;
            }
        });
        squaresticker[22].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(22);
                return false;
            }
        });
        squaresticker[23].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(23);
                return false;
            }
        });
        squaresticker[24].setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(24);
                return false;
            }
        });
        // A tap on a slot's flip button runs the flip animation on the sticker in the same slot.
        // The listeners for slots 0 to 24 follow this pattern.
        stickerflip[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(0);
            }
        });
        stickerflip[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(1);
            }
        });
        stickerflip[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(2);
            }
        });
        stickerflip[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(3);
            }
        });
        stickerflip[4].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(4);
            }
        });
        stickerflip[5].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(5);
            }
        });
        stickerflip[6].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(6);
            }
        });
        stickerflip[7].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(7);
            }
        });
        stickerflip[8].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(8);
            }
        });
        stickerflip[9].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(9);
            }
        });
        stickerflip[10].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(10);
            }
        });
        stickerflip[11].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(11);
            }
        });
        stickerflip[12].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(12);
            }
        });
        stickerflip[13].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(13);
            }
        });
        stickerflip[14].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(14);
            }
        });
        stickerflip[15].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(15);
            }
        });
        stickerflip[16].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(16);
            }
        });
        stickerflip[17].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(17);
            }
        });
        stickerflip[18].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(18);
            }
        });
        stickerflip[19].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(19);
            }
        });
        stickerflip[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(20);
            }
        });
        stickerflip[21].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(21);
            }
        });
        stickerflip[22].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(22);
            }
        });
        stickerflip[23].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(23);
            }
        });
        stickerflip[24].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 stickerflip(24);
            }
        });
    }

    /**
     * Fills empty frames in list order, one image per frame. Example: paths [a, null, null] and
     * images [x, y] give [a, x, y]. Once no frame is empty, the inner loop finds no target and
     * extra images are dropped. The filter then runs with position -1, unlike setSelectedImage,
     * which passes one frame index.
     */
    private void setImages(ArrayList<Image> images) {
        for (int i = 0; i < images.size(); i++) {
            for (int j = 0; j < photoFrames.size(); j++) {
                PhotoFrame photoFrame = photoFrames.get(j);
                if (photoFrame.imagePath == null) {
                    photoFrame.imagePath = images.get(i).path;
                    break;
                }
            }
        }
        applyFilter(-1);
    }

    /**
     * Returns the first selected frame, or null when none is selected. singleTapListener keeps at
     * most one frame selected.
     */
    private PhotoFrame getSelectedPhotoFrame() {
        PhotoFrame photoFrame;
        for (int i = 0; i < photoFrames.size(); i++) {
            photoFrame = photoFrames.get(i);
            if (photoFrame.isSelected) {
                return photoFrame;
            }
        }
        return null;
    }

    /**
     * Same scan as getSelectedPhotoFrame, but returns the index, or -1 when no frame is selected.
     */
    private int getSelectedPhotoFramePosition() {
        for (int i = 0; i < photoFrames.size(); i++) {
            PhotoFrame photoFrame = photoFrames.get(i);
            if (photoFrame.isSelected) {
                return i;
            }
        }
        return -1;

    }

    /**
     * A frame counts as empty when imagePath is null, whether or not a bitmap exists yet.
     */
    private int getEmptyFramesCount() {
        PhotoFrame photoFrame;
        int emptyPhotoFramesCount = 0;
        for (int i = 0; i < photoFrames.size(); i++) {
            photoFrame = photoFrames.get(i);
            if (photoFrame.imagePath == null) {
                emptyPhotoFramesCount++;
            }
        }
        return emptyPhotoFramesCount;
    }

    /**
     * With no frame selected, nothing is stored and position stays -1, so no filter run is
     * started.
     */
    private void setSelectedImage(String path) {
        PhotoFrame photoFrame;
        photoFrame = getSelectedPhotoFrame();
        if (photoFrame != null) {
            photoFrame.imagePath = path;
        }
        int position = getSelectedPhotoFramePosition();
        if( position!=-1){
            applyFilter(position);
        }
    }

    /**
     * setLayout creates new image views, so the stored bitmaps are set on them again. Frames
     * without a bitmap keep whatever their new view shows. The add item is hidden once no frame is
     * empty, but this method never shows it again.
     */
    private void setAllImages() {
        PhotoFrame photoFrame;
        for (int i = 0; i < photoFrames.size(); i++) {
            photoFrame = photoFrames.get(i);
            if (photoFrame.bitmap != null) {
                photoFrame.imageViewTouch.setImageBitmap(photoFrame.bitmap);
            }
            if (photoFrame.isSelected) {
                ((FrameLayout) photoFrame.childFrameLayout).setForeground(getShapeDrawable(true, photoFrame.childFrameLayout));
            }
        }
        if (getEmptyFramesCount() == 0)
            ((MainActivity) getActivity()).showHideMenuAdd(false);
    }

    /**
     * Hides the list panels, the image tools and the border panel. The main tools stay unless
     * hideMain is true. colorPickerView is not part of this reset.
     */
    private void resetTabs(boolean hideMain) {
        hideView(llBottomBgListMain);
        hideView(llBottomfilterList);
        hideView(llBottomLayoutList);
        if (hideMain) {
            hideView(llBottomToolsMain);
        }
        hideView(llBottomToolsImage);
        hideView(llBottomBorder);
    }

    /**
     * The tag records shown or hidden for toggleShowHideBottomView and closeIfShowing. Visibility
     * alone cannot tell, because hideView leaves the view VISIBLE.
     */
    private void showView(View v) {
        // A GONE view is made VISIBLE first, otherwise the slide back to translationY 0 could not
        // be seen.
        if (v.getVisibility() == View.GONE)
            v.setVisibility(View.VISIBLE);
        v.animate().translationY(0);
        v.setTag(true);
    }

    private void hideView(final View v) {
        // Slides the view down by its own height and leaves its visibility unchanged. A view not
        // yet laid out has height 0 and does not move.
        v.animate().translationY(v.getHeight());
        v.setTag(false);
    }

    private void toggleShowHideBottomView(View v, boolean resetTabs) {

        // A view that was never shown or hidden has no Boolean tag and counts as hidden.
        boolean showView = v.getTag() instanceof Boolean ? (Boolean) v.getTag() : false;

        // Hidden or GONE: with resetTabs the other panels close first, then this one is shown.
        // Shown: with resetTabs, resetTabs(false) closes this panel together with the others.
        // Without resetTabs, the panel alone is hidden.
        if (showView == false || v.getVisibility() == View.GONE) {
            if (resetTabs) {
                resetTabs(false);
            }
            showView(v);
        } else {
            if (resetTabs) {
                resetTabs(false);
            } else {
                hideView(v);
            }
        }
    }

    /**
     * Each call inflates a new view tree from layout.getLayoutRes() and drops the previous one
     * from llroot1. photoFrames is then rebound to the new views by position.
     */
    private void setLayout() {
        View view = getActivity().getLayoutInflater().inflate(layout.getLayoutRes(), null);
        llroot1.removeAllViews();
        llroot1.addView(view,0);

        // Releases the drawing cache of the previous container before the reference is replaced by
        // the new one.
        if (llImgCont != null) {
            llImgCont.destroyDrawingCache();
            llImgCont.setDrawingCacheEnabled(false);
        }

        llImgCont = (LinearLayout) view.findViewById(R.id.ll_img_cont);

        ViewGroup.LayoutParams layoutParams = llImgCont.getLayoutParams();
        // The params are changed in place and take effect when the newly added view is laid out.
        // This makes the image area as tall as the screen is wide.
        layoutParams.height = metrics.widthPixels;

        ViewGroup.LayoutParams layoutParams1 = stickermain1.getLayoutParams();
        layoutParams1.height = metrics.widthPixels;

      // The listener is attached again on every setLayout. A touch only hides the sticker handles
      // and is not consumed.
      stickermain1.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          removesquare();
          return false;
        }
      });
        // The new container gets the current background, read as a color for TYPE_COLOR and as a
        // drawable resource otherwise.
        if (background.type == Background.TYPE_COLOR)
            llImgCont.setBackgroundColor(background.resIds);
        else
            llImgCont.setBackgroundResource(background.resIds);
        llImgCont.setOrientation(layout.getOrientation());
        // Stays enabled until the next setLayout, which destroys this cache first.
        llImgCont.setDrawingCacheEnabled(true);
        ArrayList<Point> points = layout.getPoints();

        // Point k is paired with the views imageK, flK and flChildK of the inflated layout. Points
        // past the sixth have no matching views and are ignored.
        if (points.size() > 0)
            addToPhotoFrames(points.get(0), 0, (TouchImageView) view.findViewById(R.id.image1), view.findViewById(R.id.fl1), view.findViewById(R.id.flChild1));
        if (points.size() > 1)
            addToPhotoFrames(points.get(1), 1, (TouchImageView) view.findViewById(R.id.image2), view.findViewById(R.id.fl2), view.findViewById(R.id.flChild2));
        if (points.size() > 2)
            addToPhotoFrames(points.get(2), 2, (TouchImageView) view.findViewById(R.id.image3), view.findViewById(R.id.fl3), view.findViewById(R.id.flChild3));
        if (points.size() > 3)
            addToPhotoFrames(points.get(3), 3, (TouchImageView) view.findViewById(R.id.image4), view.findViewById(R.id.fl4), view.findViewById(R.id.flChild4));
        if (points.size() > 4)
            addToPhotoFrames(points.get(4), 4, (TouchImageView) view.findViewById(R.id.image5), view.findViewById(R.id.fl5), view.findViewById(R.id.flChild5));
        if (points.size() > 5)
            addToPhotoFrames(points.get(5), 5, (TouchImageView) view.findViewById(R.id.image6), view.findViewById(R.id.fl6), view.findViewById(R.id.flChild6));

        // Applies the current padding to the new outer frames. Images and shapes follow in the
        // posted runnable.
        setBorderSize();
        // Images and frame shapes are applied on a later message instead of inline.
        // getShapeDrawable reads frame width and height for TYPE_DRAWABLE backgrounds, and the new
        // views have only just been inflated.
        handler.postDelayed(setAllImagesRunnable, 10);
    }

    /**
     * Sizes the outer frame from the Point. Gravity is applied just when the parent uses
     * LinearLayout params. The child frame gets a grey backdrop, and both views share
     * singleTapListener. An existing entry at index i keeps its path, bitmap, flags and selection
     * and receives the new views, while a missing one is appended.
     */
    private void addToPhotoFrames(Point point, int i, TouchImageView imageView, View frameLayout, View childFrameLayout) {
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = point.getHeight();
        layoutParams.width = point.getWidth();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = point.getGravity();
        }
        childFrameLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        imageView.setOnClickListener(singleTapListener);
        childFrameLayout.setOnClickListener(singleTapListener);


        if (photoFrames.size() > i) {
            PhotoFrame photoFrame = photoFrames.get(i);
            photoFrame.imageViewTouch = imageView;
            photoFrame.frameLayout = frameLayout;
            photoFrame.childFrameLayout = childFrameLayout;
        } else {
            photoFrames.add(new PhotoFrame(imageView, frameLayout, childFrameLayout));
        }
    }

    private void setBorderSize() {
        View frameLayout;
        for (int i = 0; i < photoFrames.size(); i++) {
            frameLayout = photoFrames.get(i).frameLayout;
            // The same value goes on all four sides. Example: padding 5 gives a 200 px frame a 190
            // px inner area.
            frameLayout.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Gives every frame the unselected mask, so any selection outline disappears until
     * setAllImages or a tap restores it.
     */
    private void setCornerRadius() {
        View frameLayout;
        for (int i = 0; i < photoFrames.size(); i++) {
            frameLayout = photoFrames.get(i).childFrameLayout;
            ((FrameLayout) frameLayout).setForeground(getShapeDrawable(false, frameLayout));
        }
    }

    /**
     * A selected frame gets a SELECTION_COLOR outline. Unselected frames are masked with the
     * background: TYPE_DRAWABLE needs the frame's measured size, other types only the color.
     */
    private Drawable getShapeDrawable(boolean selected, View frameView) {
        if (selected) {
            return imageUtility.getShapeDrawableForColor(getResources(), radius, SELECTION_COLOR, 5f);
        } else {
            return background.type == Background.TYPE_DRAWABLE ?
                    imageUtility.getShapeDrawableForDrawables(getResources(), radius, background.resIds, 0.1f, frameView.getWidth(), frameView.getHeight()) :
                    imageUtility.getShapeDrawableForColor(getResources(), radius, background.resIds, 0.1f);
        }

    }

    /**
     * The picker limit equals the number of empty frames. Example: 2 of 4 frames empty gives a
     * limit of 2, so the result cannot overflow the free frames. With no empty frame a snackbar is
     * shown and no activity is started.
     */
    public void openGallery() {
        galleryOpenedForSingleImage = false;
        if (getEmptyFramesCount() > 0) {
            Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
            //set limit on number of images that can be selected
            intent.putExtra("limit", getEmptyFramesCount());
            startActivityForResult(intent, 2000);
        } else {
            AppUtilityMethods.getInstance().showSnackbar(llRoot, getString(R.string.all_frames_are_full));
        }
    }

    /**
     * A limit of 1 picks one image, which onActivityResult puts into the selected frame.
     */
    public void openGalleryForSingleImage() {// For A Single Image Only
        galleryOpenedForSingleImage = true;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            // A single result from a single-image request replaces the selected frame's image.
            // Otherwise the images fill empty frames. Example: the flag is set but 0 images come
            // back, so setImages gets an empty list and changes no path, yet a filter pass still
            // runs.
            if (galleryOpenedForSingleImage && images.size() == 1)
                setSelectedImage(images.get(0).path);
            else
                setImages(images);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Request code 1 carries a path under RESULT_IMAGE_PATH. It goes into the selected
            // frame just when the action is ACTION_IMAGE.
            String path = data.getStringExtra("RESULT_IMAGE_PATH");
            if (data.getAction().equals("ACTION_IMAGE")) {
                setSelectedImage(path);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // MainActivity.position holds the picked index into stickers. It is used unchanged as
            // the sticker index, and a copy of it becomes the slot index.
            int positionSticker = MainActivity.position;
            int positionImage = positionSticker;
            // the second set of 25 stickers reuses the same 25 sticker slots
            if (positionImage > 24 && positionImage <= 49) {
                positionImage -= 25;
            }
            // Example: position 30 gives slot 5 with sticker index 30, and position 7 gives slot 7
            // with sticker index 7.
            setsticker(positionImage, positionSticker);
        }
    }

  /**
   * The 25 cross buttons, the sticker button and the tool buttons share one click handler, and the
   * switch picks the action from the view id.
   */
  @OnClick(value = {R.id.stickercross1,R.id.stickercross2,R.id.stickercross3,R.id.stickercross4,R.id.stickercross5,
    R.id.stickercross6,R.id.stickercross7,R.id.stickercross8,R.id.stickercross9,R.id.stickercross10,
    R.id.stickercross11,R.id.stickercross12,R.id.stickercross13,R.id.stickercross14,R.id.stickercross15,
    R.id.stickercross16,R.id.stickercross17,R.id.stickercross18,R.id.stickercross19,R.id.stickercross20,
    R.id.stickercross21,R.id.stickercross22,R.id.stickercross23,R.id.stickercross24,R.id.stickercross25
    ,R.id.sticker,R.id.colorPickerControl,R.id.bClose,R.id.bCamera,R.id.bGallery,R.id.bRotate,R.id.bHFlip,R.id.bVFlip,
    R.id.bLayout,R.id.bBorder,R.id.bBG,R.id.bEffect,R.id.bRandom})
  protected void onClick(View view) {
    switch (view.getId()) {
        // Cross button N hides sticker slot N - 1, so stickercross1 hides slot 0.
        case R.id.stickercross1:

            stickergone(0);

            break;

        case R.id.stickercross2:

            stickergone(1);

            break;

        case R.id.stickercross3:

            stickergone(2);

            break;

        case R.id.stickercross4:

            stickergone(3);

            break;

        case R.id.stickercross5:

            stickergone(4);

            break;

        case R.id.stickercross6:

            stickergone(5);

            break;

        case R.id.stickercross7:

            stickergone(6);

            break;

        case R.id.stickercross8:

            stickergone(7);

            break;

        case R.id.stickercross9:

            stickergone(8);

            break;

        case R.id.stickercross10:

            stickergone(9);

            break;

        case R.id.stickercross11:

            stickergone(10);

            break;

        case R.id.stickercross12:

            stickergone(11);

            break;

        case R.id.stickercross13:

            stickergone(12);

            break;

        case R.id.stickercross14:

            stickergone(13);

            break;

        case R.id.stickercross15:

            stickergone(14);

            break;

        case R.id.stickercross16:

            stickergone(15);

            break;

        case R.id.stickercross17:

            stickergone(16);

            break;

        case R.id.stickercross18:

            stickergone(17);

            break;

        case R.id.stickercross19:

            stickergone(18);

            break;

        case R.id.stickercross20:

            stickergone(19);

            break;

        case R.id.stickercross21:

            stickergone(20);

            break;

        case R.id.stickercross22:

            stickergone(21);

            break;

        case R.id.stickercross23:

            stickergone(22);

            break;

        case R.id.stickercross24:

            stickergone(23);

            break;

        case R.id.stickercross25:

            stickergone(24);

            break;

        // Opens the sticker picker. Its result arrives in onActivityResult under request code 101.
        case R.id.sticker:{

                 Intent i = new Intent(getActivity(), StickerLayout.class);
                startActivityForResult(i,101);
            break;}
        case R.id.colorPickerControl:
            toggleShowHideBottomView(colorPickerView, false);
            break;

        // Deselects the frame, or closes an open panel when no frame is selected.
        case R.id.bClose:
            deselect();
            break;
        case R.id.bCamera:
            // Camera and gallery requests go through MainActivity.checkPermission with a key
            // string, and only when a frame is selected, because the result replaces that frame's
            // image.
            if (getSelectedPhotoFrame() != null)
                ((MainActivity) getActivity()).checkPermission("CAMERA");
            break;
        case R.id.bGallery:
            if (getSelectedPhotoFrame() != null)
                ((MainActivity) getActivity()).checkPermission("GALLERY_FOR_SINGLE_IMAGE");
            break;

        // Rotate and the two flips change the bitmap of the selected frame.
        case R.id.bRotate:
            rotate();
            break;
        case R.id.bHFlip:
            hFlip();
            break;
        case R.id.bVFlip:
            vFlip();
            break;
        // These panels toggle with resetTabs true, so opening one closes the others.
        case R.id.bLayout:
            toggleShowHideBottomView(llBottomLayoutList, true);
            break;
        case R.id.bBorder:
            toggleShowHideBottomView(llBottomBorder, true);
            break;
        case R.id.bBG:
            toggleShowHideBottomView(llBottomBgListMain, true);
            break;
        case R.id.bEffect:
            toggleShowHideBottomView(llBottomfilterList, true);
            break;
        case R.id.bRandom:
            // Open panels close before random replaces the layout and background.
            resetTabs(false);
            random();
            break;

        default:
            break;
    }
}

    private void hFlip() {
        PhotoFrame photoFrame = getSelectedPhotoFrame();
        // The flag records the flip state. A flipped copy is made before the old bitmap is
        // recycled, and the view gets the copy right after, so the recycled bitmap is no longer
        // displayed.
        if (photoFrame.bitmap != null) {
            photoFrame.hFlip = !photoFrame.hFlip;
            Bitmap bitmap = imageUtility.hFlipBitmap(photoFrame.bitmap);
            photoFrame.bitmap.recycle();
            photoFrame.bitmap = bitmap;
            photoFrame.imageViewTouch.setImageBitmap(photoFrame.bitmap);
        }
    }

    private void vFlip() {
        PhotoFrame photoFrame = getSelectedPhotoFrame();
        if (photoFrame.bitmap != null) {
            photoFrame.vFlip = !photoFrame.vFlip;
            Bitmap bitmap = imageUtility.vFlipBitmap(photoFrame.bitmap);
            photoFrame.bitmap.recycle();
            photoFrame.bitmap = bitmap;
            photoFrame.imageViewTouch.setImageBitmap(photoFrame.bitmap);
        }
    }

    private void rotate() {
        PhotoFrame photoFrame = getSelectedPhotoFrame();
        if (photoFrame.bitmap != null) {
            // The stored angle cycles 0, 90, 180, 270, 0. Example: at 270 the next call stores 0,
            // while the bitmap is turned another 90 degrees.
            if (photoFrame.rotate == 270)
                photoFrame.rotate = 0;
            else
                photoFrame.rotate += 90;
            Bitmap bitmap = imageUtility.rotateBitmap(photoFrame.bitmap, 90);
            photoFrame.bitmap.recycle();
            photoFrame.bitmap = bitmap;
            photoFrame.imageViewTouch.setImageBitmap(photoFrame.bitmap);
        }
    }

    /**
     * Asks Layouts for layouts with as many points as the current one. Example: a four-frame
     * layout gives getLayouts(4).
     */
    private ArrayList<Layout> getLayoutList() {
        int points = layout.getPoints().size();
        return Layouts.getInstance(AppUtilityMethods.getInstance().getDisplayMetrics(getActivity())).getLayouts(points);
    }

    private void setBottomLayoutList() {
        rvBottomLayout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Layout> layouts = getLayoutList();
        LayoutAdapter layoutAdapter = new LayoutAdapter(layouts, itemClickBottomLayout);
        rvBottomLayout.setAdapter(layoutAdapter);
    }

    private void setBottomFilterList() {
        rvBottomFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // A LutColorFilter becomes imageFilter, and any other filter type sets it to null. Tapping
        // the entry that is already current starts no new run.
        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), PhotoEditorSdkConfig.getFilterConfig(), new DataSourceListAdapter.OnItemClickListener<AbstractConfig.ImageFilterInterface>() {
            @Override
            public void onItemClick(AbstractConfig.ImageFilterInterface entity) {
                if (imageFilter == null || imageFilter != entity) {
                    if (entity instanceof LutColorFilter) {
                        imageFilter = (LutColorFilter) entity;
                    } else {
                        imageFilter = null;
                    }
                    applyFilter(-1);
                }
            }
        });
        rvBottomFilter.setAdapter(filterAdapter);
    }

    private void setBottomBgListMain() {
        rvBottomBgListMain.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<BG> bgsArrayList = Background.getInstance().bgsDrawable;
        BGAdapter bgAdapter = new BGAdapter(bgsArrayList, itemClickBackground);
        rvBottomBgListMain.setAdapter(bgAdapter);
    }

    /**
     * The progress bar stays visible until the load finishes. restartLoader with id 1 replaces any
     * earlier loader with that id, and forceLoad starts the work at once. ApplyFilterAsync
     * receives photoFrames, the target position and imageFilter.
     */
    private void applyFilter(final int position) {
        ((MainActivity) getActivity()).progressBar.setVisibility(View.VISIBLE);
        getActivity().getSupportLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<Object>() {
            @Override
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return new ApplyFilterAsync(getActivity(), photoFrames, position, imageFilter);
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
                // The activity check skips the work if the fragment has been detached. setLayout
                // rebuilds the views, and its posted runnable shows the new bitmaps. Destroying
                // loader 1 clears it before the next restart, and saveImage checks for running
                // loaders.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).progressBar.setVisibility(View.GONE);
                    setLayout();
                    getActivity().getSupportLoaderManager().destroyLoader(1);
                }
            }

            @Override
            public void onLoaderReset(Loader<Object> loader) {
                if (getActivity() != null)
                    getActivity().getSupportLoaderManager().destroyLoader(1);
            }
        }).forceLoad();
    }

    /**
     * Picks a layout index between 0 and size - 1 from the list with the current point count,
     * draws a new background, and rebuilds the collage with both.
     */
    private void random() {
        ArrayList<Layout> layouts = getLayoutList();
        int selectedLayout = AppUtilityMethods.getInstance().randInt(0, layouts.size() - 1);
        layout = layouts.get(selectedLayout);
        setRandomBackground();
        setLayout();
    }

    private void setRandomBackground() {
        // Draws TYPE_COLOR or TYPE_DRAWABLE: the first builds a random solid color, the second
        // picks from the drawable background list.
        int backgroundType = AppUtilityMethods.getInstance().randInt(Background.TYPE_COLOR, Background.TYPE_DRAWABLE);
        if (backgroundType == Background.TYPE_COLOR) {
            // Each channel is drawn from 0 to 254 and combined with Color.rgb into the new solid
            // background.
            int r = AppUtilityMethods.getInstance().randInt(0, 254);
            int g = AppUtilityMethods.getInstance().randInt(0, 254);
            int b = AppUtilityMethods.getInstance().randInt(0, 254);
            int color = Color.rgb(r, g, b);
            background = new BG(color, Background.TYPE_COLOR);
        } else {
            ArrayList<BG> bgsArrayList = Background.getInstance().bgsDrawable;
            int selectedBackground = AppUtilityMethods.getInstance().randInt(0, bgsArrayList.size() - 1);
            background = bgsArrayList.get(selectedBackground);
        }
    }

    /**
     * Returns true when it consumed something: either a frame selection, or an open bottom panel
     * that closeIfShowing closes. Returns false when there was nothing to undo.
     */
    public boolean deselect() {
        PhotoFrame photoFrame = getSelectedPhotoFrame();
        if (photoFrame != null) {
            // Replays a tap on the selected frame, which deselects it, removes its outline and
            // brings back the main tools.
            singleTapListener.onClick(photoFrame.childFrameLayout);
            return true;
        } else if (closeIfShowing(llBottomBgListMain) || closeIfShowing(llBottomfilterList) || closeIfShowing(llBottomLayoutList) || closeIfShowing(llBottomBorder)) {
            return true;
        }
        return false;
    }

    /**
     * Counts a frame as filled when it has a bitmap, which differs from getEmptyFramesCount, which
     * looks at imagePath.
     */
    public boolean isAnyFrameFilled() {
        for (int i = 0; i < photoFrames.size(); i++) {
            if (photoFrames.get(i).bitmap != null)
                return true;
        }
        return false;

    }

    /**
     * When the panel's tag says it is shown, all panels are hidden and the main tools come back.
     * The || chain in deselect stops at the first shown panel.
     */
    private boolean closeIfShowing(View v) {
        // Tags come from showView and hideView, which store Booleans. A null tag means the panel
        // was never shown.
        if (v.getTag() != null && (Boolean) v.getTag()) {
            resetTabs(false);
            showView(llBottomToolsMain);
            return true;
        }
        return false;
    }

    public void saveImage() {
      // Handles are hidden first so they do not appear in the saved image.
      removesquare();
        // Nothing is saved while a filter loader runs, and no message is shown in that case.
        if (!getActivity().getSupportLoaderManager().hasRunningLoaders()) {
            // Saving proceeds only when no frame is empty.
            int emptyFrames = getEmptyFramesCount();
            if (emptyFrames > 0)
                AppUtilityMethods.getInstance().showSnackbar(llImgCont, String.valueOf(emptyFrames) + " " + getContext().getString(R.string.frames_are_empty));
            else {
                if (llRoot != null) {
                    // Deselecting removes the red outline and closes panels before the capture.
                    deselect();
                    // The old cache is destroyed before caching is enabled, so getDrawingCache
                    // renders the current content.
                    llRoot.destroyDrawingCache();
                    llRoot.setDrawingCacheEnabled(true);
                    Bitmap bitmap = llRoot.getDrawingCache();
                    if (bitmap != null) {
                        String path = imageUtility.saveBitmap(bitmap, "Images");
                        llRoot.destroyDrawingCache();
                        llRoot.setDrawingCacheEnabled(false);
                        // On success DoneFragment replaces this fragment with the file path and a
                        // title. A null bitmap or a null path falls through to the error snackbar.
                        if (path != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", path);
                            bundle.putString("title", "Collage Created");
                            ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(), bundle);
                            return;
                        }
                    }
                    AppUtilityMethods.getInstance().showSnackbar(llImgCont, getContext().getString(R.string.image_could_not_be_saved));
                }

            }

        }
    }
  /**
   * Creates the 25-slot arrays and fills them from ids numbered 1 to 25, so id N goes to index N -
   * 1. stickertouch runs last because it reads stickerlayout.
   */
  public void definition(View view)
  {sticker= new ImageView[25];
    squaresticker= new ImageView[25];
    stickercross= new ImageView[25];
    stickerflip= new ImageView[25];
    stickerlayout= new RelativeLayout[25];
    checkanimation= new boolean[25];
    stickerlayout[0] = (RelativeLayout) view.findViewById(R.id.layoutsticker1);
    stickerlayout[1] = (RelativeLayout) view.findViewById(R.id.layoutsticker2);
    stickerlayout[2] = (RelativeLayout) view.findViewById(R.id.layoutsticker3);
    stickerlayout[3] = (RelativeLayout) view.findViewById(R.id.layoutsticker4);
    stickerlayout[4] = (RelativeLayout) view.findViewById(R.id.layoutsticker5);
    stickerlayout[5] = (RelativeLayout) view.findViewById(R.id.layoutsticker6);
    stickerlayout[6] = (RelativeLayout) view.findViewById(R.id.layoutsticker7);
    stickerlayout[7] = (RelativeLayout) view.findViewById(R.id.layoutsticker8);
    stickerlayout[8] = (RelativeLayout) view.findViewById(R.id.layoutsticker9);
    stickerlayout[9] = (RelativeLayout) view.findViewById(R.id.layoutsticker10);
    stickerlayout[10] = (RelativeLayout) view.findViewById(R.id.layoutsticker11);
    stickerlayout[11] = (RelativeLayout) view.findViewById(R.id.layoutsticker12);
    stickerlayout[12] = (RelativeLayout) view.findViewById(R.id.layoutsticker13);
    stickerlayout[13] = (RelativeLayout) view.findViewById(R.id.layoutsticker14);
    stickerlayout[14] = (RelativeLayout) view.findViewById(R.id.layoutsticker15);
    stickerlayout[15] = (RelativeLayout) view.findViewById(R.id.layoutsticker16);
    stickerlayout[16] = (RelativeLayout) view.findViewById(R.id.layoutsticker17);
    stickerlayout[17] = (RelativeLayout) view.findViewById(R.id.layoutsticker18);
    stickerlayout[18] = (RelativeLayout) view.findViewById(R.id.layoutsticker19);
    stickerlayout[19] = (RelativeLayout) view.findViewById(R.id.layoutsticker20);
    stickerlayout[20] = (RelativeLayout) view.findViewById(R.id.layoutsticker21);
    stickerlayout[21] = (RelativeLayout) view.findViewById(R.id.layoutsticker22);
    stickerlayout[22] = (RelativeLayout) view.findViewById(R.id.layoutsticker23);
    stickerlayout[23] = (RelativeLayout) view.findViewById(R.id.layoutsticker24);
    stickerlayout[24] = (RelativeLayout) view.findViewById(R.id.layoutsticker25);
    sticker[0] = (ImageView) view.findViewById(R.id.sticker1);
    sticker[1] = (ImageView) view.findViewById(R.id.sticker2);
    sticker[2] = (ImageView) view.findViewById(R.id.sticker3);
    sticker[3] = (ImageView) view.findViewById(R.id.sticker4);
    sticker[4] = (ImageView) view.findViewById(R.id.sticker5);
    sticker[5] = (ImageView) view.findViewById(R.id.sticker6);
    sticker[6] = (ImageView) view.findViewById(R.id.sticker7);
    sticker[7] = (ImageView) view.findViewById(R.id.sticker8);
    sticker[8] = (ImageView) view.findViewById(R.id.sticker9);
    sticker[9] = (ImageView) view.findViewById(R.id.sticker10);
    sticker[10] = (ImageView) view.findViewById(R.id.sticker11);
    sticker[11] = (ImageView) view.findViewById(R.id.sticker12);
    sticker[12] = (ImageView) view.findViewById(R.id.sticker13);
    sticker[13] = (ImageView) view.findViewById(R.id.sticker14);
    sticker[14] = (ImageView) view.findViewById(R.id.sticker15);
    sticker[15] = (ImageView) view.findViewById(R.id.sticker16);
    sticker[16] = (ImageView) view.findViewById(R.id.sticker17);
    sticker[17] = (ImageView) view.findViewById(R.id.sticker18);
    sticker[18] = (ImageView) view.findViewById(R.id.sticker19);
    sticker[19] = (ImageView) view.findViewById(R.id.sticker20);
    sticker[20] = (ImageView) view.findViewById(R.id.sticker21);
    sticker[21] = (ImageView) view.findViewById(R.id.sticker22);
    sticker[22] = (ImageView) view.findViewById(R.id.sticker23);
    sticker[23] = (ImageView) view.findViewById(R.id.sticker24);
    sticker[24] = (ImageView) view.findViewById(R.id.sticker25);
    squaresticker[0]=(ImageView)view.findViewById(R.id.stickersquare1);
    squaresticker[1]=(ImageView)view.findViewById(R.id.stickersquare2);
    squaresticker[2]=(ImageView)view.findViewById(R.id.stickersquare3);
    squaresticker[3]=(ImageView)view.findViewById(R.id.stickersquare4);
    squaresticker[4]=(ImageView)view.findViewById(R.id.stickersquare5);
    squaresticker[5]=(ImageView)view.findViewById(R.id.stickersquare6);
    squaresticker[6]=(ImageView)view.findViewById(R.id.stickersquare7);
    squaresticker[7]=(ImageView)view.findViewById(R.id.stickersquare8);
    squaresticker[8]=(ImageView)view.findViewById(R.id.stickersquare9);
    squaresticker[9]=(ImageView)view.findViewById(R.id.stickersquare10);
    squaresticker[10]=(ImageView)view.findViewById(R.id.stickersquare11);
    squaresticker[11]=(ImageView)view.findViewById(R.id.stickersquare12);
    squaresticker[12]=(ImageView)view.findViewById(R.id.stickersquare13);
    squaresticker[13]=(ImageView)view.findViewById(R.id.stickersquare14);
    squaresticker[14]=(ImageView)view.findViewById(R.id.stickersquare15);
    squaresticker[15]=(ImageView)view.findViewById(R.id.stickersquare16);
    squaresticker[16]=(ImageView)view.findViewById(R.id.stickersquare17);
    squaresticker[17]=(ImageView)view.findViewById(R.id.stickersquare18);
    squaresticker[18]=(ImageView)view.findViewById(R.id.stickersquare19);
    squaresticker[19]=(ImageView)view.findViewById(R.id.stickersquare20);
    squaresticker[20]=(ImageView)view.findViewById(R.id.stickersquare21);
    squaresticker[21]=(ImageView)view.findViewById(R.id.stickersquare22);
    squaresticker[22]=(ImageView)view.findViewById(R.id.stickersquare23);
    squaresticker[23]=(ImageView)view.findViewById(R.id.stickersquare24);
    squaresticker[24]=(ImageView)view.findViewById(R.id.stickersquare25);
    stickercross[0]= (ImageView) view.findViewById(R.id.stickercross1);
    stickercross[1]= (ImageView) view.findViewById(R.id.stickercross2);
    stickercross[2]= (ImageView) view.findViewById(R.id.stickercross3);
    stickercross[3]= (ImageView) view.findViewById(R.id.stickercross4);
    stickercross[4]= (ImageView) view.findViewById(R.id.stickercross5);
    stickercross[5]= (ImageView) view.findViewById(R.id.stickercross6);
    stickercross[6]= (ImageView) view.findViewById(R.id.stickercross7);
    stickercross[7]= (ImageView) view.findViewById(R.id.stickercross8);
    stickercross[8]= (ImageView) view.findViewById(R.id.stickercross9);
    stickercross[9]= (ImageView) view.findViewById(R.id.stickercross10);
    stickercross[10]= (ImageView) view.findViewById(R.id.stickercross11);
    stickercross[11]= (ImageView) view.findViewById(R.id.stickercross12);
    stickercross[12]= (ImageView) view.findViewById(R.id.stickercross13);
    stickercross[13]= (ImageView) view.findViewById(R.id.stickercross14);
    stickercross[14]= (ImageView) view.findViewById(R.id.stickercross15);
    stickercross[15]= (ImageView) view.findViewById(R.id.stickercross16);
    stickercross[16]= (ImageView) view.findViewById(R.id.stickercross17);
    stickercross[17]= (ImageView) view.findViewById(R.id.stickercross18);
    stickercross[18]= (ImageView) view.findViewById(R.id.stickercross19);
    stickercross[19]= (ImageView) view.findViewById(R.id.stickercross20);
    stickercross[20]= (ImageView) view.findViewById(R.id.stickercross21);
    stickercross[21]= (ImageView) view.findViewById(R.id.stickercross22);
    stickercross[22]= (ImageView) view.findViewById(R.id.stickercross23);
    stickercross[23]= (ImageView) view.findViewById(R.id.stickercross24);
    stickercross[24]= (ImageView) view.findViewById(R.id.stickercross25);
    stickerflip[0]= (ImageView) view.findViewById(R.id.stickerflip1);
    stickerflip[1]= (ImageView) view.findViewById(R.id.stickerflip2);
    stickerflip[2]= (ImageView) view.findViewById(R.id.stickerflip3);
    stickerflip[3]= (ImageView) view.findViewById(R.id.stickerflip4);
    stickerflip[4]= (ImageView) view.findViewById(R.id.stickerflip5);
    stickerflip[5]= (ImageView) view.findViewById(R.id.stickerflip6);
    stickerflip[6]= (ImageView) view.findViewById(R.id.stickerflip7);
    stickerflip[7]= (ImageView) view.findViewById(R.id.stickerflip8);
    stickerflip[8]= (ImageView) view.findViewById(R.id.stickerflip9);
    stickerflip[9]= (ImageView) view.findViewById(R.id.stickerflip10);
    stickerflip[10]= (ImageView) view.findViewById(R.id.stickerflip11);
    stickerflip[11]= (ImageView) view.findViewById(R.id.stickerflip12);
    stickerflip[12]= (ImageView) view.findViewById(R.id.stickerflip13);
    stickerflip[13]= (ImageView) view.findViewById(R.id.stickerflip14);
    stickerflip[14]= (ImageView) view.findViewById(R.id.stickerflip15);
    stickerflip[15]= (ImageView) view.findViewById(R.id.stickerflip16);
    stickerflip[16]= (ImageView) view.findViewById(R.id.stickerflip17);
    stickerflip[17]= (ImageView) view.findViewById(R.id.stickerflip18);
    stickerflip[18]= (ImageView) view.findViewById(R.id.stickerflip19);
    stickerflip[19]= (ImageView) view.findViewById(R.id.stickerflip20);
    stickerflip[20]= (ImageView) view.findViewById(R.id.stickerflip21);
    stickerflip[21]= (ImageView) view.findViewById(R.id.stickerflip22);
    stickerflip[22]= (ImageView) view.findViewById(R.id.stickerflip23);
    stickerflip[23]= (ImageView) view.findViewById(R.id.stickerflip24);
    stickerflip[24]= (ImageView) view.findViewById(R.id.stickerflip25);
    stickertouch();
  }
  /**
   * Clears the square, cross and flip images of every slot. Sticker images and slot visibility
   * stay as they are. Callers are background touches, setsticker, startsticker and saveImage.
   */
  public void removesquare()
  {
    squaresticker[0].setImageBitmap(null);
    squaresticker[1].setImageBitmap(null);
    squaresticker[2].setImageBitmap(null);
    squaresticker[3].setImageBitmap(null);
    squaresticker[4].setImageBitmap(null);
    squaresticker[5].setImageBitmap(null);
    squaresticker[6].setImageBitmap(null);
    squaresticker[7].setImageBitmap(null);
    squaresticker[8].setImageBitmap(null);
    squaresticker[9].setImageBitmap(null);
    squaresticker[10].setImageBitmap(null);
    squaresticker[11].setImageBitmap(null);
    squaresticker[12].setImageBitmap(null);
    squaresticker[13].setImageBitmap(null);
    squaresticker[14].setImageBitmap(null);
    squaresticker[15].setImageBitmap(null);
    squaresticker[16].setImageBitmap(null);
    squaresticker[17].setImageBitmap(null);
    squaresticker[18].setImageBitmap(null);
    squaresticker[19].setImageBitmap(null);
    squaresticker[20].setImageBitmap(null);
    squaresticker[21].setImageBitmap(null);
    squaresticker[22].setImageBitmap(null);
    squaresticker[23].setImageBitmap(null);
    squaresticker[24].setImageBitmap(null);

    stickercross[0].setImageBitmap(null);
    stickercross[1].setImageBitmap(null);
    stickercross[2].setImageBitmap(null);
    stickercross[3].setImageBitmap(null);
    stickercross[4].setImageBitmap(null);
    stickercross[5].setImageBitmap(null);
    stickercross[6].setImageBitmap(null);
    stickercross[7].setImageBitmap(null);
    stickercross[8].setImageBitmap(null);
    stickercross[9].setImageBitmap(null);
    stickercross[10].setImageBitmap(null);
    stickercross[11].setImageBitmap(null);
    stickercross[12].setImageBitmap(null);
    stickercross[13].setImageBitmap(null);
    stickercross[14].setImageBitmap(null);
    stickercross[15].setImageBitmap(null);
    stickercross[16].setImageBitmap(null);
    stickercross[17].setImageBitmap(null);
    stickercross[18].setImageBitmap(null);
    stickercross[19].setImageBitmap(null);
    stickercross[20].setImageBitmap(null);
    stickercross[21].setImageBitmap(null);
    stickercross[22].setImageBitmap(null);
    stickercross[23].setImageBitmap(null);
    stickercross[24].setImageBitmap(null);

    stickerflip[0].setImageBitmap(null);
    stickerflip[1].setImageBitmap(null);
    stickerflip[2].setImageBitmap(null);
    stickerflip[3].setImageBitmap(null);
    stickerflip[4].setImageBitmap(null);
    stickerflip[5].setImageBitmap(null);
    stickerflip[6].setImageBitmap(null);
    stickerflip[7].setImageBitmap(null);
    stickerflip[8].setImageBitmap(null);
    stickerflip[9].setImageBitmap(null);
    stickerflip[10].setImageBitmap(null);
    stickerflip[11].setImageBitmap(null);
    stickerflip[12].setImageBitmap(null);
    stickerflip[13].setImageBitmap(null);
    stickerflip[14].setImageBitmap(null);
    stickerflip[15].setImageBitmap(null);
    stickerflip[16].setImageBitmap(null);
    stickerflip[17].setImageBitmap(null);
    stickerflip[18].setImageBitmap(null);
    stickerflip[19].setImageBitmap(null);
    stickerflip[20].setImageBitmap(null);
    stickerflip[21].setImageBitmap(null);
    stickerflip[22].setImageBitmap(null);
    stickerflip[23].setImageBitmap(null);
    stickerflip[24].setImageBitmap(null);
    return;
  }
  /**
   * i is the on-screen slot and stickerIndex is the index into stickers. A newly placed sticker shows only
   * its square. The cross and flip appear once the square is touched.
   */
  public void setsticker(int i,int stickerIndex)
  {removesquare();
    // Shows the slot again even when stickergone hid it earlier. Placing into a slot that is in
    // use replaces its image.
    stickerlayout[i].setVisibility(View.VISIBLE);
    squaresticker[i].setImageDrawable(getResources().getDrawable(R.drawable.square));
    // Decodes the resource at full size into a new bitmap for the slot.
    Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), stickers[stickerIndex]);

    sticker[i].setImageBitmap(srcBmp);
    // Brought to the front so the newest sticker draws above the other slots.
    stickerlayout[i].bringToFront();
    llRoot.invalidate();
    return;
  }
  /**
   * Clears the handles of every slot, then shows square, cross and flip for slot i and raises it
   * above the others.
   */
  private void startsticker(int i)
  {removesquare();
    squaresticker[i].setImageDrawable(getResources().getDrawable(R.drawable.square));
    stickercross[i].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
    stickerflip[i].setImageDrawable(getResources().getDrawable(R.drawable.flip));
    stickerlayout[i].bringToFront();
    llRoot.invalidate();
    return;

  }
  /**
   * Hides the slot and keeps its bitmap. setsticker on the same slot shows it again with the new
   * image.
   */
  public void stickergone(int i)
  {
    stickerlayout[i].setVisibility(View.GONE);
  }
  /**
   * Gives every slot its own MultiTouchListener instance for touch handling.
   */
  public void stickertouch()
  {
    stickerlayout[0].setOnTouchListener(new MultiTouchListener());
    stickerlayout[1].setOnTouchListener(new MultiTouchListener());
    stickerlayout[2].setOnTouchListener(new MultiTouchListener());
    stickerlayout[3].setOnTouchListener(new MultiTouchListener());
    stickerlayout[4].setOnTouchListener(new MultiTouchListener());
    stickerlayout[5].setOnTouchListener(new MultiTouchListener());
    stickerlayout[6].setOnTouchListener(new MultiTouchListener());
    stickerlayout[7].setOnTouchListener(new MultiTouchListener());
    stickerlayout[8].setOnTouchListener(new MultiTouchListener());
    stickerlayout[9].setOnTouchListener(new MultiTouchListener());
    stickerlayout[10].setOnTouchListener(new MultiTouchListener());
    stickerlayout[11].setOnTouchListener(new MultiTouchListener());
    stickerlayout[12].setOnTouchListener(new MultiTouchListener());
    stickerlayout[13].setOnTouchListener(new MultiTouchListener());
    stickerlayout[14].setOnTouchListener(new MultiTouchListener());
    stickerlayout[15].setOnTouchListener(new MultiTouchListener());
    stickerlayout[16].setOnTouchListener(new MultiTouchListener());
    stickerlayout[17].setOnTouchListener(new MultiTouchListener());
    stickerlayout[18].setOnTouchListener(new MultiTouchListener());
    stickerlayout[19].setOnTouchListener(new MultiTouchListener());
    stickerlayout[20].setOnTouchListener(new MultiTouchListener());
    stickerlayout[21].setOnTouchListener(new MultiTouchListener());
    stickerlayout[22].setOnTouchListener(new MultiTouchListener());
    stickerlayout[23].setOnTouchListener(new MultiTouchListener());
    stickerlayout[24].setOnTouchListener(new MultiTouchListener());
    return;
  }
  @SuppressLint("NewApi")
  public void stickerflip(final int position)
  {
    Animator anim;
    // False loads animator and true loads animator1. The flag flips when an animation ends, so a
    // tap during the 1000 ms run loads the same animator again.
    if(checkanimation[position]==false)
    {
      anim= AnimatorInflater.loadAnimator(getActivity(), R.animator.animator);
    }
    else
    {
      anim= AnimatorInflater.loadAnimator(getActivity(), R.animator.animator1);
    }
    anim.setTarget(sticker[position]);
    // The 1000 ms set here replaces any duration in the animator resource.
    anim.setDuration(1000);
    anim.start();
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Inverts the flag when the animation ends, so the next tap plays the other animator.
        if(checkanimation[position]==false)
        {
          checkanimation[position]=true;
        }
        else
        {
          checkanimation[position]=false;
        }
        sticker[position].clearAnimation();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }
}
