/*
 * Checks the shape editor: a red 300 x 200 photo opened from the shape tile shows a shaped crop
 * over a blurred background, a shape can be switched and the result saved. A second test picks a
 * .jpg file holding plain text and expects a toast, no picture and a running activity.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.alnorio.CollageFlowerEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaShapeTest extends EditorTestBase {

    @Test
    public void shapeTileShowsThePhotoInAShapeOverItsBlurredCopyAndSaves() throws Exception {
        InstaShape shape = openFromTile(R.id.shape, photoFile(300, 200, Color.RED, Color.RED));
        // The background is the blurred copy (made at a fifth of the size).
        assertEquals(60, shownBitmap(shape.shapeback).getWidth());

        // First shape, the circle: the centre 200 x 200 square, its corners cut away.
        Bitmap circle = shownBitmap(shape.shapephoto);
        // The circle comes from the centre square whose side is the shorter side, 200.
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        // (12, 184) lies about 121 pixels from the centre (100, 100), outside the radius of 100,
        // so it is transparent.
        assertEquals(0, Color.alpha(circle.getPixel(12, 184)));
        int centre = circle.getPixel(100, 100);
        assertEquals(255, Color.alpha(centre));
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);

        // The triangle keeps the bottom corners the circle cut away.
        ((LinearLayout) shape.getView().findViewById(R.id.shapelist)).getChildAt(4).performClick();
        Bitmap triangle = shownBitmap(shape.shapephoto);
        assertEquals(255, Color.alpha(triangle.getPixel(12, 184)));
        assertEquals(0, Color.alpha(triangle.getPixel(12, 12)));
        assertTrue(Color.red(triangle.getPixel(12, 184)) > 200);

        save("Shape Created");
    }

    @Test
    public void aPickedFileThatIsNotAPictureIsReportedAndTheAppStaysUp() throws Exception {
        File notes = File.createTempFile("notes", ".jpg");
        Files.write(notes.toPath(), "shopping list".getBytes());
        // The file ends in .jpg but holds text, so decoding it fails.
        InstaShape shape = openFromTile(R.id.shape, notes.getAbsolutePath());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
        assertNull(shape.shapephoto.getDrawable());
        assertFalse(activity.isFinishing());
    }
}
