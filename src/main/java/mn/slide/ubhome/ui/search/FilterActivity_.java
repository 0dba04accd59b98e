/*
 * Subclass of FilterActivity that injects its singleton and views and wires click handlers before
 * FilterActivity's init() runs. onCreate installs this activity's notifier, registers the activity
 * with it, sets singleTonInfo and then lets FilterActivity.onCreate run. The setContentView
 * overrides fire the notifier, which calls onViewChanged to look up views, attach listeners and
 * finally call init(). The static intent methods return a FilterActivityIntentBuilder for a
 * Fragment, a support Fragment or a Context.
 */
package mn.slide.ubhome.ui.search;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.view.MaterialSpinner;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterActivity_
    extends FilterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This runs while onViewChangedNotifier_ is the current notifier, so the static register call
     * attaches this activity to it. singleTonInfo is set before super.onCreate so FilterActivity's
     * onCreate can already use it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        singleTonInfo = SingleTonInfo_.getInstance_(this);
    }

    public static FilterActivityIntentBuilder intent(Fragment fragment) {
        return new FilterActivityIntentBuilder(fragment);
    }

    public static FilterActivityIntentBuilder intent(Context context) {
        return new FilterActivityIntentBuilder(context);
    }

    public static FilterActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new FilterActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ and super.onCreate, because super.onCreate's
        // setContentView triggers onViewChanged. The previous notifier is restored afterwards so
        // later registrations are not sent to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null. The click wiring below skips null views,
        // but the fields themselves stay null.
        propertyFieldLinear = ((LinearLayout) hasViews.findViewById(R.id.propertyFieldLinear));
        priceSpinner = ((MaterialSpinner) hasViews.findViewById(R.id.priceSpinner));
        typeSpinner = ((MaterialSpinner) hasViews.findViewById(R.id.typeSpinner));
        anyOneRg = ((RadioGroup) hasViews.findViewById(R.id.anyOneRg));
        sellRb = ((RadioButton) hasViews.findViewById(R.id.sellRb));
        rentRb = ((RadioButton) hasViews.findViewById(R.id.rentRb));
        oneNightRb = ((RadioButton) hasViews.findViewById(R.id.oneNightRb));
        tomTv = ((TextView) hasViews.findViewById(R.id.tomTv));
        View view_done = hasViews.findViewById(R.id.doneBtn);
        View view_clear = hasViews.findViewById(R.id.clearBtn);
        if (tomTv != null) {
            tomTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FilterActivity_.this.tomTv();
                }

            });
        }
        if (view_done != null) {
            view_done.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FilterActivity_.this.doneBtn();
                }

            });
        }
        if (view_clear != null) {
            view_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FilterActivity_.this.clearBtn();
                }

            });
        }
        // init() is called only after every field above is bound, so it can use them.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so a later call looks up the views again,
        // re-attaches listeners and runs init() again.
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

}
