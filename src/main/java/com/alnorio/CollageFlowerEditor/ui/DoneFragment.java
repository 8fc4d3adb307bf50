package com.alnorio.CollageFlowerEditor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorio.CollageFlowerEditor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a picture an editor has just saved: "url" is its file path, "title" goes to the action
 * bar and above the picture.
 */
public class DoneFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_done, container, false);
        String url = getArguments().getString("url");
        String title = getArguments().getString("title");

        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setTitle(title);
        activity.showHideMenuAddAndDone(false);

        ((TextView) view.findViewById(R.id.donetitle)).setText(title);
        ImageLoader.getInstance().displayImage("file://" + url, (ImageView) view.findViewById(R.id.doneimage));
        return view;
    }

    /**
     * BlendCollageFragment adds this screen over itself, so back does not make its view again:
     * its title and its add and done items are given back here.
     */
    @Override
    public void onDestroyView() {
        if (getFragmentManager().findFragmentById(R.id.container) instanceof BlendCollageFragment) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
            ((MainActivity) getActivity()).showHideMenuAddAndDone(true);
        }
        super.onDestroyView();
    }
}
