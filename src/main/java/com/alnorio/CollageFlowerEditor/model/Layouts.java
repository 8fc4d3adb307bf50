/*
 * Builds a fixed catalogue of collage layouts once and hands the same catalogue to every caller.
 * Each entry pairs a preview mipmap id and a layout resource with an ordered list of frame sizes
 * and gravities, plus a trailing int that is 0 or 1. Every frame width and height comes from the
 * screen width given to the first getInstance call, using integer division by 2, 3, 4 or 5, so no
 * frame dimension exceeds that width. The private constructor fills the catalogue in groups of one
 * to six frames. It empties and refills a single scratch list of Points for each new Layout.
 * Callers then read the whole catalogue, or a new list holding only the layouts whose point count
 * equals a requested frame count.
 */
package com.alnorio.CollageFlowerEditor.model;

import android.util.DisplayMetrics;
import android.view.Gravity;

import com.alnorio.CollageFlowerEditor.R;

import java.util.ArrayList;

public class Layouts {
    /**
     * Divisors applied to the screen width. With W = 1080 they give 540, 360, 270 and 216. The
     * division is on ints, so remainders are dropped: W = 1081 yields the same four values.
     */
    private final int oneHalf = 2;
    private final int oneThird = 3;
    private final int oneFourth = 4;
    private final int oneFifth = 5;

    /**
     * Shared instance, created lazily by getInstance. The shown code assigns it only while it is
     * null, so once built it is never replaced.
     */
    private static Layouts layoutsInstance;

