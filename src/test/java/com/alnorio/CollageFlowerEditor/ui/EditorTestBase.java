package com.alnorio.CollageFlowerEditor.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnorio.CollageFlowerEditor.R;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity with the permissions granted and drives the pickers the editors start. */
abstract class EditorTestBase {
    MainActivity activity;

    @Before
    public void startApp() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper 100 ms on, past PhotoFragment's pictures, posted 10 ms later. */
    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A real picture file, its left half of one colour and its right half of the other. */
    static String photoFile(int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** The bitmap an ImageView shows (null for a handle hidden with setImageBitmap(null)). */
    static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Answers the picker that the shown screen has just started with the pictures; returns its "limit". */
    int pick(String... paths) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<Image> images = new ArrayList<>();
        for (String path : paths)
            images.add(new Image(path));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        return started.intent.getIntExtra("limit", -1);
    }

    /** Opens an editor from a home tile with one picked picture. */
    <T extends Fragment> T openFromTile(int tile, String path) throws Exception {
        activity.findViewById(tile).performClick();
        assertEquals(1, pick(path));
        @SuppressWarnings("unchecked") T fragment = (T) shown();
        return fragment;
    }

    /** Taps the sticker at position in the StickerLayout the shown editor has started. */
    void pickSticker(int position) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerLayout.class.getName(), intent.getComponent().getClassName());
        StickerLayout picker = Robolectric.buildActivity(StickerLayout.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.stickergrid);
        assertEquals(50, grid.getAdapter().getCount());
        grid.performItemClick(null, position, 0);
        assertTrue(picker.isFinishing());
        assertEquals(position, MainActivity.position);
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shown();
    }

    /** Types text into the text dialog the shown editor has just opened and presses its OK. */
    void enterText(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shown();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Saves through the done item and returns the DoneFragment shown, after its picture loads. */
    DoneFragment save(String title) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        final DoneFragment done = (DoneFragment) shown();
        assertEquals(title, activity.getSupportActionBar().getTitle());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) done.getView().findViewById(R.id.doneimage)).getDrawable() instanceof BitmapDrawable;
            }
        });
        assertTrue(new File(done.getArguments().getString("url")).isFile());
        return done;
    }

    /** Runs the main looper until condition holds (background work posts back to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long t = System.currentTimeMillis() + 10000; System.currentTimeMillis() < t; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
