package mn.slide.ubhome.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devspark.robototextview.util.RobotoTypefaceManager;

/**
 * TabLayout whose tab titles are set in Roboto Medium. A custom view set on a tab keeps its own
 * typeface.
 */
public class RobotoTabLayout extends TabLayout {

    public RobotoTabLayout(Context context) {
        super(context);
    }

    public RobotoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        if (isInEditMode()) {
            return;
        }
        // The first child holds one view per tab, in tab order.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tabView = strip.getChildAt(tab.getPosition());
        if (tabView instanceof ViewGroup) {
            Typeface typeface = RobotoTypefaceManager.obtainTypeface(getContext(),
                    RobotoTypefaceManager.Typeface.ROBOTO_MEDIUM);
            ViewGroup group = (ViewGroup) tabView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    ((TextView) group.getChildAt(i)).setTypeface(typeface);
                }
            }
        }
    }
}
