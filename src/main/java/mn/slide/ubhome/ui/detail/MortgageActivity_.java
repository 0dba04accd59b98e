/*
 * Fills MortgageActivity's property field from the intent extras, binds its chart, its three input
 * fields and the toolbar, wires the calcButton view to calcButton(), and then calls init().
 * MortgageActivity.onCreate calls setContentView, and this class's override fires its notifier,
 * which calls onViewChanged. So by the end of super.onCreate every view is bound and init has
 * already run. setIntent reads the property extra again.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.mikephil.charting.charts.BarChart;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MortgageActivity_
    extends MortgageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key; injectExtras_ uses the same literal.
     */
    public final static String PROPERTY_EXTRA = "property";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extra leaves property as it was, which is null on a first launch.
        if ((extras_!= null)&&extras_.containsKey("property")) {
            property = extras_.getParcelable("property");
        }
    }

    public static MortgageActivityIntentBuilder intent(Fragment supportFragment) {
        return new MortgageActivityIntentBuilder(supportFragment);
    }

    public static MortgageActivityIntentBuilder intent(Context context) {
        return new MortgageActivityIntentBuilder(context);
    }

    public static MortgageActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MortgageActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so that the setContentView inside super.onCreate reaches this
        // activity's onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once the layout is bound.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chart = ((BarChart) hasViews.findViewById(mn.slide.ubhome.R.id.chart));
        priceEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.priceEd));
        uridchilgaaEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.uridchilgaaEd));
        zeeliinHuuEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.zeeliinHuuEd));
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        View view_calcButton = hasViews.findViewById(mn.slide.ubhome.R.id.calcButton);
        // A layout with no calcButton view gets no click handler, and calcButton is never called.
        if (view_calcButton!= null) {
            view_calcButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Sends the click to the validating method, which then decides whether calc
                    // runs.
                    MortgageActivity_.this.calcButton();
                }

            });
        }
        // Called last, after all five views are bound, because init uses the toolbar, the chart
        // and the input fields.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after super so that findViewById can see the new layout.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes only property; the chart and fields keep what they show until calcButton runs
        // again.
        injectExtras_();
    }

}
