/*
 * When a Tom is picked, fills the jerry spinner with that Tom's jerries, shows it, and reselects
 * the jerry id stored in SearchParameters. A Tom without jerries hides both the jerry and nibble
 * spinners. This mirrors NewHomeActivityJerrySelectedListener one level up, and it prepends an
 * "all" Jerry with id -1 to the Tom's own list at most once.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Iterator;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.view.MaterialSpinner;

class NewHomeActivityTomSelectedListener implements AdapterView.OnItemSelectedListener {
   final NewHomeActivity activity;
   final MaterialSpinner tomSpinner;
   final MaterialSpinner jerrySpinner;
   final MaterialSpinner nibbleSpinner;

   NewHomeActivityTomSelectedListener(NewHomeActivity activity, MaterialSpinner tomSpinner, MaterialSpinner jerrySpinner, MaterialSpinner nibbleSpinner) {
      this.activity = activity;
      this.tomSpinner = tomSpinner;
      this.jerrySpinner = jerrySpinner;
      this.nibbleSpinner = nibbleSpinner;
   }

   public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
      // Unlike the jerry listener there is no position 0 check, so every Tom, the first entry
      // included, is tested for jerries; null and empty lists both hide the lower spinners.
      if(((Tom)this.tomSpinner.getSelectedItem()).getJerries() != null && ((Tom)this.tomSpinner.getSelectedItem()).getJerries().size() > 0) {
         List jerries = ((Tom)this.tomSpinner.getSelectedItem()).getJerries();
         Iterator iterator = jerries.iterator();

         // an entry with id -1 stands for "all"
         boolean hasAllEntry;
         // Linear scan that ends true at the first Jerry with id -1, or false when the list runs
         // out. For ids [3, 8] it ends false; for [-1, 3, 8] it ends true at once.
         while(true) {
            if(iterator.hasNext()) {
               Jerry jerry = (Jerry)iterator.next();
               if(jerry.getId() != -1) {
                  continue;
               }

               hasAllEntry = true;
               break;
            }

            hasAllEntry = false;
            break;
         }

         if(!hasAllEntry) {
            Jerry allEntry = new Jerry();
            allEntry.setName("Бүгд");
            allEntry.setId(-1);
            allEntry.setTom_id(-1);
            // Modifies the Tom's list in place, so [3, 8] becomes [-1, 3, 8]. The scan above then
            // keeps a repeat selection of this Tom from adding another placeholder.
            jerries.add(0, allEntry);
         }

         ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.spinner_item_custom, jerries);
         adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
         this.jerrySpinner.setAdapter(adapter);
         this.jerrySpinner.setVisibility(View.VISIBLE);
         if(SearchParameters.getInstance().getJerry_id() != null) {
            int index = 0;

            // Looks up the stored jerry id. For example, stored 8 in [-1, 3, 8] selects index 2.
            // With no match, or too few spinner items, the selection is left as the new adapter
            // set it.
            while(index < jerries.size()) {
               if(((Jerry)jerries.get(index)).getId() == SearchParameters.getInstance().getJerry_id().intValue()) {
                  if(index < this.jerrySpinner.getCount()) {
                     this.jerrySpinner.setSelection(index);
                     return;
                  }
                  break;
               }

               ++index;
            }
         }
      } else {
         // The nibble spinner is hidden too, so the confirm callback, which tests visibility,
         // reads neither lower level.
         this.nibbleSpinner.setVisibility(View.GONE);
         this.jerrySpinner.setVisibility(View.GONE);
      }

   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
