/*
 * Turns a view's touch stream into left and right swipe callbacks. onTouch forwards each event to
 * a GestureDetector, whose inner GestureListener sorts flings and calls onSwipeLeft or
 * onSwipeRight. Both callbacks do nothing unless a subclass overrides them.
 */
package mn.slide.ubhome.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx){

        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft(){
    }

    public void onSwipeRight(){
    }

    /**
     * Inner rather than static, so its fling handler can call the outer listener's overridable
     * swipe methods.
     */
    final class GestureListener extends GestureDetector.SimpleOnGestureListener{

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e){
            // Claiming the down event makes onTouch return true for it, so the view keeps getting
            // the move and up events the detector needs to see a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if(Math.abs(diffX)> Math.abs(diffY)){
                    // Distance and speed must both exceed 100, in pixels and pixels per second. A
                    // fling with dx 150, dy 20 and vx 500 calls onSwipeRight, while dx 80 calls
                    // nothing.
                    if(Math.abs(diffX)>SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD){
                        if(diffX > 0){
                            onSwipeRight();
                        }else{
                            onSwipeLeft();
                        }
                    }
                    // Set for any mostly horizontal fling, even one under the thresholds; mostly
                    // vertical flings return false.
                    result = true;
                }
            }catch (Exception ex){
                // Exceptions, including ones thrown by an overridden swipe method, are printed,
                // and the fling is then reported as unhandled.
                ex.printStackTrace();
            }
            return result;
        }
    }
}
