package mn.slide.ubhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks its OnLoadMoreListener for the next page when the last row comes into view.
 * It asks once per page: not again while a page is loading, and not again for the same rows
 * unless the last row has left the screen and come back. onLoadMoreComplete(false) stops asking
 * until onLoadMoreComplete() or onLoadMoreComplete(true) allows it again.
 * One footer row holds a progress bar that shows while a page loads, so getCount() is one more
 * than the rows and headers.
 */
public class LoadMoreListview extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    /** The listener set from outside; it still gets every scroll event. */
    private OnScrollListener onScrollListener;

    private ProgressBar progressBar;

    private boolean isLoadingMore = false;

    private boolean hasMore = true;

    /** Whether the last row showed at the previous scroll event. */
    private boolean lastRowShown = false;

    /** Item count when the last page was asked for; -1 when none was asked for this adapter. */
    private int requestedAtCount = -1;

    public LoadMoreListview(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        FrameLayout footer = new FrameLayout(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        footer.addView(progressBar, params);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (listener == null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * The page asked for has arrived or failed; the next one may be asked for.
     */
    public void onLoadMoreComplete() {
        onLoadMoreComplete(true);
    }

    /**
     * The page asked for has arrived or failed. With more false no further page is asked for.
     */
    public void onLoadMoreComplete(boolean more) {
        isLoadingMore = false;
        hasMore = more;
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Another adapter is another list: its last row may be asked for even at the same count.
        requestedAtCount = -1;
        lastRowShown = false;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int lastRow = totalItemCount - getFooterViewsCount();
        boolean lastRowShows = lastRow > getHeaderViewsCount() && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= lastRow;
        if (lastRowShows && (!lastRowShown || totalItemCount != requestedAtCount)
                && onLoadMoreListener != null && hasMore && !isLoadingMore) {
            isLoadingMore = true;
            requestedAtCount = totalItemCount;
            progressBar.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
        lastRowShown = lastRowShows;
    }
}
