/*
 * Splits a list of layouts into pager pages of nine, each shown by a LayoutFragment, and gives
 * every page the same indicator icon.
 */
package com.alnorio.CollageFlowerEditor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.model.Layout;
import com.alnorio.CollageFlowerEditor.ui.LayoutFragment;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class LayoutFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private int mCount;
    private ArrayList<Layout> layouts;
    public LayoutFragmentAdapter(FragmentManager fm, ArrayList<Layout> layouts) {
        super(fm);
        this.layouts = layouts;
        // Counts the pages needed at nine per page: 20 layouts give ceil(20 / 9.0) = 3, and an
        // empty list gives 0.
        mCount = (int)Math.ceil(((float)(layouts.size()))/9);
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<Layout> layouts = new ArrayList<Layout>();
        // Page p covers indices 9p to 9p + 8. With 20 layouts, page 2 finds only indices 18 and
        // 19, so the last page may hold fewer than nine.
        for (int i = position * 9; i < position * 9+9; i++){
            if (i < this.layouts.size())
                layouts.add(this.layouts.get(i));
        }
        return LayoutFragment.newInstance(layouts);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    protected static final int[] ICONS = new int[] {
            R.mipmap.bg1
    };

    @Override
    public int getIconResId(int index) {
        // With a single icon, index % 1 is always 0.
        return ICONS[index % ICONS.length];
    }

    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored and leave the pager unchanged.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
