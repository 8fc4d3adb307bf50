package com.alnorio.CollageFlowerEditor.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alnorio.CollageFlowerEditor.R;

/**
 * Swaps the app's screens, all fragments, in one container. The class name picks the fragment and
 * the bundle becomes its arguments; both calls put the change on the back stack.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Replaces the shown fragment. The back stack entry is named by backStackName, the class of the
     * screen that is left.
     */
    public void replaceFragment(String fragmentClass, String backStackName, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragmentClass)
                .addToBackStack(backStackName).commit();
    }

    /**
     * Adds a fragment over the shown one, which stays underneath.
     */
    public void addfragment(String fragmentClass, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, fragmentClass)
                .addToBackStack(fragmentClass).commit();
    }
}
