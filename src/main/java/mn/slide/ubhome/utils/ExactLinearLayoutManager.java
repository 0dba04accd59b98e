package mn.slide.ubhome.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the horizontal strips inside list rows. A wrap_content RecyclerView is
 * sized to exactly its items, also when the row measures it without limits: the support
 * LinearLayoutManager does this itself through auto-measure, so nothing is overridden here.
 */
public class ExactLinearLayoutManager extends LinearLayoutManager {

    public ExactLinearLayoutManager(Context context) {
        super(context);
    }
}
