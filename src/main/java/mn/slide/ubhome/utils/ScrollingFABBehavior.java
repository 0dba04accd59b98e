/*
 * CoordinatorLayout behaviour that slides a FloatingActionButton down out of view as the
 * AppBarLayout scrolls up. The distance it moves is in proportion to how far the bar has moved,
 * measured against one toolbar height.
 */
package mn.slide.ubhome.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingFABBehavior extends FloatingActionButton.Behavior {

    private int toolbarHeight;

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create the behaviour from a
     * layout attribute; toolbarHeight is read once, here.
     */
    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super();
        toolbarHeight = Utils.getToolbarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,
                                   FloatingActionButton child, View dependency) {
        // Keeps the base class's dependencies and adds any AppBarLayout, so onDependentViewChanged
        // runs whenever the bar moves.
        return super.layoutDependsOn(parent, child, dependency)
                || (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                          FloatingActionButton child, View dependency) {
        boolean ret = super.onDependentViewChanged(parent, child, dependency);

        if (dependency instanceof AppBarLayout) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int fabBottomMargin = lp.bottomMargin;
            int distanceToScroll = child.getHeight() + fabBottomMargin;
            // A bar scrolled up has a negative y, so the ratio is negative and the translation
            // positive, which moves the button down. Example: height 56 plus bottom margin 16
            // gives 72, and y -28 with toolbarHeight 56 gives ratio -0.5 and 36 down; at y -56 the
            // full 72 is hidden.
            float ratio = dependency.getY()/(float)toolbarHeight;
            float newtranslation = -distanceToScroll*ratio;

            child.setTranslationY(newtranslation);
        }

        return ret;
    }

}
