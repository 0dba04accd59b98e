/*
 * Extends SavedSearchActivity to inject its beans, find its views and wire its listeners. onCreate
 * installs its own notifier and injects the adapter and info beans before the parent's onCreate
 * runs. The parent then calls setContentView, which reaches the overrides here; they notify
 * onViewChanged, which binds the views and listeners and finally calls init(). The previous
 * notifier is restored afterwards. The static intent() methods return a builder for starting this
 * screen.
 */
package mn.slide.ubhome.ui.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Subscription;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.ui.adapter.SubscriptionAdapter_;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

public final class SavedSearchActivity_
    extends SavedSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while onCreate runs, so that
        // registerOnViewChangedListener in init_ attaches this activity to it. The earlier
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate because the layout set there leads to init(),
        // which uses the adapter.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = SubscriptionAdapter_.getInstance_(this);
        singleTonInfo = SingleTonInfo_.getInstance_(this);
    }

    /**
     * Each setContentView form notifies listeners only after the layout is in place, so their view
     * lookups can succeed.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        list_view = ((LoadMoreListview) hasViews.findViewById(R.id.list_view));
        errorView = ((ErrorView) hasViews.findViewById(R.id.error_view));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loader));
        // The empty view is looked up by the platform id android.R.id.empty.
        empty = ((TextView) hasViews.findViewById(android.R.id.empty));
        {
            View view = hasViews.findViewById(R.id.error_retry);
            // Listeners are attached only when the view exists in the layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        error_retry();
                    }

                }
                );
            }
        }
        {
            AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row's adapter item is cast to Subscription, so the adapter must hold
                        // Subscription objects.
                        list_viewItemClicked(((Subscription) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // init() runs last, after every view field is set and every listener is attached.
        init();
    }

    /**
     * Each intent() overload returns a SavedSearchActivityIntentBuilder for the given starting
     * point.
     */
    public static SavedSearchActivityIntentBuilder intent(Context context) {
        return new SavedSearchActivityIntentBuilder(context);
    }

    public static SavedSearchActivityIntentBuilder intent(Fragment fragment) {
        return new SavedSearchActivityIntentBuilder(fragment);
    }

    public static SavedSearchActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SavedSearchActivityIntentBuilder(supportFragment);
    }

}
