/*
 * Fills MapRegionPickerActivity's bean and extra fields before the parent's onCreate runs, and
 * binds the toolbar and calls init once a content view is set. onCreate swaps in this activity's
 * notifier so that init_ registers on it. It then runs the parent's onCreate, whose setContentView
 * fires onViewChanged, and afterwards restores the previous notifier. setIntent reads the extras
 * again, so a new intent updates the three location fields.
 */
package mn.slide.ubhome.ui.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.ui.SingleTonInfo_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the toolbar, the info bean and the district extras onto
 * MapRegionPickerActivity.
 */
public final class MapRegionPickerActivity_ extends MapRegionPickerActivity implements HasViews, OnViewChangedListener {
    /**
     * The caller must put its values under these keys, and each must be a Parcelable of the
     * matching type, since they are read back with getParcelable and cast.
     */
    public static final String TOM_EXTRA = "tom";
    public static final String JERRY_EXTRA = "jerry";
    public static final String NIBBLE_EXTRA = "nibble";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bean is set before super.onCreate, so district() can use it once the map is ready.
        this.singleTonInfo = SingleTonInfo_.getInstance_(this);
        injectExtras_();
    }

    /**
     * A missing key keeps the field's current value.
     */
    private void injectExtras_() {
        // getExtras is null when the intent carries no extras, and then all three fields keep
        // their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TOM_EXTRA)) {
                // A Parcelable of another type under this key makes this cast throw
                // ClassCastException.
                this.tom = (Tom) extras_.getParcelable(TOM_EXTRA);
            }
            if (extras_.containsKey(JERRY_EXTRA)) {
                this.jerry = (Jerry) extras_.getParcelable(JERRY_EXTRA);
            }
            if (extras_.containsKey(NIBBLE_EXTRA)) {
                this.nibble = (Nibble) extras_.getParcelable(NIBBLE_EXTRA);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ must run before super.onCreate. If it did not, no listener would be registered
        // when the parent calls setContentView, and init would never run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later view code from registering on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast expects the support Toolbar class for this id in the layout.
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        // Runs last, after the views are bound.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so a second call would bind the views and run
        // init again.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed, and this call does not move the map camera.
        injectExtras_();
    }
}
