/*
 * When a Jerry is chosen, fills the Nibble spinner with that Jerry's Nibbles, headed by an entry
 * with id -1, and makes it visible. A Jerry with no Nibbles hides the Nibble spinner instead. If
 * SearchParameters already holds a Nibble id, the spinner's selection is moved to restore that
 * stored choice.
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

class MapsActivityJerrySelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final MapsActivity activity;
  final MaterialSpinner jerrySpinner;
  final MaterialSpinner nibbleSpinner;
  
  MapsActivityJerrySelectedListener(MapsActivity activity, MaterialSpinner jerrySpinner, MaterialSpinner nibbleSpinner)
  {
    this.activity = activity;
    this.jerrySpinner = jerrySpinner;
    this.nibbleSpinner = nibbleSpinner;
  }
  
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A null or empty Nibble list hides the spinner instead of showing it with only the -1 entry.
    if ((((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles() != null) && (((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles().size() > 0))
    {
      List<Nibble> nibbles = ((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles();
      boolean hasAllEntry = false;
      // Scans the whole list rather than index 0, so any existing -1 entry stops a second one
      // being inserted.
      Iterator<Nibble> iterator = nibbles.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getId() == -1) {
          hasAllEntry = true;
        }
      }
      // Prepend an "all" entry (id -1) unless the list already has one
      if (!hasAllEntry)
      {
        Nibble allNibble = new Nibble();
        allNibble.setName("Бүгд");
        allNibble.setId(-1);
        allNibble.setJerry_id(-1);
        // Inserted at index 0 of the list from getNibbles, so it is the first row of the adapter
        // built next.
        nibbles.add(0, allNibble);
      }
      ArrayAdapter<Nibble> adapter = new ArrayAdapter<Nibble>(this.activity, R.layout.spinner_item_custom, nibbles);
      adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
      this.nibbleSpinner.setAdapter(adapter);
      this.nibbleSpinner.setVisibility(View.VISIBLE);
      // With no stored Nibble id the adapter's default selection stays.
      if (SearchParameters.getInstance().getNibble_id() != null) {
        for (int i = 0; i < nibbles.size(); i++) {
          // Compares as ints through intValue(); the first match sets the selection and ends the
          // method.
          if (nibbles.get(i).getId() == SearchParameters.getInstance().getNibble_id().intValue())
          {
            this.nibbleSpinner.setSelection(i + 1);
            return;
          }
        }
      }
    }
    else
    {
      this.nibbleSpinner.setVisibility(View.GONE);
    }
  }
  
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
