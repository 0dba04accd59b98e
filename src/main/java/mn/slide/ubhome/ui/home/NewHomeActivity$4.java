package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.view.fab.ScrollDirectionListener;

/**
 * Scroll direction callbacks; both directions take no action.
 */
class NewHomeActivity$4 implements ScrollDirectionListener {
    final NewHomeActivity activity;

    NewHomeActivity$4(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollUp() {
    }
}
