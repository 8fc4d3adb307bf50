package ly.img.android.sdk.configuration;

/**
 * Stand-in for the img.ly photo editor SDK's AbstractConfig: only the ImageFilterInterface that
 * every entry of PhotoEditorSdkConfig.getFilterConfig() implements.
 */
public abstract class AbstractConfig {

    /** One entry of the filter list; its name is what the FilterAdapter shows. */
    public interface ImageFilterInterface {
        String getName();
    }
}
