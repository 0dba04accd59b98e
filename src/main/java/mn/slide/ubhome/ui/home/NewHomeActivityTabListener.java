/*
 * Maps the selected tab to three exclusive flags in SearchParameters. Tab 0 sets is_sell, tab 1
 * is_rent, and any other position is_one, each to true with the other two set to null. If the new
 * tab's flag was already true, only the flags are rewritten. Otherwise property fields, type and
 * price are also cleared and the default and filter views rebuilt. Both paths end with
 * connection().
 */
package mn.slide.ubhome.ui.home;

import android.support.design.widget.TabLayout;

import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.search.SearchParameters;

class NewHomeActivityTabListener implements TabLayout.OnTabSelectedListener {
   final NewHomeActivity activity;

   NewHomeActivityTabListener(NewHomeActivity activity) {
      this.activity = activity;
   }

   /**
    * Reselecting the current tab changes no parameters and does not call connection().
    */
   public void onTabReselected(TabLayout.Tab tab) {
   }

   public void onTabSelected(TabLayout.Tab tab) {
      // && binds tighter than ||, so this is three position-and-flag pairs. For example, tab 1
      // selected while is_rent is true gives true. Tab 1 selected while only is_sell is true gives
      // false, a real switch that takes the reset branch.
      if(this.activity.tabLayout.getSelectedTabPosition() == 0 && SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell().booleanValue() || this.activity.tabLayout.getSelectedTabPosition() == 1 && SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent().booleanValue() || this.activity.tabLayout.getSelectedTabPosition() == 2 && SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one().booleanValue()) {
         // Same flag assignment as in the else branch; the branches differ only in the reset that
         // follows there.
         if(this.activity.tabLayout.getSelectedTabPosition() == 0) {
            SearchParameters.getInstance().setIs_sell(true);
            SearchParameters.getInstance().setIs_rent(null);
            SearchParameters.getInstance().setIs_one(null);
         } else if(this.activity.tabLayout.getSelectedTabPosition() == 1) {
            SearchParameters.getInstance().setIs_sell(null);
            SearchParameters.getInstance().setIs_rent(true);
            SearchParameters.getInstance().setIs_one(null);
         } else {
            SearchParameters.getInstance().setIs_sell(null);
            SearchParameters.getInstance().setIs_rent(null);
            SearchParameters.getInstance().setIs_one(true);
         }
      } else {
         if(this.activity.tabLayout.getSelectedTabPosition() == 0) {
            SearchParameters.getInstance().setIs_sell(true);
            SearchParameters.getInstance().setIs_rent(null);
            SearchParameters.getInstance().setIs_one(null);
         } else if(this.activity.tabLayout.getSelectedTabPosition() == 1) {
            SearchParameters.getInstance().setIs_sell(null);
            SearchParameters.getInstance().setIs_rent(true);
            SearchParameters.getInstance().setIs_one(null);
         } else {
            SearchParameters.getInstance().setIs_sell(null);
            SearchParameters.getInstance().setIs_rent(null);
            SearchParameters.getInstance().setIs_one(true);
         }

         // Filters chosen under the previous tab are dropped. The field list is cleared in place
         // rather than replaced.
         SearchParameters.getInstance().getProperty_fields().clear();
         SearchParameters.getInstance().setType(null);
         UbHomeApplication.getInstance().setSelectedPrice(null);
         SearchParameters.getInstance().setPrice(null);
         this.activity.initDefaultView();
         this.activity.initFilterView();
      }

      this.activity.connection();
   }

   /**
    * Nothing to undo here, since onTabSelected rewrites all three flags.
    */
   public void onTabUnselected(TabLayout.Tab tab) {
   }
}
