/*
 * Robolectric tests drive the collage path from the first page: the pager of layout pages, the
 * chosen template, and the collage editor's panels, frames, filters, stickers and saving. Helpers
 * open a layout by its index across pages of nine, click through ButterKnife listeners, read the
 * bitmap a frame shows, search the window for snackbar text and read a panel's state from its tag.
 * pick is overridden so every test waits for the background filter that runs after pictures are
 * added.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.components.TouchImageView;
import com.alnorio.CollageFlowerEditor.model.Layout;
import com.alnorio.CollageFlowerEditor.model.Layouts;
import com.alnorio.CollageFlowerEditor.model.Point;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage jobs: the layout chooser and the collage editor (PhotoFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest extends EditorTestBase {
    /**
     * The screen width in pixels; the collage container is a width by width square, so frame sizes
     * and positions are checked against it.
     */
    private int width;

    @Before
    public void start() {
        // Uses the same metrics that Layouts.getInstance is given below, so the expected sizes
        // match the ones the layouts were built from.
        width = AppUtilityMethods.getInstance().getDisplayMetrics(activity).widthPixels;
    }

    private void tapItem(RecyclerView list, int position) {
        // Scrolling first and letting the looper run makes the RecyclerView bind the item, since
        // findViewHolderForAdapterPosition returns null for an item that has not been laid out.
        list.scrollToPosition(position);
        shown();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second shown() lets the fragment change or panel update from the click happen before
        // the caller inspects the screen.
        shown();
    }

    /** Opens the collage tile, turns to the page of the layout and taps it. */
    private PhotoFragment openLayout(int index) {
        activity.findViewById(R.id.collage).performClick();
        LayoutFragmentPager pager = (LayoutFragmentPager) shown();
        ((ViewPager) activity.findViewById(R.id.vpCollageLayouts)).setCurrentItem(index / 9, false);
        shown();
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<page>, which
        // is how the page and its RecyclerView are found.
        Fragment page = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpCollageLayouts + ":" + index / 9);
        tapItem((RecyclerView) page.getView(), index % 9);
        return (PhotoFragment) shown();
    }

    /** ButterKnife's listeners drop a click until the looper has run since the last one. */
    private void click(int id) {
        view(id).performClick();
        shown();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Answers the picker as EditorTestBase does, then waits for the frames' filter. */
    @Override
    int pick(String... paths) throws Exception {
        // Returns the limit the base reported, so callers can still assert on it.
        int limit = super.pick(paths);
        waitForFilter();
        return limit;
    }

    /** ApplyFilterAsync runs on a background thread; the progress bar hides when it is done. */
    private void waitForFilter() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress bar going back to GONE is the only sign checked that the filter has
                // finished.
                return activity.progressBar.getVisibility() == View.GONE;
            }
        });
        shown();
    }

    private Bitmap picture(int frame) {
        // Frames 1 and 2 map to image1 and image2; a frame number above 2 would index past the
        // array.
        int id = new int[]{R.id.image1, R.id.image2}[frame - 1];
        Drawable drawable = ((ImageView) view(id)).getDrawable();
        // Null when the frame has no picture yet.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    private boolean snackbarShows(View v, String text) {
        // Walks the whole view tree depth first and matches any TextView with exactly the given
        // text, so the snackbar's text is found without a handle to the snackbar.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (snackbarShows(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    private boolean shownPanel(int id) {
        // A panel counts as shown only when its tag is Boolean.TRUE; a null or FALSE tag reads as
        // hidden.
        return Boolean.TRUE.equals(view(id).getTag());
    }

    @Test
    public void collageTileShowsLayoutPagesAndOpensThePickedOne() {
        activity.findViewById(R.id.collage).performClick();
        assertTrue(shown() instanceof LayoutFragmentPager);
        ViewPager pager = (ViewPager) view(R.id.vpCollageLayouts);
        // 54 layouts at nine per page give 6 pages and 6 indicator dots; the last page, 5, holds
        // layouts 45 to 53, nine items.
        assertEquals(54, Layouts.getInstance(AppUtilityMethods.getInstance().getDisplayMetrics(activity)).getLayouts().size());
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, ((ViewGroup) ((ViewGroup) view(R.id.indicatorCollageLayouts)).getChildAt(0)).getChildCount());
        pager.setCurrentItem(5, false);
        Fragment last = ((LayoutFragmentPager) shown()).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpCollageLayouts + ":5");
        assertEquals(9, ((RecyclerView) last.getView()).getAdapter().getItemCount());
        activity.onBackPressed();
        shown();

        // Index 1 is view_layout2: two frames side by side, each half the width and the full
        // height of the square container.
        PhotoFragment photo = openLayout(1);
        Layout layout = (Layout) photo.getArguments().getSerializable("layout");
        assertEquals(R.layout.view_layout2, layout.getLayoutRes());
        assertEquals(width, view(R.id.ll_img_cont).getLayoutParams().height);
        assertEquals(width / 2, view(R.id.fl1).getWidth());
        assertEquals(width, view(R.id.fl2).getHeight());
        assertNull(view(R.id.fl3));
        activity.onBackPressed();
        assertTrue(shown() instanceof LayoutFragmentPager);
    }

    @Test
    public void everyTemplateHoldsItsFramesSideBySide() {
        // Each start index opens a template, and the bottom layout list then offers every layout
        // with the same number of frames as that template.
        for (int first : new int[]{0, 1, 7, 15, 28, 45}) {
            openLayout(first);
            click(R.id.bLayout);
            RecyclerView list = (RecyclerView) view(R.id.rvBottomLayout);
            List<Layout> sameCount = Layouts.getInstance(AppUtilityMethods.getInstance().getDisplayMetrics(activity))
                    .getLayouts(((Layout) shown().getArguments().getSerializable("layout")).getPoints().size());
            for (int n = 0; n < sameCount.size(); n++) {
                tapItem(list, n);
                Layout layout = sameCount.get(n);
                View container = view(R.id.ll_img_cont);
                List<Point> points = layout.getPoints();
                List<Rect> rects = new ArrayList<>();
                int area = 0;
                boolean gravity = false;
                for (int f = 0; f < points.size(); f++) {
                    // Frames are looked up as fl1, fl2 and so on, in the order of the layout's
                    // points, so point f must describe frame f + 1.
                    View frame = container.findViewById(activity.getResources().getIdentifier("fl" + (f + 1), "id", activity.getPackageName()));
                    String where = activity.getResources().getResourceEntryName(layout.getLayoutRes()) + " frame " + (f + 1);
                    assertEquals(where, points.get(f).getWidth(), frame.getWidth());
                    assertEquals(where, points.get(f).getHeight(), frame.getHeight());
                    int x = 0, y = 0;
                    // Sums left and top offsets up to the container, giving the frame's rectangle
                    // in container coordinates even when frames sit in nested groups.
                    for (View v = frame; v != container; v = (View) v.getParent()) {
                        x += v.getLeft();
                        y += v.getTop();
                    }
                    Rect rect = new Rect(x, y, x + frame.getWidth(), y + frame.getHeight());
                    // Each frame must lie inside the width by width square and must not overlap
                    // any earlier frame.
                    assertTrue(where + " " + rect, new Rect(0, 0, width, width).contains(rect));
                    for (Rect other : rects)
                        assertFalse(where + " overlaps", Rect.intersects(rect, other));
                    rects.add(rect);
                    area += rect.width() * rect.height();
                    gravity |= points.get(f).getGravity() != 0;
                }
                // The template must have no frame beyond its point count.
                assertNull(container.findViewById(activity.getResources().getIdentifier("fl" + (points.size() + 1), "id", activity.getPackageName())));
                // Layouts with any non-zero gravity are exempt; otherwise the frames must cover
                // the square to within 4 * width pixels, e.g. width 1080 allows 4320 of 1166400
                // pixels uncovered.
                if (!gravity)
                    assertTrue(layout.getLayoutRes() + " leaves gaps", area >= width * width - 4 * width);
            }
            // Goes back up to three times until the first page is on screen, so the next start
            // index opens from there.
            for (int i = 0; i < 3 && !(shown() instanceof FirstPageFragment); i++)
                activity.onBackPressed();
        }
    }

    @Test
    public void addFillsTheEmptyFramesThenSaysAllAreFull() throws Exception {
        PhotoFragment photo = openLayout(1);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // Two 20 by 20 pictures for the two frames; the limit of 2 equals the number of empty
        // frames.
        assertEquals(2, pick(photoFile(20, 20, Color.RED, Color.RED), photoFile(20, 20, Color.BLUE, Color.BLUE)));
        assertTrue(Color.red(picture(1).getPixel(10, 10)) > 200 && Color.blue(picture(2).getPixel(10, 10)) > 200);

        // With every frame filled, opening the gallery again starts no picker and shows the
        // all-frames-full snackbar.
        photo.openGallery();
        shown();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(snackbarShows(activity.getWindow().getDecorView(), activity.getString(R.string.all_frames_are_full)));
    }

    @Test
    public void aTappedFrameIsFlippedRotatedAndReplaced() throws Exception {
        openLayout(0);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pick(photoFile(40, 20, Color.RED, Color.BLUE));
        // Tapping the frame's picture selects it and shows the image tools.
        click(R.id.image1);
        assertTrue(shownPanel(R.id.llBottomToolsImage));

        click(R.id.bHFlip);
        // After the horizontal flip the blue side is at the left edge, and x = 2 is near that
        // edge.
        assertTrue(Color.blue(picture(1).getPixel(2, 10)) > 200);
        click(R.id.bRotate);
        // A rotation swaps the 40 by 20 picture to 20 by 40.
        assertEquals(20, picture(1).getWidth());
        assertEquals(40, picture(1).getHeight());

        // Gallery from the image tools replaces only the selected frame, so pick reports a limit
        // of 1.
        click(R.id.bGallery);
        assertEquals(1, pick(photoFile(30, 30, Color.GREEN, Color.GREEN)));
        assertEquals(30, picture(1).getWidth());
        assertTrue(Color.green(picture(1).getPixel(15, 15)) > 200);

        // Back closes the image tools first and leaves the editor open with the main tools.
        activity.onBackPressed();
        assertTrue(shown() instanceof PhotoFragment);
        assertTrue(shownPanel(R.id.llBottomToolsMain));
    }

    @Test
    public void framePictureStartsCentreCroppedPansInsideAndATapSelects() throws Exception {
        openLayout(0);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pick(photoFile(40, 20, Color.RED, Color.BLUE));
        TouchImageView image = (TouchImageView) view(R.id.image1);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The 40 by 20 picture is scaled so its height fills the frame, scale = frame height / 20,
        // and centred across; for a 500 by 500 frame the scale is 25, the picture is 1000 wide and
        // the x offset is (500 - 1000) / 2 = -250.
        float scale = image.getHeight() / 20f;
        assertEquals(scale, values[Matrix.MSCALE_X], 0.01f);
        assertEquals((image.getWidth() - 40 * scale) / 2, values[Matrix.MTRANS_X], 0.5f);

        long t = SystemClock.uptimeMillis();
        // A drag of 290 pixels to the right would pull the picture's left edge into the frame; the
        // pan stops with that edge at 0, and the drag does not select the frame.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 300, 50, 0));
        image.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.01f);
        assertFalse(shownPanel(R.id.llBottomToolsImage));

        // A down and up 50 ms apart at the same point is a tap and selects the frame.
        image.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(shownPanel(R.id.llBottomToolsImage));
    }

    @Test
    public void layoutBorderBackgroundColourAndRandomChangeTheCollage() {
        openLayout(1);
        click(R.id.bLayout);
        assertTrue(shownPanel(R.id.llBottomLayoutList));
        RecyclerView layouts = (RecyclerView) view(R.id.rvBottomLayout);
        // The two-frame template offers six layouts; item 1 stacks the frames, each half the width
        // high.
        assertEquals(6, layouts.getAdapter().getItemCount());
        tapItem(layouts, 1);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) view(R.id.ll_img_cont)).getOrientation());
        assertEquals(width / 2, view(R.id.fl1).getHeight());

        click(R.id.bBorder);
        assertTrue(shownPanel(R.id.llBottomBorder));
        assertFalse(shownPanel(R.id.llBottomLayoutList));
        ((SeekBar) view(R.id.sbBorderMargin)).setProgress(20);
        assertEquals(20, view(R.id.fl2).getPaddingTop());
        // The frame's foreground is kept so the test can check that moving the Corners bar
        // replaces the drawable.
        Drawable mask = ((FrameLayout) view(R.id.flChild1)).getForeground();
        // A touch low on the Corners bar, once the hidden lists have slid away, is the bar's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View corners = view(R.id.sbBorderRadius);
        int[] at = new int[2];
        corners.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Down and up at 70% along and 80% down the bar, sent in window coordinates so the touch
        // goes through normal dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + corners.getWidth() * 0.7f, at[1] + corners.getHeight() * 0.8f, 0));
        assertNotSame(mask, ((FrameLayout) view(R.id.flChild1)).getForeground());

        click(R.id.bBG);
        RecyclerView backgrounds = (RecyclerView) view(R.id.rvBottomBgListMain);
        // 48 background choices; item 2 is bg3, compared at the centre pixel only since the shown
        // bitmap may be scaled.
        assertEquals(48, backgrounds.getAdapter().getItemCount());
        tapItem(backgrounds, 2);
        Bitmap bg3 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.bg3);
        Bitmap shown = ((BitmapDrawable) view(R.id.ll_img_cont).getBackground()).getBitmap();
        assertEquals(bg3.getPixel(bg3.getWidth() / 2, bg3.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        click(R.id.colorPickerControl);
        View picker = view(R.id.colorPicker);
        assertTrue(Boolean.TRUE.equals(picker.getTag()));
        t = SystemClock.uptimeMillis();
        // A touch a third of the way across the picker, halfway down, gives a colour whose HSV
        // value is 1, full brightness.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, picker.getHeight() / 2f, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(((ColorDrawable) view(R.id.ll_img_cont).getBackground()).getColor(), hsv);
        assertEquals(1f, hsv[2], 0.001f);

        boolean changed = false;
        // Random is retried up to 40 times until fl1 is no longer width / 2 high, and each try
        // must keep exactly two frames.
        for (int i = 0; i < 40 && !changed; i++) {
            click(R.id.bRandom);
            shown();
            assertNotNull(view(R.id.fl2));
            assertNull(view(R.id.fl3));
            changed = view(R.id.fl1).getHeight() != width / 2;
        }
        assertTrue(changed);
    }

    @Test
    public void aFilterRunsOverEveryFrame() throws Exception {
        openLayout(1);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pick(photoFile(20, 20, Color.RED, Color.RED), photoFile(20, 20, Color.BLUE, Color.BLUE));
        click(R.id.bEffect);
        assertTrue(shownPanel(R.id.llBottomfilterList));
        RecyclerView filters = (RecyclerView) view(R.id.rvBottomFilter);
        // Position 3 is the Invert filter and must be scrolled into view to be bound.
        filters.scrollToPosition(3);
        shown();
        View invert = filters.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Invert", ((TextView) invert).getText().toString());
        invert.performClick();
        waitForFilter();
        // Inverting turns red into cyan and blue into yellow, and both frames change, not only a
        // selected one.
        int cyan = picture(1).getPixel(10, 10), yellow = picture(2).getPixel(10, 10);
        assertTrue(Color.red(cyan) < 50 && Color.green(cyan) > 200);
        assertTrue(Color.red(yellow) > 200 && Color.blue(yellow) < 50);
    }

    @Test
    public void saveNeedsEveryFrameFilledThenShowsThePicture() throws Exception {
        openLayout(1);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        pick(photoFile(20, 20, Color.RED, Color.RED));
        // With one of two frames empty, Done shows a snackbar starting with the count 1 and stays
        // in the editor.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shown();
        assertTrue(snackbarShows(activity.getWindow().getDecorView(), "1 " + activity.getString(R.string.frames_are_empty)));
        assertTrue(shown() instanceof PhotoFragment);

        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals(1, pick(photoFile(20, 20, Color.BLUE, Color.BLUE)));
        shadowOf(activity).clickMenuItem(R.id.action_done);
        Fragment done = shown();
        assertTrue(done instanceof DoneFragment);
        assertEquals("Collage Created", done.getArguments().getString("title"));
        // The done screen gets the title and the path of a saved, non-empty file.
        assertTrue(new File(done.getArguments().getString("url")).length() > 0);
    }

    @Test
    public void aPickedStickerFoldsOntoItsSlotAndIsFlippedAndRemoved() {
        openLayout(0);
        click(R.id.sticker);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerLayout.class.getName(), request.getComponent().getClassName());
        // Index 30 is sticker9 in StickerLayout.STICKERS (22 stickern entries, then sticker1 at
        // index 22); the editor reads the index from MainActivity.position when the result
        // arrives.
        MainActivity.position = 30;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        shown();
        // The picked sticker appears in layoutsticker6.
        assertEquals(View.VISIBLE, view(R.id.layoutsticker6).getVisibility());
        Bitmap placed = ((BitmapDrawable) ((ImageView) view(R.id.sticker6)).getDrawable()).getBitmap();
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker9).sameAs(placed));

        // Touching the sticker's square shows the remove cross.
        view(R.id.stickersquare6).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(((BitmapDrawable) ((ImageView) view(R.id.stickercross6)).getDrawable()).getBitmap());
        click(R.id.stickerflip6);
        // The flip animation is run to its end; a flipped sticker is turned 180 degrees about its
        // Y axis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(180f, view(R.id.sticker6).getRotationY(), 0.01f);
        click(R.id.stickercross6);
        assertEquals(View.GONE, view(R.id.layoutsticker6).getVisibility());
    }
}
