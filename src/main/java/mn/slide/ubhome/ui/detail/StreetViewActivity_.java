/*
 * AndroidAnnotations subclass that fills the annotated fields of StreetViewActivity: it reads the
 * property extra, binds the toolbar and calls init once content is set. onCreate installs this
 * instance's notifier, registers itself, injects extras and then runs the parent onCreate. The
 * parent's setContentView call fires notifyViewChanged and so reaches onViewChanged, and the
 * previous notifier is restored afterwards. The static intent methods return a builder that
 * launchers use to start this activity.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StreetViewActivity_
    extends StreetViewActivity
    implements HasViews, OnViewChangedListener
{

    public final static String PROPERTY_EXTRA = "property";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extras bundle or no such key, property keeps its previous value, which is
            // null on first creation.
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                property = ((Property) extras_.getParcelable(PROPERTY_EXTRA));
            }
        }
    }

    public static StreetViewActivityIntentBuilder intent(Fragment supportFragment) {
        return new StreetViewActivityIntentBuilder(supportFragment);
    }

    public static StreetViewActivityIntentBuilder intent(Context context) {
        return new StreetViewActivityIntentBuilder(context);
    }

    public static StreetViewActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new StreetViewActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds the listener to whichever notifier is
        // current, so swapping first makes this activity listen to its own notifier; restoring
        // afterwards leaves that static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        init();
    }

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
    public void setIntent(Intent newIntent) {
        // Re-reads property from the new intent, but neither init nor the panorama positioning
        // runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
