/*
 * Passes each load-more event from the LoadMoreListview straight to the activity's loadMore(),
 * keeping no state of its own.
 */
package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.view.LoadMoreListview;

class NewHomeActivityLoadMoreListener implements LoadMoreListview.OnLoadMoreListener {
    final NewHomeActivity activity;

    NewHomeActivityLoadMoreListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMore();
    }
}
