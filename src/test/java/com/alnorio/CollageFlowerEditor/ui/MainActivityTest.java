/*
 * Checks MainActivity's home screen and the screens and intents its tiles and menu items start.
 * Unlike the editor tests, it grants no permissions, so the camera tile must ask first. Each tap
 * is followed by idling the main looper, because the tiles are enabled again by a posted message.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alnorio.CollageFlowerEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import camera.CameraActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles after the tap, since the tiles' debouncing listener is enabled again by a posted message. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Unlike the base class's shown, this only runs what is already due and moves the clock on
        // by nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsHomeScreen() {
        assertTrue(shown() instanceof FirstPageFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        for (int id : new int[]{R.id.camera, R.id.gallery, R.id.collage, R.id.shape, R.id.rate, R.id.more})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.privacy)).getText().toString());
    }

    @Test
    public void moreTileAndMoreItemOpenBlendCollageAndBackReturnsHome() {
        click(R.id.more);
        assertTrue(shown() instanceof BlendCollageFragment);
        // Back pops the blend collage screen and returns to the home fragment.
        activity.onBackPressed();
        assertTrue(shown() instanceof FirstPageFragment);
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertTrue(shown() instanceof BlendCollageFragment);
    }

    @Test
    public void cameraTileAsksPermissionFirstAndOpensCameraOnceGranted() {
        click(R.id.camera);
        // Without the camera permission, the tile only requests it; Robolectric records the
        // request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // delivers the result to the activity itself.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The support library keeps a fragment's own request code in the low 16 bits and marks the
        // fragment in the high bits, so only the low bits are compared with 1.
        assertEquals(1, camera.requestCode & 0xffff);
    }

    @Test
    public void rateOpensStoreAndPrivacyOpensOnlyWithBrowser() {
        click(R.id.rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened for the app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.alnorio.CollageFlowerEditor", store.getDataString());

        click(R.id.privacy);
        // With nothing able to handle the policy link, tapping privacy starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-site.example/app-privacy-policy/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser for the exact view intent makes the link resolvable, so the next
        // tap starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(R.id.privacy);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
