/*
 * Builds the collage chooser. It resets the action bar for the top level, then fills a ViewPager
 * with pages of layouts from the Layouts singleton, which is obtained with the display metrics.
 * Finally it binds the icon indicator to the pager.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.adapter.LayoutFragmentAdapter;
import com.alnorio.CollageFlowerEditor.model.Layouts;
import com.alnorio.CollageFlowerEditor.utility.AppUtilityMethods;
import com.viewpagerindicator.IconPageIndicator;

/**
 * The collage chooser: every layout, nine a page, with an icon indicator under the pages.
 */
public class LayoutFragmentPager extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideMenuMore(false);
        View view = inflater.inflate(R.layout.collage_pager, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.vpCollageLayouts);
        // The child fragment manager is used because the pages are fragments nested in this one,
        // so they belong to it and are restored with it.
        pager.setAdapter(new LayoutFragmentAdapter(getChildFragmentManager(),
                Layouts.getInstance(AppUtilityMethods.getInstance().getDisplayMetrics(getActivity())).getLayouts()));
        IconPageIndicator indicator = (IconPageIndicator) view.findViewById(R.id.indicatorCollageLayouts);
        // setViewPager needs the pager to have its adapter already, hence this order.
        indicator.setViewPager(pager);
        return view;
    }
}
