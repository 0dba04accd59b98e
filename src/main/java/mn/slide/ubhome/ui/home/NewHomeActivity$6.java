package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.view.LoadMoreListview;

/**
 * Forwards the list's load-more event to the activity's loadMore().
 */
class NewHomeActivity$6 implements LoadMoreListview.OnLoadMoreListener {
    final NewHomeActivity activity;

    NewHomeActivity$6(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMore();
    }
}
