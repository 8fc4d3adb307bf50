/*
 * Feeds a RecyclerView with background swatches from the bgs list. It reuses LayoutAdapter's
 * thumbnail item and ViewHolder, and that holder handles the tap and passes the BG at the tapped
 * position to the callback. Binding reads each BG's type: a colour is drawn as a ColorDrawable of
 * its resIds value, anything else as the drawable resource resIds.
 */
package com.alnorio.CollageFlowerEditor.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.model.BG;
import com.alnorio.CollageFlowerEditor.model.Background;

import java.util.ArrayList;

import ly.img.android.ui.utilities.ICallBack;

/**
 * Swatches of collage backgrounds: a colour (TYPE_COLOR) or a background image (TYPE_DRAWABLE).
 * A tap hands the BG to the callback.
 */
public class BGAdapter extends RecyclerView.Adapter<LayoutAdapter.ViewHolder> {
    private ArrayList<BG> bgs;
    private ICallBack callBack;

    public BGAdapter(ArrayList<BG> bgs, ICallBack callBack) {
        this.bgs = bgs;
        this.callBack = callBack;
    }

    @Override
    public LayoutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_thumb_item, parent, false);
        // The holder reads the same list the adapter binds from, so a tap reports the BG shown at
        // that position.
        return new LayoutAdapter.ViewHolder(view, bgs, callBack);
    }

    @Override
    public void onBindViewHolder(LayoutAdapter.ViewHolder holder, int position) {
        BG bg = bgs.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // resIds holds a colour value for TYPE_COLOR and a drawable resource id otherwise; any
        // other type is treated as a resource.
        if (bg.type == Background.TYPE_COLOR)
            holder.imageView.setImageDrawable(new ColorDrawable(bg.resIds));
        else
            holder.imageView.setImageResource(bg.resIds);
    }

    @Override
    public int getItemCount() {
        return bgs.size();
    }
}
