package com.alnorio.CollageFlowerEditor.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.model.Layout;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.ui.utilities.ICallBack;

/**
 * Thumbnails of collage layouts (each Layout's frameId image). A tap hands the Layout to the
 * callback. In a grid a thumbnail fills its cell (three rows a page); in a row it keeps the item's
 * own size.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.ViewHolder> {
    private ArrayList<Layout> layouts;
    private ICallBack callBack;

    public LayoutAdapter(ArrayList<Layout> layouts, ICallBack callBack) {
        this.layouts = layouts;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_thumb_item, parent, false);
        if (((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            // A page shows three rows: each cell is a third of the grid's height.
            int rowHeight = (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()) / 3;
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = rowHeight > 0 ? rowHeight : (int) (110 * parent.getResources().getDisplayMetrics().density);
        }
        return new ViewHolder(view, layouts, callBack);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(layouts.get(position).getFrameId());
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    /**
     * A thumbnail of either adapter: a tap hands the item at its position to the callback.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        private List<?> items;
        private ICallBack callBack;

        ViewHolder(View itemView, List<?> items, ICallBack callBack) {
            super(itemView);
            this.items = items;
            this.callBack = callBack;
            imageView = (ImageView) itemView.findViewById(R.id.ivCollageThumb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                callBack.onComplete(items.get(position));
        }
    }
}
