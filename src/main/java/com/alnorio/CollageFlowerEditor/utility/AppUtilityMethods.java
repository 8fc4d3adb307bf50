package com.alnorio.CollageFlowerEditor.utility;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Random;

/**
 * Small helpers shared by the screens: screen metrics, random numbers and the snackbar message.
 */
public class AppUtilityMethods {
    private static AppUtilityMethods instance;
    private final Random random = new Random();

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (instance == null)
            instance = new AppUtilityMethods();
        return instance;
    }

    /**
     * A copy of the display metrics, so callers may keep it without seeing later changes.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        return metrics;
    }

    /**
     * A random number from min to max, both included.
     */
    public int randInt(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
