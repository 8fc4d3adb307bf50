package ly.img.android.ui.adapter;

/**
 * Stand-in for the img.ly photo editor SDK's DataSourceListAdapter: only its item click
 * listener, which FilterAdapter calls with the tapped entry.
 */
public final class DataSourceListAdapter {

    private DataSourceListAdapter() {
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T entity);
    }
}
