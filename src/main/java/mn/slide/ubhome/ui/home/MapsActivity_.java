/*
 * Extends MapsActivity with view binding, the singleton lookup, click wiring and static intent
 * factories. onCreate installs this activity's own notifier and runs init_, which registers the
 * activity as a listener and fetches singleTonInfo. It then runs the parent onCreate and restores
 * the previous notifier. Every setContentView override notifies that notifier, which calls
 * onViewChanged. onViewChanged looks up the views, attaches the click listeners and finally calls
 * init().
 */
package mn.slide.ubhome.ui.home;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import mn.slide.ubhome.ui.SingleTonInfo_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapsActivity_ extends MapsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration in init_ attach to it, and
        // restoring the previous one afterwards leaves other components' notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so singleTonInfo is already set if the parent's
        // onCreate calls setContentView and triggers onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        singleTonInfo = SingleTonInfo_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound only after super has inflated the layout, and each call rebinds every
        // field and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three factories match the builder's constructors, so a result goes back to whichever
     * fragment or activity issued the start.
     */
    public static MapsActivityIntentBuilder intent(Context context) {
        return new MapsActivityIntentBuilder(context);
    }

    public static MapsActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MapsActivityIntentBuilder(supportFragment);
    }

    public static MapsActivityIntentBuilder intent(Fragment fragment) {
        return new MapsActivityIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast directly: a view missing from the layout leaves its field null,
        // while a view of another type throws ClassCastException.
        mMapShelterView = hasViews.findViewById(mn.slide.ubhome.R.id.map_shelter_view);
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        progressBar = ((AVLoadingIndicatorView) hasViews.findViewById(mn.slide.ubhome.R.id.progress_container));
        drawBtn = ((FloatingActionButton) hasViews.findViewById(mn.slide.ubhome.R.id.btn_draw));
        propertyViewPager = ((ViewPager) hasViews.findViewById(mn.slide.ubhome.R.id.propertyViewPager));
        filterLinear = ((LinearLayout) hasViews.findViewById(mn.slide.ubhome.R.id.mapfilter_layout));
        tomTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.tomTv));
        clearBtn = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.btn_clear));
        v_view = hasViews.findViewById(mn.slide.ubhome.R.id.v_view);
        View view_locationBtn = hasViews.findViewById(mn.slide.ubhome.R.id.btn_location);
        View view_mapTypeBtn = hasViews.findViewById(mn.slide.ubhome.R.id.btn_map);
        View view_filterBtn = hasViews.findViewById(mn.slide.ubhome.R.id.btn_filter);
        // A listener is attached only when its view is found, so a layout without that button
        // simply skips it.
        if (clearBtn != null) {
            clearBtn.setOnClickListener(new MapsClearClickListener(this));
        }
        if (view_locationBtn!= null) {
            view_locationBtn.setOnClickListener(new MapsLocationClickListener(this));
        }
        if (view_mapTypeBtn!= null) {
            view_mapTypeBtn.setOnClickListener(new MapTypeClickListener(this));
        }
        if (view_filterBtn!= null) {
            view_filterBtn.setOnClickListener(new MapsFilterClickListener(this));
        }
        if (drawBtn!= null) {
            drawBtn.setOnClickListener(new DrawClickListener(this));
        }
        // init() runs last so that it sees every bound field and listener.
        init();
    }

}
