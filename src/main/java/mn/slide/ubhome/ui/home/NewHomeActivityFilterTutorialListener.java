/*
 * Gives the filter showcase a listener that reacts to no event. When this showcase hides, no next
 * tutorial step is started, unlike the add-step listener, which calls tutorialLocation().
 */
package mn.slide.ubhome.ui.home;

import android.view.MotionEvent;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

/**
 * Showcase listener with every callback empty. Hiding this showcase starts no further tutorial
 * step.
 */
class NewHomeActivityFilterTutorialListener implements OnShowcaseEventListener {
    final NewHomeActivity activity;

    NewHomeActivityFilterTutorialListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    /**
     * Touches blocked by the showcase are dropped here without any handling.
     */
    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }
}
