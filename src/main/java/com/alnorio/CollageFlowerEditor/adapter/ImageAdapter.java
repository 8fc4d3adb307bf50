/*
 * Feeds a fixed array of drawable resource ids to an adapter view and shows each one as the image
 * in an inflated gallery_item view. The count is the array length, and each position maps directly
 * to mThumbIds[position].
 */
package com.alnorio.CollageFlowerEditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnorio.CollageFlowerEditor.R;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The array is public and stored without copying, so changes made through it show on the next
     * getView, but the adapter is not notified of them.
     */
    public int[] mThumbIds;

    public ImageAdapter(Context c, int[] thumb) {
        mContext = c;
        mThumbIds = thumb;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // show the thumbnail for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        if (convertView == null) {  // if it's not recycled, inflate a new item view
            v = inflater.inflate(R.layout.gallery_item, null);

        } else {
            v = convertView;
        }
        ImageView ivIcon = (ImageView) v.findViewById(R.id.imgQueue);
        // The image is set on every call because a recycled view still shows the image of the
        // position it last held.
        ivIcon.setImageResource(mThumbIds[position]);
        return v;
    }

}
