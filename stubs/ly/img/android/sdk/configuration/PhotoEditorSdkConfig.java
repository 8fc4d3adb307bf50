package ly.img.android.sdk.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.sdk.filter.LutColorFilter;

/**
 * Stand-in for the img.ly photo editor SDK's PhotoEditorSdkConfig: getFilterConfig() lists a
 * "None" entry (not a LutColorFilter, so callers clear their filter) and a few LutColorFilters
 * whose tables come from the linear formulas below.
 */
public final class PhotoEditorSdkConfig {

    private static final AbstractConfig.ImageFilterInterface NONE = new AbstractConfig.ImageFilterInterface() {
        @Override
        public String getName() {
            return "None";
        }
    };

    private static final List<AbstractConfig.ImageFilterInterface> FILTERS = Arrays.asList(
            NONE,
            new LutColorFilter("Grayscale", true, LutColorFilter.linearTable(1f, 0f),
                    LutColorFilter.linearTable(1f, 0f), LutColorFilter.linearTable(1f, 0f)),
            new LutColorFilter("Sepia", true, LutColorFilter.linearTable(0.94f, 40f),
                    LutColorFilter.linearTable(0.88f, 20f), LutColorFilter.linearTable(0.72f, 0f)),
            new LutColorFilter("Invert", false, LutColorFilter.linearTable(-1f, 255f),
                    LutColorFilter.linearTable(-1f, 255f), LutColorFilter.linearTable(-1f, 255f)),
            new LutColorFilter("Warm", false, LutColorFilter.linearTable(1.1f, 10f),
                    LutColorFilter.linearTable(1f, 0f), LutColorFilter.linearTable(0.85f, 0f)),
            new LutColorFilter("Cool", false, LutColorFilter.linearTable(0.85f, 0f),
                    LutColorFilter.linearTable(1f, 0f), LutColorFilter.linearTable(1.1f, 10f)),
            new LutColorFilter("Contrast", false, LutColorFilter.linearTable(1.5f, -64f),
                    LutColorFilter.linearTable(1.5f, -64f), LutColorFilter.linearTable(1.5f, -64f)));

    private PhotoEditorSdkConfig() {
    }

    /** The same filter objects on every call, in a new list. */
    public static ArrayList<AbstractConfig.ImageFilterInterface> getFilterConfig() {
        return new ArrayList<>(FILTERS);
    }
}
