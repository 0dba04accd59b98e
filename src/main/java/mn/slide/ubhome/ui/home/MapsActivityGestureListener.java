/*
 * Gesture listener for a GestureDetector that claims every touch-down and leaves flings unhandled.
 */
package mn.slide.ubhome.ui.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MapsActivityGestureListener extends GestureDetector.SimpleOnGestureListener {

   final MapsActivity activity;

   MapsActivityGestureListener(MapsActivity activity) {
      this.activity = activity;
   }

   /**
    * Returning true here lets the GestureDetector keep tracking the rest of this touch sequence.
    */
   public boolean onDown(MotionEvent e) {
      return true;
   }

   /**
    * Reports flings as not consumed.
    */
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
   }
}
