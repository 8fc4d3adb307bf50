package ly.img.android;

import android.content.Context;

/**
 * Stand-in for the img.ly photo editor SDK's ImgLySdk: init(Context) only keeps the application
 * context; nothing else in this replacement needs setting up.
 */
public final class ImgLySdk {

    private static Context appContext;

    private ImgLySdk() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
