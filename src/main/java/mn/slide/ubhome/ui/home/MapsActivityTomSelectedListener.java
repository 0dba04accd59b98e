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
  
  MapsActivityTomSelectedListener(MapsActivity paramMapsActivity, MaterialSpinner paramMaterialSpinner1, MaterialSpinner paramMaterialSpinner2, MaterialSpinner paramMaterialSpinner3)
  {
    this.activity = paramMapsActivity;
    this.tomSpinner = paramMaterialSpinner1;
    this.jerrySpinner = paramMaterialSpinner2;
    this.nibbleSpinner = paramMaterialSpinner3;
  }
  
  /**
   * Rebuilds the Jerry spinner from the Tom selected in tomSpinner; the callback's position
   * argument is not used.
   */
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A Tom whose Jerries are null or empty hides both the Jerry and the Nibble spinners.
    if ((((Tom)this.tomSpinner.getSelectedItem()).getJerries() != null) && (((Tom)this.tomSpinner.getSelectedItem()).getJerries().size() > 0))
    {
      List localList = ((Tom)this.tomSpinner.getSelectedItem()).getJerries();
      boolean bool = false;
      // Finds out whether a -1 entry is already present, so at most one is ever prepended.
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        if (((Jerry)localIterator.next()).getId() == -1) {
          bool = true;
        }
      }
      // Prepend an "all" entry (id -1) unless the list already has one
      if (!bool)
      {
        Jerry localJerry = new Jerry();
        localJerry.setName("Бүгд");
        localJerry.setId(-1);
        localJerry.setTom_id(-1);
        // Inserted at index 0, so the -1 entry always heads the list shown.
        localList.add(0, localJerry);
      }
      ArrayAdapter localArrayAdapter = new ArrayAdapter(this.activity, R.layout.spinner_item_custom, localList);
      localArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
      this.jerrySpinner.setAdapter(localArrayAdapter);
      this.jerrySpinner.setVisibility(0);
      // Restores a saved Jerry choice. With none saved or no id match, the spinner keeps whatever
      // selection setAdapter left.
      if (SearchParameters.getInstance().getJerry_id() != null) {
        for (int i = 0; i < localList.size(); i++) {
          if (((Jerry)localList.get(i)).getId() == SearchParameters.getInstance().getJerry_id().intValue())
          {
            this.jerrySpinner.setSelection(i);
            return;
          }
        }
      }
    }
    else
    {
      this.nibbleSpinner.setVisibility(8);
      this.jerrySpinner.setVisibility(8);
    }
  }
  
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
