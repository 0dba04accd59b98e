/*
 * Declares fixed integer resource identifiers for three dimension resources in the recyclerview
 * support package.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    /**
     * Literal-initialized static final ints are compile-time constants, so referencing classes
     * copy these values in.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131361951;
    public final static int item_touch_helper_swipe_escape_max_velocity = 2131361952;
    public final static int item_touch_helper_swipe_escape_velocity = 2131361953;
}
