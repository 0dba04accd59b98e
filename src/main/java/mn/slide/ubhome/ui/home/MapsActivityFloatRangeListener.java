/*
 * Keeps a min and max label in step while the user drags a float RangeSeekBar. It only formats
 * text and writes nothing to SearchParameters.
 */
package mn.slide.ubhome.ui.home;

import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.view.RangeSeekBar;

class MapsActivityFloatRangeListener
  implements RangeSeekBar.OnRangeSeekBarChangeListener<Float>
{
  final MapsActivity activity;
  final TextView minmaxTv;
  final Field field;
  
  MapsActivityFloatRangeListener(MapsActivity activity, TextView minmaxTv, Field field)
  {
    this.activity = activity;
    this.minmaxTv = minmaxTv;
    this.field = field;
  }
  
  /**
   * Float values print through String.valueOf, so 2.5 and 10 show as "2.5" and "10.0", followed by
   * the unit if there is one.
   */
  public void onRangeSeekBarValuesChanged(RangeSeekBar<?> paramRangeSeekBar, Float paramFloat1, Float paramFloat2)
  {
    // Both values fill the bairshilReplace format in order. A null unit appends nothing, so 3 with
    // no unit shows as "3.0".
    this.minmaxTv.setText(this.activity.getString(R.string.bairshilReplace, new String[] { String.valueOf(paramFloat1) + (this.field.getUnit() != null ? this.field.getUnit() : ""), String.valueOf(paramFloat2) + (this.field.getUnit() != null ? this.field.getUnit() : "") }));
  }
}
