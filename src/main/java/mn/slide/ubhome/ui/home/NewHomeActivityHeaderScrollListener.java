/*
 * On every list scroll, repositions the activity's sticky, header, loader and error views from the
 * offset given by getScroll(); scroll state changes are ignored.
 */
package mn.slide.ubhome.ui.home;

import android.widget.AbsListView;

class NewHomeActivityHeaderScrollListener implements AbsListView.OnScrollListener {
    final NewHomeActivity activity;

    NewHomeActivityHeaderScrollListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int movement = this.activity.getScroll();
        // keep the sticky view on its spacer, but never above the top edge
        this.activity.stickyView.setY(Math.max(0, movement + this.activity.stickyViewSpacer.getTop()));
        // Header, loader and error views follow the offset only below header height plus 50: for a
        // 300 high header, 349 still moves them, while 350 leaves them in place.
        if ((this.activity.headerHeightView.getHeight() + 50) > movement) {
            this.activity.headerLinear.setY(movement);
            this.activity.loaderView.setY(movement);
            this.activity.errorView.setY(movement);
        }
    }
}
