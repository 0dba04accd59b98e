/*
 * Forwards the hide event of one tutorial showcase to the activity's tutorialLocation(); the show,
 * did-hide and touch-blocked events are ignored.
 */
package mn.slide.ubhome.ui.home;

import android.view.MotionEvent;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

class NewHomeActivityAddTutorialListener implements OnShowcaseEventListener {
    final NewHomeActivity activity;

    NewHomeActivityAddTutorialListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        // Runs when hiding starts, before onShowcaseViewDidHide, so tutorialLocation() is called
        // while this showcase may still be on screen.
        this.activity.tutorialLocation();
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
    }
}
