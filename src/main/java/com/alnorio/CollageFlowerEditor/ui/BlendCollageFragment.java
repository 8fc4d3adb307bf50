/*
 * Lets the user build a collage on a background image from up to ten photos, up to 25 stickers and
 * one text label, then exports it. Photos come from an album picker, are resampled to a temporary
 * file and passed through ShapeActivity; the result bitmap is read from MainActivity.photo.
 * Stickers come from StickerLayout, whose choice is read from MainActivity.position. Each slot is
 * addressed through parallel arrays that share one index, and removesquare clears every selection
 * frame and icon before another is drawn or the canvas is saved. definition must run after the
 * layout is inflated and before onViewCreated attaches the listeners.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.components.MultiTouchListener;
import com.alnorio.CollageFlowerEditor.model.ImageUtils;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ly.img.android.ui.utilities.ImageUtility;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The fragment is itself the click listener for the 25 sticker cross icons. definition registers
 * it on each one, and onClick turns the clicked view's id back into a slot index.
 */
public class BlendCollageFragment extends Fragment implements OnClickListener {

    public static final int MEDIA_TYPE_IMAGE = 101;
    private static final int CROP_FROM_CAMERA = 3;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    private static final int IMAGE_CAPTURE = 208;
    public static final int pick_gallery = 188;
    static int i = 0;
    /**
     * Set by openGallery (false) and openGalleryForSingleImage (true) just before the picker
     * starts. The request 2000 branch of onActivityResult goes on only when this is true and
     * exactly one image came back.
     */
    private boolean galleryOpenedForSingleImage;
    FileOutputStream out;
    /**
     * Ten photo slots, kept in step with image and layoutimage by index. A null entry marks a free
     * slot. The request 105 branch fills them in index order, and onDestroy recycles them.
     */
    Bitmap photo[] = new Bitmap[10];
    /**
     * Holds the bitmap most recently read from MainActivity.photo. Once it is placed, it is the
     * same object as one entry of photo, so onDestroy checks isRecycled before recycling it.
     */
    Bitmap photo1;
    Uri fileUri;
    Uri selectedImage;
    String fotoname;
    ImageView share, save;
    /**
     * style[k] is a button in the style strip, drawn in typeface style1[k]. Tapping it applies
     * style1[k] to message, so both arrays must keep the same order and length.
     */
    TextView[] style;
    Typeface[] style1;

    HorizontalScrollView backgroundhorizontal, stickerhorizontal,
            textstylehorizontal;
    LinearLayout texthorizontal;
    /**
     * image[k] is the photo view inside the container layoutimage[k]. pattern holds the 13
     * background thumbnails. The index ties each photo to its container.
     */
    ImageView image[] = new ImageView[10];
    ImageView pattern[] = new ImageView[13];
    RelativeLayout layoutimage[] = new RelativeLayout[10];
    RelativeLayout imagelayout;
    LinearLayout backgroundlayout, sticker2layout, textlayout, texticonlayout;
    ImageView backgroundpattern, textenter, textcancel, textstyle, textcolor;
    ImageView[] iconsticker;
    /**
     * Per-slot sticker views, all created with length 25 in definition. For slot k,
     * stickerlayout[k] is the container, sticker[k] the picture, squaresticker[k] the selection
     * frame and touch target, stickercross[k] the remove icon and stickerflip[k] the flip icon.
     */
    ImageView sticker[], squaresticker[], stickercross[], stickerflip[];
    /**
     * One entry per sticker slot. false means the next flip plays R.animator.animator and true
     * means it plays R.animator.animator1. stickerflip swaps the value only when an animation
     * ends.
     */
    boolean checkanimation[];
    TextView message;
    RelativeLayout[] stickerlayout;
    RelativeLayout messagelayoutrelative;
    /**
     * The color last confirmed in the color dialog. It is applied to message right away, and edit
     * later resets the label to red.
     */
    int mSelectedColor;
    int initialColor;
    /**
     * Set in onCreate, before any view exists. saveImage writes the exported bitmap through it.
     */
    ImageUtility imageUtility;

    String pathnew;
    File newDir;
    File file;
    String s;
    /**
     * Mirrors whether textstylehorizontal is hidden. Every path that hides the strip also sets
     * this to true, so the textstyle toggle never falls out of step with what is on screen.
     */
    boolean textStyleHidden = true;


