/*
 * When an entry is picked in the jerry spinner, fills the nibble spinner with that Jerry's
 * nibbles, shows it, and reselects the nibble id stored in SearchParameters. Position 0, or a
 * Jerry without nibbles, hides the nibble spinner instead. An "all" Nibble with id -1 is inserted
 * into the Jerry's own list, not a copy, so the insert is guarded to happen once.
 * NewHomeActivityLocationConfirmCallback later reads the visible spinners and skips id -1.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Iterator;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.view.MaterialSpinner;

class NewHomeActivityJerrySelectedListener implements AdapterView.OnItemSelectedListener {
   final NewHomeActivity activity;
   final MaterialSpinner jerrySpinner;
   final MaterialSpinner nibbleSpinner;

   NewHomeActivityJerrySelectedListener(NewHomeActivity activity, MaterialSpinner jerrySpinner, MaterialSpinner nibbleSpinner) {
      this.activity = activity;
      this.jerrySpinner = jerrySpinner;
      this.nibbleSpinner = nibbleSpinner;
   }

   public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
      // Null and empty nibble lists take the same path as position 0 and hide the nibble spinner.
      if(position != 0 && ((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles() != null && ((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles().size() > 0) {
         List nibbles = ((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles();
         Iterator iterator = nibbles.iterator();

         // an entry with id -1 stands for "all"
         boolean hasAllEntry;
         // Linear scan that ends true at the first nibble with id -1, or false when the list runs
         // out. For ids [5, 7] it ends false; for [-1, 5, 7] it ends true on the first item.
         while(true) {
            if(iterator.hasNext()) {
               Nibble nibble = (Nibble)iterator.next();
               if(nibble.getId() != -1) {
                  continue;
               }

               hasAllEntry = true;
               break;
            }

            hasAllEntry = false;
            break;
         }

         if(!hasAllEntry) {
            Nibble allEntry = new Nibble();
            allEntry.setName("Бүгд");
            allEntry.setId(-1);
            allEntry.setJerry_id(-1);
            // Prepending puts the placeholder first, so [5, 7] becomes [-1, 5, 7]. Because the
            // list itself changes, the scan above stops a later selection of the same Jerry from
            // adding a second one.
            nibbles.add(0, allEntry);
         }

         ArrayAdapter adapter = new ArrayAdapter(this.activity, R.layout.spinner_item_custom, nibbles);
         adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
         this.nibbleSpinner.setAdapter(adapter);
         this.nibbleSpinner.setVisibility(View.VISIBLE);
         if(SearchParameters.getInstance().getNibble_id() != null) {
            int index = 0;

            // Looks up the stored nibble id. For example, stored 7 in [-1, 5, 7] matches at index
            // 2 and selects it. With no match, or a spinner holding no more items than that index,
            // the selection is left as the new adapter set it.
            while(index < nibbles.size()) {
               if(((Nibble)nibbles.get(index)).getId() == SearchParameters.getInstance().getNibble_id().intValue()) {
                  if(this.nibbleSpinner.getCount() > index) {
                     this.nibbleSpinner.setSelection(index);
                     return;
                  }
                  break;
               }

               ++index;
            }
         }
      } else {
         // Hiding the spinner does not clear its adapter, which is why the confirm callback checks
         // visibility before reading it.
         this.nibbleSpinner.setVisibility(View.GONE);
      }

   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
