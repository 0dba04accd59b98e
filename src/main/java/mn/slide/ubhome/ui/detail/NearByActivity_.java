/*
 * Runs the view, extra and bean injection around NearByActivity so that init sees filled fields.
 * onCreate swaps in this activity's own notifier, registers the activity on it and sets the info
 * singleton and the "property" extra. Only then does the base onCreate run, and the previous
 * notifier is restored afterwards. Any setContentView call fires onViewChanged, which binds the
 * toolbar, pager, tabs and action menu, attaches the satellite and simple button handlers and then
 * calls init. setIntent reads the property extra again.
 */
package mn.slide.ubhome.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionMenu;

import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.view.RobotoTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injecting subclass. It reads the "property" extra, takes the info singleton, binds the views,
 * wires the map type buttons and then calls init. Start this class, not NearByActivity.
 */
public final class NearByActivity_
    extends NearByActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared with the builders that send a Property here; a different string leaves property
     * unset.
     */
    public final static String PROPERTY_EXTRA = "property";
    /**
     * Owned by this activity; each setContentView overload notifies it, and init_ registers this
     * activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is current, because the static register call adds the
     * listener to whichever notifier is installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ supplies the SingleTonInfo object given this activity as its context.
        singleTonInfo = SingleTonInfo_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Called from onCreate and setIntent; without extras or without the key, property keeps its
     * previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                property = ((Property) extras_.getParcelable(PROPERTY_EXTRA));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Injection comes first so that a setContentView made inside the base onCreate reaches
        // onViewChanged with property and singleTonInfo already set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * findViewById yields null for ids missing from the current layout, leaving that field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        nearbyViewPager = ((ViewPager) hasViews.findViewById(mn.slide.ubhome.R.id.nearbyViewPager));
        tabLayout = ((RobotoTabLayout) hasViews.findViewById(mn.slide.ubhome.R.id.tabLayout));
        actionButton = ((FloatingActionMenu) hasViews.findViewById(mn.slide.ubhome.R.id.actionButton));
        // satelliteBtn and simpleBtn are looked up only for their click handlers; a missing view
        // means no handler and no error.
        View view_satelliteBtn = hasViews.findViewById(mn.slide.ubhome.R.id.satelliteBtn);
        if (view_satelliteBtn!= null) {
            view_satelliteBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearByActivity_.this.satelliteBtn();
                }

            });
        }
        View view_simpleBtn = hasViews.findViewById(mn.slide.ubhome.R.id.simpleBtn);
        if (view_simpleBtn!= null) {
            view_simpleBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NearByActivity_.this.simpleBtn();
                }

            });
        }
        // init runs after all views and handlers are in place; another setContentView would bind
        // them again and rerun init.
        init();
    }

    /**
     * The base sets the content first, so onViewChanged looks up views in the new hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Only the property extra is refreshed; views and init are untouched.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

}