    /**
     * 50 drawable ids, indexed 0 to 49 by the picker's result. There are only 25 slots, so indices
     * k and k + 25 share slot k. For example, index 3 and index 28 both land in slot 3.
     */
    int stickers[] = {R.drawable.stickern1, R.drawable.stickern2,
            R.drawable.stickern3, R.drawable.stickern4, R.drawable.stickern5,
            R.drawable.stickern6, R.drawable.stickern7, R.drawable.stickern8,
            R.drawable.stickern9, R.drawable.stickern10, R.drawable.stickern11,
            R.drawable.stickern12, R.drawable.stickern13, R.drawable.stickern14,
            R.drawable.stickern15, R.drawable.stickern16, R.drawable.stickern17,
            R.drawable.stickern18, R.drawable.stickern19, R.drawable.stickern20,
            R.drawable.stickern21, R.drawable.stickern22, R.drawable.sticker1,
            R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4,
            R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7,
            R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10,
            R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13,
            R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16,
            R.drawable.sticker17, R.drawable.sticker18, R.drawable.sticker19,
            R.drawable.sticker20, R.drawable.sticker21, R.drawable.sticker22,
            R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25,
            R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28};

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one must stay public and take no arguments.
     */
    public BlendCollageFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance. The instance is kept for saveImage.
        imageUtility = ImageUtility.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.blend_collage, container, false);
        // Every view field in this class is still looked up by findViewById below. The hosting
        // activity is cast to MainActivity in the lines that follow, so this fragment can only run
        // inside that activity. Those lines set the title and show the add and done menu items.
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideMenuMore(false);
        ((MainActivity) getActivity()).showHideMenuDone(true);
        ((MainActivity) getActivity()).showHideMenuAdd(true);

        // The full-size background behind all photos, stickers and text. onViewCreated gives it
        // bg2 at start, and the pattern thumbnails replace its drawable.
        backgroundpattern = (ImageView) view.findViewById(R.id.backgroundpattern);
        // The view ids are numbered from 1 and the arrays from 0, so image[k] is R.id.image(k+1)
        // and layoutimage[k] is R.id.layoutimage(k+1). The request 105 branch and the photo touch
        // listeners use the same k for both.
        image[0] = (ImageView) view.findViewById(R.id.image1);
        image[1] = (ImageView) view.findViewById(R.id.image2);
        image[2] = (ImageView) view.findViewById(R.id.image3);
        image[3] = (ImageView) view.findViewById(R.id.image4);
        image[4] = (ImageView) view.findViewById(R.id.image5);
        image[5] = (ImageView) view.findViewById(R.id.image6);
        image[6] = (ImageView) view.findViewById(R.id.image7);
        image[7] = (ImageView) view.findViewById(R.id.image8);
        image[8] = (ImageView) view.findViewById(R.id.image9);
        image[9] = (ImageView) view.findViewById(R.id.image10);
        layoutimage[0] = (RelativeLayout) view.findViewById(R.id.layoutimage1);
        layoutimage[1] = (RelativeLayout) view.findViewById(R.id.layoutimage2);
        layoutimage[2] = (RelativeLayout) view.findViewById(R.id.layoutimage3);
        layoutimage[3] = (RelativeLayout) view.findViewById(R.id.layoutimage4);
        layoutimage[4] = (RelativeLayout) view.findViewById(R.id.layoutimage5);
        layoutimage[5] = (RelativeLayout) view.findViewById(R.id.layoutimage6);
        layoutimage[6] = (RelativeLayout) view.findViewById(R.id.layoutimage7);
        layoutimage[7] = (RelativeLayout) view.findViewById(R.id.layoutimage8);
        layoutimage[8] = (RelativeLayout) view.findViewById(R.id.layoutimage9);
        layoutimage[9] = (RelativeLayout) view.findViewById(R.id.layoutimage10);
        // definition must run here, before onViewCreated. onViewCreated attaches listeners to
        // squaresticker, stickerflip and style, which definition creates.
        definition(view);

        // pattern[k] selects background bg(k+2). For example, pattern[0] selects bg2 and
        // pattern[12] selects bg14, as wired in onViewCreated.
        pattern[0] = (ImageView) view.findViewById(R.id.pattern1);
        pattern[1] = (ImageView) view.findViewById(R.id.pattern2);
        pattern[2] = (ImageView) view.findViewById(R.id.pattern3);
        pattern[3] = (ImageView) view.findViewById(R.id.pattern4);
        pattern[4] = (ImageView) view.findViewById(R.id.pattern5);
        pattern[5] = (ImageView) view.findViewById(R.id.pattern6);
        pattern[6] = (ImageView) view.findViewById(R.id.pattern7);
        pattern[7] = (ImageView) view.findViewById(R.id.pattern8);
        pattern[8] = (ImageView) view.findViewById(R.id.pattern9);
        pattern[9] = (ImageView) view.findViewById(R.id.pattern10);
        pattern[10] = (ImageView) view.findViewById(R.id.pattern11);
        pattern[11] = (ImageView) view.findViewById(R.id.pattern12);
        pattern[12] = (ImageView) view.findViewById(R.id.pattern13);
        textenter = (ImageView) view.findViewById(R.id.textenter);
        textstyle = (ImageView) view.findViewById(R.id.textstyle);
        textcolor = (ImageView) view.findViewById(R.id.textcolor);
        textcancel = (ImageView) view.findViewById(R.id.textcancel);
        // The container of the whole collage. saveImage exports exactly what it draws. The methods
        // call invalidate on it after a bringToFront so the new stacking order is redrawn.
        imagelayout = (RelativeLayout) view.findViewById(R.id.mainimagelayout);

        // The single text label and its movable container. The container stays hidden until the
        // edit dialog is confirmed, and textcancel hides it again.
        message = (TextView) view.findViewById(R.id.message);
        messagelayoutrelative = (RelativeLayout) view.findViewById(R.id.messagelayoutrelative);
        backgroundlayout = (LinearLayout) view
                .findViewById(R.id.backgroundlayout);

        // The toolbar entry that opens the sticker picker. The picker's result comes back as
        // request 101.
        sticker2layout = (LinearLayout) view
                .findViewById(R.id.stickericonlayout);
        textlayout = (LinearLayout) view.findViewById(R.id.textlayout);
        backgroundhorizontal = (HorizontalScrollView) view
                .findViewById(R.id.patternhorizontal);


        texticonlayout = (LinearLayout) view
                .findViewById(R.id.texticonlayout);
        // The strip of font buttons. It is shown and hidden through textstyle, and textStyleHidden
        // tracks its state.
        textstylehorizontal = (HorizontalScrollView) view
                .findViewById(R.id.textstylehorizontal);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each thumbnail only swaps the background drawable. Photos, stickers and the text label
        // are left as they are.
        pattern[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg2));
            }
        });
        // The canvas starts with bg2, the same image pattern[0] selects, so the background is
        // never empty before the user picks one.
        backgroundpattern.setImageDrawable(getResources().getDrawable(
                R.mipmap.bg2));
        pattern[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg3));
            }
        });

        pattern[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg4));
            }
        });

        pattern[3].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg5));
            }
        });
        pattern[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg6));
            }
        });
        pattern[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg7));

            }
        });
        pattern[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg8));
            }
        });
        pattern[7].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundpattern.setImageDrawable(getResources().getDrawable(
                        R.mipmap.bg9));
            }
        });
        pattern[8].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundpattern
                        .setImageDrawable(getResources().getDrawable(
                                R.mipmap.bg10));

            }
        });
        pattern[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern
                        .setImageDrawable(getResources().getDrawable(
                                R.mipmap.bg11));
            }
        });
        pattern[10].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern
                        .setImageDrawable(getResources().getDrawable(
                                R.mipmap.bg12));
            }
        });
        pattern[11].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern
                        .setImageDrawable(getResources().getDrawable(
                                R.mipmap.bg13));

            }
        });
        pattern[12].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundpattern
                        .setImageDrawable(getResources().getDrawable(
                                R.mipmap.bg14));

            }
        });

        // visibility() first hides every tool panel and the style strip, so only the pattern strip
        // is open after this tap.
        backgroundlayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visibility();
                backgroundhorizontal.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).showHideMenuDone(true);
                ((MainActivity) getActivity()).showHideMenuAdd(true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
            }


        });


        // Starts the sticker picker with request code 101. onActivityResult reads the chosen
        // sticker from MainActivity.position, not from the returned Intent.
        sticker2layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                visibility();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                ((MainActivity) getActivity()).showHideMenuAdd(true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
                Intent intent = new Intent(getActivity(), StickerLayout.class);
                startActivityForResult(intent, 101);
            }
        });
        // Shows the text toolbar (enter, color, style, cancel) after visibility() has closed the
        // other panels.
        texticonlayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                visibility();
                textlayout.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).showHideMenuDone(true);
                ((MainActivity) getActivity()).showHideMenuAdd(true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);

            }
        });
        // Closes the style strip and resets its flag, so the next textstyle tap opens it again,
        // then opens the text dialog.
        textenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
                edit();
            }
        });
        // Needs existing text: with an empty label it shows a toast. The picker always opens with
        // blue preselected, whatever color the text has now, and cancelling leaves the color
        // unchanged.
        textcolor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(),
                            "No " + getResources().getString(R.string.text), Toast.LENGTH_SHORT).show();

                } else {
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(), Color.BLUE,
                            new AmbilWarnaDialog.OnAmbilWarnaListener() {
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
            }
        });
        // Hides the label and empties it. Because the text is now empty, later taps on color,
        // style or cancel only show the "No text" toast until edit sets new text.
        textcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(),
                            "No " + getResources().getString(R.string.text), Toast.LENGTH_SHORT).show();
                } else {
                    messagelayoutrelative.setVisibility(View.GONE);
                    message.setText("");
                }
            }
        });

        // Toggles the style strip, but only when the label has text. textStyleHidden decides which
        // way the toggle goes, so it must be kept true wherever the strip is hidden elsewhere.
        textstyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getText().toString().matches("")) {
                    Toast.makeText(getActivity(),
                            "No " + getResources().getString(R.string.text), Toast.LENGTH_SHORT).show();
                } else {

                    if (textStyleHidden) {
                        textstylehorizontal.setVisibility(View.VISIBLE);
                        textStyleHidden = false;
                    } else {
                        textStyleHidden = true;
                        textstylehorizontal.setVisibility(View.GONE);

                    }
                }
            }
        });

        // Touching the background deselects every sticker and restores the menu and title. It
        // returns false, so the touch is not consumed and still goes on to the view's normal
        // handling.
        backgroundpattern.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                ((MainActivity) getActivity()).showHideMenuDone(true);
                ((MainActivity) getActivity()).showHideMenuAdd(true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
                return false;
            }
        });

        // Raises the label's container above photos and stickers so it draws on top and gets later
        // touches first. invalidate makes the parent redraw in the new order.
        message.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                messagelayoutrelative.bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        // Photo touches clear any sticker selection and raise the photo's container to the top.
        // Returning false leaves the event unconsumed, so it can pass on to layoutimage[k] and the
        // MultiTouchListener set on it when the photo was placed.
        image[0].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[0].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[1].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[1].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[2].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[2].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[3].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[3].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[4].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[4].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[5].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[5].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[6].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[6].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[7].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[7].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[8].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[8].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        image[9].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();
                layoutimage[9].bringToFront();
                imagelayout.invalidate();
                return false;
            }
        });
        // Touching a sticker's square frame selects that slot through startsticker. Returning
        // false lets the touch continue to stickerlayout[k], which carries the MultiTouchListener
        // from stickertouch.
        squaresticker[0].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(0);
                return false;
            }
        });
        squaresticker[1].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(1);
                return false;
            }
        });
        squaresticker[2].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(2);
                return false;
            }
        });
        squaresticker[3].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(3);
                return false;
            }
        });
        squaresticker[4].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(4);
                return false;
            }
        });
        squaresticker[5].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(5);
                return false;
            }
        });
        squaresticker[6].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(6);
                return false;
            }
        });
        squaresticker[7].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(7);
                return false;
            }
        });
        squaresticker[8].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(8);
                return false;
            }
        });
        squaresticker[9].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(9);
                return false;
            }
        });
        squaresticker[10].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(10);
                return false;
            }
        });
        squaresticker[11].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(11);
                return false;
            }
        });
        squaresticker[12].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(12);
                return false;
            }
        });
        squaresticker[13].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(13);
                return false;
            }
        });
        squaresticker[14].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(14);
                return false;
            }
        });
        squaresticker[15].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(15);
                return false;
            }
        });
        squaresticker[16].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(16);
                return false;
            }
        });
        squaresticker[17].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(17);
                return false;
            }
        });
        squaresticker[18].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(18);
                return false;
            }
        });
        squaresticker[19].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(19);
                return false;
            }
        });
        squaresticker[20].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(20);
                return false;
            }
        });
        squaresticker[21].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(21);
                return false;
            }
        });
        squaresticker[22].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(22);
                return false;
            }
        });
        squaresticker[23].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(23);
                return false;
            }
        });
        squaresticker[24].setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startsticker(24);
                return false;
            }
        });

        // Each flip icon plays the flip animation for its own slot only. checkanimation[k] keeps
        // the state per slot.
        stickerflip[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(0);
            }
        });
        stickerflip[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(1);
            }
        });
        stickerflip[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(2);
            }
        });
        stickerflip[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(3);
            }
        });
        stickerflip[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(4);
            }
        });
        stickerflip[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(5);
            }
        });
        stickerflip[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(6);
            }
        });
        stickerflip[7].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(7);
            }
        });
        stickerflip[8].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(8);
            }
        });

        stickerflip[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(9);
            }
        });

        stickerflip[10].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(10);
            }
        });

        stickerflip[11].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(11);
            }
        });

        stickerflip[12].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(12);
            }
        });

        stickerflip[13].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(13);
            }
        });

        stickerflip[14].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(14);
            }
        });

        stickerflip[15].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(15);
            }
        });

        stickerflip[16].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(16);
            }
        });

        stickerflip[17].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(17);
            }
        });

        stickerflip[18].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(18);
            }
        });

        stickerflip[19].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(19);
            }
        });

        stickerflip[20].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(20);
            }
        });

        stickerflip[21].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(21);
            }
        });

        stickerflip[22].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(22);
            }
        });

        stickerflip[23].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerflip(23);
            }
        });

        stickerflip[24].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerflip(24);
            }
        });
        // Applies the chosen typeface to the label and closes the strip. Color and size stay as
        // they are.
        style[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[0]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
            }
        });
        style[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[1]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
            }
        });
        style[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[2]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;
            }
        });
        style[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[3]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[4]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[5]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[6]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[7].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[7]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[8].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[8]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });
        style[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                message.setTypeface(style1[9]);
                textstylehorizontal.setVisibility(View.GONE);
                textStyleHidden = true;

            }
        });


    }

    /**
     * Only RESULT_OK is handled. A cancelled picker, sticker screen or shape screen falls to
     * default and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 101:
                        int positionSticker;
                        int positionImage;
                        // positionSticker keeps the full index into stickers (0 to 49), while
                        // positionImage becomes the on-screen slot (0 to 24). For example,
                        // position 30 draws stickers[30] in slot 5, and position 7 draws
                        // stickers[7] in slot 7.
                        positionSticker = positionImage = MainActivity.position;
                        // stickers past the first 25 reuse the 25 sticker slots
                        if (positionImage > 24 && positionImage <= 49) {
                            positionImage = positionImage - 25;
                        }
                        // Shows stickers[positionSticker] in slot positionImage and selects that
                        // slot. Any sticker already in that slot is replaced.
                        setsticker(positionImage, positionSticker);
                        break;
                    // Result of ShapeActivity, started by galleryImage. The temporary file written
                    // there is deleted first, and the finished bitmap is read from
                    // MainActivity.photo rather than from data.
                    case 105:
                        File tmpFile = new File(Environment.getExternalStorageDirectory() + "/tmp_siva.jpg");
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        photo1 = MainActivity.photo;
                        // Takes the first null entry of photo. Photos are never removed here, so
                        // slots fill in order 0 to 9. For example, with photo[0] to photo[2] set,
                        // the next photo goes to slot 3. An eleventh photo only shows the toast.
                        // Each filled container is made visible and gets its own
                        // MultiTouchListener.
                        if (photo[0] == null) {
                            layoutimage[0].setVisibility(View.VISIBLE);
                            photo[0] = photo1;
                            image[0].setImageBitmap(photo[0]);
                            layoutimage[0].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[1] == null) {
                            layoutimage[1].setVisibility(View.VISIBLE);
                            photo[1] = photo1;
                            image[1].setImageBitmap(photo[1]);

                            layoutimage[1].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[2] == null) {
                            layoutimage[2].setVisibility(View.VISIBLE);
                            photo[2] = photo1;
                            image[2].setImageBitmap(photo[2]);
                            layoutimage[2].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[3] == null) {
                            layoutimage[3].setVisibility(View.VISIBLE);
                            photo[3] = photo1;
                            image[3].setImageBitmap(photo[3]);

                            layoutimage[3].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[4] == null) {
                            layoutimage[4].setVisibility(View.VISIBLE);
                            photo[4] = photo1;
                            image[4].setImageBitmap(photo[4]);
                            layoutimage[4].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[5] == null) {
                            layoutimage[5].setVisibility(View.VISIBLE);
                            photo[5] = photo1;
                            image[5].setImageBitmap(photo[5]);
                            layoutimage[5].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[6] == null) {
                            layoutimage[6].setVisibility(View.VISIBLE);
                            photo[6] = photo1;
                            image[6].setImageBitmap(photo[6]);

                            layoutimage[6].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[7] == null) {
                            layoutimage[7].setVisibility(View.VISIBLE);
                            photo[7] = photo1;
                            image[7].setImageBitmap(photo[7]);
                            layoutimage[7].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[8] == null) {
                            layoutimage[8].setVisibility(View.VISIBLE);
                            photo[8] = photo1;
                            image[8].setImageBitmap(photo[8]);

                            layoutimage[8].setOnTouchListener(new MultiTouchListener());
                        } else if (photo[9] == null) {
                            layoutimage[9].setVisibility(View.VISIBLE);
                            photo[9] = photo1;
                            image[9].setImageBitmap(photo[9]);
                            layoutimage[9].setOnTouchListener(new MultiTouchListener());
                        } else {
                            Toast.makeText(getActivity(), "Maximum Selected!", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Album picker result, read from the "images" extra. Only the single-image
                    // mode with exactly one picked image goes on, and its file path is handed to
                    // galleryImage.
                    case 2000:
                        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                        if (galleryOpenedForSingleImage && images.size() == 1) {
                            galleryImage(images.get(0).path);
                        }
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resamples the picked file into a fixed temporary path on external storage and hands that
     * path to ShapeActivity. Each call overwrites the same path, and the request 105 branch
     * deletes it when the shape screen returns.
     */
    public void galleryImage(String selec_image) {
        String new_loc = Environment.getExternalStorageDirectory() + "/tmp_siva.jpg";
        // On a resampling failure ShapeActivity is not started, so no older file at new_loc is shown.
        try {
            ImageUtils.resampleImageAndSaveToNewLocation(selec_image, new_loc);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Image could not be opened", Toast.LENGTH_SHORT).show();
            return;
        }

        // ShapeActivity gets the temporary path through the "new_loc" extra. Its result arrives as
        // request code 105.
        Intent intent = new Intent(getActivity(), ShapeActivity.class);
        intent.putExtra("new_loc", new_loc);
        startActivityForResult(intent, 105);
    }

    /**
     * Exports the collage. removesquare runs first so no selection frame, cross or flip icon
     * appears in the picture. The drawing cache of imagelayout is then turned into a bitmap, saved
     * through imageUtility, and on success DoneFragment is added with the saved path and a title.
     */
    public void saveImage() {
        // While any loader of the activity is running, the method returns without saving and
        // without a message.
        if (!getActivity().getSupportLoaderManager().hasRunningLoaders()) {
            if (imagelayout != null) {
                removesquare();
                imagelayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(imagelayout.getDrawingCache());
                // A null capture shows the "could not be saved" snackbar and opens no
                // DoneFragment.
                if (bitmap == null) {
                    AppUtilityMethods.getInstance().showSnackbar(imagelayout, getContext().getString(R.string.image_could_not_be_saved));
                } else {
                    // Saved under the "Images" name passed to saveBitmap. The cache is released
                    // after saving and before the path is checked, so both outcomes leave it
                    // disabled.
                    String imagePath = imageUtility.saveBitmap(bitmap, "Images");
                    imagelayout.destroyDrawingCache();
                    imagelayout.setDrawingCacheEnabled(false);
                    // A null path means the save failed. The user gets the same snackbar as a
                    // failed capture.
                    if (imagePath != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", imagePath);
                        bundle.putString("title", "Blend Collage Created");
                        ((BaseActivity) getActivity()).addfragment(DoneFragment.class.getName(), bundle);
                    } else {
                        AppUtilityMethods.getInstance().showSnackbar(imagelayout, getContext().getString(R.string.image_could_not_be_saved));
                    }
                }
            }
        }
    }

    /**
     * Builds every per-slot sticker array and the style arrays, looks up their views, registers
     * the cross clicks and finishes with style1definitions and stickertouch. onViewCreated
     * dereferences squaresticker, stickerflip and style, so this must already have run.
     */
    public void definition(View view) {

        // The length 25 here sets the number of sticker slots. It has to match the 25 slot layouts
        // looked up below, the listeners in onViewCreated and the k + 25 folding in
        // onActivityResult.
        sticker = new ImageView[25];
        squaresticker = new ImageView[25];
        stickercross = new ImageView[25];
        stickerflip = new ImageView[25];
        stickerlayout = new RelativeLayout[25];
        checkanimation = new boolean[25];

        // Ten font buttons and ten typefaces. The ids are numbered from 1, so style[k] is
        // R.id.style(k+1).
        style = new TextView[10];
        style1 = new Typeface[10];
        style[0] = (TextView) view.findViewById(R.id.style1);
        style[1] = (TextView) view.findViewById(R.id.style2);
        style[2] = (TextView) view.findViewById(R.id.style3);
        style[3] = (TextView) view.findViewById(R.id.style4);
        style[4] = (TextView) view.findViewById(R.id.style5);
        style[5] = (TextView) view.findViewById(R.id.style6);
        style[6] = (TextView) view.findViewById(R.id.style7);
        style[7] = (TextView) view.findViewById(R.id.style8);
        style[8] = (TextView) view.findViewById(R.id.style9);
        style[9] = (TextView) view.findViewById(R.id.style10);

        // stickerlayout[k] is the container R.id.layoutsticker(k+1). setsticker shows it,
        // stickergone hides it, and stickertouch makes it movable.
        stickerlayout[0] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker1);
        stickerlayout[1] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker2);
        stickerlayout[2] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker3);
        stickerlayout[3] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker4);
        stickerlayout[4] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker5);
        stickerlayout[5] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker6);
        stickerlayout[6] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker7);
        stickerlayout[7] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker8);
        stickerlayout[8] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker9);
        stickerlayout[9] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker10);
        stickerlayout[10] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker11);
        stickerlayout[11] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker12);
        stickerlayout[12] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker13);
        stickerlayout[13] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker14);
        stickerlayout[14] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker15);
        stickerlayout[15] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker16);
        stickerlayout[16] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker17);
        stickerlayout[17] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker18);
        stickerlayout[18] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker19);
        stickerlayout[19] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker20);
        stickerlayout[20] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker21);
        stickerlayout[21] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker22);
        stickerlayout[22] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker23);
        stickerlayout[23] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker24);
        stickerlayout[24] = (RelativeLayout) view
                .findViewById(R.id.layoutsticker25);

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

        squaresticker[0] = (ImageView) view.findViewById(R.id.stickersquare1);
        squaresticker[1] = (ImageView) view.findViewById(R.id.stickersquare2);
        squaresticker[2] = (ImageView) view.findViewById(R.id.stickersquare3);
        squaresticker[3] = (ImageView) view.findViewById(R.id.stickersquare4);
        squaresticker[4] = (ImageView) view.findViewById(R.id.stickersquare5);
        squaresticker[5] = (ImageView) view.findViewById(R.id.stickersquare6);
        squaresticker[6] = (ImageView) view.findViewById(R.id.stickersquare7);
        squaresticker[7] = (ImageView) view.findViewById(R.id.stickersquare8);
        squaresticker[8] = (ImageView) view.findViewById(R.id.stickersquare9);
        squaresticker[9] = (ImageView) view.findViewById(R.id.stickersquare10);
        squaresticker[10] = (ImageView) view.findViewById(R.id.stickersquare11);
        squaresticker[11] = (ImageView) view.findViewById(R.id.stickersquare12);
        squaresticker[12] = (ImageView) view.findViewById(R.id.stickersquare13);
        squaresticker[13] = (ImageView) view.findViewById(R.id.stickersquare14);
        squaresticker[14] = (ImageView) view.findViewById(R.id.stickersquare15);
        squaresticker[15] = (ImageView) view.findViewById(R.id.stickersquare16);
        squaresticker[16] = (ImageView) view.findViewById(R.id.stickersquare17);
        squaresticker[17] = (ImageView) view.findViewById(R.id.stickersquare18);
        squaresticker[18] = (ImageView) view.findViewById(R.id.stickersquare19);
        squaresticker[19] = (ImageView) view.findViewById(R.id.stickersquare20);
        squaresticker[20] = (ImageView) view.findViewById(R.id.stickersquare21);
        squaresticker[21] = (ImageView) view.findViewById(R.id.stickersquare22);
        squaresticker[22] = (ImageView) view.findViewById(R.id.stickersquare23);
        squaresticker[23] = (ImageView) view.findViewById(R.id.stickersquare24);
        squaresticker[24] = (ImageView) view.findViewById(R.id.stickersquare25);

        stickercross[0] = (ImageView) view.findViewById(R.id.stickercross1);
        stickercross[1] = (ImageView) view.findViewById(R.id.stickercross2);
        stickercross[2] = (ImageView) view.findViewById(R.id.stickercross3);
        stickercross[3] = (ImageView) view.findViewById(R.id.stickercross4);
        stickercross[4] = (ImageView) view.findViewById(R.id.stickercross5);
        stickercross[5] = (ImageView) view.findViewById(R.id.stickercross6);
        stickercross[6] = (ImageView) view.findViewById(R.id.stickercross7);
        stickercross[7] = (ImageView) view.findViewById(R.id.stickercross8);
        stickercross[8] = (ImageView) view.findViewById(R.id.stickercross9);
        stickercross[9] = (ImageView) view.findViewById(R.id.stickercross10);
        stickercross[10] = (ImageView) view.findViewById(R.id.stickercross11);
        stickercross[11] = (ImageView) view.findViewById(R.id.stickercross12);
        stickercross[12] = (ImageView) view.findViewById(R.id.stickercross13);
        stickercross[13] = (ImageView) view.findViewById(R.id.stickercross14);
        stickercross[14] = (ImageView) view.findViewById(R.id.stickercross15);
        stickercross[15] = (ImageView) view.findViewById(R.id.stickercross16);
        stickercross[16] = (ImageView) view.findViewById(R.id.stickercross17);
        stickercross[17] = (ImageView) view.findViewById(R.id.stickercross18);
        stickercross[18] = (ImageView) view.findViewById(R.id.stickercross19);
        stickercross[19] = (ImageView) view.findViewById(R.id.stickercross20);
        stickercross[20] = (ImageView) view.findViewById(R.id.stickercross21);
        stickercross[21] = (ImageView) view.findViewById(R.id.stickercross22);
        stickercross[22] = (ImageView) view.findViewById(R.id.stickercross23);
        stickercross[23] = (ImageView) view.findViewById(R.id.stickercross24);
        stickercross[24] = (ImageView) view.findViewById(R.id.stickercross25);

        stickerflip[0] = (ImageView) view.findViewById(R.id.stickerflip1);
        stickerflip[1] = (ImageView) view.findViewById(R.id.stickerflip2);
        stickerflip[2] = (ImageView) view.findViewById(R.id.stickerflip3);
        stickerflip[3] = (ImageView) view.findViewById(R.id.stickerflip4);
        stickerflip[4] = (ImageView) view.findViewById(R.id.stickerflip5);
        stickerflip[5] = (ImageView) view.findViewById(R.id.stickerflip6);
        stickerflip[6] = (ImageView) view.findViewById(R.id.stickerflip7);
        stickerflip[7] = (ImageView) view.findViewById(R.id.stickerflip8);
        stickerflip[8] = (ImageView) view.findViewById(R.id.stickerflip9);
        stickerflip[9] = (ImageView) view.findViewById(R.id.stickerflip10);
        stickerflip[10] = (ImageView) view.findViewById(R.id.stickerflip11);
        stickerflip[11] = (ImageView) view.findViewById(R.id.stickerflip12);
        stickerflip[12] = (ImageView) view.findViewById(R.id.stickerflip13);
        stickerflip[13] = (ImageView) view.findViewById(R.id.stickerflip14);
        stickerflip[14] = (ImageView) view.findViewById(R.id.stickerflip15);
        stickerflip[15] = (ImageView) view.findViewById(R.id.stickerflip16);
        stickerflip[16] = (ImageView) view.findViewById(R.id.stickerflip17);
        stickerflip[17] = (ImageView) view.findViewById(R.id.stickerflip18);
        stickerflip[18] = (ImageView) view.findViewById(R.id.stickerflip19);
        stickerflip[19] = (ImageView) view.findViewById(R.id.stickerflip20);
        stickerflip[20] = (ImageView) view.findViewById(R.id.stickerflip21);
        stickerflip[21] = (ImageView) view.findViewById(R.id.stickerflip22);
        stickerflip[22] = (ImageView) view.findViewById(R.id.stickerflip23);
        stickerflip[23] = (ImageView) view.findViewById(R.id.stickerflip24);
        stickerflip[24] = (ImageView) view.findViewById(R.id.stickerflip25);

        // All 25 crosses share this fragment as listener. onClick maps each cross id to its slot.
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

        // Order matters: style1definitions writes into style, and stickertouch into stickerlayout,
        // both filled just above.
        style1definitions();
        stickertouch();

    }

    /**
     * Loads each of the ten fonts once from the app's assets into style1. Each style button is
     * drawn in its own font, so the strip previews every choice.
     */
    private void style1definitions() {
        style1[0] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ALGER.TTF");
        style1[1] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/aitalic.ttf");
        style1[2] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ARIAL.TTF");
        style1[3] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BAUHS93.TTF");
        style1[4] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BERNHC.TTF");
        style1[5] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BRITANIC.TTF");
        style1[6] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BRUSHSCI.TTF");
        style1[7] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CALIBRI.TTF");
        style1[8] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CFMidnight.ttf");
        style1[9] = Typeface.createFromAsset(getActivity().getAssets(), "fonts/COMIC.TTF");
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
     * Deselects every sticker slot by emptying its frame, cross and flip images. The sticker
     * pictures stay visible. Touches on the background, a photo or the label, setsticker,
     * startsticker, edit and saveImage call it first, so at most one slot shows its controls.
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
     * position is the slot (0 to 24) and stickerIndex is the index into stickers (0 to 49). Reusing
     * a slot replaces the bitmap already shown in it. Only the square is shown here; the cross and
     * flip icons appear once the square is touched, through startsticker.
     */
    public void setsticker(int position, int stickerIndex) {

        // Clears any earlier selection so only the new sticker shows its frame.
        removesquare();

        stickerlayout[position].setVisibility(View.VISIBLE);

        squaresticker[position].setImageDrawable(getResources().getDrawable(R.drawable.square));

        // Decodes the drawable for the picker's index, which can be 0 to 49, not the slot number.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                stickers[stickerIndex]);
        sticker[position].setImageBitmap(bitmap);
        // Puts the new sticker above photos, other stickers and the label. invalidate redraws in
        // the new order.
        stickerlayout[position].bringToFront();
        imagelayout.invalidate();
    }

    /**
     * Plays one of two animators on the sticker picture, chosen by checkanimation[index], with the
     * duration set to 1000 ms. The flag flips only in onAnimationEnd. For example, a first tap
     * plays animator and sets the flag true at the end, and the next tap plays animator1 and sets
     * it back to false. A second tap during the animation still sees the old flag.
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
        anim.setDuration(1000);
        anim.start();
        anim.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Toggles the per-slot flag, so the next tap on this slot's flip icon plays the
                // other animator.
                if (checkanimation[index] == false) {
                    checkanimation[index] = true;
                } else {
                    checkanimation[index] = false;
                }
                sticker[index].clearAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Hides the whole slot. Its picture, position and flip flag stay, so a later setsticker for
     * the same slot shows it again with the new image.
     */
    public void stickergone(int position) {
        stickerlayout[position].setVisibility(View.GONE);
    }

    /**
     * Gives each of the 25 sticker containers its own MultiTouchListener instance, so no two slots
     * share one listener object.
     */
    public void stickertouch() {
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
    }

    /**
     * Selects one slot. It clears all selections, then draws this slot's frame, remove icon and
     * flip icon, and raises the slot above everything else.
     */
    private void startsticker(int position) {
        removesquare();
        squaresticker[position].setImageDrawable(getResources().getDrawable(
                R.drawable.square));
        stickercross[position].setImageDrawable(getResources().getDrawable(
                R.drawable.stickericon));
        stickerflip[position].setImageDrawable(getResources().getDrawable(
                R.drawable.flip));

        stickerlayout[position].bringToFront();
        imagelayout.invalidate();
    }


    /**
     * Asks for the label text in a dialog. OK replaces the text, always resets the color to red
     * and the size to 25, keeps the current typeface, shows the label and raises it. Cancel
     * changes nothing.
     */
    public void edit() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        final EditText input = new EditText(getActivity());
        alert.setMessage(getResources().getString(R.string.text));
        alert.setView(input);
        alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        String value = input.getText().toString();
                        // An empty entry still shows the container. With no text in it, the color,
                        // style and cancel buttons then show their "No text" toast.
                        message.setText(value);
                        messagelayoutrelative.setVisibility(View.VISIBLE);
                        message.setTextColor(Color.RED);
                        // setTextSize with a single number uses scaled pixels.
                        message.setTextSize(25);
                        // A fresh MultiTouchListener is attached on each confirmation, replacing
                        // any earlier one on the container.
                        messagelayoutrelative
                                .setOnTouchListener(new MultiTouchListener());

                        removesquare();
                        messagelayoutrelative.bringToFront();
                        imagelayout.invalidate();

                    }
                });

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Canceled.
                    }
                });

        alert.show();
    }

    /**
     * Closes every tool panel: the text toolbar, the font strip and the pattern strip. The font
     * flag is reset with them so the textstyle toggle stays in step. Each toolbar button calls
     * this before opening its own panel.
     */
    public void visibility() {

        textlayout.setVisibility(View.GONE);
        textstylehorizontal.setVisibility(View.GONE);
        textStyleHidden = true;
        backgroundhorizontal.setVisibility(View.GONE);
    }

    /**
     * Only the sticker crosses use this listener. stickercrossN hides slot N-1, and any other id
     * falls to default and does nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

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

            default:
                break;
        }

    }

    public void openGallery() {
        galleryOpenedForSingleImage = false;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        //Set limit for the number of images to be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    /**
     * Sets the single-image flag before launching, so the request 2000 result passes the picked
     * path to galleryImage. The picker is asked for at most one image.
     */
    public void openGalleryForSingleImage() {
        galleryOpenedForSingleImage = true;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        //Set limit for the number of images to be selected
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    /**
     * Hides the add and done menu items that onCreateView showed, while the activity is still
     * available, before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).showHideMenuAddAndDone(false);
        super.onDestroyView();

    }

    /**
     * Frees the photo bitmaps when the fragment is destroyed. The loop bound of 10 matches the
     * length of photo. photo1 is usually the same object as one entry, so its isRecycled check
     * skips a bitmap already recycled in the loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < 10; i++) {
            if (photo[i] != null && photo[i].isRecycled() == false) {
                photo[i].recycle();
            }
        }
        if (photo1 != null && photo1.isRecycled() == false) {
            photo1.recycle();
        }
    }
}
