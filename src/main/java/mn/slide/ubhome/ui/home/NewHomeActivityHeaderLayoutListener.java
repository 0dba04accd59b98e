/*
 * A one-shot global layout listener. Once headerLinear is laid out, it gives headerHeightView the
 * same height, adds listHeader to list_view, and unregisters itself.
 */
package mn.slide.ubhome.ui.home;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class NewHomeActivityHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final NewHomeActivity activity;
   final View listHeader;

   NewHomeActivityHeaderLayoutListener(NewHomeActivity activity, View listHeader) {
      this.activity = activity;
      this.listHeader = listHeader;
   }

   public void onGlobalLayout() {
      // getHeight() is only meaningful after layout, which is why this runs from the layout
      // callback.
      this.activity.headerHeightView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.activity.headerLinear.getHeight()));
      this.activity.list_view.addHeaderView(this.listHeader);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         // Unregistering keeps later layouts from adding the header again. The API 16 method is
         // used where it exists, with the older name as the fallback.
         this.activity.headerLinear.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      } else {
         this.activity.headerLinear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }

   }
}
