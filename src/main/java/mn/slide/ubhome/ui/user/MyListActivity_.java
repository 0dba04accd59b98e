/*
 * Runs MyListActivity's setup in a fixed order. onCreate reads the extras and creates the two
 * adapters before the parent's onCreate. Each setContentView call then fires onViewChanged, which
 * finds the views, attaches the retry and list-item listeners and calls init(). setIntent re-reads
 * the extras, so type and user follow the newest intent.
 */
package mn.slide.ubhome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.adapter.PropertyListAdapter_;
import mn.slide.ubhome.ui.adapter.PropertyMineAdapter_;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

/**
 * Injecting subclass of MyListActivity: it reads the "type" and "user" extras, creates both list
 * adapters, binds the views and listeners when the content view is set and then calls init().
 */
public final class MyListActivity_
    extends MyListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String TYPE_EXTRA = "type";
    public final static String USER_EXTRA = "user";
    /**
     * Owned by this instance, so only this activity's onViewChanged is told when its content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both adapters exist before super.onCreate, whose setContentView runs init().
        adapter = PropertyListAdapter_.getInstance_(this);
        mineAdapter = PropertyMineAdapter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * A missing key leaves its field as it was: type 0 and a null user.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(USER_EXTRA)) {
                user = ((User) extras_.getParcelable(USER_EXTRA));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on it.
        // Restoring the previous notifier afterwards keeps the swap from leaking past this
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView lets the lookups in onViewChanged find the new
        // views. Each overload does this, so setting the content twice runs init() twice.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the fields are refreshed here; init() is not run again, so views built from the old
        // extras stay as they are.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        list_view = ((LoadMoreListview) hasViews.findViewById(R.id.list_view));
        // The view ids are the field names, as @ViewById without a value gives them.
        errorView = ((ErrorView) hasViews.findViewById(R.id.errorView));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        empty = ((TextView) hasViews.findViewById(R.id.empty));
        {
            View view = hasViews.findViewById(R.id.error_retry);
            // A layout without error_retry simply gets no retry listener instead of failing.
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
            // The same list_view is looked up again as an AdapterView, so the item listener
            // attaches whatever that view is.
            AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.list_view));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter item is cast to Property, so both list adapters must hold
                        // Property items.
                        list_viewItemClicked(((Property) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // Called last, so init() sees every view field and listener already bound.
        init();
    }

}
