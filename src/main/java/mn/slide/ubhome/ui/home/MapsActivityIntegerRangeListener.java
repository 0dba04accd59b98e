/*
 * While an integer RangeSeekBar is dragged, rewrites a TextView with the current lower and upper
 * values, each followed by the field's unit when it has one. It changes only the label; nothing is
 * written to the search parameters here.
 */
package mn.slide.ubhome.ui.home;

import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.view.RangeSeekBar;

class MapsActivityIntegerRangeListener
  implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer>
{
  final MapsActivity activity;
  final TextView minmaxTv;
  final Field field;
  
  MapsActivityIntegerRangeListener(MapsActivity activity, TextView minmaxTv, Field field)
  {
    this.activity = activity;
    this.minmaxTv = minmaxTv;
    this.field = field;
  }
  
  public void onRangeSeekBarValuesChanged(RangeSeekBar<?> paramRangeSeekBar, Integer paramInteger1, Integer paramInteger2)
  {
    // A null unit becomes an empty suffix, so values 3 and 7 pass "3" and "7" to the format.
    this.minmaxTv.setText(this.activity.getString(R.string.bairshilReplace, new String[] { String.valueOf(paramInteger1) + (this.field.getUnit() != null ? this.field.getUnit() : ""), String.valueOf(paramInteger2) + (this.field.getUnit() != null ? this.field.getUnit() : "") }));
  }
}
