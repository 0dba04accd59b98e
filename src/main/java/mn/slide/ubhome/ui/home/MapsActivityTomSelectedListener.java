/*
 * When a Tom is selected, fills the Jerry spinner with that Tom's Jerries, headed by an entry with
 * id -1, and shows it. A Tom with no Jerries hides both the Jerry and Nibble spinners. A Jerry id
 * already stored in SearchParameters is selected again in the spinner.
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

class MapsActivityTomSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final MapsActivity activity;
  final MaterialSpinner tomSpinner;
  final MaterialSpinner jerrySpinner;
  final MaterialSpinner nibbleSpinner;
  
  MapsActivityTomSelectedListener(MapsActivity activity, MaterialSpinner tomSpinner, MaterialSpinner jerrySpinner, MaterialSpinner nibbleSpinner)
  {
    this.activity = activity;
    this.tomSpinner = tomSpinner;
    this.jerrySpinner = jerrySpinner;
    this.nibbleSpinner = nibbleSpinner;
  }
  
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A null or empty Jerry list hides both lower spinners, so a Nibble spinner left over from an
    // earlier Tom is not shown.
    if ((((Tom)this.tomSpinner.getSelectedItem()).getJerries() != null) && (((Tom)this.tomSpinner.getSelectedItem()).getJerries().size() > 0))
    {
      List<Jerry> jerries = ((Tom)this.tomSpinner.getSelectedItem()).getJerries();
      boolean hasAllEntry = false;
      // The full scan keeps the -1 entry from being added twice when it is already somewhere in
      // the list.
      Iterator<Jerry> iterator = jerries.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getId() == -1) {
          hasAllEntry = true;
        }
      }
      // Prepend an "all" entry (id -1) unless the list already has one
      if (!hasAllEntry)
      {
        Jerry allJerry = new Jerry();
        allJerry.setName("Бүгд");
        allJerry.setId(-1);
        allJerry.setTom_id(-1);
        // Goes to index 0 of the list from getJerries, so it is the first adapter row.
        jerries.add(0, allJerry);
      }
      ArrayAdapter<Jerry> adapter = new ArrayAdapter<Jerry>(this.activity, R.layout.spinner_item_custom, jerries);
      adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
      this.jerrySpinner.setAdapter(adapter);
      this.jerrySpinner.setVisibility(View.VISIBLE);
      if (SearchParameters.getInstance().getJerry_id() != null) {
        for (int i = 0; i < jerries.size(); i++) {
          // Compares as ints through intValue(); index i is the row itself, the -1 entry at 0
          // included, and the first match ends the method.
          if (jerries.get(i).getId() == SearchParameters.getInstance().getJerry_id().intValue())
          {
            this.jerrySpinner.setSelection(i);
            return;
          }
        }
      }
    }
    else
    {
      this.nibbleSpinner.setVisibility(View.GONE);
      this.jerrySpinner.setVisibility(View.GONE);
    }
  }
  
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
