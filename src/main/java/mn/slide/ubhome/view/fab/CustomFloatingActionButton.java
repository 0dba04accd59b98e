/*
 * Hides and shows the button by animating translationY, driven by a scroll listener that
 * attachToListView puts on a list. That listener compares the first visible row's index and top
 * offset with the previous event to tell the direction, then onDirection moves the button and
 * calls the direction listener. The visible field holds the state last animated to, so repeated
 * events in one direction start no new animation.
 */
package mn.slide.ubhome.view.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * Floating button that follows a list: it slides out below the screen edge while the user goes
 * down the list and slides back when the user goes up.
 */
public class CustomFloatingActionButton extends ImageButton {

    private static final int ANIMATION_DURATION = 200;

    private boolean visible = true;

    public CustomFloatingActionButton(Context context) {
        super(context);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes over the list's scroll listener: the given onScrollListener still gets every event,
     * and directionListener is told each time a scroll of more than a few pixels goes either way.
     * Either listener may be null.
     */
    public void attachToListView(AbsListView listView, final ScrollDirectionListener directionListener,
                                 final AbsListView.OnScrollListener onScrollListener) {
        // The 4dp dead zone: 8px at density 2.
        final int threshold = (int) (4 * getResources().getDisplayMetrics().density);
        // This replaces any listener already on the list; only the one passed as onScrollListener
        // keeps receiving events.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean started = false;
            private int lastFirstVisibleItem;
            private int lastTop;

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
                View first = view.getChildAt(0);
                // An empty list has no row to measure.
                if (first == null) {
                    return;
                }
                int top = first.getTop();
                // The first event only records a position; a direction needs two.
                if (started) {
                    if (firstVisibleItem == lastFirstVisibleItem) {
                        // Small moves of the same row are ignored without updating the stored
                        // position, so they add up: with an 8px threshold, a 5px move is skipped
                        // and the next 5px move compares 10px and counts.
                        if (Math.abs(lastTop - top) <= threshold) {
                            return;
                        }
                        // A row whose top went up means the content moved up, so the user is going
                        // down.
                        onDirection(top < lastTop, directionListener);
                    } else {
                        // When another row is first, the row index alone gives the direction.
                        onDirection(firstVisibleItem > lastFirstVisibleItem, directionListener);
                    }
                }
                started = true;
                lastFirstVisibleItem = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    private void onDirection(boolean down, ScrollDirectionListener directionListener) {
        setVisible(!down);
        if (directionListener != null) {
            if (down) {
                directionListener.onScrollDown();
            } else {
                directionListener.onScrollUp();
            }
        }
    }

    private void setVisible(boolean visible) {
        // The same direction again leaves a running or finished animation alone.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // The button moves down by its own height plus its bottom margin: 56px high with a 16px
        // margin gives 72px.
        int bottomMargin = 0;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        animate().setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(ANIMATION_DURATION)
                .translationY(visible ? 0 : getHeight() + bottomMargin);
    }
}
