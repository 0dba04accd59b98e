/*
 * Shows one tag as a coloured label. bind sets the tag's label and parses its colour string onto a
 * text view that TagView_ looks up after inflation. It also gives the whole view a left margin and
 * the label equal padding on every side.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.widget.RobotoTextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Tag;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_tag)
public class TagView extends LinearLayout {

    @ViewById
    RobotoTextView valueTv;

    Context context;

    /**
     * 5 dp in pixels, computed once in the constructor. It is used both as this view's left margin
     * and as the label's padding on all sides.
     */
    int padding = 0;

    public TagView(Context context) {
        super(context);
        this.context = context;

        padding = Utils.convertDip2Pixels(this.context, 5);
    }

    public void bind(Tag tag) {
        // Because this class extends LinearLayout, LayoutParams here is LinearLayout.LayoutParams:
        // full width, height wrapping the label.
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, 0, 0);

        this.setLayoutParams(params);

        valueTv.setText(tag.getLabel());
        valueTv.setTypeface(RobotoTypefaceManager.obtainTypeface(context, 0));
        valueTv.setPadding(padding, padding, padding, padding);
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A null or unparsable
        // colour throws, and bind does not catch it.
        valueTv.setBackgroundColor(Color.parseColor(tag.getColor()));
    }

}
