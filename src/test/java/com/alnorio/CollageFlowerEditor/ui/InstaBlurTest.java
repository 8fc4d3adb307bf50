/*
 * Drives the InstaBlur editor through Robolectric. Most tests open it on a 200 x 100 photo of one
 * red, then click the editor's own view fields directly and check the bitmaps, sizes and
 * visibilities that result. Slides and fades run on the main looper, so a settle call must follow
 * any click that moves a panel before the next panel is used. Background work, such as a list
 * filter, is awaited with the base class's waitFor. Saving goes through the base class's save,
 * which also checks the written file.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alnorio.CollageFlowerEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import camera.CameraActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap pixels, JPEG encoding and decoding real, which the getPixel, sameAs
 * and width checks below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaBlurTest extends EditorTestBase {

    private InstaBlur open() throws Exception {
        // Both halves get the same colour, so the photo is uniform and any sampled pixel should be
        // close to rgb(200, 40, 40); the 200 x 100 size lets rotation show up as a width of 100.
        InstaBlur blur = openFromTile(R.id.gallery, photoFile(200, 100, Color.rgb(200, 40, 40), Color.rgb(200, 40, 40)));
        settle();
        return blur;
    }

    /** Lets the slide and fade animations (400 ms and less) end. */
    private static void settle() {
        // 1200 ms is three times the longest animation, so every panel has finished moving before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void galleryTileOpensInstaBlurWithThePhoto() throws Exception {
        InstaBlur blur = open();
        assertEquals(200, blur.photo.getWidth());
        // assertSame checks that the image view shows the loaded photo object itself, not a copy.
        assertSame(blur.photo, shownBitmap(blur.image));
        // The starting background is the photo blurred (at a fifth of its size).
        assertEquals(40, shownBitmap(blur.backgroundimage).getWidth());
    }

    @Test
    public void cameraTileOpensInstaBlurWithTheTakenPhoto() throws Exception {
        activity.findViewById(R.id.camera).performClick();
        // The camera tile starts CameraActivity for a result; the test answers that request itself
        // instead of running the activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        // The action and extra name match what the editor reads, and a 120 x 90 file makes the
        // photo recognisable by its width.
        Intent data = new Intent("ACTION_IMAGE").putExtra("RESULT_IMAGE_PATH", photoFile(120, 90, Color.BLUE, Color.BLUE));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        InstaBlur blur = (InstaBlur) shown();
        assertEquals(120, blur.photo.getWidth());
    }

    @Test
    public void blurBarBackgroundsGradientsShadowFeatherAndReset() throws Exception {
        InstaBlur blur = open();
        blur.seekbar.setProgress(0);
        // The bar does not stay at 0: a request for 0 reads back as 2, so the blur radius never
        // falls below 2.
        assertEquals(2, blur.seekbar.getProgress());

        blur.backgroundlayout.performClick();
        assertEquals(View.VISIBLE, blur.backgroundhorizontal.getVisibility());
        // Index 2 of background1 is the third background button, which shows the bg3 mipmap as is.
        blur.background1[2].performClick();
        settle();
        Bitmap bg3 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg3);
        assertTrue(bg3.sameAs(shownBitmap(blur.backgroundimage)));
        blur.gradientlayout.performClick();
        blur.gradient1[4].performClick();
        settle();
        // A gradient replaces photoback, the source that later blurs are made from.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.g5).sameAs(blur.photoback));
        // The blur now blurs the gradient, not the photo.
        blur.blurlayout.performClick();
        blur.seekbar.setProgress(20);
        settle();
        // The background is made at a fifth of its source's width whatever the bar says: at 15 the
        // 200-wide photo gave 40, and at 20 the gradient gives its width times 0.2.
        assertEquals(Math.round(blur.photoback.getWidth() * 0.2f), shownBitmap(blur.backgroundimage).getWidth());

        blur.shadowlayout.performClick();
        // Adding a shadow makes the working picture wider than the 200-pixel photo.
        assertTrue(blur.temp.getWidth() > 200);
        blur.featherlayout.performClick();
        // Feather returns to 200 wide, with a transparent corner at (0, 0) and an opaque centre at
        // (100, 50).
        assertEquals(200, blur.temp.getWidth());
        assertEquals(0, Color.alpha(blur.temp.getPixel(0, 0)));
        assertEquals(255, Color.alpha(blur.temp.getPixel(100, 50)));

        blur.resetlayout.performClick();
        settle();
        // Reset points both temp and photoback back at the original photo object and restores the
        // look mode and the bar's starting value of 15.
        assertSame(blur.photo, blur.temp);
        assertSame(blur.photo, blur.photoback);
        assertEquals(0, blur.lookMode);
        assertEquals(15, blur.seekbar.getProgress());
    }

    @Test
    public void toolsCropRotateFilterContrastBrightnessWithOkAndCancel() throws Exception {
        final InstaBlur blur = open();
        // Sampled before any tool runs, so it holds the photo's own red for the brightness check
        // further down.
        int red = blur.temp.getPixel(100, 50);
        blur.getView().findViewById(R.id.tool).performClick();
        blur.rotate.performClick();
        settle();
        assertEquals(View.VISIBLE, blur.rotationlayout.getVisibility());
        blur.leftrotation.performClick();
        // Rotation works on photorotate, a separate working copy: turning 200 x 100 gives 100
        // wide, while temp stays unchanged until ok.
        assertEquals(100, blur.photorotate.getWidth());
        blur.rotationcancel.performClick();
        settle();
        // Cancel leaves temp at 200 wide and brings back the bottom bar.
        assertEquals(200, blur.temp.getWidth());
        assertEquals(View.VISIBLE, blur.bottom1layout.getVisibility());
        blur.rotate.performClick();
        settle();
        blur.rightrotation.performClick();
        blur.horizontalflip.performClick();
        blur.verticalflip.performClick();
        blur.rotationok.performClick();
        settle();
        // Ok commits the quarter turn; the two flips do not change the size, so temp is 100 wide.
        assertEquals(100, blur.temp.getWidth());

        blur.crop.performClick();
        settle();
        assertEquals(View.VISIBLE, blur.croplayout.getVisibility());
        assertEquals(View.VISIBLE, blur.cropImageView.getVisibility());
        blur.getView().findViewById(R.id.crop2).performClick();
        // On the rotated 100 x 200 picture, the crop2 ratio keeps the full width of 100.
        assertEquals(100, blur.cropImageView.getCroppedImage().getWidth());
        blur.cropcancel.performClick();
        // Cancelling a crop leaves temp as it was and hides the crop view.
        assertEquals(100, blur.temp.getWidth());
        assertEquals(View.GONE, blur.cropImageView.getVisibility());
        blur.crop.performClick();
        settle();
        blur.getView().findViewById(R.id.crop1).performClick();
        blur.cropok.performClick();
        // The crop1 ratio gives a square, and ok puts the cropped picture back in the main image
        // view.
        assertEquals(blur.temp.getWidth(), blur.temp.getHeight());
        assertEquals(View.VISIBLE, blur.imagelayout.getVisibility());
        assertSame(blur.temp, shownBitmap(blur.image));

        // Contrast and brightness: the bars change the working copy; cancel drops it, ok keeps it.
        blur.filter.performClick();
        settle();
        assertEquals(View.VISIBLE, blur.filter1layout.getVisibility());
        Bitmap accepted = blur.temp;
        blur.seekbright.setProgress(50);
        // Brightness 50 adds 50 to each channel, capped at 255: a red of 200 becomes 250.
        assertEquals(Math.min(255, Color.red(red) + 50), Color.red(blur.photorotate.getPixel(10, 10)));
        blur.filtercancel.performClick();
        // Cancel keeps the very bitmap accepted before, so nothing from the bar reaches temp.
        assertSame(accepted, blur.temp);
        settle();
        blur.filter.performClick();
        settle();
        blur.seekcontrast.setProgress(127);
        blur.filterok.performClick();
        assertNotSame(accepted, blur.temp);
        // Contrast 127 pushes red to the top, and ok replaces temp with a new bitmap.
        assertEquals(255, Color.red(blur.temp.getPixel(10, 10)));

        // Filter list: "Grayscale" turns the photo grey.
        blur.filterlayout.performClick();
        // A RecyclerView creates no view holders until it is measured and laid out; 1000 x 100
        // gives room for the item at position 1.
        blur.rvBottomFilter.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        blur.rvBottomFilter.layout(0, 0, 1000, 100);
        RecyclerView.ViewHolder grayscale = blur.rvBottomFilter.findViewHolderForAdapterPosition(1);
        grayscale.itemView.performClick();
        // The filter runs in the background and the activity hides its progress bar when done, so
        // the test idles the looper until then.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.progressBar.getVisibility() == View.GONE;
            }
        });
        int grey = blur.temp.getPixel(100, 50);
        // Grey means red, green and blue are equal.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
    }

    @Test
    public void textIsEnteredStyledColouredAndRemoved() throws Exception {
        InstaBlur blur = open();
        blur.textlayout.performClick();
        assertEquals(View.VISIBLE, blur.messagelayout.getVisibility());
        blur.layouttextstyle.performClick();
        // Styling before any text is entered only shows a toast.
        assertEquals("No text", ShadowToast.getTextOfLatestToast());

        blur.layouttextenter.performClick();
        enterText("Hello");
        assertEquals("Hello", blur.message.getText().toString());
        assertEquals(View.VISIBLE, blur.messagelayoutrelative.getVisibility());

        blur.layouttextstyle.performClick();
        assertEquals(View.VISIBLE, blur.textstylehorizontal.getVisibility());
        blur.style[2].performClick();
        // Each style button sets the matching typeface from style1.
        assertSame(blur.style1[2], blur.message.getTypeface());

        blur.layouttextcolor.performClick();
        // Pressing OK without choosing keeps the dialog's starting colour, which is expected to be
        // blue.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown();
        assertEquals(Color.BLUE, blur.message.getCurrentTextColor());

        blur.layouttextcancel.performClick();
        // Cancel clears the text and hides its layout.
        assertEquals("", blur.message.getText().toString());
        assertEquals(View.GONE, blur.messagelayoutrelative.getVisibility());
    }

    @Test
    public void stickerIsPlacedInItsSlotMovedFlippedAndRemoved() throws Exception {
        InstaBlur blur = open();
        blur.stickerlayout1.performClick();
        // Picks 25..49 fold onto the 25 slots: sticker 30 goes into slot 5.
        pickSticker(30);
        View slot = blur.stickerlayout[5];
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The slot shows the drawable that stickers[30] names, decoded the same way for
        // comparison.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), blur.stickers[30])
                .sameAs(shownBitmap(blur.sticker[5])));

        // A touch lands on the sticker's square and shows its handles. One finger drags the slot,
        // two fingers scale and turn it.
        float x = slot.getLeft() + slot.getWidth() / 2f, y = slot.getTop() + slot.getHeight() / 2f;
        // Points are in parent coordinates; the centre of the slot is inside the sticker's square,
        // so the down event shows its flip handle.
        touch(slot, MotionEvent.ACTION_DOWN, x, y);
        assertNotNull(shownBitmap(blur.stickerflip[5]));
        touch(slot, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        // One finger moved by (30, 20) translates the slot by the same amount.
        assertEquals(30, slot.getTranslationX(), 0.5f);
        assertEquals(20, slot.getTranslationY(), 0.5f);
        // Later points are given where the slot now sits in its parent.
        x += 30;
        y += 20;
        // The pointer index in the shifted bits marks the second finger going down, 40 pixels
        // apart horizontally.
        touch(slot, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y);
        // The fingers move to 80 pixels apart vertically: the distance doubles from 40 to 80,
        // giving scale 2, and the line between them turns from horizontal to vertical, giving 90
        // degrees.
        touch(slot, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        assertEquals(2, slot.getScaleX(), 0.01f);
        assertEquals(90, slot.getRotation(), 0.5f);
        touch(slot, MotionEvent.ACTION_UP, x, y);

        blur.stickerflip[5].performClick();
        settle();
        // Flipping starts an animation, which sets the slot's flag.
        assertTrue(blur.checkanimation[5]);

        blur.stickercross[5].performClick();
        assertEquals(View.GONE, slot.getVisibility());
    }

    /** An event with one or two fingers at points given in the view's parent coordinates. */
    private static void touch(View view, int action, float... parentXY) {
        // Coordinates come in x, y pairs, one pair per finger.
        int count = parentXY.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        Matrix toView = new Matrix();
        // The view's matrix holds its translation, scale and rotation; its inverse maps parent
        // points, taken relative to left and top, into the view's own coordinates, which
        // dispatchTouchEvent expects.
        view.getMatrix().invert(toView);
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            float[] p = {parentXY[2 * i] - view.getLeft(), parentXY[2 * i + 1] - view.getTop()};
            toView.mapPoints(p);
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[0];
            coords[i].y = p[1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void saveOpensDoneFragmentWithThePicture() throws Exception {
        open();
        DoneFragment done = save("Blur Created");
        Bitmap saved = BitmapFactory.decodeFile(done.getArguments().getString("url"));
        // The saved picture is as wide as the width MainActivity stores.
        assertEquals(MainActivity.width, saved.getWidth());
    }
}
