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
  
  MapsActivityJerrySelectedListener(MapsActivity paramMapsActivity, MaterialSpinner paramMaterialSpinner1, MaterialSpinner paramMaterialSpinner2)
  {
    this.activity = paramMapsActivity;
    this.jerrySpinner = paramMaterialSpinner1;
    this.nibbleSpinner = paramMaterialSpinner2;
  }
  
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Rebuilds the Nibble spinner from the Jerry now selected. A missing or empty Nibble list
    // hides only this spinner.
    if ((((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles() != null) && (((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles().size() > 0))
    {
      List localList = ((Jerry)this.jerrySpinner.getSelectedItem()).getNibbles();
      boolean bool = false;
      // Finds out whether a -1 entry is already present, so at most one is ever prepended.
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        if (((Nibble)localIterator.next()).getId() == -1) {
          bool = true;
        }
      }
      // Prepend an "all" entry (id -1) unless the list already has one
      if (!bool)
      {
        Nibble localNibble = new Nibble();
        localNibble.setName("Бүгд");
        localNibble.setId(-1);
        localNibble.setJerry_id(-1);
        localList.add(0, localNibble);
      }
      ArrayAdapter localArrayAdapter = new ArrayAdapter(this.activity, R.layout.spinner_item_custom, localList);
      localArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
      this.nibbleSpinner.setAdapter(localArrayAdapter);
      this.nibbleSpinner.setVisibility(0);
      // Restores a saved Nibble choice. With none saved or no id match, the spinner keeps the
      // selection setAdapter left.
      if (SearchParameters.getInstance().getNibble_id() != null) {
        for (int i = 0; i < localList.size(); i++) {
          if (((Nibble)localList.get(i)).getId() == SearchParameters.getInstance().getNibble_id().intValue())
          {
            this.nibbleSpinner.setSelection(i + 1);
            return;
          }
        }
      }
    }
    else
    {
      // Only the Nibble spinner is hidden; the Jerry spinner above it stays as it is.
      this.nibbleSpinner.setVisibility(8);
    }
  }
  
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
