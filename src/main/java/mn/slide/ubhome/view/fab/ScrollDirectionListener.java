package mn.slide.ubhome.view.fab;

/**
 * Told which way a list attached to CustomFloatingActionButton is being scrolled.
 */
public interface ScrollDirectionListener {

    /** The content moves up: the user goes further down the list. */
    void onScrollDown();

    /** The content moves down: the user goes back towards the top. */
    void onScrollUp();
}
