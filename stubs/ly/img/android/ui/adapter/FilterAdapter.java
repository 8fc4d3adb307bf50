/*
 * Only one entry is highlighted at a time: selected starts at NO_POSITION, and a tap stores the
 * new position and re-binds both the old and the new rows so onBindViewHolder moves the
 * background. Only then does the listener, which may be null, get the tapped entry.
 */
package ly.img.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ly.img.android.sdk.configuration.AbstractConfig;

/**
 * Stand-in for the img.ly photo editor SDK's FilterAdapter: a RecyclerView adapter that shows
 * each filter's name in a TextView built in code; a tap marks that entry and calls the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    private static final int SELECTED_BACKGROUND = 0x6633B5E5;

    private final Context context;
    private final List<AbstractConfig.ImageFilterInterface> filters;
    private final DataSourceListAdapter.OnItemClickListener<AbstractConfig.ImageFilterInterface> listener;
    private int selected = RecyclerView.NO_POSITION;

    public FilterAdapter(Context context, List<AbstractConfig.ImageFilterInterface> filters,
                         DataSourceListAdapter.OnItemClickListener<AbstractConfig.ImageFilterInterface> listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.textView.setText(filters.get(position).getName());
        holder.textView.setBackgroundColor(position == selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView textView;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            int previous = selected;
            selected = position;
            if (previous != RecyclerView.NO_POSITION)
                notifyItemChanged(previous);
            notifyItemChanged(position);
            if (listener != null)
                listener.onItemClick(filters.get(position));
        }
    }
}
