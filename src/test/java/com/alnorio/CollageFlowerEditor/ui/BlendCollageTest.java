/*
 * Robolectric tests drive the blend collage editor from the first page: backgrounds, adding a
 * photo through ShapeActivity, text, stickers and saving. Each test opens the editor with open(),
 * uses the base class helpers to answer pickers and dialogs, and then checks the fragment's own
 * fields directly. Native graphics mode makes decoded bitmaps and pixel reads real, so the tests
 * can compare colours and sizes.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alnorio.CollageFlowerEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlendCollageTest extends EditorTestBase {

    /**
     * The more tile on the first page opens the blend editor, and the fragment returned by shown()
     * is cast to it.
     */
    private BlendCollageFragment open() {
        activity.findViewById(R.id.more).performClick();
        return (BlendCollageFragment) shown();
    }

    /** Adds a picture through the add item and returns the ShapeActivity it leads to. */
    private ShapeActivity addPhoto(String path) throws Exception {
        // The add item starts the picker, and pick is expected to report a limit of 1, one photo
        // per add.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals(1, pick(path));
        // Instead of placing the picked file, the editor starts ShapeActivity for a result; that
        // started Intent is reused to build the activity, so extras such as new_loc are the real
        // ones.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShapeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle through onCreate, so the first shape is already cut when the
        // activity is returned.
        return Robolectric.buildActivity(ShapeActivity.class, intent).setup().get();
    }

    private void returnFrom(ShapeActivity shape) {
        // Feeds ShapeActivity's result code and Intent back to the main activity as if
        // ShapeActivity had finished, before any checks on the editor run.
        shadowOf(activity).receiveResult(shape.getIntent(), shadowOf(shape).getResultCode(), shadowOf(shape).getResultIntent());
        shown();
    }

    @Test
    public void patternsChangeTheBackground() {
        BlendCollageFragment blend = open();
        blend.backgroundlayout.performClick();
        assertEquals(View.VISIBLE, blend.backgroundhorizontal.getVisibility());
        // The third pattern button is expected to show bg4; sameAs compares size and pixels, so
        // the shown bitmap must be bg4 at its decoded size.
        blend.pattern[2].performClick();
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg4).sameAs(shownBitmap(blend.backgroundpattern)));
    }

    @Test
    public void photoIsResampledShapedAndPlacedInTheNextSlotUpToTen() throws Exception {
        BlendCollageFragment blend = open();
        // A 2100 by 900 photo is resampled by a factor of 4 before ShapeActivity opens, giving 525
        // by 225; only the bounds are decoded to check this.
        ShapeActivity shape = addPhoto(photoFile(2100, 900, Color.GREEN, Color.GREEN));
        String resampled = shape.getIntent().getStringExtra("new_loc");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resampled, bounds);
        assertEquals(525, bounds.outWidth);
        assertEquals(225, bounds.outHeight);

        LinearLayout shapes = (LinearLayout) shape.findViewById(R.id.shapelist);
        assertEquals(ShapeActivity.SHAPES.length, shapes.getChildCount());
        // Child 1 carries tag 1, so this recuts with SHAPES[1] before Done stores the result in
        // MainActivity.photo.
        shapes.getChildAt(1).performClick();
        shape.findViewById(R.id.shapedone).performClick();
        Bitmap cut = MainActivity.photo;
        // The centre square cut to the heart: transparent outside it, the photo inside.
        assertEquals(225, cut.getWidth());
        // cutToShape takes the centre square of the 525 by 225 file: side min(525, 225) = 225 and
        // left (525 - 225) / 2 = 150, so the cut is 225 by 225.
        assertEquals(225, cut.getHeight());
        // Pixel (2, 2) lies in a corner of the square, where the mask is transparent, so SRC_IN
        // leaves alpha 0; (112, 112) is the centre, where the green photo shows fully opaque.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        int inside = cut.getPixel(112, 112);
        assertEquals(255, Color.alpha(inside));
        assertTrue(Color.green(inside) > 200 && Color.red(inside) < 50);

        // Slot 0 must show the very bitmap from MainActivity.photo, and the resampled file must be
        // gone once it has been used.
        returnFrom(shape);
        assertEquals(View.VISIBLE, blend.layoutimage[0].getVisibility());
        assertSame(cut, shownBitmap(blend.image[0]));
        assertFalse(new File(resampled).exists());

        // These results reuse the same MainActivity.photo and fill slots 1 to 9, so all ten slots
        // are full before any toast appears.
        for (int i = 1; i < 10; i++)
            blend.onActivityResult(105, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, blend.layoutimage[9].getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // An eleventh result finds no free slot and only shows the toast.
        blend.onActivityResult(105, Activity.RESULT_OK, new Intent());
        assertEquals("Maximum Selected!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNoPictureFillsNoSlot() throws Exception {
        BlendCollageFragment blend = open();
        // A file named .jpg whose bytes are plain text, so decoding it yields no bitmap.
        File notPicture = File.createTempFile("notes", ".jpg");
        FileOutputStream out = new FileOutputStream(notPicture);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The picker still accepts the file; the failure only shows after the pick.
        assertEquals(1, pick(notPicture.getAbsolutePath()));
        // The shape screen does not open on it (nor on an older resampled file).
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // No activity was started, so this toast comes from the editor itself, with the same text
        // ShapeActivity uses when its own decode fails.
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
        // Slot 0 stays empty and hidden.
        assertNull(blend.photo[0]);
        assertEquals(View.GONE, blend.layoutimage[0].getVisibility());
    }

    @Test
    public void textIsEnteredStyledColouredAndRemoved() {
        BlendCollageFragment blend = open();
        blend.texticonlayout.performClick();
        assertEquals(View.VISIBLE, blend.textlayout.getVisibility());
        // Colouring before any text has been entered is refused with a toast.
        blend.textcolor.performClick();
        assertEquals("No Text", ShadowToast.getTextOfLatestToast());

        blend.textenter.performClick();
        enterText("Hi");
        assertEquals("Hi", blend.message.getText().toString());
        assertEquals(View.VISIBLE, blend.messagelayoutrelative.getVisibility());

        blend.textstyle.performClick();
        assertEquals(View.VISIBLE, blend.textstylehorizontal.getVisibility());
        // Style 4 sets the typeface to style1[4] and closes the style row, so the buttons and the
        // typefaces are indexed in step.
        blend.style[4].performClick();
        assertSame(blend.style1[4], blend.message.getTypeface());
        assertEquals(View.GONE, blend.textstylehorizontal.getVisibility());

        blend.textcolor.performClick();
        // Confirms the colour dialog with its current choice, which the test expects to be blue.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown();
        assertEquals(Color.BLUE, blend.message.getCurrentTextColor());

        // Cancel clears the text and hides its layout.
        blend.textcancel.performClick();
        assertEquals("", blend.message.getText().toString());
        assertEquals(View.GONE, blend.messagelayoutrelative.getVisibility());
    }

    @Test
    public void stickerIsPlacedInItsSlotFlippedAndRemoved() {
        BlendCollageFragment blend = open();
        blend.sticker2layout.performClick();
        // The picked index chooses the slot as well as the picture: index 7 shows stickers[7] in
        // stickerlayout[7].
        pickSticker(7);
        assertEquals(View.VISIBLE, blend.stickerlayout[7].getVisibility());
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), blend.stickers[7]).sameAs(shownBitmap(blend.sticker[7])));

        // A press on the sticker's square shows its cross, the remove button.
        blend.squaresticker[7].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(shownBitmap(blend.stickercross[7]));
        blend.stickerflip[7].performClick();
        // The flip is animated; idling the main looper for 1200 ms lets the animation end, after
        // which checkanimation[7] is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(blend.checkanimation[7]);

        blend.stickercross[7].performClick();
        assertEquals(View.GONE, blend.stickerlayout[7].getVisibility());
    }

    @Test
    public void saveOpensDoneFragmentWithThePicture() throws Exception {
        open();
        // save is given the title expected on the done screen.
        save("Blend Collage Created");
        // While the done screen shows, the editor's done menu item is gone; back restores the
        // editor, the app name as title and the item.
        assertNull(activity.findViewById(R.id.action_done));
        activity.onBackPressed();
        assertTrue(shown() instanceof BlendCollageFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.action_done));
    }
}
