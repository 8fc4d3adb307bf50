/*
 * Acts as the single activity: on a fresh start it puts FirstPageFragment in the container, and it
 * routes action bar items and permission results to whichever fragment is shown. The visibility of
 * the more, add and done items is kept in fields, so fragments can set it before the menu exists.
 * checkPermission either runs an action at once or keeps it in pendingAction until the result
 * arrives. Back first lets a PhotoFragment drop its selection.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import camera.CameraActivity;

/**
 * The launcher. It hosts every screen as a fragment, owns the action bar items more, add and done,
 * and asks the runtime permissions before the camera or the picker opens for the shown fragment.
 */
public class MainActivity extends BaseActivity {
    /** The sticker picked in StickerLayout, 0 to 49. */
    public static int position;
    /** The photo that ShapeActivity cut to a shape. */
    public static Bitmap photo;
    /** The screen width in pixels, set before any editor opens. */
    public static int width;

    public ProgressBar progressBar;

    private static final int PERMISSION_REQUEST = 7;
    private Menu menu;
    private boolean more, add, done;
    /**
     * Holds the action waiting on the permission dialog; it is cleared after every result, granted
     * or not.
     */
    private String pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Set in each onCreate before any fragment is added, so editors can size themselves from
        // it.
        width = AppUtilityMethods.getInstance().getDisplayMetrics(this).widthPixels;
        // On recreation the fragment manager restores the shown fragments itself; adding
        // FirstPageFragment again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FirstPageFragment()).commit();
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        // A rebuilt menu gets the last wished visibility, so items a fragment hid stay hidden.
        showHideMenuMore(more);
        showHideMenuAdd(add);
        showHideMenuDone(done);
        return true;
    }

    /**
     * The three calls may come before the menu exists; the wish is kept and applied when it is made.
     */
    public void showHideMenuMore(boolean show) {
        more = show;
        if (menu != null)
            menu.findItem(R.id.action_more).setVisible(show);
    }

    public void showHideMenuAdd(boolean show) {
        add = show;
        if (menu != null)
            menu.findItem(R.id.action_add).setVisible(show);
    }

    public void showHideMenuDone(boolean show) {
        done = show;
        if (menu != null)
            menu.findItem(R.id.action_done).setVisible(show);
    }

    public void showHideMenuAddAndDone(boolean show) {
        showHideMenuAdd(show);
        showHideMenuDone(show);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getCurrentFragment();
        switch (item.getItemId()) {
            case R.id.action_more:
                // The shown fragment's class names the back stack entry, so back returns to it.
                replaceFragment(BlendCollageFragment.class.getName(), fragment.getClass().getName(), new Bundle());
                return true;
            case R.id.action_add:
                checkPermission("GALLERY");
                return true;
            case R.id.action_done:
                // Done goes to the shown editor's saveImage; with any other fragment it is
                // consumed and nothing happens.
                if (fragment instanceof PhotoFragment)
                    ((PhotoFragment) fragment).saveImage();
                else if (fragment instanceof InstaBlur)
                    ((InstaBlur) fragment).saveImage();
                else if (fragment instanceof BlendCollageFragment)
                    ((BlendCollageFragment) fragment).saveImage();
                else if (fragment instanceof InstaShape)
                    ((InstaShape) fragment).saveImage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * action is "CAMERA", "GALLERY_FOR_SINGLE_IMAGE" or "GALLERY" (the add item). Once the
     * permission is granted the shown fragment gets the camera or the picker.
     */
    public void checkPermission(String action) {
        // The camera needs CAMERA; both gallery actions need image read access, READ_MEDIA_IMAGES
        // from API 33 on and READ_EXTERNAL_STORAGE before that.
        String permission = action.equals("CAMERA") ? Manifest.permission.CAMERA
                : Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            startAction(action);
        } else {
            pendingAction = action;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since each request asks for one permission; an empty
        // result array counts as a denial.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingAction != null) {
            startAction(pendingAction);
        }
        pendingAction = null;
    }

    private void startAction(String action) {
        Fragment fragment = getCurrentFragment();
        if (action.equals("CAMERA")) {
            // The shown fragment makes the request, so it, not the activity, receives the result
            // with request code 1.
            fragment.startActivityForResult(new Intent(this, CameraActivity.class), 1);
        } else if (fragment instanceof FirstPageFragment) {
            ((FirstPageFragment) fragment).openGalleryForSingleImage();
        } else if (fragment instanceof PhotoFragment) {
            // Only PhotoFragment tells "GALLERY", the add item, apart from a single-image pick.
            // The other listed fragments open their single-image picker for either gallery action,
            // and any other fragment gets nothing.
            if (action.equals("GALLERY"))
                ((PhotoFragment) fragment).openGallery();
            else
                ((PhotoFragment) fragment).openGalleryForSingleImage();
        } else if (fragment instanceof BlendCollageFragment) {
            ((BlendCollageFragment) fragment).openGalleryForSingleImage();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // A true result from deselect means back only cleared a selection, so the screen stays.
        if (fragment instanceof PhotoFragment && ((PhotoFragment) fragment).deselect())
            return;
        super.onBackPressed();
    }
}
