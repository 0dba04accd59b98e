/*
 * Implements ScrollDirectionListener with empty handlers, so scroll events change nothing; the
 * activity reference is stored at construction but never read here.
 */
package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.view.fab.ScrollDirectionListener;

/**
 * Scroll direction callbacks; both directions take no action.
 */
class NewHomeActivityScrollDirectionListener implements ScrollDirectionListener {
    final NewHomeActivity activity;

    NewHomeActivityScrollDirectionListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollUp() {
    }
}
