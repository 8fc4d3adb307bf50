/*
 * Runs a single-photo editor screen. The photo named by the "path" argument sits in a square frame
 * over a blurred copy of itself or over a chosen backdrop, and the user can crop, rotate, flip,
 * filter, change contrast and brightness, add a shadow or feather look, place up to 25 stickers
 * and one text label, then capture the frame to a file. Bitmaps pass between shared fields: photo
 * keeps the decoded original, temp holds the accepted image, photorotate holds the pending preview
 * while a panel is open, photocrop feeds the cropper and photoback feeds the background. Panels
 * swap through slide animations that chain through slideFollowUp. Filters run in a loader that
 * works on the original photo and reapplies the look held in lookMode. onCreateView must fill the
 * view arrays before onViewCreated attaches listeners that index them.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.asyncTask.ApplyFilterAsync;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.components.MultiTouchListener;
import com.alnorio.CollageFlowerEditor.model.Photo;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import ly.img.android.sdk.configuration.AbstractConfig;
import ly.img.android.sdk.configuration.PhotoEditorSdkConfig;
import ly.img.android.sdk.filter.LutColorFilter;
import ly.img.android.ui.adapter.DataSourceListAdapter;
import ly.img.android.ui.adapter.FilterAdapter;
import ly.img.android.ui.utilities.ImageUtility;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * A support Fragment that is also its own click listener. Tool entries, thumbnails, sticker close
 * icons and font previews all land in one switch on the view id. It casts its host to MainActivity
 * in many places, so it only works inside that activity. It also reads MainActivity.width and
 * MainActivity.position as shared static values.
 */