    /**
     * Catalogue in insertion order: the one-frame entry first, then the groups of two through six
     * frames. getLayouts(int) keeps this order in its results.
     */
    private ArrayList<Layout> layouts;
    /**
     * Preview image ids, 94 entries, where index i holds layoutN with N = i + 1. The constructor
     * picks entries by fixed index, so inserting or reordering an id changes which preview each
     * built layout gets.
     */
    private final int[] ids;
    /**
     * Builds the catalogue from metrics.widthPixels only. Heights are also derived from the width
     * and never from heightPixels, so the result does not depend on screen height. Each entry
     * repeats the same steps: clear, add points, then new Layout. The order of the adds is the
     * order of the points handed over, so swapping two adds changes which size sits at which list
     * position.
     */
    private Layouts(DisplayMetrics metrics) {
        layouts = new ArrayList<>();
        ids = new int[] {
                R.mipmap.layout1, R.mipmap.layout2, R.mipmap.layout3, R.mipmap.layout4, R.mipmap.layout5,
                R.mipmap.layout6, R.mipmap.layout7, R.mipmap.layout8, R.mipmap.layout9, R.mipmap.layout10,
                R.mipmap.layout11, R.mipmap.layout12, R.mipmap.layout13, R.mipmap.layout14, R.mipmap.layout15,
                R.mipmap.layout16, R.mipmap.layout17, R.mipmap.layout18, R.mipmap.layout19, R.mipmap.layout20,
                R.mipmap.layout21, R.mipmap.layout22, R.mipmap.layout23, R.mipmap.layout24, R.mipmap.layout25,
                R.mipmap.layout26, R.mipmap.layout27, R.mipmap.layout28, R.mipmap.layout29, R.mipmap.layout30,
                R.mipmap.layout31, R.mipmap.layout32, R.mipmap.layout33, R.mipmap.layout34, R.mipmap.layout35,
                R.mipmap.layout36, R.mipmap.layout37, R.mipmap.layout38, R.mipmap.layout39, R.mipmap.layout40,
                R.mipmap.layout41, R.mipmap.layout42, R.mipmap.layout43, R.mipmap.layout44, R.mipmap.layout45,
                R.mipmap.layout46, R.mipmap.layout47, R.mipmap.layout48, R.mipmap.layout49, R.mipmap.layout50,
                R.mipmap.layout51, R.mipmap.layout52, R.mipmap.layout53, R.mipmap.layout54, R.mipmap.layout55,
                R.mipmap.layout56, R.mipmap.layout57, R.mipmap.layout58, R.mipmap.layout59, R.mipmap.layout60,
                R.mipmap.layout61, R.mipmap.layout62, R.mipmap.layout63, R.mipmap.layout64, R.mipmap.layout65,
                R.mipmap.layout66, R.mipmap.layout67, R.mipmap.layout68, R.mipmap.layout69, R.mipmap.layout70,
                R.mipmap.layout71, R.mipmap.layout72, R.mipmap.layout73, R.mipmap.layout74, R.mipmap.layout75,
                R.mipmap.layout76, R.mipmap.layout77, R.mipmap.layout78, R.mipmap.layout79, R.mipmap.layout80,
                R.mipmap.layout81, R.mipmap.layout82, R.mipmap.layout83, R.mipmap.layout84, R.mipmap.layout85,
                R.mipmap.layout86, R.mipmap.layout87, R.mipmap.layout88, R.mipmap.layout89, R.mipmap.layout90,
                R.mipmap.layout91, R.mipmap.layout92, R.mipmap.layout93, R.mipmap.layout94
        };
        /* ONE FRAME*/
        ArrayList<Point> points = new ArrayList<>();
        // A single W × W frame with gravity 0, the value of Gravity.NO_GRAVITY. With W = 1080 the
        // point is 1080×1080.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels, 0));
        // Every entry below uses the same call shape: preview id, layout resource, the scratch
        // point list, then the trailing int.
        layouts.add(new Layout(ids[0], R.layout.view_layout1, points, 0));

        /* TWO FRAMES*/
        points.clear();
        // Two W/2 × W frames, 540×1080 at W = 1080. For an odd width such as 1079 each half is
        // 539, so the two widths sum to 1078, one pixel under W.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[1], R.layout.view_layout2, points, 0));

        // Empties the shared scratch list before the next entry. Without it, the next Layout would
        // be handed the previous entry's points followed by the new ones, and its point count
        // would no longer match its frame group.
        points.clear();
        // Same two-frame resource as the entry above, with width and height swapped: two W × W/2
        // frames (1080×540). The trailing int becomes 1.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[2], R.layout.view_layout2, points, 1));

        points.clear();
        // W - W/3 is used for the larger side, so the two sizes always add back to W. With W =
        // 1081, W/3 = 360 and W - 360 = 721, giving 721 + 360 = 1081, whereas 2*W/3 would give
        // 720. The larger square gets BOTTOM gravity and the smaller one TOP.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, Gravity.TOP));
        layouts.add(new Layout(ids[3], R.layout.view_layout2, points, 0));

        points.clear();
        // Differs from the previous entry only in gravity. The 720×720 square (W = 1080) now has
        // TOP and the 360×360 square has BOTTOM, with the same resource and trailing 0.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.TOP));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, Gravity.BOTTOM));
        layouts.add(new Layout(ids[4], R.layout.view_layout2, points, 0));

        points.clear();
        // Two W/2 × (W - W/5) frames, 540×864 at W = 1080, with opposite gravities BOTTOM and TOP.
        // Each is W/5 = 216 pixels shorter than W.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.TOP));
        layouts.add(new Layout(ids[5], R.layout.view_layout2, points, 0));

        points.clear();
        // Transposed counterpart of the previous entry: two 864×540 frames with RIGHT and LEFT
        // gravity, and the trailing int set to 1.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneHalf, Gravity.RIGHT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneHalf, Gravity.LEFT));
        layouts.add(new Layout(ids[6], R.layout.view_layout2, points, 1));

        /* THREE FRAMES*/
        points.clear();
        // First three-frame entry: one W/2 × W frame followed by two W/2 squares. At W = 1080 that
        // is 540×1080, then 540×540 twice; the two square heights sum to the first frame's height.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[7], R.layout.view_layout3_1, points, 0));

        points.clear();
        // The same three sizes in reverse order, so the full-height frame is the last point. It
        // uses its own resource, view_layout3_2.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[8], R.layout.view_layout3_2, points, 0));

        points.clear();
        // Three equal W/3 × W frames, 360×1080 at W = 1080. With W = 1000 each is 333×1000, and
        // the three widths sum to 999.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[9], R.layout.view_layout3_3, points, 0));

        points.clear();
        // Transposed: three W × W/3 frames on the same view_layout3_3 resource, with trailing 1.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[10], R.layout.view_layout3_3, points, 1));


        points.clear();
        // Two W/2 squares, then one W × W/2 frame (540×540 twice, then 1080×540). The next entry
        // lists these same sizes with the wide frame first, on view_layout3_5.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[11], R.layout.view_layout3_4, points, 1));

        points.clear();
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[12], R.layout.view_layout3_5, points, 1));


        points.clear();
        // Three W/3 × (W - W/5) frames, 360×864 at W = 1080. Their gravities are BOTTOM, CENTER
        // and TOP in point order.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.TOP));
        layouts.add(new Layout(ids[13], R.layout.view_layout3_3, points, 0));

        points.clear();
        // Transposed version of the previous entry: 864×360 frames with RIGHT, CENTER and LEFT
        // gravity and trailing 1. view_layout3_3 now serves four entries with different sizes, so
        // a change to that resource affects all of them.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneThird, Gravity.RIGHT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneThird, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneThird, Gravity.LEFT));
        layouts.add(new Layout(ids[14], R.layout.view_layout3_3, points, 1));

        /* FOUR FRAMES*/
        points.clear();
        // Four W × W/4 frames, 1080×270 at W = 1080. For W = 1082 each height is still 270, and
        // the four heights sum to 1080.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFourth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFourth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFourth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFourth, 0));
        layouts.add(new Layout(ids[15], R.layout.view_layout4_1, points, 1));

        points.clear();
        // Transposed: four W/4 × W frames on the same view_layout4_1, with trailing 0 instead of
        // 1.
        points.add(getPoint(metrics.widthPixels / oneFourth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFourth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFourth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFourth, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[16], R.layout.view_layout4_1, points, 0));

        points.clear();
        // All four frames are W/2 wide; heights run W - W/3, W/3, W/3, W - W/3. At W = 1080 that
        // is 720, 360, 360, 720, so points 1–2 and points 3–4 each sum to W.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[17], R.layout.view_layout4_2, points, 0));

        points.clear();
        // One W × W/2 frame followed by three W/3 × W/2 frames: 1080×540, then 360×540 three
        // times. The three narrow widths sum to 1080.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[18], R.layout.view_layout4_3, points, 1));

        points.clear();
        // One W/2 × W frame, then three W/2 × W/3 frames. At W = 1080 the three 360 heights add up
        // to the first frame's 1080.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[19], R.layout.view_layout4_4, points, 0));

        points.clear();
        // Reverse order of the W × W/2 entry above: the three 360×540 frames come first and the
        // 1080×540 frame last, with trailing 1.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[20], R.layout.view_layout4_5, points, 1));

        points.clear();
        // Three W/2 × W/3 frames, then one W/2 × W frame. This is the reverse of the
        // view_layout4_4 entry, with the tall frame as the last point.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[21], R.layout.view_layout4_6, points, 0));

        points.clear();
        // The outer points are W/3 × W and the inner two are W/3 × W/2: 360×1080, 360×540,
        // 360×540, 360×1080 at W = 1080.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[22], R.layout.view_layout4_7, points, 0));

        points.clear();
        // The outer points are W × W/3 and the inner two are W/2 × W/3: 1080×360, 540×360,
        // 540×360, 1080×360 at W = 1080, with trailing 1.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[23], R.layout.view_layout4_8, points, 1));

        points.clear();
        // Two W/2 × W/3 frames, then two full-width W × W/3 frames. All heights are 360 at W =
        // 1080, and only the widths differ.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[24], R.layout.view_layout4_9, points, 1));

        points.clear();
        // Two W/3 × W/2 frames, then two W/3 × W frames: 360×540 twice, then 360×1080 twice at W =
        // 1080.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[25], R.layout.view_layout4_10, points, 0));

        points.clear();
        // Reverse of the view_layout4_9 entry: the two full-width frames come first, then the two
        // W/2-wide ones.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[26], R.layout.view_layout4_11, points, 1));

        points.clear();
        // Reverse of the view_layout4_10 entry: the two W/3 × W frames come first, then the two
        // W/3 × W/2 ones.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[27], R.layout.view_layout4_12, points, 0));

        /* FIVE FRAMES*/

        points.clear();
        // Five frames built from W/3 and W - W/3: 360×720, 720×360, 360×360, 720×360, 360×720 at W
        // = 1080. The single W/3 square is the middle point, and each big side plus W/3 equals W.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[28], R.layout.view_layout5_1, points, 0));

        points.clear();
        // Two W/2 × W/3 frames, one (W - W/3) square, then two W/3 squares: 540×360 twice,
        // 720×720, then 360×360 twice at W = 1080.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[29], R.layout.view_layout5_2, points, 1));

        points.clear();
        // The same five sizes as the previous entry, with the two W/3 squares first and the two
        // W/2 × W/3 frames last.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[30], R.layout.view_layout5_3, points, 1));

        points.clear();
        // Five (W - W/5) × W/5 strips, 864×216 at W = 1080, whose five heights total 1080. Gravity
        // alternates LEFT and RIGHT, starting and ending on LEFT.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneFifth, Gravity.LEFT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneFifth, Gravity.RIGHT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneFifth, Gravity.LEFT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneFifth, Gravity.RIGHT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneFifth, metrics.widthPixels / oneFifth, Gravity.LEFT));
        layouts.add(new Layout(ids[31], R.layout.view_layout5_4, points, 1));

        points.clear();
        // Transpose of the previous entry: five 216×864 strips alternating BOTTOM and TOP, with
        // trailing 0, on the same view_layout5_4.
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.TOP));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.TOP));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneFifth, Gravity.BOTTOM));
        layouts.add(new Layout(ids[32], R.layout.view_layout5_4, points, 0));

        points.clear();
        // Five full-width W × W/5 strips with no gravity. W = 1082 gives 1082×216 each, and the
        // five heights sum to 1080.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFifth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFifth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFifth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFifth, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneFifth, 0));
        layouts.add(new Layout(ids[33], R.layout.view_layout5_4, points, 1));

        points.clear();
        // Transposed: five W/5 × W strips, 216×1080 at W = 1080, with trailing 0.
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[34], R.layout.view_layout5_4, points, 0));

        points.clear();
        // Five (W - W/3) × W/5 strips, 720×216 at W = 1080, with gravity LEFT, CENTER, RIGHT,
        // CENTER, LEFT. view_layout5_4 backs six entries in a row here, so it must cope with each
        // of their sizes.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneFifth, Gravity.LEFT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneFifth, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneFifth, Gravity.RIGHT));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneFifth, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels / oneFifth, Gravity.LEFT));
        layouts.add(new Layout(ids[35], R.layout.view_layout5_4, points, 1));

        points.clear();
        // Transposed: five 216×720 strips with gravity BOTTOM, CENTER, TOP, CENTER, BOTTOM, and
        // trailing 0.
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.BOTTOM));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.TOP));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.CENTER));
        points.add(getPoint(metrics.widthPixels / oneFifth, metrics.widthPixels - metrics.widthPixels / oneThird, Gravity.BOTTOM));
        layouts.add(new Layout(ids[36], R.layout.view_layout5_4, points, 0));

        points.clear();
        // Two W/3 × W frames at the ends, with three W/3 squares between them in point order:
        // 360×1080, 360×360 three times, 360×1080.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[37], R.layout.view_layout5_5, points, 0));

        points.clear();
        // Transposed layout of the previous entry: W × W/3 frames first and last, three W/3
        // squares between them, and trailing 1.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[38], R.layout.view_layout5_6, points, 1));

        points.clear();
        // The middle point is W/3 × W and the other four are W/3 × W/2. At W = 1080 that is one
        // 360×1080 frame among four 360×540 frames.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[39], R.layout.view_layout5_7, points, 0));

        points.clear();
        // The middle point is W × W/3 and the other four are W/2 × W/3. At W = 1080 that is one
        // 1080×360 frame among four 540×360 frames.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[40], R.layout.view_layout5_8, points, 1));

        points.clear();
        // Three W/3 × W/2 frames, then two W/2 squares: 360×540 three times, then 540×540 twice.
        // At W = 1080 both groups of widths sum to 1080.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[41], R.layout.view_layout5_9, points, 1));

        points.clear();
        // Reverse of the previous entry: the two W/2 squares come first, then the three W/3 × W/2
        // frames, with trailing 1.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[42], R.layout.view_layout5_10, points, 1));

        points.clear();
        // Three W/2 × W/3 frames, then two W/2 squares. At W = 1080 the three 360 heights and the
        // two 540 heights each sum to 1080.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[43], R.layout.view_layout5_11, points, 0));

        points.clear();
        // Reverse of the previous entry: the two W/2 squares come first, then the three W/2 × W/3
        // frames, with trailing 0.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[44], R.layout.view_layout5_12, points, 0));

        /* SIX FRAMES*/
        points.clear();
        // Six W/3 × W/2 frames, 360×540 at W = 1080, with trailing 1.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        layouts.add(new Layout(ids[57], R.layout.view_layout6_1, points, 1));

        points.clear();
        // Six W/2 × W/3 frames, 540×360 at W = 1080.
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[58], R.layout.view_layout6_2, points, 1));

        points.clear();
        // Six W/3-wide frames whose heights group as 1080, then 540 + 540, then 360 + 360 + 360 at
        // W = 1080. Each group totals W.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[59], R.layout.view_layout6_3, points, 0));

        points.clear();
        // Reverse of the previous entry: the three W/3 squares come first and the W/3 × W frame is
        // last.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneHalf, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels, 0));
        layouts.add(new Layout(ids[60], R.layout.view_layout6_4, points, 0));

        points.clear();
        // All six heights are W/3. The widths group as W, then W/2 + W/2, then three W/3, and each
        // group totals W at W = 1080.
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[61], R.layout.view_layout6_5, points, 1));

        points.clear();
        // Reverse of the previous entry: the three W/3 squares come first and the full-width frame
        // is last.
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneHalf, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[62], R.layout.view_layout6_6, points, 1));

        points.clear();
        // One (W - W/3) square followed by five W/3 squares, 720×720 and 360×360 at W = 1080. The
        // next two entries move the large square to the third and then the fourth point.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[63], R.layout.view_layout6_7, points, 1));

        points.clear();
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        // Same six sizes as the previous entry, with the 720×720 square moved to the third point.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[64], R.layout.view_layout6_8, points, 1));

        points.clear();
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        // Same six sizes again, with the large square as the fourth point.
        points.add(getPoint(metrics.widthPixels - metrics.widthPixels / oneThird, metrics.widthPixels - metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        points.add(getPoint(metrics.widthPixels / oneThird, metrics.widthPixels / oneThird, 0));
        layouts.add(new Layout(ids[65], R.layout.view_layout6_9, points, 1));
    }

    /**
     * Fills ids but adds no layouts, so an instance built this way would return empty lists from
     * both getLayouts methods. getInstance does not call it.
     */
    private Layouts() {
        layouts = new ArrayList<>();
        ids = new int[] {
                R.mipmap.layout1, R.mipmap.layout2, R.mipmap.layout3, R.mipmap.layout4, R.mipmap.layout5,
                R.mipmap.layout6, R.mipmap.layout7, R.mipmap.layout8, R.mipmap.layout9, R.mipmap.layout10,
                R.mipmap.layout11, R.mipmap.layout12, R.mipmap.layout13, R.mipmap.layout14, R.mipmap.layout15,
                R.mipmap.layout16, R.mipmap.layout17, R.mipmap.layout18, R.mipmap.layout19, R.mipmap.layout20,
                R.mipmap.layout21, R.mipmap.layout22, R.mipmap.layout23, R.mipmap.layout24, R.mipmap.layout25,
                R.mipmap.layout26, R.mipmap.layout27, R.mipmap.layout28, R.mipmap.layout29, R.mipmap.layout30,
                R.mipmap.layout31, R.mipmap.layout32, R.mipmap.layout33, R.mipmap.layout34, R.mipmap.layout35,
                R.mipmap.layout36, R.mipmap.layout37, R.mipmap.layout38, R.mipmap.layout39, R.mipmap.layout40,
                R.mipmap.layout41, R.mipmap.layout42, R.mipmap.layout43, R.mipmap.layout44, R.mipmap.layout45,
                R.mipmap.layout46, R.mipmap.layout47, R.mipmap.layout48, R.mipmap.layout49, R.mipmap.layout50,
                R.mipmap.layout51, R.mipmap.layout52, R.mipmap.layout53, R.mipmap.layout54, R.mipmap.layout55,
                R.mipmap.layout56, R.mipmap.layout57, R.mipmap.layout58, R.mipmap.layout59, R.mipmap.layout60,
                R.mipmap.layout61, R.mipmap.layout62, R.mipmap.layout63, R.mipmap.layout64, R.mipmap.layout65,
                R.mipmap.layout66, R.mipmap.layout67, R.mipmap.layout68, R.mipmap.layout69, R.mipmap.layout70,
                R.mipmap.layout71, R.mipmap.layout72, R.mipmap.layout73, R.mipmap.layout74, R.mipmap.layout75,
                R.mipmap.layout76, R.mipmap.layout77, R.mipmap.layout78, R.mipmap.layout79, R.mipmap.layout80,
                R.mipmap.layout81, R.mipmap.layout82, R.mipmap.layout83, R.mipmap.layout84, R.mipmap.layout85,
                R.mipmap.layout86, R.mipmap.layout87, R.mipmap.layout88, R.mipmap.layout89, R.mipmap.layout90,
                R.mipmap.layout91, R.mipmap.layout92, R.mipmap.layout93, R.mipmap.layout94
        };
    }

    /**
     * Returns the shared instance and builds it on the first call. metrics is read only then: a
     * later call with different metrics, such as after a rotation changes widthPixels, still gets
     * sizes computed from the first width. A null metrics on the first call fails when the
     * constructor reads widthPixels; on later calls the argument is ignored.
     */
    public static Layouts getInstance(DisplayMetrics metrics) {
        if (layoutsInstance == null) {
            layoutsInstance = new Layouts(metrics);
        }
        return layoutsInstance;
    }

    /**
     * Builds a Point from a width, a height and a gravity, passing all three through unchanged. A
     * gravity of 0 matches Gravity.NO_GRAVITY, which the size-only entries use.
     */
    private Point getPoint(int width, int height, int gravity) {
        return new Point(width, height, gravity);
    }

    /**
     * Returns the catalogue list itself, not a copy. Adding, removing or reordering through the
     * result changes what every later call to either getLayouts method sees.
     */
    public ArrayList<Layout> getLayouts() {
        return layouts;
    }

    /**
     * Walks the catalogue in insertion order and keeps each Layout whose getPoints() list size
     * equals frameCount. The result is a new list, so callers may change it without touching the
     * catalogue. A frameCount that matches no point list, such as 0 or a negative number, gives an
     * empty list rather than null.
     */
    public ArrayList<Layout> getLayouts(int frameCount) {
        ArrayList<Layout> selectedList = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            // Exact equality on the current size of the list that getPoints() returns; there is no
            // range or minimum match.
            if (layouts.get(i).getPoints().size() == frameCount) {
                selectedList.add(layouts.get(i));
            }
        }
        return selectedList;
    }
}
