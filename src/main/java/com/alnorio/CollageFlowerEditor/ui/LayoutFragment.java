/*
 * Shows one page of the layouts handed in through newInstance. The list travels in the arguments
 * bundle as a Serializable, so it comes back when the fragment is recreated, and onCreate reads it
 * before the view is built. A tap on a thumbnail passes that Layout to PhotoFragment under
 * "layout", replacing the chooser with the editor.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.adapter.LayoutAdapter;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.alnorio.CollageFlowerEditor.model.Layout;

import java.util.ArrayList;

import ly.img.android.ui.utilities.ICallBack;

/**
 * One page of the collage chooser: a 3-column grid of its layouts' thumbnails. A tap opens the
 * collage editor with that layout.
 */
public class LayoutFragment extends Fragment {
    private static final String KEY_LAYOUTS = "layouts";
    private ArrayList<Layout> layouts;

    public static LayoutFragment newInstance(ArrayList<Layout> layouts) {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LAYOUTS, layouts);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast matches what newInstance stores under KEY_LAYOUTS.
        layouts = (ArrayList<Layout>) getArguments().getSerializable(KEY_LAYOUTS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_page, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvCollageLayouts);
        // With a GridLayoutManager, LayoutAdapter sizes each cell to a third of the grid's height,
        // so a page shows three rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new LayoutAdapter(layouts, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("layout", (Layout) object);
                ((BaseActivity) getActivity()).replaceFragment(PhotoFragment.class.getName(), LayoutFragmentPager.class.getName(), bundle);
            }
        }));
        return view;
    }
}