@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class InstaBlur extends Fragment implements View.OnClickListener {


    /**
     * Downscale factor for blur. Each side shrinks to a fifth before blurring, so 1080 by 1080
     * becomes 216 by 216. The blur then handles 1/25 of the pixels, and the ImageView stretches
     * the small result back up, which widens the visible blur.
     */
    private static final float BITMAP_SCALE = 0.2f;
    /**
     * blurMode 1 lets the blur bar redraw the background. lookMode is 0 for no look, 1 for shadow
     * and 2 for feather, and is reapplied after each filter.
     */
    int blurMode = 0, lookMode = 0;
    /**
     * Read from the "path" argument in onViewCreated and decoded at full size. getArguments is
     * used without a null check, so the fragment must be created with an argument bundle.
     */
    String path;
    /**
     * Fetched once in onCreate and used by saveImage to write the captured frame.
     */
    private ImageUtility imageUtility;
    /**
     * The selected LUT filter handed to ApplyFilterAsync. It is null when the chosen filter is not
     * a LutColorFilter. It is compared by reference so that tapping the same filter again does not
     * rerun the loader.
     */
    private LutColorFilter imageFilter;
    Bundle bundle;
    /**
     * photorotate is the pending image shown while the rotation or filter panel or the contrast
     * and brightness bars are in use. Ok buttons copy it into temp and cancel buttons reset it
     * from temp. photocrop is what the cropper is loaded with when crop opens.
     */
    public Bitmap photocrop, photorotate;
    Intent intent;
    /**
     * Last color picked in the color dialog. It is written and applied to the text label at once,
     * and nothing else reads it.
     */
    int mSelectedColor;
    /**
     * Tool entries and panels of the editor. Most are looked up in onCreateView, and clicklistner
     * gives the tool entries this fragment as their click listener.
     */
    LinearLayout commonlayout, filterhorizontal, horizontaleditor, backgroundlayout, stickerlayout1, layouttextcancel, layouttextenter, layouttextcolor,
            layouttextstyle, filterlayout, blurlayout, featherlayout, shadowlayout, textlayout, resetlayout, messagelayout, gradientlayout;
    /**
     * imagelayout is the square frame that holds the backdrop, the photo, the stickers and the
     * text, and it is what saveImage captures. messagelayoutrelative wraps the draggable text
     * label. croplayout holds the crop ratio buttons.
     */
    RelativeLayout imagelayout, messagelayoutrelative, croplayout;
    TextView message;
    /**
     * Scrolling strips for gradients, fonts and backdrops. visibility and visibility2 hide them
     * before a different strip is shown.
     */
    HorizontalScrollView gradienthorizontal, textstylehorizontal, backgroundhorizontal;
    /**
     * seekbar sets the blur radius, from 2 to 25. seekcontrast and seekbright both run from 0 to
     * 127, and each rebuilds photorotate from temp. Their effects therefore replace each other
     * rather than stacking.
     */
    SeekBar seekbar, seekcontrast, seekbright;
    /**
     * photo is the decoded original and the target of reset. temp is the accepted working image.
     * photoback is the source the background is drawn or blurred from. picture holds the last
     * decoded backdrop or gradient. After onViewCreated, photo, photoback, temp, photocrop and
     * photorotate all refer to one Bitmap object.
     */
    Bitmap photo, temp, photoback, picture;
    /**
     * Found in cropLayout and shown in place of imagelayout while a crop is in progress.
     */
    CropImageView cropImageView;

    /**
     * Four parallel arrays of 25 sticker slots, filled in definition: the sticker image, the
     * selection frame, the close icon and the flip icon. Index i in each array belongs to slot i.
     */
    ImageView[] sticker, squaresticker, stickercross, stickerflip;
    /**
     * Single controls of the crop, filter and rotation panels, plus the backdrop view behind the
     * photo. image shows the working photo.
     */
    ImageView image, crop, cropok, cropcancel, filter, filtercancel, filterok, backgroundimage, rotate, leftrotation, rightrotation, horizontalflip,
            verticalflip, rotationcancel, rotationok;
    /**
     * Ten font preview labels. style[i] is drawn in style1[i], and tapping it applies that
     * typeface to the text label.
     */
    TextView[] style;

    /**
     * Flip state per slot for stickerflip. false selects the first animator and true the second,
     * and the flag toggles when an animation ends.
     */
    boolean[] checkanimation;
    /**
     * style2 is the font of the bottom tool labels, applied in setstyle. style1 holds the ten
     * selectable text fonts loaded in style1definitions.
     */
    Typeface style2, style1[];
    /**
     * Container of each sticker slot. It carries the MultiTouchListener and is shown, hidden or
     * raised as a whole.
     */
    RelativeLayout[] stickerlayout;
    /**
     * Horizontal filter list built in setBottomFilterList.
     */
    RecyclerView rvBottomFilter;
    /**
     * bottom1layout is the crop, filter and rotate tool bar. filter1layout and rotationlayout are
     * the panels that replace it when it slides away.
     */
    RelativeLayout bottom1layout, filter1layout, rotationlayout;
    /**
     * Step to take when a SlideToDown1 animation ends. 0 means nothing more happens.
     */
    int slideFollowUp = 0;
    ProgressDialog progress;
    /**
     * Wrapper passed to ApplyFilterAsync. Its bitmap field is reset to photo before each load and
     * read back as the filtered result.
     */
    Photo photo1;
    /**
     * Fifty sticker drawables, 22 from the first series and then 28 from the second, indexed by
     * the position the picker leaves in MainActivity.position. onActivityResult folds positions 25
     * to 49 onto slots 0 to 24, so stickers p and p+25 share a slot.
     */
    int[] stickers = new int[]{R.drawable.stickern1, R.drawable.stickern2, R.drawable.stickern3, R.drawable.stickern4, R.drawable.stickern5,
            R.drawable.stickern6, R.drawable.stickern7, R.drawable.stickern8, R.drawable.stickern9, R.drawable.stickern10, R.drawable.stickern11, R.drawable.stickern12, R.drawable.stickern13,
            R.drawable.stickern14, R.drawable.stickern15, R.drawable.stickern16, R.drawable.stickern17, R.drawable.stickern18, R.drawable.stickern19, R.drawable.stickern20, R.drawable.stickern21,
            R.drawable.stickern22, R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7,
            R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15,
            R.drawable.sticker16, R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19, R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23,
            R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28};
    /**
     * The 25 backdrop thumbnails. Tapping background1[i] loads background11[i].
     */
    ImageView[] background1 = new ImageView[25];
    /**
     * Bottom tool labels restyled in setstyle.
     */
    TextView[] textbottom = new TextView[11];
    /**
     * The 10 gradient thumbnails. Tapping gradient1[i] loads grade[i].
     */
    ImageView[] gradient1 = new ImageView[10];
    /**
     * Gradient drawables used as backdrops, decoded each time one is tapped.
     */
    int[] grade = new int[]{R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7, R.drawable.g8,
            R.drawable.g9, R.drawable.g10};
    /**
     * Backdrop images in mipmap resources. Each is decoded when tapped rather than kept in memory.
     */
    int[] background11 = new int[]{R.mipmap.bg1, R.mipmap.bg2, R.mipmap.bg3, R.mipmap.bg4, R.mipmap.bg5, R.mipmap.bg6, R.mipmap.bg7, R.mipmap.bg8,
            R.mipmap.bg9, R.mipmap.bg10, R.mipmap.bg11, R.mipmap.bg12, R.mipmap.bg13, R.mipmap.bg14, R.mipmap.bg15, R.mipmap.bg16, R.mipmap.bg17, R.mipmap.bg18, R.mipmap.bg19,
            R.mipmap.bg20, R.mipmap.bg21, R.mipmap.bg22, R.mipmap.bg23, R.mipmap.bg24, R.mipmap.bg25};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so saveImage can reach the shared utility without looking it up again.
        imageUtility = ImageUtility.getInstance();
    }

    /**
     * Inflates the editor layout, sets the action bar for this screen, looks up the panels, sizes
     * the frame and wires the crop, filter and rotation controls. definition runs here, before
     * onViewCreated, because onViewCreated attaches touch and click listeners to the arrays it
     * fills.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View bottompart = inflater.inflate(R.layout.square_nocrop, container, false);
        ButterKnife.bind(this, bottompart);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideMenuMore(false);
        ((MainActivity) getActivity()).showHideMenuDone(true);

        image = bottompart.findViewById(R.id.image);
        // Must be loaded before setstyle on the next line, which applies it to the tool labels.
        style2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/aitalic.ttf");
        setstyle(bottompart);

        backgroundimage = bottompart.findViewById(R.id.backgroundimage);
        imagelayout = bottompart.findViewById(R.id.imagelayout);
        LinearLayout tool = bottompart.findViewById(R.id.tool);
        tool.setOnClickListener(this);
        progress = new ProgressDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        commonlayout = bottompart.findViewById(R.id.commonlayout);
        backgroundlayout = bottompart.findViewById(R.id.backgroundlayout);
        stickerlayout1 = bottompart.findViewById(R.id.stickerlayout);
        filterlayout = bottompart.findViewById(R.id.filterlayout);
        textlayout = bottompart.findViewById(R.id.textlayout);
        resetlayout = bottompart.findViewById(R.id.resetlayout);
        blurlayout = bottompart.findViewById(R.id.blurlayout);
        croplayout = bottompart.findViewById(R.id.croplayout);
        gradientlayout = bottompart.findViewById(R.id.gradientlayout);
        shadowlayout = bottompart.findViewById(R.id.shadowlayout);
        featherlayout = bottompart.findViewById(R.id.featherlayout);
        gradienthorizontal = (HorizontalScrollView) bottompart.findViewById(R.id.gradienthorizontal);
        horizontaleditor = bottompart.findViewById(R.id.horizontaleditor);
        backgroundhorizontal = (HorizontalScrollView) bottompart.findViewById(R.id.backgroundhorizontal);
        message = bottompart.findViewById(R.id.message);
        messagelayoutrelative = bottompart.findViewById(R.id.messagelayoutrelative);
        textstylehorizontal = (HorizontalScrollView) bottompart.findViewById(R.id.textstylehorizontal);
        filterhorizontal = bottompart.findViewById(R.id.filterhorizontal);
        layouttextenter = bottompart.findViewById(R.id.textenter);
        layouttextcolor = bottompart.findViewById(R.id.textcolor);
        layouttextstyle = bottompart.findViewById(R.id.textstyle);
        layouttextcancel = bottompart.findViewById(R.id.textcancel);
        messagelayout = bottompart.findViewById(R.id.messagedetailayout);
        // The frame is forced to a square of MainActivity.width on each side, so the capture in
        // saveImage comes out square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imagelayout.getLayoutParams();
        params.height = MainActivity.width;
        params.width = MainActivity.width;
        imagelayout.setLayoutParams(params);

        // Fills every slot array, attaches the sticker drag listeners and loads the fonts. Later
        // code in onViewCreated and clicklistner indexes these arrays.
        definition(bottompart);

        RelativeLayout parent = bottompart.findViewById(R.id.parent);
        // Tapping outside the frame clears every sticker's selection handles.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removesquare();
            }
        });
        filter1layout = bottompart.findViewById(R.id.tfilterlayout);
        filterok = bottompart.findViewById(R.id.filterok);
        filterok.setOnClickListener(this);

        filtercancel = bottompart.findViewById(R.id.filtercancel);
        filtercancel.setOnClickListener(this);

        bottom1layout = bottompart.findViewById(R.id.bottom1layout);
        rotationlayout = bottompart.findViewById(R.id.rotationlayout);

        leftrotation = bottompart.findViewById(R.id.leftrotation);
        leftrotation.setOnClickListener(this);

        rightrotation = bottompart.findViewById(R.id.rightrotation);
        rightrotation.setOnClickListener(this);

        horizontalflip = bottompart.findViewById(R.id.horizontalrotation);
        horizontalflip.setOnClickListener(this);

        verticalflip = bottompart.findViewById(R.id.verticalrotation);
        verticalflip.setOnClickListener(this);

        rotationcancel = bottompart.findViewById(R.id.rotationcancel);
        rotationcancel.setOnClickListener(this);

        rotationok = bottompart.findViewById(R.id.rotationok);
        rotationok.setOnClickListener(this);

        // cropok and cropcancel also get this fragment as their listener here. cropLayout later
        // replaces both listeners with its own, and onClick has no case for their ids.
        cropok = bottompart.findViewById(R.id.cropok);
        cropok.setOnClickListener(this);

        cropcancel = bottompart.findViewById(R.id.cropcancel);
        cropcancel.setOnClickListener(this);

        crop = bottompart.findViewById(R.id.crop);
        crop.setOnClickListener(this);

        filter = bottompart.findViewById(R.id.tfilter);
        filter.setOnClickListener(this);

        rotate = bottompart.findViewById(R.id.rotation);
        rotate.setOnClickListener(this);

        return bottompart;
    }

    /**
     * Decodes the photo, builds the filter list, sets up the contrast, brightness and blur bars,
     * draws the first blurred backdrop at radius 15 and attaches the per-slot sticker listeners.
     * It relies on onCreateView having already filled the arrays.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seekbar = view.findViewById(R.id.seekbar);
        rvBottomFilter = view.findViewById(R.id.rvBottomFilter);
        seekcontrast = view.findViewById(R.id.contrastseek);
        seekbright = view.findViewById(R.id.brightseek);
        // Both adjustment bars run from 0 to 127 and start at 40. The progress is set before the
        // listeners below are attached, so nothing is applied at startup.
        seekcontrast.setMax(127);
        seekbright.setMax(127);
        // Built before the photo is decoded, which is fine because a filter only runs once an item
        // is tapped.
        setBottomFilterList();

        seekcontrast.setProgress(40);
        seekbright.setProgress(40);
        bundle = getArguments();
        path = bundle.getString("path");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inSampleSize 1 decodes at full resolution, so a large photo is held unscaled in memory.
        bounds.inSampleSize = 1;
        photo = BitmapFactory.decodeFile(path, bounds);
        // Every working field starts as the same decoded Bitmap. The first edit that creates a new
        // bitmap moves these fields away from photo, which stays the reset target.
        photoback = temp = photo;
        photo1 = new Photo(photo);
        photorotate = photocrop = photo;
        image.setImageBitmap(photo);
        // Loads the cropper with photo and replaces the cropok and cropcancel listeners set in
        // onCreateView.
        cropLayout(view);
        image.setOnTouchListener(new MultiTouchListener());

        seekcontrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each change rebuilds from temp, not from photorotate, so contrast does not build
                // up across drags, and a later brightness change replaces it. For example,
                // progress 40 gives a factor of (40 + 64) / 128 = 0.8125.
                photorotate = contrast(temp, progress);
                image.setImageBitmap(photorotate);
            }
        });

        seekbright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Adds progress directly to each color channel. Progress 40 raises every channel
                // by 40 out of 255, and results are clamped at 255.
                photorotate = brightness(temp, progress);
                image.setImageBitmap(photorotate);
            }
        });

        clicklistner();
        visibility();
        horizontaleditor.setVisibility(View.VISIBLE);
        // The maximum of 25 matches the largest radius ScriptIntrinsicBlur accepts. No listener is
        // attached yet, so the starting radius of 15 is drawn by the explicit call below.
        seekbar.setMax(25);
        seekbar.setProgress(15);
        // blurMode 1 from the start means that moving the bar redraws the backdrop. No code here
        // sets it back to 0.
        blurMode = 1;
        seekbar.setVisibility(View.VISIBLE);
        ImageViewAnimatedChange(getActivity(), backgroundimage, blur(getActivity(), photoback, 15));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // ScriptIntrinsicBlur needs a radius above 0. A bar dragged to 0 is moved back to
                // 2 and the backdrop is blurred at radius 2.
                if (progress == 0) {
                    seekbar.setProgress(2);
                    if (blurMode == 1) {
                        ImageViewAnimatedChange(getActivity(), backgroundimage, blur(getActivity(), photoback, 2));
                    }
                } else if (blurMode == 1) {
                    // Blurs photoback, which is either the photo or the last backdrop or gradient
                    // chosen. Picking a backdrop and then moving the bar therefore blurs that
                    // backdrop.
                    ImageViewAnimatedChange(getActivity(), backgroundimage, blur(getActivity(), photoback, progress));
                }
            }
        });

        // Touching the frame clears the selection handles. Returning false leaves the event
        // unconsumed.
        imagelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removesquare();
                return false;
            }
        });

        // Touching a slot's frame selects that slot by showing its handles. Returning false does
        // not consume the event, so the slot container's MultiTouchListener can still handle the
        // touch.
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

        // Each flip icon runs stickerflip for its own slot. The 25 listeners differ only in that
        // index.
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
     * Central handler for every view that has this fragment as click listener. The cases fall into
     * groups: sticker close icons, font previews, text actions, backdrop and gradient picks,
     * rotation and flip previews with their ok and cancel, filter ok and cancel, panel switches
     * that slide the tool bar, and the reset, blur, shadow and feather looks.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // stickercrossN hides slot N-1. The slot keeps its bitmap, so picking into that slot
            // again makes it visible once more.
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
            // styleN applies style1[N-1] to the text label, even while the label is empty.
            case R.id.style1:
                message.setTypeface(style1[0]);
                break;
            case R.id.style2:
                message.setTypeface(style1[1]);
                break;
            case R.id.style3:
                message.setTypeface(style1[2]);
                break;
            case R.id.style4:
                message.setTypeface(style1[3]);
                break;
            case R.id.style5:
                message.setTypeface(style1[4]);
                break;
            case R.id.style6:
                message.setTypeface(style1[5]);
                break;
            case R.id.style7:
                message.setTypeface(style1[6]);
                break;
            case R.id.style8:
                message.setTypeface(style1[7]);
                break;
            case R.id.style9:
                message.setTypeface(style1[8]);
                break;
            case R.id.style10:
                message.setTypeface(style1[9]);
                break;
            // Hides every strip and panel, then opens the text panel. The done menu stays visible.
            case R.id.textlayout:
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                messagelayout.setVisibility(View.VISIBLE);
                break;
            case R.id.textenter:
                edit();
                break;
            case R.id.textstyle:
                // matches("") is true only for a zero-length string, so a label made of spaces
                // counts as text.
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
                } else {
                    visibility();
                    textstylehorizontal.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textcolor:
                visibility();
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
                } else {
                    visibility();
                    // The picker always opens on blue, not on the label's current color. Cancel
                    // leaves the color unchanged.
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {

                        }

                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            mSelectedColor = color;
                            message.setTextColor(mSelectedColor);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.textcancel:
                // Clears the label and hides its container. When there is no text, only a notice
                // is shown.
                visibility();
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
                } else {
                    messagelayoutrelative.setVisibility(View.GONE);
                    message.setText("");
                }
                break;
            case R.id.backgroundlayout:
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                backgroundhorizontal.setVisibility(View.VISIBLE);
                break;
            // Each backdrop pick decodes a new bitmap, makes it photoback and shows it unblurred.
            // Because blurMode stays 1, moving the blur bar afterwards blurs this backdrop.
            case R.id.background1:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[0]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background2:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[1]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background3:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[2]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background4:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[3]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background5:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[4]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background6:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[5]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background7:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[6]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background8:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[7]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background9:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[8]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background10:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[9]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background11:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[10]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background12:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[11]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background13:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[12]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background14:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[13]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background15:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[14]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background16:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[15]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background17:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[16]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background18:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[17]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background19:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[18]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background20:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[19]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background21:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[20]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background22:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[21]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background23:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[22]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background24:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[23]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.background25:
                picture = BitmapFactory
                        .decodeResource(getResources(), background11[24]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.leftrotation:
                Matrix leftmatrix = new Matrix();
                // Turns the pending image a quarter turn counter-clockwise, so width and height
                // swap: 800 by 600 becomes 600 by 800. Each tap starts from the current
                // photorotate, so taps add up until ok or cancel.
                leftmatrix.postRotate(270);
                photorotate = Bitmap.createBitmap(photorotate, 0, 0, photorotate.getWidth(), photorotate.getHeight(),
                        leftmatrix, true);
                image.setImageBitmap(photorotate);
                break;
            case R.id.rightrotation:
                Matrix rightmatrix = new Matrix();
                // A quarter turn clockwise, so four taps bring the image back to its starting
                // orientation.
                rightmatrix.postRotate(90);
                photorotate = Bitmap.createBitmap(photorotate, 0, 0, photorotate.getWidth(), photorotate.getHeight(),
                        rightmatrix, true);
                image.setImageBitmap(photorotate);
                break;
            case R.id.verticalrotation:
                Matrix verticalrotatematrix = new Matrix();
                // Scale (1, -1) mirrors the image top to bottom and keeps its size.
                verticalrotatematrix.preScale(1.0f, -1.0f);
                photorotate = Bitmap.createBitmap(photorotate, 0, 0, photorotate.getWidth(), photorotate.getHeight(),
                        verticalrotatematrix, true);
                image.setImageBitmap(photorotate);
                break;
            case R.id.horizontalrotation:
                Matrix horizontalrotatematrix = new Matrix();
                // Scale (-1, 1) mirrors the image left to right.
                horizontalrotatematrix.preScale(-1.0f, 1.0f);
                photorotate = Bitmap.createBitmap(photorotate, 0, 0, photorotate.getWidth(), photorotate.getHeight(),
                        horizontalrotatematrix, true);
                image.setImageBitmap(photorotate);
                break;
            // Discards every rotation and flip made since the panel opened by restoring
            // photorotate from temp. slideFollowUp 2 brings the tool bar back once the panel has
            // slid away.
            case R.id.rotationcancel:
                ((MainActivity) getActivity()).showHideMenuDone(true);
                SlideToDown1(rotationlayout);
                slideFollowUp = 2;
                photorotate = temp;
                image.setImageBitmap(photorotate);
                break;
            case R.id.rotationok:
                ((MainActivity) getActivity()).showHideMenuDone(true);
                SlideToDown1(rotationlayout);
                slideFollowUp = 2;
                // Commits the pending image as temp. Later contrast, brightness, crop and rotation
                // all start from it.
                temp = photorotate;
                image.setImageBitmap(temp);
                break;
            // Shows the filter strip in place of the other panels.
            case R.id.filterlayout:
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                filterhorizontal.setVisibility(View.VISIBLE);
                break;
            // Drops the contrast and brightness preview held in photorotate. A filter result was
            // already written to temp when it loaded, so cancel keeps it.
            case R.id.filtercancel:
                ((MainActivity) getActivity()).showHideMenuDone(true);
                SlideToDown1(filter1layout);
                slideFollowUp = 4;
                photorotate = temp;
                image.setImageBitmap(photorotate);
                break;
            case R.id.filterok:
                ((MainActivity) getActivity()).showHideMenuDone(true);
                SlideToDown1(filter1layout);
                slideFollowUp = 4;
                // Commits the contrast or brightness preview as the new temp.
                temp = photorotate;
                image.setImageBitmap(temp);
                break;
            case R.id.rotation:
                ((MainActivity) getActivity()).showHideMenuDone(false);
                bottom1layout.setVisibility(View.INVISIBLE);
                SlideToDown1(bottom1layout);
                slideFollowUp = 1;
                break;
            case R.id.crop:
                removesquare();
                ((MainActivity) getActivity()).showHideMenuDone(false);
                // The cropper receives temp, so the crop includes rotations and filters already
                // accepted.
                photocrop = temp;
                cropImageView.setImageBitmap(photocrop);
                bottom1layout.setVisibility(View.INVISIBLE);
                // With slideFollowUp 5, the crop panel appears after this slide ends.
                SlideToDown1(bottom1layout);
                slideFollowUp = 5;
                imagelayout.setVisibility(View.INVISIBLE);
                // The cropper takes the place of imagelayout on screen, holding the accepted image.
                cropImageView.setVisibility(View.VISIBLE);
                break;
            // Hides the other panels and slides the crop, filter and rotate tool bar up from
            // below.
            case R.id.tool:
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                bottom1layout.setVisibility(View.VISIBLE);
                SlideToAbove1(bottom1layout);
                break;
            // Works like the backdrop cases, using the gradient set.
            case R.id.gradient1:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[0]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient2:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[1]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient3:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[2]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient4:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[3]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient5:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[4]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient6:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[5]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient7:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[6]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient8:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[7]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient9:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[8]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            case R.id.gradient10:
                picture = BitmapFactory
                        .decodeResource(getResources(), grade[9]);
                photoback = picture;
                ImageViewAnimatedChange(getActivity(), backgroundimage, picture);
                break;
            // Clears stickers, text and every edit. All working fields point back to photo, the
            // backdrop is blurred from photo at radius 15 and the blur bar returns to 15.
            case R.id.resetlayout:
                visibility();
                // lookMode returns to 0, so a later filter result is shown without shadow or
                // feather.
                blurMode = 1;
                lookMode = 0;

                // Hides each of the 25 slots in turn. Their bitmaps stay assigned.
                stickergone(0);
                stickergone(1);
                stickergone(2);
                stickergone(3);
                stickergone(4);
                stickergone(5);
                stickergone(6);
                stickergone(7);
                stickergone(8);
                stickergone(9);
                stickergone(10);
                stickergone(11);
                stickergone(12);
                stickergone(13);
                stickergone(14);
                stickergone(15);
                stickergone(16);
                stickergone(17);
                stickergone(18);
                stickergone(19);
                stickergone(20);
                stickergone(21);
                stickergone(22);
                stickergone(23);
                stickergone(24);
                messagelayoutrelative.setVisibility(View.GONE);
                message.setText("");
                seekbar.setVisibility(View.VISIBLE);
                // Chained assignment: photorotate, photoback and temp all take photo.
                temp = photoback = photorotate = photo;
                ImageViewAnimatedChange(getActivity(), backgroundimage, blur(getActivity(), photoback, 15));
                ImageViewAnimatedChange(getActivity(), image, temp);
                // If the bar was not already at 15, this fires its listener, which blurs photoback
                // at 15 again.
                seekbar.setProgress(15);
                break;
            // The explicit blur below is needed when the bar already sits at 15, because
            // setProgress then fires no listener.
            case R.id.blurlayout:
                visibility();
                blurMode = 1;
                seekbar.setVisibility(View.VISIBLE);
                seekbar.setProgress(15);
                ImageViewAnimatedChange(getActivity(), backgroundimage, blur(getActivity(), photoback, 15));
                break;
            case R.id.gradientlayout:
                visibility();
                gradienthorizontal.setVisibility(View.VISIBLE);
                break;
            case R.id.shadowlayout:
                // lookMode 1 makes later filter results get the shadow as well (see onLoadFinished).
                lookMode = 1;
                visibility();
                // An OUTER blur mask with radius 6 makes extractAlpha return only the soft halo
                // just outside the photo's opaque area. offset receives where that halo sits
                // relative to the photo.
                BlurMaskFilter shadowFilter = new BlurMaskFilter(6.0f, BlurMaskFilter.Blur.OUTER);
                Paint shadowPaint = new Paint();
                shadowPaint.setMaskFilter(shadowFilter);
                int[] offset = new int[2];
                // The shadow is built from photo, the decoded original. Crops, rotations and
                // filters accepted earlier are replaced by the unedited photo with a shadow.
                Bitmap shadowImage = photo.extractAlpha(shadowPaint, offset);
                // extractAlpha returns an alpha-only bitmap. The mutable ARGB_8888 copy can take
                // the color drawing that follows.
                Bitmap shadowImage32 = shadowImage.copy(Bitmap.Config.ARGB_8888, true);
                // setPremultiplied only exists from KitKat on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !shadowImage32.isPremultiplied()) {
                    shadowImage32.setPremultiplied(true);
                }
                Canvas canvas = new Canvas(shadowImage32);
                // Drawing the photo at the negated offset aligns it with its own halo, so the halo
                // shows around its edges.
                canvas.drawBitmap(photo, -offset[0], -offset[1], null);
                // Unlike a filter result, here temp itself holds the shadowed image.
                photorotate = temp = shadowImage32;
                ImageViewAnimatedChange(getActivity(), image, temp);
                break;
            case R.id.featherlayout:
                // lookMode 2 makes later filter results get the feather mask as well.
                lookMode = 2;
                this.visibility();
                // Feather also starts from photo, not temp, and stores the masked result as temp.
                photorotate = temp = masking(photo);
                ImageViewAnimatedChange(getActivity(), image, temp);
                break;
            case R.id.tfilter:
                ((MainActivity) getActivity()).showHideMenuDone(false);
                bottom1layout.setVisibility(View.INVISIBLE);
                // With slideFollowUp 3, the filter panel appears after this slide ends.
                SlideToDown1(bottom1layout);
                slideFollowUp = 3;
                break;
            // Returns to the main editor strip.
            case R.id.commonlayout:
                visibility();
                visibility2();
                horizontaleditor.setVisibility(View.VISIBLE);
                break;
            // Opens the sticker picker. Its result comes back in onActivityResult under request
            // code 101.
            case R.id.stickerlayout:
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                Intent intent = new Intent(getActivity(), StickerLayout.class);
                startActivityForResult(intent, 101);
        }
    }

    /**
     * Frees the pixel memory of each working bitmap. Several fields can point to one Bitmap, so
     * the isRecycled checks stop a shared bitmap from being recycled twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photo != null) {
            if (!photo.isRecycled())
                photo.recycle();
        }
        if (photorotate != null) {
            if (!photorotate.isRecycled())
                photorotate.recycle();
        }
        if (photoback != null) {
            if (!photoback.isRecycled())
                photoback.recycle();
        }
        if (photocrop != null) {
            if (!photocrop.isRecycled())
                photocrop.recycle();
        }
        if (temp != null) {
            if (!temp.isRecycled())
                temp.recycle();
        }
    }

    /**
     * Loads the cropper with the original photo and wires its ok, cancel and five ratio buttons.
     * These listeners replace the ones attached to cropok and cropcancel in onCreateView, so these
     * are the handlers that run.
     */
    void cropLayout(View view) {
        cropImageView = (CropImageView) view.findViewById(R.id.CropImageView);
        cropImageView.setImageBitmap(photo);
        ImageView cancel = (ImageView) view.findViewById(R.id.cropcancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                // Cancel resets photorotate and photocrop to temp, hides the cropper and brings
                // back the frame and the tool bar.
                photorotate = photocrop = temp;
                image.setImageBitmap(temp);
                cropImageView.setVisibility(View.GONE);
                imagelayout.setVisibility(View.VISIBLE);
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                bottom1layout.setVisibility(View.VISIBLE);
                SlideToAbove1(bottom1layout);
            }
        });
        ImageView ok = (ImageView) view.findViewById(R.id.cropok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                // The cropped region becomes photorotate, photocrop and temp together, so later
                // edits start from the crop.
                photorotate = photocrop = temp = cropImageView.getCroppedImage();
                image.setImageBitmap(temp);
                cropImageView.setVisibility(View.GONE);
                imagelayout.setVisibility(View.VISIBLE);
                visibility();
                visibility2();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                bottom1layout.setVisibility(View.VISIBLE);
                SlideToAbove1(bottom1layout);
            }
        });
        LinearLayout crop1 = view.findViewById(R.id.crop1);
        crop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the crop box to 1:1. The other buttons lock it to 2:1, 1:2, 3:2 and 3:4.
                // Once a ratio is fixed, no button here releases it.
                cropImageView.setAspectRatio(1, 1);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setGuidelines(1);
            }
        });
        LinearLayout crop2 = view.findViewById(R.id.crop2);
        crop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setAspectRatio(2, 1);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setGuidelines(1);
            }
        });
        LinearLayout crop3 = view.findViewById(R.id.crop3);
        crop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setAspectRatio(1, 2);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setGuidelines(1);
            }
        });
        LinearLayout crop4 = view.findViewById(R.id.crop4);
        crop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setAspectRatio(3, 2);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setGuidelines(1);
            }
        });
        LinearLayout crop5 = view.findViewById(R.id.crop5);
        crop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setAspectRatio(3, 4);
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setGuidelines(1);
            }
        });
    }

    /**
     * Fades the view out with the platform fade_out animation, swaps in the new bitmap when that
     * ends, then fades it in. The old bitmap stays on screen until the fade-out ends. The context
     * is used only to load the two animations.
     */
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final Bitmap new_image) {
        final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bitmap is swapped between the two fades, while the view is faded out.
                v.setImageBitmap(new_image);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }

    /**
     * Hides the gradient strip, the blur bar and the font strip. The blur bar becomes INVISIBLE
     * rather than GONE, so it keeps its space in the layout.
     */
    public void visibility() {
        gradienthorizontal.setVisibility(View.GONE);
        seekbar.setVisibility(View.INVISIBLE);
        textstylehorizontal.setVisibility(View.GONE);
    }

    /**
     * Hides every larger panel, including the tool bar and the crop ratios. Callers then show the
     * one they need.
     */
    public void visibility2() {
        horizontaleditor.setVisibility(View.GONE);
        backgroundhorizontal.setVisibility(View.GONE);
        messagelayout.setVisibility(View.GONE);
        filterhorizontal.setVisibility(View.GONE);
        bottom1layout.setVisibility(View.GONE);
        filter1layout.setVisibility(View.GONE);
        rotationlayout.setVisibility(View.GONE);
        croplayout.setVisibility(View.GONE);
    }

    /**
     * Looks up all slot views by id into 25-entry arrays, then calls stickertouch and
     * style1definitions. Both index these arrays, so they must run after the arrays are filled.
     * Array index i maps to the id numbered i+1; for example, layoutsticker1 becomes
     * stickerlayout[0].
     */
    public void definition(View view) {
        gradient1[0] = view.findViewById(R.id.gradient1);
        gradient1[1] = view.findViewById(R.id.gradient2);
        gradient1[2] = view.findViewById(R.id.gradient3);
        gradient1[3] = view.findViewById(R.id.gradient4);
        gradient1[4] = view.findViewById(R.id.gradient5);
        gradient1[5] = view.findViewById(R.id.gradient6);
        gradient1[6] = view.findViewById(R.id.gradient7);
        gradient1[7] = view.findViewById(R.id.gradient8);
        gradient1[8] = view.findViewById(R.id.gradient9);
        gradient1[9] = view.findViewById(R.id.gradient10);
        sticker = new ImageView[25];
        squaresticker = new ImageView[25];
        stickercross = new ImageView[25];
        stickerflip = new ImageView[25];
        stickerlayout = new RelativeLayout[25];
        checkanimation = new boolean[25];
        style = new TextView[10];
        style1 = new Typeface[10];
        style[0] = view.findViewById(R.id.style1);
        style[1] = view.findViewById(R.id.style2);
        style[2] = view.findViewById(R.id.style3);
        style[3] = view.findViewById(R.id.style4);
        style[4] = view.findViewById(R.id.style5);
        style[5] = view.findViewById(R.id.style6);
        style[6] = view.findViewById(R.id.style7);
        style[7] = view.findViewById(R.id.style8);
        style[8] = view.findViewById(R.id.style9);
        style[9] = view.findViewById(R.id.style10);
        stickerlayout[0] = view.findViewById(R.id.layoutsticker1);
        stickerlayout[1] = view.findViewById(R.id.layoutsticker2);
        stickerlayout[2] = view.findViewById(R.id.layoutsticker3);
        stickerlayout[3] = view.findViewById(R.id.layoutsticker4);
        stickerlayout[4] = view.findViewById(R.id.layoutsticker5);
        stickerlayout[5] = view.findViewById(R.id.layoutsticker6);
        stickerlayout[6] = view.findViewById(R.id.layoutsticker7);
        stickerlayout[7] = view.findViewById(R.id.layoutsticker8);
        stickerlayout[8] = view.findViewById(R.id.layoutsticker9);
        stickerlayout[9] = view.findViewById(R.id.layoutsticker10);
        stickerlayout[10] = view.findViewById(R.id.layoutsticker11);
        stickerlayout[11] = view.findViewById(R.id.layoutsticker12);
        stickerlayout[12] = view.findViewById(R.id.layoutsticker13);
        stickerlayout[13] = view.findViewById(R.id.layoutsticker14);
        stickerlayout[14] = view.findViewById(R.id.layoutsticker15);
        stickerlayout[15] = view.findViewById(R.id.layoutsticker16);
        stickerlayout[16] = view.findViewById(R.id.layoutsticker17);
        stickerlayout[17] = view.findViewById(R.id.layoutsticker18);
        stickerlayout[18] = view.findViewById(R.id.layoutsticker19);
        stickerlayout[19] = view.findViewById(R.id.layoutsticker20);
        stickerlayout[20] = view.findViewById(R.id.layoutsticker21);
        stickerlayout[21] = view.findViewById(R.id.layoutsticker22);
        stickerlayout[22] = view.findViewById(R.id.layoutsticker23);
        stickerlayout[23] = view.findViewById(R.id.layoutsticker24);
        stickerlayout[24] = view.findViewById(R.id.layoutsticker25);
        sticker[0] = view.findViewById(R.id.sticker1);
        sticker[1] = view.findViewById(R.id.sticker2);
        sticker[2] = view.findViewById(R.id.sticker3);
        sticker[3] = view.findViewById(R.id.sticker4);
        sticker[4] = view.findViewById(R.id.sticker5);
        sticker[5] = view.findViewById(R.id.sticker6);
        sticker[6] = view.findViewById(R.id.sticker7);
        sticker[7] = view.findViewById(R.id.sticker8);
        sticker[8] = view.findViewById(R.id.sticker9);
        sticker[9] = view.findViewById(R.id.sticker10);
        sticker[10] = view.findViewById(R.id.sticker11);
        sticker[11] = view.findViewById(R.id.sticker12);
        sticker[12] = view.findViewById(R.id.sticker13);
        sticker[13] = view.findViewById(R.id.sticker14);
        sticker[14] = view.findViewById(R.id.sticker15);
        sticker[15] = view.findViewById(R.id.sticker16);
        sticker[16] = view.findViewById(R.id.sticker17);
        sticker[17] = view.findViewById(R.id.sticker18);
        sticker[18] = view.findViewById(R.id.sticker19);
        sticker[19] = view.findViewById(R.id.sticker20);
        sticker[20] = view.findViewById(R.id.sticker21);
        sticker[21] = view.findViewById(R.id.sticker22);
        sticker[22] = view.findViewById(R.id.sticker23);
        sticker[23] = view.findViewById(R.id.sticker24);
        sticker[24] = view.findViewById(R.id.sticker25);
        squaresticker[0] = view.findViewById(R.id.stickersquare1);
        squaresticker[1] = view.findViewById(R.id.stickersquare2);
        squaresticker[2] = view.findViewById(R.id.stickersquare3);
        squaresticker[3] = view.findViewById(R.id.stickersquare4);
        squaresticker[4] = view.findViewById(R.id.stickersquare5);
        squaresticker[5] = view.findViewById(R.id.stickersquare6);
        squaresticker[6] = view.findViewById(R.id.stickersquare7);
        squaresticker[7] = view.findViewById(R.id.stickersquare8);
        squaresticker[8] = view.findViewById(R.id.stickersquare9);
        squaresticker[9] = view.findViewById(R.id.stickersquare10);
        squaresticker[10] = view.findViewById(R.id.stickersquare11);
        squaresticker[11] = view.findViewById(R.id.stickersquare12);
        squaresticker[12] = view.findViewById(R.id.stickersquare13);
        squaresticker[13] = view.findViewById(R.id.stickersquare14);
        squaresticker[14] = view.findViewById(R.id.stickersquare15);
        squaresticker[15] = view.findViewById(R.id.stickersquare16);
        squaresticker[16] = view.findViewById(R.id.stickersquare17);
        squaresticker[17] = view.findViewById(R.id.stickersquare18);
        squaresticker[18] = view.findViewById(R.id.stickersquare19);
        squaresticker[19] = view.findViewById(R.id.stickersquare20);
        squaresticker[20] = view.findViewById(R.id.stickersquare21);
        squaresticker[21] = view.findViewById(R.id.stickersquare22);
        squaresticker[22] = view.findViewById(R.id.stickersquare23);
        squaresticker[23] = view.findViewById(R.id.stickersquare24);
        squaresticker[24] = view.findViewById(R.id.stickersquare25);
        stickercross[0] = view.findViewById(R.id.stickercross1);
        stickercross[1] = view.findViewById(R.id.stickercross2);
        stickercross[2] = view.findViewById(R.id.stickercross3);
        stickercross[3] = view.findViewById(R.id.stickercross4);
        stickercross[4] = view.findViewById(R.id.stickercross5);
        stickercross[5] = view.findViewById(R.id.stickercross6);
        stickercross[6] = view.findViewById(R.id.stickercross7);
        stickercross[7] = view.findViewById(R.id.stickercross8);
        stickercross[8] = view.findViewById(R.id.stickercross9);
        stickercross[9] = view.findViewById(R.id.stickercross10);
        stickercross[10] = view.findViewById(R.id.stickercross11);
        stickercross[11] = view.findViewById(R.id.stickercross12);
        stickercross[12] = view.findViewById(R.id.stickercross13);
        stickercross[13] = view.findViewById(R.id.stickercross14);
        stickercross[14] = view.findViewById(R.id.stickercross15);
        stickercross[15] = view.findViewById(R.id.stickercross16);
        stickercross[16] = view.findViewById(R.id.stickercross17);
        stickercross[17] = view.findViewById(R.id.stickercross18);
        stickercross[18] = view.findViewById(R.id.stickercross19);
        stickercross[19] = view.findViewById(R.id.stickercross20);
        stickercross[20] = view.findViewById(R.id.stickercross21);
        stickercross[21] = view.findViewById(R.id.stickercross22);
        stickercross[22] = view.findViewById(R.id.stickercross23);
        stickercross[23] = view.findViewById(R.id.stickercross24);
        stickercross[24] = view.findViewById(R.id.stickercross25);
        stickerflip[0] = view.findViewById(R.id.stickerflip1);
        stickerflip[1] = view.findViewById(R.id.stickerflip2);
        stickerflip[2] = view.findViewById(R.id.stickerflip3);
        stickerflip[3] = view.findViewById(R.id.stickerflip4);
        stickerflip[4] = view.findViewById(R.id.stickerflip5);
        stickerflip[5] = view.findViewById(R.id.stickerflip6);
        stickerflip[6] = view.findViewById(R.id.stickerflip7);
        stickerflip[7] = view.findViewById(R.id.stickerflip8);
        stickerflip[8] = view.findViewById(R.id.stickerflip9);
        stickerflip[9] = view.findViewById(R.id.stickerflip10);
        stickerflip[10] = view.findViewById(R.id.stickerflip11);
        stickerflip[11] = view.findViewById(R.id.stickerflip12);
        stickerflip[12] = view.findViewById(R.id.stickerflip13);
        stickerflip[13] = view.findViewById(R.id.stickerflip14);
        stickerflip[14] = view.findViewById(R.id.stickerflip15);
        stickerflip[15] = view.findViewById(R.id.stickerflip16);
        stickerflip[16] = view.findViewById(R.id.stickerflip17);
        stickerflip[17] = view.findViewById(R.id.stickerflip18);
        stickerflip[18] = view.findViewById(R.id.stickerflip19);
        stickerflip[19] = view.findViewById(R.id.stickerflip20);
        stickerflip[20] = view.findViewById(R.id.stickerflip21);
        stickerflip[21] = view.findViewById(R.id.stickerflip22);
        stickerflip[22] = view.findViewById(R.id.stickerflip23);
        stickerflip[23] = view.findViewById(R.id.stickerflip24);
        stickerflip[24] = view.findViewById(R.id.stickerflip25);
        background1[0] = view.findViewById(R.id.background1);
        background1[1] = view.findViewById(R.id.background2);
        background1[2] = view.findViewById(R.id.background3);
        background1[3] = view.findViewById(R.id.background4);
        background1[4] = view.findViewById(R.id.background5);
        background1[5] = view.findViewById(R.id.background6);
        background1[6] = view.findViewById(R.id.background7);
        background1[7] = view.findViewById(R.id.background8);
        background1[8] = view.findViewById(R.id.background9);
        background1[9] = view.findViewById(R.id.background10);
        background1[10] = view.findViewById(R.id.background11);
        background1[11] = view.findViewById(R.id.background12);
        background1[12] = view.findViewById(R.id.background13);
        background1[13] = view.findViewById(R.id.background14);
        background1[14] = view.findViewById(R.id.background15);
        background1[15] = view.findViewById(R.id.background16);
        background1[16] = view.findViewById(R.id.background17);
        background1[17] = view.findViewById(R.id.background18);
        background1[18] = view.findViewById(R.id.background19);
        background1[19] = view.findViewById(R.id.background20);
        background1[20] = view.findViewById(R.id.background21);
        background1[21] = view.findViewById(R.id.background22);
        background1[22] = view.findViewById(R.id.background23);
        background1[23] = view.findViewById(R.id.background24);
        background1[24] = view.findViewById(R.id.background25);
        stickertouch();
        style1definitions();
    }

    /**
     * Clears the selection frame, close icon and flip icon of all 25 slots and leaves the stickers
     * themselves. saveImage calls it so that no handle appears in the captured image.
     */
    public void removesquare() {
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
    }

    /**
     * Places stickers[position] in slot check, shows the slot with its frame but without the close
     * and flip icons, and raises it above the frame's other children. check must be 0 to 24 and
     * position 0 to 49, or an array index fails.
     */
    public void setsticker(int check, int position) {
        removesquare();
        stickerlayout[check].setVisibility(View.VISIBLE);
        squaresticker[check].setImageDrawable(getResources().getDrawable(R.drawable.square));
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                stickers[position]);
        // Replaces any sticker the slot already held.
        sticker[check].setImageBitmap(bmp);
        // bringToFront reorders the slot within imagelayout so the newest sticker draws on top.
        // invalidate requests the redraw.
        stickerlayout[check].bringToFront();
        imagelayout.invalidate();
    }

    /**
     * Only hides the slot. The sticker bitmap and its flip state stay as they were.
     */
    public void stickergone(int check) {
        stickerlayout[check].setVisibility(View.GONE);
    }

    /**
     * Gives each slot container its own MultiTouchListener, so touches on a slot, including those
     * its frame leaves unconsumed, reach that listener.
     */
    public void stickertouch() {
        stickerlayout[0]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[1]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[2]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[3]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[4]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[5]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[6]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[7]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[8]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[9]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[10]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[11]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[12]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[13]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[14]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[15]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[16]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[17]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[18]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[19]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[20]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[21]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[22]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[23]
                .setOnTouchListener(new MultiTouchListener());
        stickerlayout[24]
                .setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Loads the ten font assets into style1 and shows each preview label in its own font.
     * definition must have allocated style and style1 first.
     */
    private void style1definitions() {
        style1[0] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/ALGER.TTF");
        style1[1] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/aitalic.ttf");
        style1[2] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/ARIAL.TTF");
        style1[3] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/BAUHS93.TTF");
        style1[4] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/BERNHC.TTF");
        style1[5] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/BRITANIC.TTF");
        style1[6] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/BRUSHSCI.TTF");
        style1[7] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/CALIBRI.TTF");
        style1[8] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/CFMidnight.ttf");
        style1[9] = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/COMIC.TTF");
        style[0].setTypeface(style1[0]);
        style[1].setTypeface(style1[1]);
        style[2].setTypeface(style1[2]);
        style[3].setTypeface(style1[3]);
        style[4].setTypeface(style1[4]);
        style[5].setTypeface(style1[5]);
        style[6].setTypeface(style1[6]);
        style[7].setTypeface(style1[7]);
        style[8].setTypeface(style1[8]);
        style[9].setTypeface(style1[9]);
    }

    /**
     * Asks for the label text in a dialog. OK sets the text, resets the color to red and the size
     * to 25 sp, shows the label, makes it draggable, clears the sticker handles and raises the
     * label above the stickers. Quit closes the dialog without changes.
     */
    public void edit() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        final EditText input = new EditText(getActivity());
        alert.setMessage(getResources().getString(R.string.textmessage));
        alert.setView(input);
        alert.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = input.getText().toString();
                        message.setText(value);
                        messagelayoutrelative.setVisibility(View.VISIBLE);
                        // New text always resets the color to red, replacing any earlier color
                        // pick.
                        message.setTextColor(Color.RED);
                        message.setTextSize(25);
                        messagelayoutrelative
                                .setOnTouchListener(new MultiTouchListener());
                        removesquare();
                        messagelayoutrelative.bringToFront();
                        imagelayout.invalidate();
                    }
                });

        alert.setNegativeButton(getResources().getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.show();
    }

    /**
     * Sends all tool entries, thumbnails, close icons, text actions and font previews to onClick.
     * It runs from onViewCreated, after definition has filled the arrays it indexes.
     */
    private void clicklistner() {
        resetlayout.setOnClickListener(this);
        blurlayout.setOnClickListener(this);
        gradientlayout.setOnClickListener(this);
        shadowlayout.setOnClickListener(this);
        featherlayout.setOnClickListener(this);
        commonlayout.setOnClickListener(this);
        backgroundlayout.setOnClickListener(this);
        stickerlayout1.setOnClickListener(this);
        filterlayout.setOnClickListener(this);
        textlayout.setOnClickListener(this);
        gradient1[0].setOnClickListener(this);
        gradient1[1].setOnClickListener(this);
        gradient1[2].setOnClickListener(this);
        gradient1[3].setOnClickListener(this);
        gradient1[4].setOnClickListener(this);
        gradient1[5].setOnClickListener(this);
        gradient1[6].setOnClickListener(this);
        gradient1[7].setOnClickListener(this);
        gradient1[8].setOnClickListener(this);
        gradient1[9].setOnClickListener(this);
        background1[0].setOnClickListener(this);
        background1[1].setOnClickListener(this);
        background1[2].setOnClickListener(this);
        background1[3].setOnClickListener(this);
        background1[4].setOnClickListener(this);
        background1[5].setOnClickListener(this);
        background1[6].setOnClickListener(this);
        background1[7].setOnClickListener(this);
        background1[8].setOnClickListener(this);
        background1[9].setOnClickListener(this);
        background1[10].setOnClickListener(this);
        background1[11].setOnClickListener(this);
        background1[12].setOnClickListener(this);
        background1[13].setOnClickListener(this);
        background1[14].setOnClickListener(this);
        background1[15].setOnClickListener(this);
        background1[16].setOnClickListener(this);
        background1[17].setOnClickListener(this);
        background1[18].setOnClickListener(this);
        background1[19].setOnClickListener(this);
        background1[20].setOnClickListener(this);
        background1[21].setOnClickListener(this);
        background1[22].setOnClickListener(this);
        background1[23].setOnClickListener(this);
        background1[24].setOnClickListener(this);
        stickercross[0].setOnClickListener(this);
        stickercross[1].setOnClickListener(this);
        stickercross[2].setOnClickListener(this);
        stickercross[3].setOnClickListener(this);
        stickercross[4].setOnClickListener(this);
        stickercross[5].setOnClickListener(this);
        stickercross[6].setOnClickListener(this);
        stickercross[7].setOnClickListener(this);
        stickercross[8].setOnClickListener(this);
        stickercross[9].setOnClickListener(this);
        stickercross[10].setOnClickListener(this);
        stickercross[11].setOnClickListener(this);
        stickercross[12].setOnClickListener(this);
        stickercross[13].setOnClickListener(this);
        stickercross[14].setOnClickListener(this);
        stickercross[15].setOnClickListener(this);
        stickercross[16].setOnClickListener(this);
        stickercross[17].setOnClickListener(this);
        stickercross[18].setOnClickListener(this);
        stickercross[19].setOnClickListener(this);
        stickercross[20].setOnClickListener(this);
        stickercross[21].setOnClickListener(this);
        stickercross[22].setOnClickListener(this);
        stickercross[23].setOnClickListener(this);
        stickercross[24].setOnClickListener(this);
        layouttextstyle.setOnClickListener(this);
        layouttextenter.setOnClickListener(this);
        layouttextcolor.setOnClickListener(this);
        layouttextcancel.setOnClickListener(this);
        style[0].setOnClickListener(this);
        style[1].setOnClickListener(this);
        style[2].setOnClickListener(this);
        style[3].setOnClickListener(this);
        style[4].setOnClickListener(this);
        style[5].setOnClickListener(this);
        style[6].setOnClickListener(this);
        style[7].setOnClickListener(this);
        style[8].setOnClickListener(this);
        style[9].setOnClickListener(this);
    }

    /**
     * Applies the feather mask drawable to a bitmap. The mask is stretched to the bitmap's size
     * without filtering, the original is drawn, and the mask is drawn over it in DST_IN mode. That
     * keeps original pixels scaled by the mask's alpha: opaque mask areas keep the photo,
     * transparent areas clear it, and mask alpha 128 leaves a pixel about half visible.
     */
    Bitmap masking(Bitmap original) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.sample);
        mask = Bitmap.createScaledBitmap(mask, original.getWidth(), original.getHeight(), false);
        // A new ARGB_8888 bitmap is used because DST_IN produces transparency, which needs an
        // alpha channel.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(original, 0, 0, null);
        mCanvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Builds the same halo as the shadow case in onClick, but from the given bitmap and for
     * display only. The result goes into image and is not stored, so temp keeps the bitmap without
     * the shadow.
     */
    @SuppressLint("NewApi")
    public void shadowprovider(Bitmap photo) {
        BlurMaskFilter shadowFilter = new BlurMaskFilter(6.0f, BlurMaskFilter.Blur.OUTER);
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(shadowFilter);
        int[] offset = new int[2];
        Bitmap shadowImage = photo.extractAlpha(shadowPaint, offset);
        Bitmap shadowImage32 = shadowImage.copy(Bitmap.Config.ARGB_8888, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !shadowImage32.isPremultiplied()) {
            shadowImage32.setPremultiplied(true);
        }
        Canvas canvas = new Canvas(shadowImage32);
        canvas.drawBitmap(photo, -offset[0], -offset[1], null);
        ImageViewAnimatedChange(getActivity(), image, shadowImage32);
    }

    /**
     * Applies style2 to the bottom tool labels, so style2 must already be loaded.
     */
    public void setstyle(View view) {
        textbottom[0] = view.findViewById(R.id.textreset);
        textbottom[1] = view.findViewById(R.id.textblur);
        textbottom[3] = view.findViewById(R.id.textgradient);
        textbottom[4] = view.findViewById(R.id.textshadow);
        textbottom[5] = view.findViewById(R.id.textfeather);
        textbottom[6] = view.findViewById(R.id.textcommon);
        textbottom[7] = view.findViewById(R.id.textbackground);
        textbottom[8] = view.findViewById(R.id.textsticker);
        textbottom[9] = view.findViewById(R.id.textfilter);
        textbottom[10] = view.findViewById(R.id.texttext);
        textbottom[0].setTypeface(style2);
        textbottom[1].setTypeface(style2);
        textbottom[3].setTypeface(style2);
        textbottom[4].setTypeface(style2);
        textbottom[5].setTypeface(style2);
        textbottom[6].setTypeface(style2);
        textbottom[7].setTypeface(style2);
        textbottom[8].setTypeface(style2);
        textbottom[9].setTypeface(style2);
        textbottom[10].setTypeface(style2);
    }

    /**
     * Returns a blurred, downscaled copy of image. The image shrinks by BITMAP_SCALE and is
     * blurred with RenderScript at the given radius, which must be above 0 and at most 25; the
     * small bitmap is returned. A 1000 by 750 photo gives a 200 by 150 result. A RenderScript
     * context is created and destroyed on every call, so every blur bar move pays that setup cost.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap image, float BLUR_RADIUS) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        // filter false takes the nearest pixel while shrinking, and the blur that follows smooths
        // the result.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, the layout of an ARGB_8888 bitmap.
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels are copied back into outputBitmap before the allocations, the script
        // and the context are released.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Returns a new bitmap with value added to red, green and blue through a color matrix, leaving
     * alpha unchanged. The bar only supplies 0 to 127, so this only lightens; at 127, mid-grey 128
     * becomes 255.
     */
    public Bitmap brightness(Bitmap srcBitmap, int value) {

        Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        float brightness = value;
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bmp;
    }

    /**
     * Slides the view up into place from one of its own heights below, over 400 ms. fillAfter
     * holds the last frame, and clearAnimation at the end removes it, leaving the view at its
     * layout position.
     */
    public void SlideToAbove1(final RelativeLayout rel) {
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rel.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.clearAnimation();
            }
        });
    }

    /**
     * Slides the view down by its own height over 400 ms. When the end callback clears the
     * animation, the view returns to its layout position, so its visibility decides whether it
     * stays on screen.
     */
    public void SlideToDown1(final RelativeLayout rel) {
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rel.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.clearAnimation();
                // Decides what happens once a panel has slid out, based on the slideFollowUp value
                // the caller set. 1 opens the rotation panel, 2 closes it and brings the tool bar
                // back, 3 opens the filter panel, 4 closes it and brings the tool bar back, and 5
                // opens the crop panel. Every branch resets the flag to 0, so a later slide-down
                // that did not set it does nothing extra. Callers set the flag just after starting
                // the slide. That is early enough because this end callback arrives 400 ms later
                // on the same thread.
                if (slideFollowUp == 1) {
                    rotationlayout.setVisibility(View.VISIBLE);
                    SlideToAbove1(rotationlayout);
                    slideFollowUp = 0;
                } else if (slideFollowUp == 2) {
                    slideFollowUp = 0;
                    rotationlayout.setVisibility(View.GONE);
                    bottom1layout.setVisibility(View.VISIBLE);
                    SlideToAbove1(bottom1layout);
                } else if (slideFollowUp == 3) {
                    slideFollowUp = 0;
                    filter1layout.setVisibility(View.VISIBLE);
                    SlideToAbove1(filter1layout);
                } else if (slideFollowUp == 4) {
                    slideFollowUp = 0;
                    filter1layout.setVisibility(View.GONE);
                    bottom1layout.setVisibility(View.VISIBLE);
                    SlideToAbove1(bottom1layout);
                } else if (slideFollowUp == 5) {
                    slideFollowUp = 0;
                    croplayout.setVisibility(View.VISIBLE);
                    SlideToAbove1(croplayout);
                }
            }
        });
    }

    /**
     * Scales red, green and blue by (value + 64) / 128 with no offset. Progress 0 halves each
     * channel, 64 leaves the image unchanged and 127 multiplies by about 1.49, clamped at 255.
     * Because the scale works toward zero, a low value darkens the image rather than flattening it
     * around mid-grey.
     */
    public Bitmap contrast(Bitmap srcBitmap, int value) {
        Bitmap bmp = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        float contrast = (float) ((value + 64) / 128.0);
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{
                contrast, 0, 0, 0, 0,
                0, contrast, 0, 0, 0,
                0, 0, contrast, 0, 0,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bmp;
    }

    /**
     * The same motion as SlideToAbove1.
     */
    public void SlideToAbove(final RelativeLayout rel) {
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rel.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.clearAnimation();
            }
        });
    }

    /**
     * Same motion as SlideToDown1, without the slideFollowUp routing at the end.
     */
    public void SlideToDown(final RelativeLayout rel) {
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        rel.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rel.clearAnimation();
            }
        });
    }

    /**
     * Trims fully transparent borders. It checks every pixel for alpha above 0, tracks the
     * smallest and largest x and y seen, and returns that bounding box as a new bitmap. If no
     * pixel is visible, maxX stays below minX and null is returned. For example, a 10 by 10 bitmap
     * with visible pixels only at (2, 3) and (5, 7) gives a 4 by 5 bitmap taken from (2, 3).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Starting minX at the width and maxX at -1 means the first visible pixel updates both.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The alpha byte is the top 8 bits of the ARGB pixel. Masking with 255 drops the
                // sign bits the shift carries down.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY)) return null;
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Selects a slot: clears all handles, then shows this slot's frame, close icon and flip icon
     * and raises the slot above the frame's other children.
     */
    private void startsticker(int check) {
        removesquare();
        squaresticker[check].setImageDrawable(getResources().getDrawable(R.drawable.square));
        stickercross[check].setImageDrawable(getResources().getDrawable(R.drawable.stickericon));
        stickerflip[check].setImageDrawable(getResources().getDrawable(R.drawable.flip));
        stickerlayout[check].bringToFront();
        imagelayout.invalidate();
    }

    /**
     * Builds the horizontal filter list from the SDK's filter configuration. A tap runs
     * applyFilter only when the tapped filter differs by reference from imageFilter. A filter that
     * is not a LutColorFilter sets imageFilter to null, and that null is what the loader receives.
     */
    private void setBottomFilterList() {
        rvBottomFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), PhotoEditorSdkConfig.getFilterConfig(), new DataSourceListAdapter.OnItemClickListener<AbstractConfig.ImageFilterInterface>() {
            @Override
            public void onItemClick(AbstractConfig.ImageFilterInterface abstractImageFilter) {
                // Tapping the selected LUT filter again does nothing. A non-LUT filter leaves
                // imageFilter null, so every tap on it reruns the loader.
                if (imageFilter == null || imageFilter != abstractImageFilter) {
                    if (abstractImageFilter instanceof LutColorFilter) {
                        imageFilter = (LutColorFilter) abstractImageFilter;
                    } else {
                        imageFilter = null;
                    }
                    // Every call shown here passes position 0.
                    applyFilter(0);
                }
            }
        });

        rvBottomFilter.setAdapter(filterAdapter);
    }

    /**
     * Runs the filter through loader id 1. restartLoader replaces any loader already using that
     * id, and forceLoad starts it. MainActivity.progressBar stays visible until the load finishes.
     */
    private void applyFilter(final int pos) {
        ((MainActivity) getActivity()).progressBar.setVisibility(View.VISIBLE);

        getActivity().getSupportLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<Object>() {
            @Override
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                // The filter always starts from photo, the decoded original. Crops, rotations,
                // contrast and looks accepted earlier are not part of the filtered result.
                photo1.bitmap = photo;
                return new ApplyFilterAsync(getActivity(), photo1, pos, imageFilter);
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
                // The callback can arrive after the fragment has left its activity, and the null
                // check then skips all view work.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).progressBar.setVisibility(View.GONE);
                    // The loader's data argument is not read. The result is taken from
                    // photo1.bitmap and becomes both temp and photorotate, so filterok and
                    // filtercancel leave it in place.
                    photorotate = temp = photo1.bitmap;
                    // lookMode remembers the last look chosen (0 none, 1 shadow, 2 feather), so the
                    // new filter result is shown with that look again. Only the displayed image
                    // gets the shadow or mask; temp and photorotate keep the plain filter result.
                    if (lookMode == 0) {
                        image.setImageBitmap(temp);
                    } else if (lookMode == 1) {
                        shadowprovider(temp);
                    } else if (lookMode == 2) {
                        ImageViewAnimatedChange(getActivity(), image, masking(temp));
                    }
                    // Destroying the loader after use makes the next restartLoader build a fresh
                    // one through onCreateLoader.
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
     * Captures imagelayout with everything drawn on it: backdrop, photo, visible stickers and
     * text. It writes the capture under the "Images" folder name and, on success, replaces this
     * screen with DoneFragment, passing the saved path.
     */
    public void saveImage() {
        // Check no loading tasks running
        if (getActivity().getSupportLoaderManager().hasRunningLoaders() ||
                imagelayout == null)
            return;

        // Remove any square in the template
        removesquare();
        // Enable caching
        imagelayout.setDrawingCacheEnabled(true);
        // Save as bitmap
        Bitmap bitmap = Bitmap.createBitmap(imagelayout.getDrawingCache());
        // If capture view bitmap is error
        if (bitmap == null) {
            // A failed capture shows a notice and leaves the drawing cache enabled.
            AppUtilityMethods.getInstance().showSnackbar(imagelayout, getContext()
                    .getString(R.string.image_could_not_be_saved));
            return;
        }

        // Actually save the Bitmap
        String path = imageUtility.saveBitmap(bitmap, "Images");
        // Dispose of the caching
        imagelayout.destroyDrawingCache();
        imagelayout.setDrawingCacheEnabled(false);

        // If saved then send to done
        if (path != null) {
            // The saved path goes under "url" with a fixed title. The current fragment tag is
            // passed to replaceFragment with the DoneFragment class name.
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            bundle.putString("title", "Blur Created");
            ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(), bundle);
        } else {
            AppUtilityMethods.getInstance().showSnackbar(imagelayout, getContext()
                    .getString(R.string.image_could_not_be_saved));
        }
    }

    /**
     * Handles the sticker picker's result. The chosen index is read from the static
     * MainActivity.position; data is only checked for null. Positions 25 to 49 map to slots 0 to
     * 24 by subtracting 25, while the sticker index stays the same. Position 30 puts stickers[30]
     * in slot 5, replacing whatever slot 5 held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int positionImage = MainActivity.position;
                int positionSticker = positionImage;
                if (positionImage > 24 && positionImage <= 49) {
                    positionImage = positionImage - 25;
                }
                setsticker(positionImage, positionSticker);
            }
        }
    }

    /**
     * Plays one of two flip animators on the slot's sticker image for one second, chosen by
     * checkanimation[index]. The flag toggles only when an animation ends, so a second tap during
     * a flip loads the same animator again. The listener is added after start, which still works
     * because the end arrives on a later frame.
     */
    @SuppressLint("NewApi")
    public void stickerflip(final int index) {
        Animator anim;
        if (checkanimation[index] == false) {
            anim = AnimatorInflater.loadAnimator(getActivity(), R.animator.animator);
        } else {
            anim = AnimatorInflater.loadAnimator(getActivity(), R.animator.animator1);
        }
        anim.setTarget(sticker[index]);
        // The one-second duration set here overrides whatever the animator resource declares.
        anim.setDuration(1000);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (checkanimation[index] == false) {
                    checkanimation[index] = true;
                } else {
                    checkanimation[index] = false;
                }
                // Runs after the flag toggle, once the flip has finished on this sticker.
                sticker[index].clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
