/*
 * Fills MediaActivity's medias and position fields from the launching intent's extras, binds its
 * toolbar and container views, and then calls init(). During onCreate it puts its own notifier in
 * place, so that the init_ registration and any setContentView call made inside super.onCreate
 * both go through that notifier. Each setContentView override fires the notifier, which calls
 * onViewChanged and rebinds the views. setIntent reads the extras again but leaves the views as
 * they are.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaActivity_
    extends MediaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; injectExtras_ reads the same literals, so a renamed key must change in both
     * places.
     */
    public final static String MEDIAS_EXTRA = "medias";
    public final static String POSITION_EXTRA = "position";
    /**
     * Per-activity notifier: setContentView fires it, and onViewChanged listens on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed now; onCreate has swapped in
        // onViewChangedNotifier_ just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // Null when the intent carries no extras; both fields then keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("medias")) {
                // An absent key leaves the field as it is, so a later setIntent without "medias"
                // keeps the old list.
                this.medias = extras_.getParcelableArrayList("medias");
            }
            if (extras_.containsKey("position")) {
                this.position = extras_.getInt("position");
            }
        }
    }

    public static MediaActivityIntentBuilder intent(Fragment supportFragment) {
        return new MediaActivityIntentBuilder(supportFragment);
    }

    public static MediaActivityIntentBuilder intent(Context context) {
        return new MediaActivityIntentBuilder(context);
    }

    public static MediaActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MediaActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_ so the listener lands on this activity's notifier
        // rather than a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations made after onCreate do not reach
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        container = ((ViewPager) hasViews.findViewById(mn.slide.ubhome.R.id.container));
        // Runs only after both fields are bound, and runs again on every setContentView call.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after super so the new layout's views can already be found.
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
        // Refreshes only the extras fields; toolbar and container keep their current views.
        injectExtras_();
    }

}
