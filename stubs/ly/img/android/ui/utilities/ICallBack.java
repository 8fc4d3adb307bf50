package ly.img.android.ui.utilities;

/**
 * Stand-in for the img.ly photo editor SDK's ICallBack: a single callback that hands back one
 * result object (the project's adapters pass the tapped item).
 */
public interface ICallBack {
    void onComplete(Object object);
}
