/*
 * A vertical block with a title text and a value text on a fixed background colour. bind copies
 * two strings into text views that exist only after UserFieldView_ inflates the layout.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import mn.slide.ubhome.R;

@EViewGroup(R.layout.view_user_field)
public class UserFieldView extends LinearLayout {

    @ViewById
    TextView titleTv;

    @ViewById
    TextView valueTv;

    public UserFieldView(Context context) {
        super(context);

        // Orientation and background are set in code, before the subclass inflates the children
        // into this layout.
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.user_field_bg));
    }

    /**
     * Must run after inflation, or titleTv and valueTv are still null.
     */
    public void bind(String title, String value) {
        titleTv.setText(title);
        valueTv.setText(value);
    }
}
